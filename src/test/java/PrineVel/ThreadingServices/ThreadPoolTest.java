/*
 * Fills a pool of at most two threads with callbacks that sleep for a minute, expects a third call
 * to be refused, then checks that stop(true) interrupts both sleepers.
 */
package PrineVel.ThreadingServices;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The pool gives each callback a thread up to maxThreads, and stop(true) ends blocked callbacks.
 */
public class ThreadPoolTest
{
    @Test
    public void refusesCallsBeyondMaxThreadsAndStopEndsBlockedCallbacks() throws Exception
    {
        // started reaches zero only when both callbacks run at once, each on its own thread. ended
        // counts down only on interrupt, so it reaching zero proves that stop(true) cut both
        // sleeps short.
        final CountDownLatch started = new CountDownLatch(2);
        final CountDownLatch ended = new CountDownLatch(2);
        ThreadCallback blocking = new ThreadCallback()
        {
            public void callback()
            {
                started.countDown();
                try
                {
                    Thread.sleep(60000);
                }
                catch(InterruptedException ie)
                {
                    ended.countDown();
                }
            }
        };
        // The pool's SynchronousQueue holds no waiting task, so once both threads are busy the
        // third call is rejected.
        ThreadPool pool = new ThreadPool("test", 1, 2);
        pool.callFromOtherThread(blocking);
        pool.callFromOtherThread(blocking);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        try
        {
            pool.callFromOtherThread(blocking);
            fail("a third call with two threads busy");
        }
        catch(MaxQueueDepthException expected)
        {
        }
        pool.stop(true);
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // destroy runs after stop to end any thread that is still alive.
        pool.destroy();
    }
}
