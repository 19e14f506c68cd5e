// Stand-in: in-memory replacement for the queue manager's JMS client; see README.
package com.ibm.mq.jms;

import java.lang.reflect.*;
import java.util.*;
import java.util.regex.*;
import javax.jms.*;
import javax.jms.Queue;

/** Builds the connection, session, sender, receiver and text message objects as proxies. */
final class InMemoryJms
{
    /** Returned by a Calls for a method it does not implement. */
    static final Object NO = new Object();

    /** The only selector form supported; blank means any message. */
    private static final Pattern SELECTOR = Pattern.compile("\\s*(?:JMSCorrelationID\\s*=\\s*'(.*)')?\\s*");

    /** Proxy handler answering by method name; call returns NO for a method it does not implement. */
    interface Calls extends InvocationHandler
    {
        Object call(String name, Object[] args) throws Exception;

        /** Handles equals/hashCode, drops void results, gives 0/false for unset primitives. */
        @Override
        default Object invoke(Object proxy, Method method, Object[] args) throws Exception
        {
            String n = method.getName();
            Object[] a = args == null ? new Object[0] : args;
            String type = proxy.getClass().getInterfaces()[0].getSimpleName();
            if (n.equals("equals")) return proxy == a[0];
            if (n.equals("hashCode")) return System.identityHashCode(proxy);
            Object r = call(n, a);
            if (r == NO && n.equals("toString")) return type + "@" + Integer.toHexString(proxy.hashCode());
            if (r == NO) throw new UnsupportedOperationException(type + "." + n);
            Class<?> t = method.getReturnType();
            // A missing numeric property gives 0 here, where JMS throws NumberFormatException.
            return t == void.class ? null : r == null && t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : r;
        }
    }

    static <T> T proxy(Class<T> type, Calls calls)
    {
        return type.cast(Proxy.newProxyInstance(InMemoryJms.class.getClassLoader(), new Class<?>[] {type}, calls));
    }

    static QueueConnection connection(InMemoryQueueManager qm)
    {
        return proxy(QueueConnection.class, (n, a) ->
        {
            if (n.equals("createQueueSession")) return session(qm, (Boolean) a[0], (Integer) a[1]);
            // Start and stop do nothing, so receive gets messages on an unstarted connection,
            // where JMS waits for start.
            return n.matches("start|stop|close") ? null : NO;
        });
    }

    /** A session; with client acknowledge it keeps a redelivery of each unacknowledged message, run on close. */
    static QueueSession session(InMemoryQueueManager qm, boolean transacted, int ackMode)
    {
        List<Runnable> unacked = new ArrayList<>();
        boolean client = !transacted && ackMode == Session.CLIENT_ACKNOWLEDGE;
        return proxy(QueueSession.class, (n, a) ->
        {
            if (n.equals("createQueue")) return new MQQueue(qm.getName(), (String) a[0]);
            if (n.equals("createSender")) return sender(qm, (Queue) a[0]);
            if (n.equals("createReceiver"))
            {
                String selector = a.length > 1 ? (String) a[1] : null;
                // Transacted sessions keep no redelivery list and commit and rollback throw, so
                // nothing rolls back as in JMS.
                return receiver(qm, (Queue) a[0], selector, client ? unacked : null);
            }
            if (n.equals("createTextMessage"))
            {
                Msg m = new Msg();
                m.headers.put("Text", a.length > 0 ? a[0] : null);
                return m.self;
            }
            if (!n.equals("close")) return NO;
            Collections.reverse(unacked);
            unacked.forEach(Runnable::run);
            unacked.clear();
            return null;
        });
    }

    /** A sender; each send puts a copy on the queue manager the queue names (this one for a blank name). */
    static QueueSender sender(InMemoryQueueManager local, Queue queue)
    {
        return proxy(QueueSender.class, (n, a) ->
        {
            if (!n.equals("send")) return n.equals("close") ? null : NO;
            String name = queue instanceof MQQueue ? ((MQQueue) queue).getBaseQueueManagerName() : null;
            InMemoryQueueManager qm = name == null || name.isEmpty() ? local : InMemoryQueueManager.find(name);
            if (qm == null) throw new InvalidDestinationException("Queue manager not started: " + queue);
            Message message = (Message) a[0];
            // JMS send also sets timestamp, priority, delivery mode and expiration; this stub does
            // not.
            message.setJMSMessageID("ID:" + UUID.randomUUID());
            message.setJMSDestination(queue);
            qm.put(queue.getQueueName(), ((Msg) Proxy.getInvocationHandler(message)).copy(false), false);
            return null;
        });
    }

    /** A receiver; unacked is the session's redelivery list, null unless client acknowledge. */
    static QueueReceiver receiver(InMemoryQueueManager qm, Queue queue, String selector, List<Runnable> unacked) throws JMSException
    {
        Matcher m = SELECTOR.matcher(selector == null ? "" : selector);
        if (!m.matches()) throw new InvalidSelectorException("Unsupported selector: " + selector);
        String correlationId = m.group(1);
        String name = queue.getQueueName();
        return proxy(QueueReceiver.class, (n, a) ->
        {
            if (!n.equals("receive")) return n.equals("close") ? null : NO;
            Message message = null;
            try
            {
                message = qm.take(name, correlationId, a.length > 0 ? (Long) a[0] : 0);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new JMSException("Receive from " + name + " interrupted");
            }
            if (message != null)
            {
                Msg msg = (Msg) Proxy.getInvocationHandler(message);
                msg.unacked = unacked;
                if (unacked != null) unacked.add(() -> qm.put(name, msg.copy(true), true));
            }
            return message;
        });
    }

    /** A text message: the text and JMS headers by name in one map, properties in another. */
    static final class Msg implements Calls
    {
        private Map<String, Object> headers = new TreeMap<>();
        private Map<String, Object> properties = new TreeMap<>();
        /** Redelivery list of the client-acknowledge session that received it, else null. */
        private List<Runnable> unacked = null;
        /** The proxy handed out. */
        private TextMessage self = proxy(TextMessage.class, this);

        TextMessage copy(boolean redelivered)
        {
            Msg c = new Msg();
            c.headers.putAll(headers);
            c.properties.putAll(properties);
            c.headers.put("JMSRedelivered", redelivered);
            return c.self;
        }

        @Override
        public Object call(String n, Object[] a)
        {
            String key = n.substring(3);
            boolean header = key.startsWith("JMS") || key.equals("Text");
            if (header && n.startsWith("get") && a.length == 0) return headers.get(key);
            if (header && n.startsWith("set") && a.length == 1) return headers.put(key, a[0]);
            if (n.startsWith("set") && n.endsWith("Property")) return properties.put((String) a[0], a[1]);
            if (n.startsWith("get") && n.endsWith("Property"))
            {
                Object v = properties.get(a[0]);
                return v != null && n.equals("getStringProperty") ? v.toString() : v;
            }
            if (!n.equals("acknowledge")) return n.equals("toString") ? "TextMessage " + headers + " properties " + properties : NO;
            if (unacked != null) unacked.clear();
            return null;
        }
    }
}
