/*
 * A FilenameFilter that accepts a directory entry when its name, minus the last extension, equals
 * the wanted name minus its extension, ignoring case.
 */
package DataAccess;

import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Logger;

/**
 * This filter will filter files without their extensions.
 */
public class FilenameWithoutExtensionFilter implements FilenameFilter {

    private static final Logger LOG = Logger.getLogger(FilenameWithoutExtensionFilter.class.getName());
    private final String fileName;

    public FilenameWithoutExtensionFilter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        String nameWithoutExt = getUntilLastStop(name);
        String fileNameWithoutExt = getUntilLastStop(fileName);

        // Both sides are stripped, so alert.mp3 accepts ALERT.wav, and done accepts done.wav.
        return nameWithoutExt.equalsIgnoreCase(fileNameWithoutExt);
    }

    private String getUntilLastStop(String input) {
        String output = input;

        if (input.contains(".")) {
            // Only the final extension is removed: archive.tar.gz becomes archive.tar, and a name
            // without a dot is kept whole.
            output = input.substring(0, input.lastIndexOf('.'));
        }

        return output;
    }

}
