package PrineVel.Exceptions;

/**
 * Thrown for an attribute name or index that the business object does not have.
 */
public class CxObjectNoSuchAttributeException extends Exception
{
    /**
     * Checked; the message names the missing attribute or index.
     */
    public CxObjectNoSuchAttributeException(String message)
    {
        super(message);
    }
}
