/*
 * Runs WMQIReceive and WMQISend against in-memory queue managers. Each test starts a manager with
 * a fresh name, connects to it, and then puts and takes raw text messages on the test's own
 * session. RecordingCallback stands in for the application. Every receiver uses the queues REQUEST
 * and FAULT and CountingContextFactory as its JNDI factory, and tearDown stops it after each test.
 * The tests cover synchronous request and reply in both wire formats, the paths that end on the
 * fault queue, replies to another queue manager, admin commands, send timeout, sendInSession and
 * stop.
 */
package PrineVel.Messaging.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PrineVel.BusinessObject;
import PrineVel.CxConstant;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;

import com.ibm.mq.jms.InMemoryConnectionFactory;
import com.ibm.mq.jms.InMemoryContextFactory;
import com.ibm.mq.jms.InMemoryQueueManager;
import com.ibm.mq.jms.MQQueue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;

import org.junit.After;
import org.junit.Test;

/**
 * WMQIReceive and WMQISend joined as a caller joins them: a connection to an in-memory queue
 * manager, a callback of the test's own and the in-memory JNDI factory.
 */
public class WMQIMessagingTest
{
    /**
     * The receiver takes requests of this JMS type as business objects. A request typed
     * "text/plain" goes to the fault queue in the test at 751, and sendInSession gives its message
     * this type in the test at 841.
     */
    private static final String BO_TYPE = "mcd://mrm/CUSTOMER_MSGSET/Customer?format=XML";
    /**
     * The counter gives each started manager a new name (QM1, QM2, and so on), so no test sees
     * queues left by another.
     */
    private static int queueManagerCount = 0;

    private List<WMQIReceive> receivers = new ArrayList<WMQIReceive>();
    /**
     * This field holds the session of the latest connect, and send and take use it, so each test
     * must call connect first.
     */
    private QueueSession session = null;

    /**
     * Marks each business object it gets, answers with status 5 and returns callbackStatus.
     */
    private static class RecordingCallback implements SyncDriverCallback
    {
        /**
         * This value is what the business object callback returns. With -1, set at 743, the test
         * expects the request to go to FAULT and not to be answered.
         */
        int callbackStatus = 0;
        /**
         * The list is filled inside a synchronized method because admin messages reach the
         * callback on the receiver's threads while the test polls the list.
         */
        List<UntypedMsgObject> adminMessages = new ArrayList<UntypedMsgObject>();

        public int receiverCallback(BusObjMsgObject msgObj)
        {
            try
            {
                // The Handled attribute lets a test see that a reply or fault body holds the
                // object this callback worked on. The checked exception is wrapped because the
                // callback method declares none.
                msgObj.getBusinessObject().setAttributeWithCreate("Handled", "yes");
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
            // Tests later find status 5 and "handled" in the reply's return object, and the 5 also
            // in the fault message's Status property.
            msgObj.getReturnObj().setStatus(5);
            msgObj.getReturnObj().setErrorString("handled");
            return callbackStatus;
        }

        public synchronized void receiverCallback(UntypedMsgObject msgObj)
        {
            adminMessages.add(msgObj);
        }
    }

    /**
     * Delegates to the in-memory JNDI factory and counts the contexts made.
     */
    public static class CountingContextFactory extends InMemoryContextFactory
    {
        /**
         * The counter is static and shared by every test, so the test at 790 compares it before
         * and after its own sends.
         */
        static AtomicInteger contexts = new AtomicInteger(0);

        /**
         * JNDI calls this once for each InitialContext made with this factory's class name, so the
         * count equals the number of contexts opened.
         */
        public Context getInitialContext(Hashtable<?, ?> environment)
        {
            contexts.incrementAndGet();
            return super.getInitialContext(environment);
        }
    }

    private static String newQueueManager()
    {
        // The counter is incremented before use, so the first manager is QM1.
        String name = "QM" + (++queueManagerCount);
        InMemoryQueueManager.start(name);
        return name;
    }

    private QueueConnection connect(String queueManager) throws Exception
    {
        // The connection is started so that receivers on it get messages. The test's own session
        // does not use transactions and acknowledges automatically.
        QueueConnection connection = new InMemoryConnectionFactory(queueManager).createQueueConnection();
        connection.start();
        session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        return connection;
    }

    private WMQIReceive receive(QueueConnection connection, SyncDriverCallback callback, String broker,
        String wireFormat, String brokerName, boolean requestQueueFlag) throws Exception
    {
        // Queues REQUEST and FAULT and CountingContextFactory's class name are fixed here, while
        // each test picks the broker, wire format, broker name and requestQueueFlag. The receiver
        // is recorded so that tearDown stops it even when the test fails.
        WMQIReceive receiver = new WMQIReceive(callback, connection, "REQUEST", "FAULT", broker, false,
            wireFormat, 1, null, CountingContextFactory.class.getName(), brokerName, "user", "secret",
            requestQueueFlag);
        receivers.add(receiver);
        return receiver;
    }

