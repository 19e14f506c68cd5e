package PrineVel.Messaging.jms;

/**
 * Log and trace for the WMQI messaging classes.
 */
public class WMQISession
{
    /**
     * When true, the messaging classes write trace lines.
     */
    public static boolean traceEnabled = false;

    /**
     * Receives the log and trace lines; the caller hands it in.
     */
    public interface LogTracer
    {
        public void log(String message);
        public void trace(String message);
    }

    /**
     * Writes a log line to the tracer, or to standard output when there is none.
     */
    public static void log(LogTracer logTracer, String message)
    {
        // With no tracer set, lines still appear on standard output.
        if(logTracer == null)
            System.out.println(message);
        else
            logTracer.log(message);
    }

    /**
     * Writes a trace line to the tracer, or to standard output when there is none.
     */
    public static void trace(LogTracer logTracer, String message)
    {
        // traceEnabled is not checked here; the caller decides whether to trace.
        if(logTracer == null)
            System.out.println(message);
        else
            logTracer.trace(message);
    }
}
