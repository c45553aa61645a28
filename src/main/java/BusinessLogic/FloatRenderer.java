package BusinessLogic;

import java.util.logging.Logger;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class handles rendering cells containing "Float" objects.
 */
public class FloatRenderer extends DefaultTableCellRenderer {
    private final static Logger LOG = Logger.getLogger(FloatRenderer.class.getName());
    
    /**
     * Function to handle formatting for each float type cell.
     * Overrides the DefaultTableCellRenderer function.
     * @param value Value of cell object as passed into table model.
     */
    @Override
    public void setValue(Object value) {
        try {
            // %.3f takes Float, Double or BigDecimal, e.g. 7.5f shows as "7.500". Other numeric
            // types throw an IllegalArgumentException subclass and are caught below.
            setText(String.format("%.3f", value)); // Format the float and set text in cell.
        } catch (IllegalArgumentException ex) {
            setText(""); // Value could not be formatted as a float.
        }
    }
       
 }
