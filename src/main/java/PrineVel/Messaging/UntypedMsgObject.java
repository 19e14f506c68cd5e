package PrineVel.Messaging;

import PrineVel.StringMessage;

/**
 * A message that is not a business object: an admin command with its cookie and the action that
 * the application is asked to take.
 */
public class UntypedMsgObject
{
    private StringMessage msg = null;
    private String cookie = null;
    private String action = null;

    /**
     * Made from a message alone, the cookie and action stay null.
     */
    public UntypedMsgObject(StringMessage msg)
    {
        this.msg = msg;
    }

    public UntypedMsgObject(String command, String cookie, String action)
    {
        // The command is wrapped so getMsg returns a StringMessage whichever constructor was used.
        this.msg = new StringMessage(command);
        this.cookie = cookie;
        this.action = action;
    }

    /**
     * The message text: the admin command, or the text this object was made from.
     */
    public StringMessage getMsg()
    {
        return msg;
    }

    public String getAction()
    {
        return action;
    }
}
