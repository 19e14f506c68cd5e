// Stand-in: in-memory replacement for the queue manager's JMS client; see README.
package com.ibm.mq.jms;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.jms.JMSException;
import javax.jms.Message;

/** An in-memory queue manager known by its name; its queues, made on first use, share its monitor. */
public final class InMemoryQueueManager
{
    private static final Map<String, InMemoryQueueManager> STARTED = new ConcurrentHashMap<>();

    private String name = null;
    private Map<String, LinkedList<Message>> queues = new HashMap<>();

    private InMemoryQueueManager(String name)
    {
        this.name = name;
    }

    /** Starts the queue manager of this name, or returns it if already started. */
    public static InMemoryQueueManager start(String name)
    {
        return STARTED.computeIfAbsent(name, InMemoryQueueManager::new);
    }

    /** Returns the queue manager started under this name, or null. */
    public static InMemoryQueueManager find(String name)
    {
        return name == null ? null : STARTED.get(name);
    }

    public String getName()
    {
        return name;
    }

    /** Adds a message at the end of a queue, or at the front (for redelivery). */
    synchronized void put(String queue, Message message, boolean front)
    {
        // Any queue name is accepted and made on first use, whereas a real queue manager rejects
        // an undefined queue.
        LinkedList<Message> q = queues.computeIfAbsent(queue, k -> new LinkedList<>());
        if (front) q.addFirst(message);
        else q.addLast(message);
        notifyAll();
    }

    /** Takes the first message (with this correlation id unless null); waits up to timeout ms, forever if <= 0. */
    synchronized Message take(String queue, String correlationId, long timeout) throws InterruptedException, JMSException
    {
        long start = System.currentTimeMillis();
        while (true)
        {
            LinkedList<Message> q = queues.computeIfAbsent(queue, k -> new LinkedList<>());
            for (Message m : q)
            {
                if (correlationId == null || correlationId.equals(m.getJMSCorrelationID()))
                {
                    q.remove(m);
                    return m;
                }
            }
            long left = timeout - (System.currentTimeMillis() - start);
            if (timeout > 0 && left <= 0) return null;
            wait(timeout > 0 ? left : 0);
        }
    }
}
