package PrineVel.Exceptions;

/**
 * Thrown for a value that does not fit an attribute's type.
 */
public class CxObjectInvalidAttrException extends Exception
{
    /**
     * Checked; the message names the value, attribute and type.
     */
    public CxObjectInvalidAttrException(String message)
    {
        super(message);
    }
}
