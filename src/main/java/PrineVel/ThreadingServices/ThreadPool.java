package PrineVel.ThreadingServices;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of minThreads to maxThreads threads. Each callback gets a thread of its own while
 * fewer than maxThreads are busy; a callback beyond that is refused.
 */
public class ThreadPool
{
    private ThreadPoolExecutor executor = null;

    public ThreadPool(final String name, int minThreads, int maxThreads)
    {
        final AtomicInteger count = new AtomicInteger(0);
        ThreadFactory factory = new ThreadFactory()
        {
            public Thread newThread(Runnable r)
            {
                // Threads are numbered from 1 within each pool, e.g. "test-1" and "test-2". Tests
                // find pool threads by this name prefix.
                return new Thread(r, name + "-" + count.incrementAndGet());
            }
        };
        // A pool of no threads is allowed; the executor itself needs at least one.
        int max = Math.max(maxThreads, 1);
        // A SynchronousQueue holds no task. execute either hands the task to an idle thread or
        // starts one up to max, and otherwise refuses it. A minThreads above max is capped. Idle
        // threads above the core count end after 60 seconds.
        executor = new ThreadPoolExecutor(Math.min(minThreads, max), max, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), factory);
    }

    /**
     * Runs the callback on a pool thread.
     * @throws MaxQueueDepthException when all maxThreads threads are busy
     */
    public void callFromOtherThread(final ThreadCallback callback) throws MaxQueueDepthException
    {
        try
        {
            executor.execute(new Runnable()
            {
                public void run()
                {
                    callback.callback();
                }
            });
        }
        catch(RejectedExecutionException ree)
        {
            // The executor's unchecked rejection becomes a checked exception. It is also thrown
            // for any call after stop.
            throw new MaxQueueDepthException("Thread pool has no free thread: " + ree.getMessage());
        }
    }

    /**
     * Takes no more callbacks. With interrupt true the running callbacks are interrupted;
     * otherwise they run on to their end.
     */
    public void stop(boolean interrupt)
    {
        if(interrupt)
            executor.shutdownNow();
        else
            executor.shutdown();
    }

    /**
     * Interrupts whatever still runs, so that every pool thread ends.
     */
    public void destroy()
    {
        // May follow stop; on a pool already shut down it only interrupts what still runs.
        executor.shutdownNow();
    }
}
