package PrineVel;

/**
 * Describes one attribute of a business object: its name, its type and its default value. The
 * type is named as a simple type ("String", "Integer", "Boolean", "Double") or, for an attribute
 * that holds a child business object, as that child's business object name.
 */
public class CxObjectAttr
{
    /**
     * Type codes, as getType and BusinessObjectInterface.getAttributeType return them.
     */
    public static final int OBJECT = 0;
    public static final int STRING = 1;
    public static final int INTEGER = 2;
    public static final int BOOLEAN = 3;
    public static final int DOUBLE = 4;
    private static final String[] SIMPLE_TYPE_NAMES = {"String", "Integer", "Boolean", "Double"};

    private String name = null;
    private String typeName = null;
    private int type = OBJECT;
    private String defaultValue = null;

    public CxObjectAttr(String name, String typeName, String defaultValue)
    {
        this.name = name;
        this.typeName = typeName;
        this.defaultValue = defaultValue;
        // The code is the position in SIMPLE_TYPE_NAMES plus one, so "String" gives 1 (STRING) and
        // "Double" gives 4 (DOUBLE); the array order must match the constants. Any other name,
        // null included, stays OBJECT.
        for(int i = 0; i < SIMPLE_TYPE_NAMES.length; i++)
        {
            if(SIMPLE_TYPE_NAMES[i].equals(typeName))
                type = i + 1;
        }
    }

    public String getName()
    {
        return name;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public int getType()
    {
        return type;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * True when value may be held by this attribute: no value, the blank string, a child business
     * object named after this attribute's type, or text that reads as this attribute's simple type.
     */
    public boolean fits(Object value)
    {
        // Null (ignore) and "" (blank) fit every type, object types included.
        if(value == null || "".equals(value))
            return true;
        if(type == OBJECT)
            return value instanceof BusinessObjectInterface
                && typeName.equals(((BusinessObjectInterface)value).getName());
        // Simple types accept only text, so an Integer object does not fit an INTEGER attribute.
        if(!(value instanceof String))
            return false;
        String text = (String)value;
        try
        {
            // Parsing only tests the text: "1.5" and "3000000000" fail for INTEGER, "1e3" passes
            // for DOUBLE, and STRING accepts any text.
            if(type == INTEGER)
                Integer.parseInt(text);
            else if(type == DOUBLE)
                Double.parseDouble(text);
            else if(type == BOOLEAN)
                return text.equalsIgnoreCase(CxConstant.TRUE_STRING) || text.equalsIgnoreCase(CxConstant.FALSE_STRING);
            return true;
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
    }
}
