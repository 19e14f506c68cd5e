package PrineVel.Messaging;

import PrineVel.BusinessObjectInterface;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;

/**
 * A business object travelling as a message, with the return status of its request.
 */
public class BusObjMsgObject
{
    private BusinessObjectInterface businessObject = null;
    /**
     * Every message starts with its own descriptor, so a callback writing into it touches no other
     * message.
     */
    private ReturnStatusDescriptor returnObj = new ReturnStatusDescriptor();

    public BusObjMsgObject(BusinessObjectInterface businessObject)
    {
        this.businessObject = businessObject;
    }

    /**
     * Rebuilds the business object from the "CwBO" form that serialize writes.
     */
    public BusObjMsgObject(StringMessage msg)
    {
        // Text not in that form makes this constructor throw IllegalArgumentException.
        this(StandaloneMessageFormatter.readBusinessObject(msg.toString()));
    }

    public BusinessObjectInterface getBusinessObject()
    {
        return businessObject;
    }

    /**
     * The "CwBO" wire form, which is the XML form of the business object.
     */
    public String serialize()
    {
        return StandaloneMessageFormatter.writeBusinessObject(businessObject);
    }

    public ReturnStatusDescriptor getReturnObj()
    {
        return returnObj;
    }

    public void setReturnObj(ReturnStatusDescriptor returnObj)
    {
        // Replaces the descriptor; anyone still holding the old one will not see later changes.
        this.returnObj = returnObj;
    }
}
