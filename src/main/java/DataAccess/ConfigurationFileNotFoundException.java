/*
 * A FileNotFoundException raised when the configuration file itself is missing.
 */
package DataAccess;

import java.io.FileNotFoundException;
import java.util.logging.Logger;

/**
 * Being a FileNotFoundException subtype, it is also caught by handlers for FileNotFoundException,
 * as in Notification.
 */
public class ConfigurationFileNotFoundException extends FileNotFoundException {

    private static final Logger LOG = Logger.getLogger(ConfigurationFileNotFoundException.class.getName());

    public ConfigurationFileNotFoundException(String message) {
        super(message);
    }
}
