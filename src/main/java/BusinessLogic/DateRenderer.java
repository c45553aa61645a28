package BusinessLogic;

import DataAccess.Configuration;
import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class handles rendering cells containing "Date" objects
 */
public class DateRenderer extends DefaultTableCellRenderer {
    private final static Logger LOG = Logger.getLogger(DateRenderer.class.getName());
    private final DateFormat formatter;
        
    /**
     * Create a new Date renderer object.
     */
    public DateRenderer() {
        Configuration config = new ConfigurationFromFile();
        // If the configuration cannot be read, this default is kept and only a warning is logged,
        // so the table still renders.
        String outputFormat = "dd-MMM-yy HH:mm";  // Default format.
        try {
            outputFormat = config.getDateOutputFormat();
        } catch (ConfigurationFileNotFoundException | DataAccessIOException ex) {
            LOG.log(Level.WARNING, null, ex);
        }
        // The format is fixed when the renderer is built, so a changed configuration needs a new
        // renderer.
        formatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
    }
    
    /**
     * Function to handle formatting for each date type cell.
     * Overrides the DefaultTableCellRenderer function.
     * @param value Value of cell object as passed into table model.
     */
    @Override
    public void setValue(Object value) {
    // Null cells show blank. DateFormat.format accepts only a Date or a Number and throws
    // IllegalArgumentException for other types.
    setText((value == null) ? "" : formatter.format(value)); // Format date and set text in cell.
    }
       
 }
