package BusinessLogic;

import java.util.List;

/**
 * PhpReportParser returns data rows the same length as the column names, so rows line up with
 * columns in a table model.
 */
public interface ReportParser {
    
    /**
     * Retrieve header string from report.
     * @return Header string information.
     */
    String getHeader();
    
    /**
     * Retrieve report column names.
     * @return String array of column names for the report data.
     */
    String[] getColumnNames();
    
    /**
     * Retrieve the data from the report as a list of object arrays
     * @return List of Object arrays with the data.
     */
    List<Object[]> getData();
    
}
