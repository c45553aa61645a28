/*
 * Checks that resourceBundleExists finds a bundle only through formats added to the control. A new
 * control finds no Korean bundle. After properties files are added as PropertyResourceBundle, it
 * finds the Korean bundle but still no German one.
 */
package Translation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.PropertyResourceBundle;

import org.junit.Test;

/**
 * Bundles found through the formats registered in ResourceBundleControl.
 */
public class ResourceBundleControlTest {

    @Test
    public void bundleExistsOnlyInARegisteredFormat() {
        ResourceBundleControl control = new ResourceBundleControl();
        ClassLoader loader = getClass().getClassLoader();

        assertFalse(control.resourceBundleExists(loader, "Translation/Bundle", new Locale("ko")));

        control.addFormat("properties", PropertyResourceBundle.class);

        assertTrue(control.resourceBundleExists(loader, "Translation/Bundle", new Locale("ko")));
        assertFalse(control.resourceBundleExists(loader, "Translation/Bundle", new Locale("de")));
    }
}
