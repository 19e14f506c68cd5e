package PrineVel.Exceptions;

/**
 * Thrown for a verb that the business object does not support.
 */
public class BusObjInvalidVerbException extends Exception
{
    /**
     * Checked, so callers of setVerb must catch or declare it.
     */
    public BusObjInvalidVerbException(String message)
    {
        super(message);
    }
}
