package BusinessLogic;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This is a generic exception for command functions that have an IOException occur.
 */
public class CommandProcessIOException extends IOException {
    private final static Logger LOG = Logger.getLogger(CommandProcessIOException.class.getName());

    /**
     * Subclasses such as PhpCommandIOException add the command details; this class keeps only the
     * message and cause.
     */
    public CommandProcessIOException (String message) {
        super(message);
    }
    
    public CommandProcessIOException (String message, Throwable cause) {
        super(message, cause);
    }
}
