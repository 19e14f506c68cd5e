package PrineVel.Messaging.jms;

import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MessageFormatter;
import PrineVel.Messaging.StandaloneMessageFormatter;
import PrineVel.Messaging.UntypedMsgObject;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Sends responses to reply-to queues on a queue manager other than the receiver's own. The queue
 * manager's connection factory is looked up by its name through JNDI.
 */
public class WMQIReplySession
{
    private String queueManagerName = "";
    private String wireFormat = "";
    private String initialContextFactoryClassName = "";
    private String userName = "";
    private String password = "";
    private QueueConnection queueConnection = null;
    private MessageFormatter msgFormatter = null;

    public void setNames(String queueManagerName, String wireFormat, String initialContextFactoryClassName,
        String userName, String password)
    {
        this.queueManagerName = queueManagerName;
        this.wireFormat = wireFormat;
        this.initialContextFactoryClassName = initialContextFactoryClassName;
        this.userName = userName;
        this.password = password;
        // The formatter is rebuilt on each call and knows only this wire format; send uses it for
        // every business object when the format is not CwBO.
        msgFormatter = new StandaloneMessageFormatter(new String[] {wireFormat});
    }

    /**
     * Looks up the queue manager's QueueConnectionFactory by its name and opens a connection.
     */
    public void createSession() throws Exception
    {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactoryClassName);
        Context ctx = new InitialContext(env);
        QueueConnectionFactory factory = (QueueConnectionFactory)ctx.lookup(queueManagerName);
        // Only the factory is needed after the lookup, so the context is closed before the
        // connection opens.
        ctx.close();
        // createSession must run before send; until then queueConnection is null.
        queueConnection = factory.createQueueConnection(userName, password);
        queueConnection.start();
    }

    /**
     * Sends the response to queueName on this session's queue manager, its body made from the
     * message object (finalBOResponse when there is none) and its correlation id set to msgId.
     * Each call has a JMS session of its own, so several threads may send at once.
     */
    public void send(String queueName, Object msgObject, String msgId, String jmsType, boolean isBusObjMsg,
        String finalBOResponse, String errorString) throws Exception
    {
        String body = finalBOResponse;
        if(msgObject instanceof BusObjMsgObject)
        {
            // CwBO bodies come from the object's own serialize, not the formatter. The name is
            // compared ignoring case.
            if(wireFormat.equalsIgnoreCase("CwBO"))
                body = ((BusObjMsgObject)msgObject).serialize();
            else
                body = msgFormatter.convertBOtoString((BusObjMsgObject)msgObject, wireFormat);
        }
        else if(msgObject != null)
        {
            // Any other non-null object must be an UntypedMsgObject, or this cast throws
            // ClassCastException.
            body = ((UntypedMsgObject)msgObject).getMsg().toString();
        }
        // Closing in finally releases the session even when creating the sender or sending throws.
        QueueSession session = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        try
        {
            QueueSender sender = session.createSender(session.createQueue(queueName));
            TextMessage message = session.createTextMessage();
            message.setText(body);
            // The requester matches the response to its request by this id.
            message.setJMSCorrelationID(msgId);
            sender.send(message);
            sender.close();
        }
        finally
        {
            session.close();
        }
    }
}
