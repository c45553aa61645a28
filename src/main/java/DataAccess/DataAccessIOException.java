/*
 * A checked IOException type for data-access failures.
 */
package DataAccess;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Signals that data access error has occurred.
 */
public class DataAccessIOException extends IOException {

    private static final Logger LOG = Logger.getLogger(DataAccessIOException.class.getName());

    public DataAccessIOException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, as ConfigurationFromFile does when loading the
     * configuration file fails.
     */
    public DataAccessIOException(String message, Throwable cause) {
        super(message, cause);
    }

}
