/*
 * Turns business objects and admin commands into and out of one XML text form, using the JDK's DOM
 * parser and identity transformer. Each public conversion first checks that the format is XML,
 * ignoring case, then hands off to the static writer or reader, which BusObjMsgObject also calls
 * directly. Writing walks the object with toElement, nesting each child inside its Attribute
 * element. Reading mirrors this with toBusinessObject, rebuilding attributes in document order and
 * storing values through setAttrValue, so type checks and parent links apply on the way in.
 */
package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxObjectAttr;
import PrineVel.Exceptions.UnknownMimeTypeException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Converts business objects and admin commands to and from "XML", a plain XML form written and
 * read with the JDK's own parser:
 * <pre>
 * &lt;BusinessObject name="Customer" verb="Create" version="1.0.0" appText="" locale="en"&gt;
 *   &lt;VerbAppText verb="Create"&gt;...&lt;/VerbAppText&gt;
 *   &lt;Attribute name="Id" type="Integer" default="0" value="42"/&gt;
 *   &lt;Attribute name="Address" type="Address"&gt;&lt;BusinessObject name="Address" .../&gt;&lt;/Attribute&gt;
 * &lt;/BusinessObject&gt;
 * &lt;AdminCommand connector="..." brokerType="..." action="..."&gt;shutdown&lt;/AdminCommand&gt;
 * </pre>
 * An XML attribute that is left out stands for no value (null). Any other format is refused.
 */
public class StandaloneMessageFormatter implements MessageFormatter
{
    /**
     * @param wireFormats the caller's wire formats; whatever they are, this formatter converts XML
     */
    public StandaloneMessageFormatter(String[] wireFormats)
    {
    }

    /**
     * The reserved flag is not read.
     */
    public BusObjMsgObject convertStringToBO(String text, String format, boolean reserved)
        throws UnknownMimeTypeException
    {
        checkFormat(format);
        return new BusObjMsgObject(readBusinessObject(text));
    }

    public String convertBOtoString(BusObjMsgObject msgObj, String format) throws UnknownMimeTypeException
    {
        checkFormat(format);
        return writeBusinessObject(msgObj.getBusinessObject());
    }

    public String convertStringtoCwCommand(String text, String format) throws UnknownMimeTypeException
    {
        checkFormat(format);
        // Only the trimmed text of the root is returned; its connector, brokerType and action
        // attributes are not read.
        return parse(text, "AdminCommand").getTextContent().trim();
    }

    public String convertCwCommandtoString(UntypedMsgObject msgObj, String format, String connectorName,
        String brokerType) throws UnknownMimeTypeException
    {
        checkFormat(format);
        Document doc = newDocument();
        Element el = doc.createElement("AdminCommand");
        setAttr(el, "connector", connectorName);
        setAttr(el, "brokerType", brokerType);
        // A null action, like any null passed to setAttr, is left out of the element.
        setAttr(el, "action", msgObj.getAction());
        el.setTextContent(msgObj.getMsg().toString());
        doc.appendChild(el);
        return write(doc);
    }

    private static void checkFormat(String format) throws UnknownMimeTypeException
    {
        // Accepts "XML", "xml" or any other casing; anything else, including null, is refused.
        if(!"XML".equalsIgnoreCase(format))
            throw new UnknownMimeTypeException("Wire format " + format + " is not converted");
    }

    /**
     * Writes the XML form of a business object, children nested in their attributes.
     */
    static String writeBusinessObject(BusinessObjectInterface bo)
    {
        Document doc = newDocument();
        doc.appendChild(toElement(doc, bo));
        return write(doc);
    }

