/*
 * Implements Configuration by reading keys from config.properties, which is located through
 * AbsolutePath. Every instance shares one lazily loaded Properties held in the Items enum
 * singleton, so the file is read on the first property lookup and not again once something has
 * loaded. Missing keys come back as empty strings, never null. The run-from and media locations do
 * not use the file; they look for entries next to the jar and fall back to the working directory.
 */
package DataAccess;

import Translation.Translate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class reads data from the configuration file.
 * Configuration file is located in the same directory as this program.
 */
public class ConfigurationFromFile implements Configuration {

    private static final Logger LOG = Logger.getLogger(ConfigurationFromFile.class.getName());
    /**
     * Every ConfigurationFromFile instance points at the same enum constant, so creating many
     * instances does not reload the file.
     */
    private final SimpleProperties prop = Items.INSTANCE;

    @Override
    public List<String> getHalfDayWorkers() throws ConfigurationFileNotFoundException, DataAccessIOException {
        List<String> eachWorker = new ArrayList<>();
        String allWorkers;

        allWorkers = prop.getProperty("HalfDayWorkersList");

        if (allWorkers != null) {
            // Entries are split on commas without trimming, so a value of Ann, Bob yields Ann and
            // a leading-space Bob.
            String[] workers = allWorkers.split(",");
            eachWorker.addAll(Arrays.asList(workers));
        }

        return eachWorker;
    }

    @Override
    public String getLunchStart() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("LunchStart");
    }

    @Override
    public String getLunchEnd() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("LunchEnd");
    }

    @Override
    public int getMaxShiftHours() throws ConfigurationFileNotFoundException, DataAccessIOException {
        int hours = 0;

        try {
            // A missing key arrives as an empty string, which fails to parse; that and values like
            // 8.5 are logged and give 0.
            hours = Integer.parseInt(prop.getProperty("MaxShiftHours"));
        } catch (NumberFormatException ex) {
            LOG.log(Level.WARNING, null, ex);
            hours = 0;
        }

        return hours;
    }

    @Override
    public String getDateInputFormat() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("DateInputFormat");
    }

    @Override
    public String getDateInputLocale() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("DateInputLocale");
    }

    @Override
    public String getDateOutputFormat() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("DateOutputFormat");
    }

    @Override
    public String getPhpCommandLine() throws ConfigurationFileNotFoundException, DataAccessIOException {
        return prop.getProperty("PHP");
    }

    @Override
    public String getRunFromLocation() throws ConfigurationFileNotFoundException, DataAccessIOException {
        String runFromLocation;

        try {
            // Looks for an entry named php in the jar's directory.
            runFromLocation = AbsolutePath.get("php");
        } catch (URISyntaxException | FileNotFoundException ex) {
            LOG.log(Level.SEVERE, null, ex);
            // Reached when not running from a jar or when nothing matches; the result is the
            // working directory joined with php, which need not exist.
            runFromLocation = System.getProperty("user.dir") + File.separator + "php";
        }

        return runFromLocation;
    }

    @Override
    public String getMediaFilesLocation() throws ConfigurationFileNotFoundException, DataAccessIOException {
        String mediaLocation;

        try {
            // Same lookup and fallback as getRunFromLocation, but for the media entry.
            mediaLocation = AbsolutePath.get("media");
        } catch (URISyntaxException | FileNotFoundException ex) {
            LOG.log(Level.SEVERE, null, ex);
            mediaLocation = System.getProperty("user.dir") + File.separator + "media";
        }

        return mediaLocation;
    }

    /**
     * Provides a way to use enum as Singleton.
     */
    private enum Items implements SimpleProperties {

        /**
         * The single constant holds the loaded properties for the whole program.
         */
        INSTANCE;

        private final String configurationFile = "config.properties";
        private Properties items;

        private Properties getItems() throws ConfigurationFileNotFoundException, DataAccessIOException {
            String absoluteConfigurationFile;

            // An empty set triggers a reload, so a failed load (which leaves items empty) or an
            // empty file is retried on the next lookup.
            if (items == null || items.size() < 1) {
                items = new Properties();

                try {
                    // Falls back to the bare file name, which FileInputStream resolves against the
                    // working directory.
                    absoluteConfigurationFile = AbsolutePath.get(configurationFile);
                } catch (URISyntaxException | FileNotFoundException ex) {
                    LOG.log(Level.SEVERE, null, ex);
                    absoluteConfigurationFile = configurationFile;
                }

                try (FileInputStream stream = new FileInputStream(absoluteConfigurationFile)) {
                    items.load(stream);
                } catch (FileNotFoundException ex) {
                    // The message carries the path that was tried, plus the underlying error text.
                    throw new ConfigurationFileNotFoundException(absoluteConfigurationFile + Translate.t(" WAS NOT FOUND. PLEASE ENSURE FILE EXISTS IN THE RIGHT LOCATION. ERROR: ") + ex.getMessage());
                } catch (IOException ex) {
                    // Any other read failure is wrapped with the original IOException as the
                    // cause.
                    throw new DataAccessIOException(Translate.t("UNEXPECTED PROBLEM OPENING CONFIGURATION FILE."), ex);
                }
            }

            return items;
        }

        @Override
        public String getProperty(String key) throws ConfigurationFileNotFoundException, DataAccessIOException {
            String result = null;
            Properties localItems = getItems();

            if (localItems != null) {
                result = localItems.getProperty(key);
            }

            // Absent keys yield an empty string, so callers never receive null.
            return result != null ? result : "";
        }
    }

    /**
     * Narrows the enum to the one lookup the outer class uses.
     */
    private interface SimpleProperties {

        String getProperty(String key) throws ConfigurationFileNotFoundException, DataAccessIOException;

    }
}
