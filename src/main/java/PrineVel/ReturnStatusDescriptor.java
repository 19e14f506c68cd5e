package PrineVel;

/**
 * The status of a business object request and its error text, handed between the application
 * and the messaging layer.
 */
public class ReturnStatusDescriptor
{
    /**
     * The status starts at 0 and the error text at null until a handler sets them.
     */
    private int status = 0;
    private String errorString = null;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getErrorString()
    {
        return errorString;
    }

    public void setErrorString(String errorString)
    {
        this.errorString = errorString;
    }
}
