package PrineVel.Exceptions;

/**
 * Thrown for a wire format that the message formatter does not convert.
 */
public class UnknownMimeTypeException extends Exception
{
    /**
     * Checked; the message names the format that was refused.
     */
    public UnknownMimeTypeException(String message)
    {
        super(message);
    }
}
