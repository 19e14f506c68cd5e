package PrineVel.Messaging;

/**
 * The application's side of WMQIReceive, handed in by its caller.
 */
public interface SyncDriverCallback
{
    /**
     * Processes a business object request and leaves the answer in it; a negative status means
     * failure.
     */
    public int receiverCallback(BusObjMsgObject msgObj);

    /**
     * Processes an admin command, such as the "Terminate" action of a shutdown.
     */
    public void receiverCallback(UntypedMsgObject msgObj);
}
