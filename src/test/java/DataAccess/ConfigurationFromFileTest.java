/*
 * Checks that reading a setting fails with ConfigurationFileNotFoundException while
 * config.properties is moved away. The file is restored afterwards, and the test fails if that
 * rename does not succeed.
 */
package DataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Settings read from config.properties.
 */
public class ConfigurationFromFileTest {

    @Test
    public void missingConfigurationFileIsReported() throws Exception {
        File config = new File("config.properties");
        File moved = new File("config.properties.moved");
        URL classes = ConfigurationFromFile.class.getProtectionDomain().getCodeSource().getLocation();
        assertTrue(config.renameTo(moved));
        // A class loader of its own, so the settings are not those already read by other tests.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, ClassLoader.getPlatformClassLoader())) {
            // Calls go through reflection because the class comes from the separate loader. Any
            // exception thrown inside the call arrives wrapped in InvocationTargetException.
            Object configuration = loader.loadClass(ConfigurationFromFile.class.getName()).getConstructor().newInstance();
            configuration.getClass().getMethod("getLunchStart").invoke(configuration);
            fail("Settings were read without config.properties");
        } catch (InvocationTargetException ex) {
            // The classes are compared by name, because the exception class loaded by the separate
            // loader is a different Class from the one this test sees.
            assertEquals(ConfigurationFileNotFoundException.class.getName(), ex.getCause().getClass().getName());
            assertTrue(ex.getCause().getMessage(), ex.getCause().getMessage().startsWith("config.properties "));
        } finally {
            assertTrue(moved.renameTo(config));
        }
    }
}
