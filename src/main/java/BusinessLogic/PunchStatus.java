package BusinessLogic;

import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.DataAccessIOException;

import Translation.Translate;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Codes are what the punch script receives. IN and IN_OMITTED_OUT share 10, and NO_PUNCH and
 * AMBIGUOUS share 0, so a code alone cannot tell them apart.
 */
public enum PunchStatus {
    NO_PUNCH("", 0), // Empty translation text as not used for this value.
    IN("In", 10),
    /**
     * fromString("") returns NO_PUNCH because it is the first constant with an empty description.
     * IN_OMITTED_OUT and AMBIGUOUS are never returned by it.
     */
    IN_OMITTED_OUT("", 10), // Punch in where the previous punch out was probably not done.
    OUT("Out", 20),
    AMBIGUOUS("", 0); // Last state is ambiguous as could just be unrecorded IN/OUT error.
    
    private final static Logger LOG = Logger.getLogger(PunchStatus.class.getName());
    private final String englishDescription; // Name for the status of punch in English.
    private final int timeTrexCode; // Number used in punch command to set punch status.
    
    /**
     * Get English description.
     * @return String containing the description of the enum punch status in English.
     */
    public String getEnglishDescription() {
        return englishDescription;
    }
    
    /**
     * Get translated text for current language packs.
     * @return String with the translated text depending on currently loaded language pack.
     */
    public String getTranslatedText() {
        String translated = "";
        // Empty descriptions give empty text without a translation lookup.
        if (!englishDescription.isEmpty()) {
            translated = Translate.t(englishDescription.toUpperCase()); // Translation files assume punch-status is in all caps.
        } 
        return translated;
    }
    
    /**
     * Get timeTrex code.
     * @return Integer punch code for use in request to punch.
     */
    public int getTimeTrexCode() {
        return timeTrexCode;
    }
    
    /**
     * Constructor for the enum.
     * @param description Name of the punch status in English.
     * @param timeTrexCode Code used in the punch command when requesting punch.
     */
    PunchStatus(String description, int timeTrexCode) {
        this.englishDescription = description;
        this.timeTrexCode = timeTrexCode;
    }
    
    /**
     * Create the punch status type from English name and return corresponding enum.
     * @param text String of text with the punch status name (e.g. "Out")
     * @return Corresponding enum of type PunchStatus
     */
    public static PunchStatus fromString(String text) {
        if (text != null) {
            for (PunchStatus p : PunchStatus.values()) {
                if (text.equalsIgnoreCase(p.englishDescription)) {
                    return p;
                }
            }
        }
        // Null or unmatched text always ends here.
        throw new IllegalArgumentException(MessageFormat.format(Translate.t("NO CONSTANT WITH TEXT {0} FOUND"), text));
    }
    
    /**
     * Function to work out the next PunchStatus from the last status and the time of the last punch.
     * @param lastStatus Status of last punch.
     * @param lastPunchTime Time of the last punch as a long representing system time in milliseconds.
     * @return An enumeration of the next punch status
     */
    public static PunchStatus getNextStatus(PunchStatus lastStatus, long lastPunchTime) {
        PunchStatus newStatus = null;
        
        // Switching on a null lastStatus throws NullPointerException. IN_OMITTED_OUT matches no
        // case and yields null, but the parser never reports it as a last status.
        switch (lastStatus) {
            case NO_PUNCH:
                // Last punch could not be determined, assume start of shift.
                newStatus = IN;
                break;
            case IN:
                TimePeriod timePeriod = new TimePeriod();
                try {
                    // Compares against the configured maximum shift hours, so a long-forgotten IN
                    // starts a new shift rather than closing the old one.
                    if (timePeriod.isShiftExpired(lastPunchTime)) {
                        newStatus = IN_OMITTED_OUT; // Last punch in is more than the maximum shift hours ago.
                    } else {
                        newStatus = OUT;
                    }
                } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
                        LOG.log(Level.SEVERE, null, ex);
                        newStatus = OUT; // Value from configuration could not be read so just assume that this is end of shift.
                }
                
                break;
            case OUT:
                newStatus = IN;
                break;
            case AMBIGUOUS:
                // Next punch is unpredictable
                newStatus = PunchStatus.AMBIGUOUS;
                break;
        }
        return newStatus;
    }
}
