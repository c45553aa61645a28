/*
 * Resolves file-system paths relative to where the running code is stored. get() returns the code
 * source location as an absolute path. get(String) takes this class's own .class resource URL,
 * trims it to the enclosing jar, and searches the jar's directory. The directory searches share
 * getFileFromDirectory, which turns an empty or unreadable listing into a FileNotFoundException.
 */
package DataAccess;

import Translation.Translate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.logging.Logger;

/**
 * List file in the directory of execution.
 */
public class AbsolutePath {

    private static final Logger LOG = Logger.getLogger(AbsolutePath.class.getName());

    public static String get() throws URISyntaxException {
        URL url = AbsolutePath.class.getProtectionDomain().getCodeSource().getLocation();
        File jarPath = new File(url.toURI());

        return jarPath.getAbsolutePath();
    }

    public static String get(String fileName) throws URISyntaxException, FileNotFoundException {
        // When loaded from a jar this URL reads like
        // jar:file:/dir/app.jar!/DataAccess/AbsolutePath.class, so getCorrectedUri must run before
        // it can become a File.
        URL url = AbsolutePath.class.getResource(AbsolutePath.class.getSimpleName() + ".class");
        File jarPath = new File(getCorrectedUri(url));
        File jarPathParentDirectory = jarPath.getParentFile();

        // A jar path with no parent component gives null here, which is reported as the named file
        // not being found.
        if (jarPathParentDirectory == null) {
            throw new FileNotFoundException(MessageFormat.format(Translate.t("FILE {0} COULD NOT BE FOUND!"), fileName));
        }

        FilenameFilter filter = new SimpleFilenameFilter(fileName);
        return getFileFromDirectory(jarPathParentDirectory, filter);
    }

    public static String getFileWithoutExtensionFromDirectory(String fileName, String directory) throws FileNotFoundException {
        return getFileWithoutExtensionFromDirectory(fileName, new File(directory));
    }

    public static String getFileWithoutExtensionFromDirectory(String fileName, File directory) throws FileNotFoundException {
        FilenameFilter filter = new FilenameWithoutExtensionFilter(fileName);

        return getFileFromDirectory(directory, filter);
    }

    private static String getFileFromDirectory(File directory, FilenameFilter filter) throws FileNotFoundException {
        // listFiles returns null if the directory does not exist or cannot be read, so both null
        // and an empty array mean no match.
        File[] listFiles = directory.listFiles(filter);

        if (listFiles == null || listFiles.length == 0) {
            throw new FileNotFoundException(Translate.t("FILE COULD NOT BE FOUND!"));
        }

        // Only the first accepted entry is used; listFiles gives no ordering guarantee, so with
        // several matches which one wins is unspecified.
        File fileInDirectory = listFiles[0];

        return fileInDirectory.getAbsolutePath();
    }

    // Strips the "jar:" prefix and everything after the ".jar" name, leaving the location of the jar file itself
    private static URI getCorrectedUri(URL url) throws URISyntaxException, FileNotFoundException {
        URI uri = url.toURI();
        String correctedPath = uri.toString();
        correctedPath = correctedPath.replace("jar:", "");
        // For file:/a/b.jar!/X.class the match is at index 9, so jarEnd is 13 and the cut keeps
        // file:/a/b.jar.
        int jarEnd = correctedPath.toLowerCase().indexOf(".jar!") + 4;

        // With no .jar! segment indexOf returns -1 and jarEnd becomes 3, as happens when classes
        // are loaded from a directory.
        if (jarEnd < 10) {
            throw new FileNotFoundException(Translate.t("CANNOT LOCATE JAR IN DEBUG MODE."));
        }

        correctedPath = correctedPath.substring(0, jarEnd);
        uri = URI.create(correctedPath);

        return uri;
    }

    private AbsolutePath() {
    }

}
