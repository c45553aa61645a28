package DataAccess;

import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Logger;

/**
 * This filter will accept only the file with the given name.
 */
public class SimpleFilenameFilter implements FilenameFilter {

    private static final Logger LOG = Logger.getLogger(SimpleFilenameFilter.class.getName());
    private final String fileName;

    /**
     * Creates a filter for one file name.
     * @param fileName Name of the file to accept, extension included.
     */
    public SimpleFilenameFilter(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Accepts the file whose name is the filter's file name, whatever its case.
     * @param dir Directory in which the file was found.
     * @param name Name of the file.
     * @return True if the name matches.
     */
    @Override
    public boolean accept(File dir, String name) {
        return name.equalsIgnoreCase(fileName);
    }

}
