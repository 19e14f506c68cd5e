/*
 * Holds the framework's own version, 4.0.1, and judges whether a connector's version works with
 * it.
 */
package PrineVel;

public class ConnectorFrameworkVersion
{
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

    private static CxVersion version = new CxVersion(4, 0, 1);

    public static CxVersion getVersion() { return version; }

    /**
     * The result is true only when compareMajor gives zero and compareMinor gives zero or a
     * negative value. Any non-zero major result or positive minor result returns false, and no
     * third component is compared here.
     */
    public static boolean compatibleVersion(CxVersion connVersion)
    {
        if( version.compareMajor(connVersion) != 0)
            return false;
        if( version.compareMinor(connVersion) > 0 )
            return false;
    	else
	    	return true;
    }
}
