package PrineVel.ThreadingServices;

/**
 * Work that a ThreadPool runs on one of its threads.
 */
public interface ThreadCallback
{
    /**
     * Runs on a pool thread; the caller gets no result and no exception back.
     */
    public void callback();
}
