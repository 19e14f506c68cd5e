/*
 * Holds a named business object whose attributes live in two parallel lists: descriptors in attrs
 * and values in values. addAttribute keeps the lists the same length, and lookup is by position
 * or, through a linear name search, by the first attribute of that name. Setters check a value
 * against its descriptor with CxObjectAttr.fits before storing it and link any child
 * BusinessObject back through parent. clone and setDefaultAttrValues walk children recursively,
 * and dump prints the tree as indented text.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A business object: a name, a verb and attributes kept in order, reached by position and by name.
 * A value is a String, or a child BusinessObject for an attribute of object type. Blank is the
 * empty string and ignore is no value (null).
 */
public class BusinessObject implements BusinessObjectInterface, Cloneable
{
    /**
     * The verbs that every business object supports.
     */
    public static final String[] SUPPORTED_VERBS =
        {CxConstant.VERB_CREATE, CxConstant.VERB_UPDATE, CxConstant.VERB_DELETE, CxConstant.VERB_RETRIEVE};

    private String name = null;
    /**
     * Null until setVerb accepts a supported verb; dump prints it as "null" before that.
     */
    private String verb = null;
    private String businessObjectVersion = "1.0.0";
    private String appText = "";
    private Map<String, String> verbAppText = new HashMap<String, String>();
    /**
     * Taken from the JVM default when the object is made; setLocale(null) is allowed, and the XML
     * writer then leaves the locale out.
     */
    private Locale locale = Locale.getDefault();
    /**
     * Set only by setAttrValue and clone, when this object becomes a child, so a top-level object
     * keeps null.
     */
    private BusinessObjectInterface parent = null;
    /**
     * Index i of attrs describes index i of values; anything that adds an attribute must add to
     * both lists.
     */
    private List<CxObjectAttr> attrs = new ArrayList<CxObjectAttr>();
    private List<Object> values = new ArrayList<Object>();

    public BusinessObject(String name)
    {
        this.name = name;
    }

    /**
     * Appends an attribute with no value.
     */
    public void addAttribute(CxObjectAttr attr)
    {
        // The value slot starts as null, which isIgnore reports as ignore, so a new attribute is
        // unset rather than blank.
        attrs.add(attr);
        values.add(null);
    }

    /**
     * A deep copy: the copy's children are copies too, with the copy as their parent.
     */
    public Object clone()
    {
        BusinessObject copy = null;
        try
        {
            // The super.clone copy still shares the lists and map with this object, so each is
            // replaced below before the copy is returned; the copy's own parent stays the same as
            // this one's.
            copy = (BusinessObject)super.clone();
        }
        catch(CloneNotSupportedException cnse)
        {
            // Cannot happen because the class implements Cloneable; rethrown unchecked so clone
            // needs no throws clause.
            throw new IllegalStateException(cnse);
        }
        copy.verbAppText = new HashMap<String, String>(verbAppText);
        // The descriptors themselves are shared by both objects; only the list holding them is
        // new.
        copy.attrs = new ArrayList<CxObjectAttr>(attrs);
        copy.values = new ArrayList<Object>();
        for(Object value : values)
        {
            if(value instanceof BusinessObject)
            {
                BusinessObject child = (BusinessObject)((BusinessObject)value).clone();
                // Relinks the cloned child to the copy; without this it would still point at this
                // object.
                child.parent = copy;
                value = child;
            }
            copy.values.add(value);
        }
        return copy;
    }

    public String dump()
    {
        StringBuffer buf = new StringBuffer();
        // For Customer with verb Create and Id = "42" the text is "Name: Customer\nVerb: Create\n
        // Id = 42\n"; a child's lines are indented four more spaces under its attribute.
        dump(buf, "");
        return buf.toString();
    }

