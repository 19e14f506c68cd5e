/*
 * Builds a business object from the command-line name, verb and attribute=value pairs, then starts
 * an in-memory queue manager named QM1 and opens a connection to it. A WMQIReceive, given the
 * REQUEST queue name, is wired to a callback that prints the object and marks it processed. The
 * object is sent with WMQISend, and the status left in the request is printed. The receiver is
 * stopped before the connection it was built on is closed.
 */
import PrineVel.BusinessObject;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.Messaging.jms.WMQIReceive;
import PrineVel.Messaging.jms.WMQISend;

import com.ibm.mq.jms.InMemoryConnectionFactory;
import com.ibm.mq.jms.InMemoryContextFactory;
import com.ibm.mq.jms.InMemoryQueueManager;

import javax.jms.QueueConnection;

/**
 * Sends a business object given on the command line to a WMQIReceive on the in-memory queue
 * manager, whose callback prints it, and prints the request's status.
 * Usage: SendExample &lt;business object name&gt; &lt;verb&gt; [attribute=value ...]
 */
public class SendExample
{
    public static void main(String[] args) throws Exception
    {
        if(args.length < 2)
        {
            System.out.println("usage: SendExample <business object name> <verb> [attribute=value ...]");
            return;
        }
        BusinessObject bo = new BusinessObject(args[0]);
        // setVerb throws BusObjInvalidVerbException for a verb outside
        // BusinessObject.SUPPORTED_VERBS, so a bad second argument ends the run here.
        bo.setVerb(args[1]);
        for(int i = 2; i < args.length; i++)
        {
            // The split is at the first '=', so "Note=a=b" sets Note to "a=b"; an argument with no
            // '=' gives eq = -1 and substring(0, -1) throws.
            int eq = args[i].indexOf('=');
            // Each missing attribute is created with type String, which fits any text.
            bo.setAttributeWithCreate(args[i].substring(0, eq), args[i].substring(eq + 1));
        }

        InMemoryQueueManager.start("QM1");
        QueueConnection connection = new InMemoryConnectionFactory("QM1").createQueueConnection();
        connection.start();
        SyncDriverCallback callback = new SyncDriverCallback()
        {
            public int receiverCallback(BusObjMsgObject msgObj)
            {
                System.out.println("Callback got:\n" + msgObj.getBusinessObject().dump());
                // Status 0 is not negative, so under SyncDriverCallback's rule the request counts
                // as successful.
                msgObj.getReturnObj().setStatus(0);
                msgObj.getReturnObj().setErrorString("Processed");
                return 0;
            }

            public void receiverCallback(UntypedMsgObject msgObj)
            {
            }
        };
        WMQIReceive receiver = new WMQIReceive(callback, connection, "REQUEST", "FAULT", "WMQI", false, "XML", 1,
            null, InMemoryContextFactory.class.getName(), "QM1", "", "", true);
        WMQISend sender = new WMQISend(connection, "ASYNC", "REQUEST", "REPLY", "ExampleConnector", false, "XML",
            "WMQI", 10000);

        BusObjMsgObject request = new BusObjMsgObject(bo);
        sender.send(request);
        System.out.println("Request status: " + request.getReturnObj().getStatus());

        receiver.stop();
        connection.close();
    }
}
