package PrineVel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The framework (4.0.1) accepts a connector of its own major version whose minor is not below
 * its own.
 */
public class ConnectorFrameworkVersionTest
{
    @Test
    public void acceptsSameMajorWithMinorNotBelowFrameworks()
    {
        // A lower major is refused whatever its minor.
        assertFalse(ConnectorFrameworkVersion.compatibleVersion(new CxVersion(3, 0, 1)));
        // The framework's minor is 0, so only a negative connector minor lies below it.
        assertFalse(ConnectorFrameworkVersion.compatibleVersion(new CxVersion(4, -1, 0)));
        // 4.0.0 is accepted though its point lies below 4.0.1, so the point is not compared.
        assertTrue(ConnectorFrameworkVersion.compatibleVersion(new CxVersion(4, 0, 0)));
        assertTrue(ConnectorFrameworkVersion.compatibleVersion(new CxVersion(4, 2, 0)));
    }
}
