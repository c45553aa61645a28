/*
 * Contract for reading application settings: half-day workers, lunch start and end, maximum shift
 * hours, date input and output formats, the PHP command line and two file-system locations.
 */
package DataAccess;

import java.util.List;

public interface Configuration {

    /**
     * Each getter declares both the missing-file and the general I/O exception, so an
     * implementation may read its backing store lazily on any call.
     */
    public List<String> getHalfDayWorkers() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getLunchStart() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getLunchEnd() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public int getMaxShiftHours() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getDateInputFormat() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getDateInputLocale() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getDateOutputFormat() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getPhpCommandLine() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getRunFromLocation() throws ConfigurationFileNotFoundException, DataAccessIOException;

    public String getMediaFilesLocation() throws ConfigurationFileNotFoundException, DataAccessIOException;

}
