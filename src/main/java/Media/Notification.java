/*
 * Plays a sound chosen by an action name. The media location comes from ConfigurationFromFile.
 * AbsolutePath then picks the first file there whose name without extension matches the action,
 * ignoring case. The file plays through a javax.sound Clip, and Play calls the listener's
 * waitUntilDone before leaving. Every failure is logged and swallowed, so Play never throws
 * checked exceptions.
 */
package Media;

import DataAccess.AbsolutePath;
import DataAccess.Configuration;
import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class will be used to play a notification sound to the user based on some action that has happened so the
 * user's attention is brought to the application.
 */
public class Notification {

    private static final Logger LOG = Logger.getLogger(Notification.class.getName());

    /**
     * Example: action done with media/done.wav present plays that file; with no match nothing
     * plays.
     */
    public static void Play(String action) {
        String fileName = "";

        try {
            fileName = getFilename(action);
        } catch (FileNotFoundException | DataAccessIOException ex) {
            // The missing-configuration exception is caught here too, since it subclasses
            // FileNotFoundException.
            LOG.log(Level.SEVERE, null, ex);
        }

        File mediaFile = new File(fileName);

        // If lookup failed, fileName is still empty, which names no existing file, so nothing is
        // played.
        if (mediaFile.exists()) {
            AudioListener listener = new AudioListener();

            try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(mediaFile)) {

                try (Clip clip = AudioSystem.getClip()) {
                    // The listener is registered before start so no line events from playback are
                    // missed.
                    clip.addLineListener(listener);
                    clip.open(audioInputStream);
                    clip.start();
                    // Leaving this block closes the clip, so the wait comes before the block ends.
                    listener.waitUntilDone();
                } catch (LineUnavailableException | InterruptedException ex) {
                    LOG.log(Level.SEVERE, null, ex);
                }

            } catch (UnsupportedAudioFileException | IOException ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
        }
    }

    private static String getFilename(String action) throws ConfigurationFileNotFoundException, FileNotFoundException, DataAccessIOException {
        // A new instance is cheap because its properties are shared, and the media lookup reads no
        // configuration keys.
        Configuration config = new ConfigurationFromFile();
        String mediaPath = config.getMediaFilesLocation();
        String fileName = AbsolutePath.getFileWithoutExtensionFromDirectory(action, mediaPath);

        return fileName;
    }

    private Notification() {
    }

}
