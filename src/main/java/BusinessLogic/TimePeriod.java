package BusinessLogic;

import DataAccess.Configuration;
import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import java.util.Calendar;
import java.util.logging.Logger;

/**
 * This class handles information about time periods for output/input/comparison.
 */
public class TimePeriod {
    private final static Logger LOG = Logger.getLogger(TimePeriod.class.getName());
    private final Configuration config;

    /**
     * Create a new object of class TimePeriod
     */
    public TimePeriod() {
        this.config = new ConfigurationFromFile();
    }
    
    /**
     * Checks to see if current time is between the lunch-start and lunch-end times set in configuration.
     * @return True if lunch-time, otherwise false.
     * @throws ConfigurationFileNotFoundException
     * @throws DataAccessIOException 
     */
    public Boolean isLunchTime() throws ConfigurationFileNotFoundException, DataAccessIOException {
        Boolean result = false;
        
        String lunchStart = config.getLunchStart();
        String lunchEnd = config.getLunchEnd();
        
        // Missing settings give false rather than an error.
        if (lunchStart != null && lunchEnd != null) {
            Calendar calendarStart = getCalendarFromTime(lunchStart);
            Calendar calendarEnd = getCalendarFromTime(lunchEnd);
            Calendar localTime = Calendar.getInstance(); // Current time in current locale.
            // Both bounds are exclusive. A range whose end is before its start, such as one
            // crossing midnight, is never lunch time.
            if (localTime.after(calendarStart) && localTime.before(calendarEnd)) {
                result = true;
            }
        }
        // If return is false, then either not lunch time or could not read lunch times.
        return result;
    }
    
    /**
     * Create a calendar object from the time String, e.g. "11:20".
     * @param time String with time in form HH:MM
     * @return Calendar object with values passed in time string.
     */
    private Calendar getCalendarFromTime(String time) {
        // The date, seconds and milliseconds come from the current time; only hour and minute may
        // be replaced.
        Calendar result = Calendar.getInstance();
        int startHour = 0;
        int startMinute = 0;
        
        String[] lunchTimes = time.split(":");
        if (lunchTimes.length >= 2) {
            // Non-numeric parts throw NumberFormatException, which is unchecked and passes out of
            // isLunchTime.
            startHour = Integer.parseInt(lunchTimes[0]);
            startMinute = Integer.parseInt(lunchTimes[1]);
        } 
        // An hour of 0, or text without a colon, leaves the calendar at the current time.
        if (startHour > 0) {
            result.set(Calendar.HOUR_OF_DAY, startHour);
            result.set(Calendar.MINUTE, startMinute);   
        }
        // Forces the calendar to recompute its time from the fields set above.
        result.getTime(); // Run to set object data.

        
        return result;
    }
    
    /**
     * Function to see whether a shift started at time lastPunchTime is expired (is assumed done).
     * Used to deal with case of where employee punches in without doing a punch-out record.
     * There is a problem though for workers who regularly are on shift for more than maxShiftHours.
     * @param lastPunchTime Time of last punch as Calendar object.
     * @return True if shift has expired
     * @throws ConfigurationFileNotFoundException 
     * @throws DataAccessIOException  
     */
    public Boolean isShiftExpired(Calendar lastPunchTime) throws ConfigurationFileNotFoundException, DataAccessIOException {
        Boolean result = false;
        Calendar localTime = Calendar.getInstance();
        // Example: maxShiftHours 10 gives 36,000,000 ms, so a punch more than 10 hours ago counts
        // as expired.
        if (localTime.getTimeInMillis() - lastPunchTime.getTimeInMillis() > (config.getMaxShiftHours() * 60 * 60 * 1000)) {
            // Current time is more than maxShiftHours after shift start time.
            result = true;
        }
        return result;
    }
    
    /**
     * Function to see whether a shift started at time lastPunchTime is expired (is assumed done).
     * Used to deal with case of where employee punches in without doing a punch-out record.
     * There is a problem though for workers who regularly are on shift for more than maxShiftHours.
     * @param lastPunchTime Time of last punch as system time in milliseconds.
     * @return True if shift has expired
     * @throws ConfigurationFileNotFoundException 
     * @throws DataAccessIOException  
     */
    public Boolean isShiftExpired(long lastPunchTime) throws ConfigurationFileNotFoundException, DataAccessIOException {
        Boolean result = false;
        Calendar localTime = Calendar.getInstance();
        // A last punch in the future gives a negative difference and is never expired.
        long timeDifferenceMillis = localTime.getTimeInMillis() - lastPunchTime;        
        if (timeDifferenceMillis > (config.getMaxShiftHours() * 60 * 60 * 1000)) {
            // Current time is more than maxShiftHours after shift start time.
            result = true;
        }
        return result;
    }

    /**
     * Check the last punch time is recent i.e. within 2 minutes of the system time.
     * @param lastPunchTime Time of last punch as system time in milliseconds.
     * @return True if last punch is recent.
     */
    public Boolean isRecent(long lastPunchTime) {
        Boolean result = false;
        Calendar localTime = Calendar.getInstance();
        long timeDifferenceMillis = localTime.getTimeInMillis() - lastPunchTime;
        // Strictly under 120,000 ms. A future punch time is also recent, and a time of 0 never is.
        if (timeDifferenceMillis < 2 * 60 * 1000) {
            result = true;
        }
        return result;
    }
}
