/*
 * Tests BusinessObject on a Customer with three declared attributes (Id, an Integer with default
 * "0"; Name, a String with default "nobody"; and Address, a child object) plus an Address child
 * whose City is added with setAttributeWithCreate. The tests check lookup by name and by index,
 * refusal of unknown attributes and of unfit values, the blank, ignore and default rules, verb
 * checks, and that clone copies child objects. setUp rebuilds both objects before each test, so
 * changes made in one test never reach another.
 */
package PrineVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

import org.junit.Before;
import org.junit.Test;

/**
 * The business object's attribute, verb, clone and default rules.
 */
public class BusinessObjectTest
{
    private BusinessObject customer = null;
    private BusinessObject address = null;

    @Before
    public void setUp() throws Exception
    {
        // The order of addAttribute calls sets the indexes: Id is 0, Name is 1 and Address is 2,
        // so index 3 is unknown to the test at 354.
        customer = new BusinessObject("Customer");
        customer.addAttribute(new CxObjectAttr("Id", "Integer", "0"));
        customer.addAttribute(new CxObjectAttr("Name", "String", "nobody"));
        // The type "Address" with a null default makes this an object attribute. The test at 336
        // expects OBJECT, and the test at 372 expects a child of another type to be refused.
        customer.addAttribute(new CxObjectAttr("Address", "Address", null));
        address = new BusinessObject("Address");
        // setAttributeWithCreate adds the attribute when it is absent. The test at 337 expects a
        // String value to give the new attribute the STRING type.
        address.setAttributeWithCreate("City", "Paris");
        customer.setAttrValue("Id", "42");
        // Setting by index 2 stores the child under Address. The test at 338 expects this to make
        // customer the child's parent.
        customer.setAttrValue(2, address);
    }

    @Test
    public void attributesAreReachedByNameAndIndex() throws Exception
    {
        assertEquals(1, customer.getAttributeIndex("Name"));
        assertEquals("Name", customer.getAttrName(1));
        // The Integer attribute gives back the text it was set with, "42", and not a number.
        assertEquals("42", customer.getAttrValue(0));
        assertEquals("42", customer.getAttribute("Id"));
        assertEquals(CxObjectAttr.INTEGER, customer.getAttributeType("Id"));
        assertEquals(CxObjectAttr.OBJECT, customer.getAttributeType(2));
        assertEquals(CxObjectAttr.STRING, address.getAttributeType("City"));
        assertSame(customer, address.getParentBusinessObject());
    }

    @Test
    public void unknownAttributesAndUnfitValuesAreRefused() throws Exception
    {
        try
        {
            customer.getAttrValue("Phone");
            fail("unknown name");
        }
        catch(CxObjectNoSuchAttributeException expected)
        {
        }
        try
        {
            customer.getAttrDesc(3);
            fail("unknown index");
        }
        catch(CxObjectNoSuchAttributeException expected)
        {
        }
        // Unlike getAttrValue and getAttrDesc, isBlank and isIgnore return false for an unknown
        // name or index and do not throw.
        assertFalse(customer.isBlank("Phone"));
        assertFalse(customer.isIgnore(7));
        try
        {
            // "forty-two" does not parse as an Integer. The test at 378 shows that the refused set
            // leaves the earlier "42" in place.
            customer.setAttrValue("Id", "forty-two");
            fail("text that is no Integer");
        }
        catch(CxObjectInvalidAttrException expected)
        {
        }
        try
        {
            customer.setAttrValue("Address", new BusinessObject("Customer"));
            fail("child of another type");
        }
        catch(CxObjectInvalidAttrException expected)
        {
        }
        assertEquals("42", customer.getAttrValue("Id"));
    }

    @Test
    public void blankIgnoreDefaultsAndVerbs() throws Exception
    {
        // Name was never set, so it counts as ignore. Setting it to "" makes it blank and no
        // longer ignore.
        assertTrue(customer.isIgnore("Name"));
        customer.setAttrValue("Name", "");
        assertTrue(customer.isBlank(1));
        assertFalse(customer.isIgnore(1));
        // Defaults replace set values as well: Id goes from "42" back to "0" and the blank Name
        // becomes "nobody". Address, whose default is null, keeps its child, as the test at 393
        // checks.
        customer.setDefaultAttrValues();
        assertEquals("0", customer.getAttrValue("Id"));
        assertEquals("nobody", customer.getAttrValue("Name"));
        // For a String attribute, makeNewAttrObject gives back the default text. For an object
        // attribute it gives a new BusinessObject named after the attribute's type.
        assertEquals("nobody", customer.makeNewAttrObject("Name"));
        assertEquals("Address", ((BusinessObject)customer.makeNewAttrObject(2)).getName());
        assertSame(address, customer.getAttrValue("Address"));

        customer.setVerb(CxConstant.VERB_RETRIEVE);
        try
        {
            // "Archive" is not a supported verb. The test at 404 expects the refusal to leave
            // Retrieve as the verb.
            customer.setVerb("Archive");
            fail("unsupported verb");
        }
        catch(BusObjInvalidVerbException expected)
        {
        }
        assertEquals(CxConstant.VERB_RETRIEVE, customer.getVerb());
    }

    @Test
    public void cloneIsDeep() throws Exception
    {
        // Every change below is made on the copy. The asserts then show that the original's Id,
        // its child's City and its attribute count of 3 stay as they were, and that the copied
        // child's parent is the copy.
        BusinessObject copy = (BusinessObject)customer.clone();
        BusinessObject copiedAddress = (BusinessObject)copy.getAttrValue("Address");
        copy.setAttrValue("Id", "7");
        copiedAddress.setAttrValue("City", "Lyon");
        copy.setAttributeWithCreate("Phone", "555");

        assertSame(copy, copiedAddress.getParentBusinessObject());
        assertEquals("42", customer.getAttrValue("Id"));
        assertEquals("Paris", address.getAttrValue("City"));
        assertEquals(3, customer.getAttrCount());
    }
}