    private void dump(StringBuffer buf, String indent)
    {
        buf.append(indent).append("Name: ").append(name).append('\n');
        buf.append(indent).append("Verb: ").append(verb).append('\n');
        for(int i = 0; i < attrs.size(); i++)
        {
            Object value = values.get(i);
            buf.append(indent).append("  ").append(attrs.get(i).getName()).append(" = ");
            if(value instanceof BusinessObject)
            {
                buf.append('\n');
                ((BusinessObject)value).dump(buf, indent + "    ");
            }
            else
            {
                // A null value prints as <ignore>, while a blank value prints nothing after the
                // equals sign.
                buf.append(value == null ? "<ignore>" : value).append('\n');
            }
        }
    }

    /**
     * No application stands behind this library to carry a verb out, so this reports
     * NOT_IMPLEMENTED.
     */
    public int doVerbFor(ReturnStatusDescriptor retInfo)
    {
        retInfo.setStatus(CxConstant.NOT_IMPLEMENTED);
        retInfo.setErrorString("Verb " + verb + " is not implemented for " + name);
        return CxConstant.NOT_IMPLEMENTED;
    }

    public String getName()
    {
        return name;
    }

    public String getBusinessObjectVersion()
    {
        return businessObjectVersion;
    }

    public void setBusinessObjectVersion(String version)
    {
        businessObjectVersion = version;
    }

    public String getAppText()
    {
        return appText;
    }

    public void setAppText(String text)
    {
        appText = text;
    }

    public String getVerb()
    {
        return verb;
    }

    public String getVerbAppText(String verb)
    {
        return verbAppText.get(verb);
    }

    public void setVerbAppText(String verb, String text)
    {
        verbAppText.put(verb, text);
    }

    public boolean isVerbSupported(String verb)
    {
        // A linear check against the four shared verbs; a null verb matches none, since
        // equals(null) is false.
        for(String supported : SUPPORTED_VERBS)
        {
            if(supported.equals(verb))
                return true;
        }
        return false;
    }

    public void setVerb(String v) throws BusObjInvalidVerbException
    {
        // The current verb is left unchanged when the new one is refused.
        if(!isVerbSupported(v))
            throw new BusObjInvalidVerbException("Verb " + v + " is not supported by " + name);
        verb = v;
    }

    public int getAttrCount()
    {
        return attrs.size();
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale l)
    {
        locale = l;
    }

    public void setLocale(String language)
    {
        locale = new Locale(language);
    }

    public BusinessObjectInterface getParentBusinessObject()
    {
        return parent;
    }

    public int getAttributeIndex(String name) throws CxObjectNoSuchAttributeException
    {
        // indexOf returns the first match, so with duplicate names the later attributes cannot be
        // reached by name.
        int index = indexOf(name);
        if(index < 0)
            throw new CxObjectNoSuchAttributeException("No attribute " + name + " in " + this.name);
        return index;
    }

    public CxObjectAttr getAttrDesc(int index) throws CxObjectNoSuchAttributeException
    {
        if(index < 0 || index >= attrs.size())
            throw new CxObjectNoSuchAttributeException("No attribute at index " + index + " in " + name);
        return attrs.get(index);
    }

    public CxObjectAttr getAttrDesc(String name) throws CxObjectNoSuchAttributeException
    {
        return attrs.get(getAttributeIndex(name));
    }

    public String getAttrName(int index) throws CxObjectNoSuchAttributeException
    {
        return getAttrDesc(index).getName();
    }

    public String getDefaultAttrValue(int index) throws CxObjectNoSuchAttributeException
    {
        return getAttrDesc(index).getDefaultValue();
    }

    public String getDefaultAttrValue(String name) throws CxObjectNoSuchAttributeException
    {
        return getAttrDesc(name).getDefaultValue();
    }

    public Object getAttrValue(int index) throws CxObjectNoSuchAttributeException
    {
        // Called only for its range check, so a bad index raises CxObjectNoSuchAttributeException
        // rather than IndexOutOfBoundsException.
        getAttrDesc(index);
        return values.get(index);
    }

    public Object getAttrValue(String name) throws CxObjectNoSuchAttributeException
    {
        return values.get(getAttributeIndex(name));
    }