    private static BusObjMsgObject customer(String id) throws Exception
    {
        BusinessObject customer = new BusinessObject("Customer");
        customer.setVerb(CxConstant.VERB_CREATE);
        customer.setAttributeWithCreate("Id", id);
        return new BusObjMsgObject(customer);
    }

    /**
     * jmsType and replyTo may be null. The message is returned because JMS sets its JMSMessageID
     * on send, and tests compare that id with correlation ids.
     */
    private TextMessage send(String text, String jmsType, Queue replyTo) throws Exception
    {
        TextMessage message = session.createTextMessage();
        message.setText(text);
        message.setJMSType(jmsType);
        message.setJMSReplyTo(replyTo);
        session.createSender(session.createQueue("REQUEST")).send(message);
        return message;
    }

    private TextMessage take(Queue queue) throws Exception
    {
        // The wait is five seconds, and a null result fails the test with the queue named in the
        // message.
        TextMessage message = (TextMessage)session.createReceiver(queue).receive(5000);
        assertNotNull("a message on " + queue, message);
        return message;
    }

    @After
    public void tearDown() throws Exception
    {
        for(WMQIReceive receiver : receivers)
            receiver.stop();
    }

    @Test
    public void requestIsAnsweredWithTheCallbacksObjectInBothWireFormats() throws Exception
    {
        // Each wire format gets a new manager, so a reply left from the XML pass cannot be taken
        // in the CwBO pass.
        for(String wireFormat : new String[] {"XML", "CwBO"})
        {
            QueueConnection connection = connect(newQueueManager());
            RecordingCallback callback = new RecordingCallback();
            receive(connection, callback, "WMQI", wireFormat, "BROKER", true);
            WMQISend sender = new WMQISend(connection, "ASYNC", "REQUEST", "REPLY", "Connector", false,
                wireFormat, "WMQI", 5000);

            // The synchronous send returns the parsed reply. The test expects the request's Id,
            // the callback's Handled mark, and status 5 with "handled" carried back.
            BusObjMsgObject reply = sender.sendMessageSync(customer("42"));

            BusinessObject answered = (BusinessObject)reply.getBusinessObject();
            assertEquals("42", answered.getAttrValue("Id"));
            assertEquals("yes", answered.getAttrValue("Handled"));
            assertEquals(5, reply.getReturnObj().getStatus());
            assertEquals("handled", reply.getReturnObj().getErrorString());
        }
    }

    @Test
    public void failedRequestsEndOnTheFaultQueue() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        Queue faultQueue = session.createQueue("FAULT");
        String request = customer("1").serialize();
        // The request is read on a CLIENT_ACKNOWLEDGE session and closed without acknowledgement.
        // JMS then returns it to REQUEST marked as redelivered, and this happens before the
        // receiver starts.
        QueueSession other = connection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
        send(request, BO_TYPE, null);
        assertNotNull(other.createReceiver(other.createQueue("REQUEST")).receive(5000));
        other.close();
        RecordingCallback callback = new RecordingCallback();
        callback.callbackStatus = -1;
        receive(connection, callback, "WMQI", "XML", "BROKER", true);

        // The redelivered request must reach FAULT unchanged, with Status -1 and a description
        // that mentions redelivery.
        TextMessage redelivered = take(faultQueue);
        assertEquals(request, redelivered.getText());
        assertEquals("-1", redelivered.getStringProperty("Status"));
        assertTrue(redelivered.getStringProperty("Description").contains("redelivered"));

        TextMessage badType = send(request, "text/plain", null);
        TextMessage fault = take(faultQueue);
        assertEquals(request, fault.getText());
        // The fault carries the rejected request's message id as its correlation id.
        assertEquals(badType.getJMSMessageID(), fault.getJMSCorrelationID());
        assertTrue(fault.getStringProperty("Description").contains("invalid RFH2 header"));

        send("not a business object", BO_TYPE, null);
        fault = take(faultQueue);
        assertEquals("not a business object", fault.getText());
        assertEquals("-1", fault.getStringProperty("Status"));

        // This body parses and the callback runs, but it returns -1. The fault then holds the
        // handled object, and its Status comes from the return object (5), not from the callback's
        // return value.
        send(request, BO_TYPE, null);
        fault = take(faultQueue);
        assertTrue(fault.getText().contains("Handled"));
        assertEquals("5", fault.getStringProperty("Status"));
    }

    @Test
    public void replyToAnotherQueueManagerGoesThroughACachedReplySession() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        String otherManager = newQueueManager();
        receive(connection, new RecordingCallback(), "BIC", "XML", "BROKER", true);
        // The reply-to queue names the second manager, not the one the receiver is connected to.
        Queue otherReplyQueue = new MQQueue(otherManager, "REPLY");
        int contextsBefore = CountingContextFactory.contexts.get();

