package PrineVel;

/**
 * A major.minor.point version, compared part by part.
 */
public class CxVersion
{
    private int major = 0;
    private int minor = 0;
    private int point = 0;

    public CxVersion(int major, int minor, int point)
    {
        this.major = major;
        this.minor = minor;
        this.point = point;
    }

    /**
     * Negative, 0 or positive as this major version is below, equal to or above the other's.
     */
    public int compareMajor(CxVersion other)
    {
        // Integer.compare, unlike subtraction, cannot overflow for large or negative parts.
        return Integer.compare(major, other.major);
    }

    /**
     * Negative, 0 or positive as this minor version is below, equal to or above the other's.
     */
    public int compareMinor(CxVersion other)
    {
        // Only the minor parts are compared, so callers check compareMajor first.
        return Integer.compare(minor, other.minor);
    }
}