    public Object getAttribute(String name) throws CxObjectNoSuchAttributeException
    {
        return getAttrValue(name);
    }

    public int getAttributeType(int index) throws CxObjectNoSuchAttributeException
    {
        return getAttrDesc(index).getType();
    }

    public int getAttributeType(String name) throws CxObjectNoSuchAttributeException
    {
        return getAttrDesc(name).getType();
    }

    /**
     * A new value for the attribute: a new child named after its type for an object attribute,
     * else its default value. The attribute itself is left as it is.
     */
    public Object makeNewAttrObject(int index) throws CxObjectNoSuchAttributeException
    {
        CxObjectAttr attr = getAttrDesc(index);
        // For an attribute typed "Address" this returns an empty BusinessObject named Address with
        // no parent set; a "String" attribute returns its default, possibly null.
        if(attr.getType() == CxObjectAttr.OBJECT)
            return new BusinessObject(attr.getTypeName());
        return attr.getDefaultValue();
    }

    public Object makeNewAttrObject(String name) throws CxObjectNoSuchAttributeException
    {
        return makeNewAttrObject(getAttributeIndex(name));
    }

    /**
     * Adds the attribute when it is missing, typed from the value: a child business object makes
     * an object attribute of the child's name, anything else a String attribute.
     */
    public void setAttributeWithCreate(String name, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
    {
        // An existing attribute of that name is reused, so the fits check in setAttrValue may
        // still refuse the value.
        if(indexOf(name) < 0)
        {
            String typeName = value instanceof BusinessObjectInterface
                ? ((BusinessObjectInterface)value).getName() : "String";
            // The new attribute has no default value; a child value gets an object attribute typed
            // by the child's own name, which fits then accepts.
            addAttribute(new CxObjectAttr(name, typeName, null));
        }
        setAttrValue(name, value);
    }

    public void setAttrValue(String name, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
    {
        setAttrValue(getAttributeIndex(name), value);
    }

    /**
     * A child business object given here gets this object as its parent.
     */
    public void setAttrValue(int index, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException
    {
        CxObjectAttr attr = getAttrDesc(index);
        // Checked before anything changes, so a refused value leaves both the old value and the
        // child's parent as they were; null and blank always fit.
        if(!attr.fits(value))
            throw new CxObjectInvalidAttrException("Value " + value + " does not fit attribute "
                + attr.getName() + " of type " + attr.getTypeName());
        if(value instanceof BusinessObject)
            ((BusinessObject)value).parent = this;
        values.set(index, value);
    }

    /**
     * Gives every simple attribute its default value; children set their own.
     */
    public void setDefaultAttrValues()
    {
        for(int i = 0; i < attrs.size(); i++)
        {
            // Simple attributes are overwritten, including ones already set; an object attribute
            // with no child stays null.
            if(attrs.get(i).getType() != CxObjectAttr.OBJECT)
                values.set(i, attrs.get(i).getDefaultValue());
            else if(values.get(i) instanceof BusinessObject)
                ((BusinessObject)values.get(i)).setDefaultAttrValues();
        }
    }

    public boolean isBlank(int index)
    {
        // An out-of-range index, including the -1 that indexOf gives for an unknown name, reports
        // false instead of throwing.
        return index >= 0 && index < values.size() && "".equals(values.get(index));
    }

    public boolean isBlank(String name)
    {
        return isBlank(indexOf(name));
    }

    public boolean isIgnore(int index)
    {
        // Same bounds rule as isBlank, so an unknown name is neither blank nor ignore even though
        // it has no value.
        return index >= 0 && index < values.size() && values.get(index) == null;
    }

    public boolean isIgnore(String name)
    {
        return isIgnore(indexOf(name));
    }

    /**
     * The attribute's position, or -1 when there is none of that name.
     */
    private int indexOf(String name)
    {
        for(int i = 0; i < attrs.size(); i++)
        {
            if(attrs.get(i).getName().equals(name))
                return i;
        }
        return -1;
    }
}
