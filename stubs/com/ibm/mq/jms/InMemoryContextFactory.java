// Stand-in: in-memory replacement for the queue manager's JMS client; see README.
package com.ibm.mq.jms;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/** JNDI factory whose context looks up a started queue manager by name and gives its connection factory. */
public class InMemoryContextFactory implements InitialContextFactory
{
    @Override
    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        // The environment, such as the provider URL, is ignored.
        return InMemoryJms.proxy(Context.class, (n, a) ->
        {
            if (!n.equals("lookup")) return n.equals("close") ? null : InMemoryJms.NO;
            String name = String.valueOf(a[0]);
            if (InMemoryQueueManager.find(name) == null) throw new NameNotFoundException(name);
            return new InMemoryConnectionFactory(name);
        });
    }
}
