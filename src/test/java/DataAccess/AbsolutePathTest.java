/*
 * Checks that AbsolutePath finds files in two places: a sound in the media folder by name alone,
 * whatever its extension, and a file placed beside the jar the class runs from. The temporary
 * folder rule deletes the built jar and its folder after each test.
 */
package DataAccess;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Files found beside the jar and in the media folder.
 */
public class AbsolutePathTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void soundIsFoundWhateverItsExtension() throws Exception {
        String found = AbsolutePath.getFileWithoutExtensionFromDirectory("IN", "media");

        assertEquals(new File("media", "IN.wav").getAbsolutePath(), found);
    }

    @Test(expected = FileNotFoundException.class)
    public void missingSoundIsNotFound() throws Exception {
        AbsolutePath.getFileWithoutExtensionFromDirectory("PUNCH", "media");
    }

    @Test
    public void fileBesideAJarInAFolderWithCapitalsIsFound() throws Exception {
        // The folder name has a space and capitals. File.toURI writes the space into the jar's URL
        // as %20 and keeps the case.
        File jarFolder = folder.newFolder("Punch Clock");
        File config = new File(jarFolder, "config.properties");
        Files.write(config.toPath(), new byte[0]);
        File jar = new File(jarFolder, "Clock.jar");
        // The jar holds only the class files of AbsolutePath and SimpleFilenameFilter, copied from
        // the compiled classes.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            for (Class<?> type : new Class<?>[]{AbsolutePath.class, SimpleFilenameFilter.class}) {
                out.putNextEntry(new JarEntry(type.getName().replace('.', '/') + ".class"));
                try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
                    in.transferTo(out);
                }
            }
        }
        URL classes = AbsolutePath.class.getProtectionDomain().getCodeSource().getLocation();

        // The jar is listed first, so those two classes load from it. Other classes come from the
        // compiled classes folder, and the platform parent keeps the test's own loaded copies out
        // of the lookup.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL(), classes}, ClassLoader.getPlatformClassLoader())) {
            Object found = loader.loadClass(AbsolutePath.class.getName()).getMethod("get", String.class).invoke(null, "config.properties");

            assertEquals(config.getAbsolutePath(), found);
        }
    }
}
