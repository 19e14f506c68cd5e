package PrineVel.Exceptions;

/**
 * Thrown for a business object specification name that cannot be found.
 */
public class BusObjSpecNameNotFoundException extends Exception
{
    /**
     * Checked; the message is the only detail it carries.
     */
    public BusObjSpecNameNotFoundException(String message)
    {
        super(message);
    }
}
