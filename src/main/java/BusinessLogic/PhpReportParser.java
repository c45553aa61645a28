package BusinessLogic;

import DataAccess.Configuration;
import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import Translation.Translate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PhpReportParser implements ReportParser, LastPunch {
    private final static Logger LOG = Logger.getLogger(PhpReportParser.class.getName());
    private final String header;
    private final String[] columnNames;
    private final List<Object[]> data;
    private PunchStatus lastPunchStatus; // Remember current status of last punch.
    private PunchType lastPunchType; // Remember the type of last punch.
    private long lastPunchTimeMilliseconds; // Remember the system time in milliseconds of last punch.
    
    /**
     * Class Constructor.
     * Parses the PHP command report into data more easily usable by java.
     * @param report Report as returned by the report script.
     */
    public PhpReportParser (String report) {
        // An empty report gives an empty header, null column names and a data list holding only
        // the TOTAL row.
        String[] rows = report.split("\n");
        
        this.header = rows [0]; // Save header information from report for later use.
        // The five columns map to cells 2 to 6 of each line.
        int columnCount = 5;
        this.columnNames = new String[columnCount]; // Save column names - expected number might need changing in future.
        data = new ArrayList<>();
        
        DateFormat dateFormat = getInputDateFormat();
        
        // Variables to collect last-punch information.
        long lastPunchInTimeMilliseconds = 0, lastPunchOutTimeMilliseconds = 0;
        String lastPunchInType = "", lastPunchOutType = "";
        float total = 0;
        
        for (int i = 1; i < rows.length; i++) { // Row 0 is the header, so start after it.
            String[] cells = rows [i].split(","); // Probably needs amending to avoid comma in text fields at some point.
            if (cells.length >= 7) { // Expect at least 7 columns.
                if (i == 1) { // Row 2 is column headings.
                    for (int j = 0; j < columnCount; j++) {
                        columnNames[j] = Translate.report(cells[j + 2]); // Expect 2 columns to be ignored.
                    }
                } else {
                    Object[] dataRow = new Object[columnCount];
                    dataRow[0] = Translate.report(cells[2]);
                    Date dateValue;
                    try {
                        dateValue = dateFormat.parse(cells[3]);
                    } catch (ParseException ex) {
                        dateValue = null;
                    } 
                    if (dateValue != null) {
                        // Only a time later than every earlier IN time is kept, so the running
                        // value is the latest IN seen. If rows are not in time order, e.g. 09:00
                        // then 08:00, the second row's cell stays empty.
                        if (dateValue.getTime() > lastPunchInTimeMilliseconds) {
                            dataRow[1] = dateValue; // Otherwise the cell is left empty.
                            lastPunchInTimeMilliseconds = dateValue.getTime();
                            // The untranslated text is kept because PunchType.fromString matches
                            // English descriptions.
                            lastPunchInType = cells[2]; // Non-translated value for comparison etc.

                        }
                    }
                    
                    dataRow[2] = Translate.report(cells[4]);
                    try {
                        dateValue = dateFormat.parse(cells[5]);
                    } catch (ParseException ex) {
                        dateValue = null;
                    } 
                    if (dateValue != null) {
                        if (dateValue.getTime() > lastPunchOutTimeMilliseconds) {
                            dataRow[3] = dateValue; // Otherwise the cell is left empty.
                            lastPunchOutTimeMilliseconds = dateValue.getTime();
                            lastPunchOutType = cells[4]; // Non-translated value for comparison etc.
                        }
                    }
                    
                    // Hours that cannot be parsed are logged and counted as 0, so the row still
                    // appears and the total ignores it.
                    float hoursValue;
                    try {
                        hoursValue = Float.parseFloat(cells[6]);
                    } catch (NumberFormatException ex) {
                        LOG.log(Level.WARNING, null, ex);
                        hoursValue = 0f;
                    }            
                    dataRow[4] = hoursValue;
                    // Float sum of the hours column, e.g. 3.5 + 4.25 gives 7.75 in the TOTAL row.
                    total += hoursValue;
                    data.add(dataRow);
                }
            }
        }
        // Add the final total row. Returned report does not include it.
        Object[] lastRow = new Object [columnCount];
        // The TOTAL row fills only columns 0 and 4, so the renderers show the other cells blank.
        lastRow[0] = Translate.t("TOTAL");
        lastRow[4] = total;
        data.add(lastRow);
             
        // A value of 0 for either time means no valid punch of that direction was found.
        processLastPunch(lastPunchInTimeMilliseconds, lastPunchInType, lastPunchOutTimeMilliseconds, lastPunchOutType);
    }
    /**
     * Return the header information contained in the report.
     * @return Header string.
     */
    @Override
    public String getHeader() {
        
        return header;
    }
    
    /**
     * Return an array of the column names contained in the report.
     * @return String array of column names.
     */
    @Override
    public String[] getColumnNames() {
        
        return columnNames;
    }
    
    /**
     * Return the data from the report as a list array of objects, which conform to the column types/names described in getColumnNames.
     * This makes it easy to pass to a JTable Model class as the datamodel.
     * @return List of array of objects.
     */
    @Override
    public List<Object[]> getData() {
        
        return Collections.unmodifiableList(data);
    }
    
    /**
     * Get the last punch status, i.e. In or Out.
     * NO_PUNCH is returned if no punch times were found and AMBIGUOUS if the
     * last punch in and out are within 2 minutes of each other.
     * In those cases the type is not set.
     * @return Status of last punch.
     */
    @Override
    public PunchStatus getLastPunchStatus() {
        
        return lastPunchStatus;
    }
    
    /**
     * Get the last punch type, e.g. Normal or Lunch.
     * Type is null if the last punch status is NO_PUNCH or AMBIGUOUS.
     * @return Type of last punch.
     */
    @Override
    public PunchType getLastPunchType() {
        
        return lastPunchType;
    }
    
    /**
     * Get the system time as milliseconds from the last punch.
     * @return lastPunchTimeMilliseconds containing the system time in milliseconds.
     */
    @Override
    public long getLastPunchTimeMilliseconds() {
        
        return lastPunchTimeMilliseconds;
    }

    /**
     * Function to get the current date format for the report dates.
     * Gets the format from the configuration file, but if not available uses a default to save program failing.
     * @return SimpleDateFormat with dateInputFormat format. 
     */
    private DateFormat getInputDateFormat() {
        Configuration config = new ConfigurationFromFile();
        // Each setting falls back to its default on its own, so a failed format read can still use
        // a configured locale.
        String dateInputFormat = "dd/MM/yyyy hh:mm a"; // Default format.
        String dateInputLocale = "en";

        try {
            dateInputFormat = config.getDateInputFormat();
        } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
        try {
            dateInputLocale = config.getDateInputLocale();
        } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
        // The locale string is used as a language code, and it decides how month names and AM/PM
        // markers are parsed.
        DateFormat dateFormat = new SimpleDateFormat(dateInputFormat, new Locale(dateInputLocale));
                
        return dateFormat;
    }
    
    /**
     * Process the last punch data.
     * Note that if the last IN and OUT times are within 2 minutes
     * of each other, the last punch status is set to AMBIGUOUS.
     * @param punchInTime Last punch in time.
     * @param punchInType Type of the last punch in as abbreviation e.g. "Normal".
     * @param punchOutTime Last punch out time.
     * @param punchOutType Type of the last punch out e.g. as abbreviation "Normal".
     */
    private void processLastPunch(long punchInTime, String punchInType, long punchOutTime, String punchOutType) {
        // Results: NO_PUNCH when both times are 0. AMBIGUOUS when the absolute gap is 2 minutes or
        // less. Otherwise the later direction wins. For NO_PUNCH and AMBIGUOUS, the type stays
        // null and the time stays 0.
        final long MILLISECONDS_IN_TWO_MINUTES = 2 * 60 * 1000;
        
        
        // Set up punch data to return.
            
        if (punchInTime == 0 && punchOutTime == 0) {
            lastPunchStatus = PunchStatus.NO_PUNCH;
        } else if ((punchInTime - punchOutTime <= MILLISECONDS_IN_TWO_MINUTES) && (punchOutTime - punchInTime <= MILLISECONDS_IN_TWO_MINUTES)) {
            // Example: in at 10:00:00 and out at 10:01:30 differ by 90,000 ms, which is at most
            // 120,000, so the status is AMBIGUOUS. If only an IN exists, the out time is 0 and the
            // gap is far larger.
            lastPunchStatus = PunchStatus.AMBIGUOUS;
        } else if (punchInTime < punchOutTime) {
            lastPunchStatus = PunchStatus.OUT;
            // fromString throws IllegalArgumentException when the report type text matches no
            // PunchType description.
            lastPunchType = PunchType.fromString(punchOutType);
            lastPunchTimeMilliseconds = punchOutTime;
        } else {
            lastPunchStatus = PunchStatus.IN;
            lastPunchType = PunchType.fromString(punchInType);
            lastPunchTimeMilliseconds = punchInTime;
        }
    }
    
        /**
     * Verify that the last punch time matches the new punch to make sure request has actioned.
     * Note: This can give a false positive result if a punch was recently made and then
     * a new punch is made within 2 minutes to make a 2nd recent punch.
     * @param newType Type of the punch.
     * @param newStatus Status of the new punch.
     * @return True if the last punch is the same as the new punch attempt.
     */
    @Override
    public Boolean verifyLastPunch(PunchType newType, PunchStatus newStatus) {
        Boolean result = false;
        
        TimePeriod timePeriod = new TimePeriod();
        // A time of 0 is never recent, so this is always false after NO_PUNCH or AMBIGUOUS.
        // Statuses are compared by code, so IN_OMITTED_OUT (10) matches a recorded IN.
        if ((timePeriod.isRecent(getLastPunchTimeMilliseconds()) 
                && getLastPunchType() == newType
                && getLastPunchStatus().getTimeTrexCode() == newStatus.getTimeTrexCode())) { // IN_OMITTED_OUT is recorded as IN.
            result = true;
        }
        return result;
    }

}
