/*
 * Sends a Customer business object through the formatter's XML form and through BusObjMsgObject's
 * CwBO serialization, then compares the object that comes back field by field with the one that
 * went in. The same checks run on an admin command going to XML and back. The last test expects an
 * unknown format to be refused, and text that is not a business object to raise
 * IllegalArgumentException.
 */
package PrineVel.Messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxConstant;
import PrineVel.CxObjectAttr;
import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.StringMessage;

import java.util.Locale;

import org.junit.Test;

/**
 * The XML and CwBO wire forms of business objects and admin commands.
 */
public class StandaloneMessageFormatterTest
{
    /**
     * "XML" is the only format this formatter is built with. The test at 510 passes "xml" in lower
     * case and still round-trips, while the test at 543 expects "CSV" to be refused.
     */
    private StandaloneMessageFormatter formatter = new StandaloneMessageFormatter(new String[] {"XML"});

    /**
     * Each value is chosen to test a wire form. The verb app text holds <, >, & and quotes that
     * XML must escape. Note is never set, so it is ignore, and Blank is set to "" against its
     * default "x". City holds a non-ASCII letter and a newline, and the Address child is added
     * with setAttributeWithCreate.
     */
    static BusinessObject customer() throws Exception
    {
        BusinessObject customer = new BusinessObject("Customer");
        customer.setVerb(CxConstant.VERB_UPDATE);
        customer.setLocale("fr");
        customer.setAppText("cust_table");
        customer.setVerbAppText(CxConstant.VERB_UPDATE, "upd <fast> & \"safe\"");
        customer.addAttribute(new CxObjectAttr("Id", "Integer", "0"));
        customer.addAttribute(new CxObjectAttr("Note", "String", null));
        customer.addAttribute(new CxObjectAttr("Blank", "String", "x"));
        customer.setAttrValue("Id", "42");
        customer.setAttrValue("Blank", "");
        BusinessObject address = new BusinessObject("Address");
        address.setAttributeWithCreate("City", "São Paulo\nline two");
        customer.setAttributeWithCreate("Address", address);
        return customer;
    }

    /**
     * Along with dump, this compares locale, app text, version and the Update verb's app text. For
     * each attribute it compares type, default and the blank and ignore flags, so a wire form that
     * drops any of these fails the test.
     */
    private static void assertSameObject(BusinessObjectInterface expected, BusinessObjectInterface actual)
        throws Exception
    {
        assertEquals(expected.dump(), actual.dump());
        assertEquals(expected.getLocale(), actual.getLocale());
        assertEquals(expected.getAppText(), actual.getAppText());
        assertEquals(expected.getBusinessObjectVersion(), actual.getBusinessObjectVersion());
        assertEquals(expected.getVerbAppText(CxConstant.VERB_UPDATE), actual.getVerbAppText(CxConstant.VERB_UPDATE));
        for(int i = 0; i < expected.getAttrCount(); i++)
        {
            assertEquals(expected.getAttributeType(i), actual.getAttributeType(i));
            assertEquals(expected.getDefaultAttrValue(i), actual.getDefaultAttrValue(i));
            assertEquals(expected.isBlank(i), actual.isBlank(i));
            assertEquals(expected.isIgnore(i), actual.isIgnore(i));
        }
    }

    @Test
    public void businessObjectRoundTripsThroughXml() throws Exception
    {
        BusinessObject customer = customer();
        String xml = formatter.convertBOtoString(new BusObjMsgObject(customer), "xml");
        BusinessObjectInterface back = formatter.convertStringToBO(xml, "XML", false).getBusinessObject();

        assertSameObject(customer, back);
        BusinessObjectInterface address = (BusinessObjectInterface)back.getAttrValue("Address");
        // The newline inside the value must survive the XML form. The parent link and the locale
        // ("fr" read back as Locale.FRENCH) must also be rebuilt on parsing.
        assertEquals("São Paulo\nline two", address.getAttrValue("City"));
        assertSame(back, address.getParentBusinessObject());
        assertEquals(Locale.FRENCH, back.getLocale());
    }

    @Test
    public void businessObjectRoundTripsThroughCwBO() throws Exception
    {
        BusObjMsgObject msgObj = new BusObjMsgObject(customer());
        // Built from a StringMessage, BusObjMsgObject parses the CwBO text that serialize
        // produced.
        BusObjMsgObject back = new BusObjMsgObject(new StringMessage(msgObj.serialize()));

        assertSameObject(msgObj.getBusinessObject(), back.getBusinessObject());
        // The rebuilt message's return object starts with status 0.
        assertEquals(0, back.getReturnObj().getStatus());
    }

    @Test
    public void adminCommandRoundTrips() throws Exception
    {
        UntypedMsgObject shutdown = new UntypedMsgObject("shutdown", "cookie", "Terminate");
        String xml = formatter.convertCwCommandtoString(shutdown, "XML", "MyConnector", "WMQI");
        // Reading the command back gives only the command text, "shutdown", and not the cookie or
        // the action.
        assertEquals("shutdown", formatter.convertStringtoCwCommand(xml, "XML"));
    }

    @Test
    public void unknownFormatsAndTextThatIsNotXmlFail() throws Exception
    {
        try
        {
            formatter.convertBOtoString(new BusObjMsgObject(customer()), "CSV");
            fail("unknown format");
        }
        catch(UnknownMimeTypeException expected)
        {
        }
        // Plain text, an admin command and a business object with the unsupported verb "Archive"
        // must each be refused as a business object.
        String[] notBusinessObjects = {"plain text", "<AdminCommand>shutdown</AdminCommand>",
            "<BusinessObject name='Customer' verb='Archive'/>"};
        for(String text : notBusinessObjects)
        {
            try
            {
                formatter.convertStringToBO(text, "XML", false);
                fail("not a business object: " + text);
            }
            catch(IllegalArgumentException expected)
            {
            }
        }
    }
}
