package PrineVel.ThreadingServices;

/**
 * Thrown when a ThreadPool has no thread left for another callback.
 */
public class MaxQueueDepthException extends Exception
{
    public MaxQueueDepthException(String message)
    {
        // ThreadPool appends the executor's rejection text to the message.
        super(message);
    }
}
