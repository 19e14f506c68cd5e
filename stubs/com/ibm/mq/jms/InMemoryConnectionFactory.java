// Stand-in: in-memory replacement for the queue manager's JMS client; see README.
package com.ibm.mq.jms;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

/** Connects to the in-memory queue manager of the given name; user and password are ignored. */
public class InMemoryConnectionFactory implements QueueConnectionFactory
{
    private String queueManagerName = null;

    public InMemoryConnectionFactory(String queueManagerName)
    {
        this.queueManagerName = queueManagerName;
    }

    @Override
    public QueueConnection createQueueConnection() throws JMSException
    {
        InMemoryQueueManager qm = InMemoryQueueManager.find(queueManagerName);
        if (qm == null) throw new JMSException("Queue manager not started: " + queueManagerName);
        return InMemoryJms.connection(qm);
    }

    @Override
    public QueueConnection createQueueConnection(String user, String password) throws JMSException
    {
        return createQueueConnection();
    }

    @Override
    public Connection createConnection() throws JMSException
    {
        return createQueueConnection();
    }

    @Override
    public Connection createConnection(String user, String password) throws JMSException
    {
        return createQueueConnection();
    }
}