        TextMessage first = send(customer("1").serialize(), null, otherReplyQueue);
        TextMessage second = send(customer("2").serialize(), null, otherReplyQueue);

        QueueSession otherSession = new InMemoryConnectionFactory(otherManager).createQueueConnection()
            .createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue replyQueue = otherSession.createQueue("REPLY");
        for(TextMessage request : new TextMessage[] {first, second})
        {
            // The selector picks each reply by its correlation id, so the order in which the
            // replies arrive does not matter.
            TextMessage reply = (TextMessage)otherSession.createReceiver(replyQueue,
                "JMSCorrelationID = '" + request.getJMSMessageID() + "'").receive(5000);
            assertNotNull(reply);
            assertTrue(reply.getText().contains("Handled"));
        }
        // Two replies to the same other manager opened only one JNDI context, so the reply session
        // for that manager is made once and reused.
        assertEquals(1, CountingContextFactory.contexts.get() - contextsBefore);
        // No reply went to the REPLY queue on the receiver's own manager.
        assertNull(session.createReceiver(session.createQueue("REPLY")).receive(100));

        // The manager "NOT_STARTED" was never started. The test expects the handled object that
        // cannot be delivered to land on FAULT instead.
        send(customer("3").serialize(), null, new MQQueue("NOT_STARTED", "REPLY"));
        assertTrue(take(session.createQueue("FAULT")).getText().contains("Handled"));
    }

    @Test
    public void shutdownReachesTheCallbackAndUnknownAdminCommandsAreFaults() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        RecordingCallback callback = new RecordingCallback();
        receive(connection, callback, "WMQI", "XML", "BROKER", false);

        // "restart" is not an admin command the receiver accepts, so it goes to FAULT unchanged
        // with Status -1.
        send("<AdminCommand>restart</AdminCommand>", null, null);
        TextMessage fault = take(session.createQueue("FAULT"));
        assertEquals("<AdminCommand>restart</AdminCommand>", fault.getText());
        assertEquals("-1", fault.getStringProperty("Status"));

        send("<AdminCommand>shutdown</AdminCommand>", null, null);
        long end = System.currentTimeMillis() + 5000;
        // The admin callback runs on another thread, so the test polls for up to five seconds.
        while(callback.adminMessages.isEmpty() && System.currentTimeMillis() < end)
            Thread.sleep(10);
        // Exactly one admin message is expected, which shows that "restart" never reached the
        // callback.
        assertEquals(1, callback.adminMessages.size());
        assertEquals("Terminate", callback.adminMessages.get(0).getAction());
    }

    @Test
    public void syncSendWithoutReplyTimesOut() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        // The timeout is 200 ms and nothing listens on REQUEST. send does not throw; it marks the
        // request with status -1 and an error saying the reply was not received.
        WMQISend sender = new WMQISend(connection, "ASYNC", "REQUEST", "REPLY", "Connector", false, "XML",
            "WMQI", 200);
        BusObjMsgObject request = customer("42");

        sender.send(request);

        assertEquals(-1, request.getReturnObj().getStatus());
        assertTrue(request.getReturnObj().getErrorString().contains("not received"));
    }

    @Test
    public void sendInSessionTypesTheMessageAndLeavesTheSessionOpen() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        WMQISend sender = new WMQISend(connection, "ASYNC", "REQUEST", "REPLY", "Connector", true, "XML",
            "WMQI", 0);

        // The message is sent on the test's own session, which must stay open, because take uses
        // it at 840 to read the ASYNC queue.
        sender.sendInSession(customer("42"), session);

        TextMessage sent = take(session.createQueue("ASYNC"));
        assertEquals(BO_TYPE, sent.getJMSType());
        assertTrue(sent.getText().contains("\"42\""));
    }

    @Test
    public void stopEndsTheReceivingThreads() throws Exception
    {
        QueueConnection connection = connect(newQueueManager());
        RecordingCallback callback = new RecordingCallback();
        WMQIReceive receiver = receive(connection, callback, "WMQI", "XML", "BROKER", true);
        // After stop and a 200 ms wait, no thread named with the request queue's pool prefix may
        // still be alive.
        receiver.stop();
        Thread.sleep(200);
        for(Thread thread : Thread.getAllStackTraces().keySet())
            assertFalse(thread.getName().startsWith("REQUESTJmsThreadPool") && thread.isAlive());

        String request = customer("1").serialize();
        // A request sent after stop must stay on REQUEST untouched.
        send(request, BO_TYPE, null);
        Thread.sleep(200);
        assertEquals(request, take(session.createQueue("REQUEST")).getText());
    }
}