    private static Element toElement(Document doc, BusinessObjectInterface bo)
    {
        Element el = doc.createElement("BusinessObject");
        setAttr(el, "name", bo.getName());
        setAttr(el, "verb", bo.getVerb());
        setAttr(el, "version", bo.getBusinessObjectVersion());
        setAttr(el, "appText", bo.getAppText());
        setAttr(el, "locale", bo.getLocale() == null ? null : bo.getLocale().toLanguageTag());
        // Only verb texts stored under a supported verb are written; text kept under any other key
        // is dropped.
        for(String verb : BusinessObject.SUPPORTED_VERBS)
        {
            if(bo.getVerbAppText(verb) != null)
            {
                Element verbEl = (Element)el.appendChild(doc.createElement("VerbAppText"));
                verbEl.setAttribute("verb", verb);
                verbEl.setTextContent(bo.getVerbAppText(verb));
            }
        }
        try
        {
            for(int i = 0; i < bo.getAttrCount(); i++)
            {
                CxObjectAttr attr = bo.getAttrDesc(i);
                Object value = bo.getAttrValue(i);
                Element attrEl = (Element)el.appendChild(doc.createElement("Attribute"));
                setAttr(attrEl, "name", attr.getName());
                setAttr(attrEl, "type", attr.getTypeName());
                setAttr(attrEl, "default", attr.getDefaultValue());
                // Null writes no value attribute and reads back as null, while blank writes
                // value="" and reads back as blank, so the difference survives a round trip.
                if(value instanceof BusinessObjectInterface)
                    attrEl.appendChild(toElement(doc, (BusinessObjectInterface)value));
                else if(value != null)
                    attrEl.setAttribute("value", value.toString());
            }
        }
        catch(Exception e)
        {
            // The attribute lookups declare a checked exception, so any failure is rethrown
            // unchecked with the object's name.
            throw new IllegalStateException("Cannot write business object " + bo.getName(), e);
        }
        return el;
    }

    /**
     * Reads a business object from its XML form.
     * @throws IllegalArgumentException when the text is not that form
     */
    static BusinessObject readBusinessObject(String text)
    {
        Element root = parse(text, "BusinessObject");
        try
        {
            return toBusinessObject(root);
        }
        catch(Exception e)
        {
            // Turns failures inside toBusinessObject, such as an unsupported verb or a value that
            // does not fit its attribute type, into IllegalArgumentException, the same type that
            // parse throws.
            throw new IllegalArgumentException("Text is not a business object: " + e.getMessage(), e);
        }
    }

    private static BusinessObject toBusinessObject(Element el) throws Exception
    {
        BusinessObject bo = new BusinessObject(attr(el, "name"));
        // A missing verb leaves it null; a present but unsupported one makes setVerb throw.
        if(el.hasAttribute("verb"))
            bo.setVerb(el.getAttribute("verb"));
        // A missing version gives null, replacing the "1.0.0" that the constructor sets.
        bo.setBusinessObjectVersion(attr(el, "version"));
        bo.setAppText(attr(el, "appText"));
        // A missing locale reads back as null, matching what toElement writes for a null locale.
        bo.setLocale(el.hasAttribute("locale") ? Locale.forLanguageTag(el.getAttribute("locale")) : null);
        for(Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if(!(n instanceof Element))
                continue;
            Element child = (Element)n;
            if(child.getTagName().equals("VerbAppText"))
            {
                bo.setVerbAppText(child.getAttribute("verb"), child.getTextContent());
                continue;
            }
            // Every child element other than VerbAppText is taken as an attribute, whatever its
            // tag name.
            bo.addAttribute(new CxObjectAttr(attr(child, "name"), attr(child, "type"), attr(child, "default")));
            Object value = attr(child, "value");
            // getElementsByTagName searches all descendants in document order, so item(0) is this
            // attribute's own child object; when one exists it replaces any value attribute.
            Node nested = child.getElementsByTagName("BusinessObject").item(0);
            if(nested != null)
                value = toBusinessObject((Element)nested);
            // The attribute just added is last, so its index is count - 1; setAttrValue applies
            // the fits check and sets the child's parent.
            bo.setAttrValue(bo.getAttrCount() - 1, value);
        }
        return bo;
    }

    private static String attr(Element el, String name)
    {
        return el.hasAttribute(name) ? el.getAttribute(name) : null;
    }

    private static void setAttr(Element el, String name, String value)
    {
        if(value != null)
            el.setAttribute(name, value);
    }

    private static Document newDocument()
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String write(Document doc)
    {
        try
        {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses the text and returns its root element.
     * @throws IllegalArgumentException when the text is not XML or its root is not rootName
     */
    private static Element parse(String text, String rootName)
    {
        Element root = null;
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors and throws on fatal ones, so
            // problems surface only through the exception caught below.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new InputSource(new StringReader(text))).getDocumentElement();
        }
        catch(Exception e)
        {
            throw new IllegalArgumentException("Text is not XML: " + e.getMessage(), e);
        }
        // Checked after parsing, so well-formed text with the wrong root is also refused, for
        // example an AdminCommand passed to readBusinessObject.
        if(!root.getTagName().equals(rootName))
            throw new IllegalArgumentException("Expected " + rootName + " but got " + root.getTagName());
        return root;
    }
}
