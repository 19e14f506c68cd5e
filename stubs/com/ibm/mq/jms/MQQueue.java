// Stand-in: in-memory replacement for the queue manager's JMS client; see README.
package com.ibm.mq.jms;

import javax.jms.Queue;

/** A named queue on a named queue manager. */
public class MQQueue implements Queue
{
    private String queueManagerName = null;
    private String queueName = null;

    public MQQueue(String queueManagerName, String queueName)
    {
        this.queueManagerName = queueManagerName;
        this.queueName = queueName;
    }

    @Override
    public String getQueueName()
    {
        return queueName;
    }

    public String getBaseQueueManagerName()
    {
        return queueManagerName;
    }

    @Override
    public String toString()
    {
        return "queue://" + queueManagerName + "/" + queueName;
    }
}
