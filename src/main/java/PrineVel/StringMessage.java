package PrineVel;

/**
 * Message text handed to the message objects; toString gives the text back.
 */
public class StringMessage
{
    private String text = null;

    public StringMessage(String text)
    {
        this.text = text;
    }

    public String toString()
    {
        // Returns null when the message was built with null text.
        return text;
    }
}
