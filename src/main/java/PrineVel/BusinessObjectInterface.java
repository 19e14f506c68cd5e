/*
 * Defines the contract for a business object: a named, versioned record that carries a verb, a
 * locale, an optional parent object and an ordered list of attributes. Each attribute can be
 * reached by its position or by its name. The value, type, default and descriptor lookups all
 * declare CxObjectNoSuchAttributeException for a position or name that does not resolve. Readers
 * use these paired accessors, while setAttrValue, setAttributeWithCreate, setVerb and
 * setDefaultAttrValues change the object.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

import java.util.Locale;

public interface BusinessObjectInterface
{
    /**
     * Both notice strings are declared as interface constants, so every implementing class
     * inherits them.
     */
    public static final String copyrights1 = "Licensed Material - Property of IBM " +
        "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. " +
        "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String copyrights =
    "Licensed Material - Property of IBM " +
        "IBM(R) CrossWorlds(R) Servers(R) Version 4.1, 5724-C10. " +
        "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public Object clone();
    public String dump();
    /**
     * The caller passes a ReturnStatusDescriptor in, and the outcome also comes back as an int, so
     * an implementation can report through both.
     */
    public int doVerbFor(ReturnStatusDescriptor retInfo);
    public String getName();
    public String getBusinessObjectVersion();
    public String getAppText();
    public String getVerb();
    public String getVerbAppText(String verb);
    public boolean isVerbSupported(String verb);
    public int getAttrCount();
    public Locale getLocale();
    public void setLocale(Locale l);
    public void setLocale(String language);
    public BusinessObjectInterface getParentBusinessObject();
    public String getAttrName(int index) throws CxObjectNoSuchAttributeException ;
    public CxObjectAttr getAttrDesc(String name) throws CxObjectNoSuchAttributeException ;
    public CxObjectAttr getAttrDesc(int index) throws CxObjectNoSuchAttributeException ;
    public String getDefaultAttrValue(int index) throws CxObjectNoSuchAttributeException;
    public String getDefaultAttrValue(String name) throws CxObjectNoSuchAttributeException; 
    public Object getAttrValue(String name) throws CxObjectNoSuchAttributeException ;
    public Object getAttrValue(int index) throws CxObjectNoSuchAttributeException ;
    public int getAttributeType(String name) throws CxObjectNoSuchAttributeException ;
    public int getAttributeType(int index) throws CxObjectNoSuchAttributeException ;
    /**
     * Turns a name into the position that the int overloads accept, so a caller can resolve a name
     * once and then use index access.
     */
    public int getAttributeIndex(String name) throws CxObjectNoSuchAttributeException ;
    public Object makeNewAttrObject(int index) throws CxObjectNoSuchAttributeException ;
    public Object makeNewAttrObject(String name) throws CxObjectNoSuchAttributeException ;
    public Object getAttribute(String name) throws CxObjectNoSuchAttributeException ;
    /**
     * Unlike setAttrValue, this setter also declares BusObjSpecNameNotFoundException, so callers
     * must handle that case as well.
     */
    public void setAttributeWithCreate(String name, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException, BusObjSpecNameNotFoundException ;
    /**
     * isBlank and isIgnore declare no checked exception, unlike the value accessors, so callers
     * need no try block for them.
     */
    public boolean isBlank(int index);
    public boolean isBlank(String name);
    public boolean isIgnore(int index);
    public boolean isIgnore(String name);
    /**
     * isVerbSupported lets a caller test a verb before calling this setter, which declares
     * BusObjInvalidVerbException.
     */
    public void setVerb(String v) throws BusObjInvalidVerbException ;
    public void setAttrValue(String name, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException ;
    public void setAttrValue(int index, Object value)
        throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException ;
    public void setDefaultAttrValues();
}
