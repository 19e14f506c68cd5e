package PrineVel.Messaging;

import PrineVel.Exceptions.UnknownMimeTypeException;

/**
 * Converts business objects and admin commands to and from the text of a wire format. Each
 * method throws UnknownMimeTypeException for a format that it does not convert.
 */
public interface MessageFormatter
{
    /**
     * @param reserved not read by the formatters of this library
     */
    public BusObjMsgObject convertStringToBO(String text, String format, boolean reserved)
        throws UnknownMimeTypeException;

    public String convertBOtoString(BusObjMsgObject msgObj, String format) throws UnknownMimeTypeException;

    /**
     * Returns the admin command that the text carries, such as "shutdown".
     */
    public String convertStringtoCwCommand(String text, String format) throws UnknownMimeTypeException;

    /**
     * msgObj supplies the command text and action; the other two arguments name the sender.
     */
    public String convertCwCommandtoString(UntypedMsgObject msgObj, String format, String connectorName,
        String brokerType) throws UnknownMimeTypeException;
}
