package BusinessLogic;

import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class handles information and actions about or from the employee.
 */
public class Employee {
    private final static Logger LOG = Logger.getLogger(Employee.class.getName());
    private final int employeeNumber;
    private final ConfigurationFromFile config;
    
    /**
     * Creates a new Employee object with the employee number.
     * @param employeeNumber Number of the employee.
     */
    public Employee(int employeeNumber) {
        
        this.employeeNumber = employeeNumber;
        config = new ConfigurationFromFile();
    }
    
    /**
     * Checks to see if employee is a half day worker. Data is fetched from configuration.
     * @return True if worker is a half day worker, otherwise false.
     * @throws ConfigurationFileNotFoundException
     * @throws DataAccessIOException 
     */
    public Boolean isHalfDayWorker() throws ConfigurationFileNotFoundException, DataAccessIOException {
        // Every listed entry is checked and none ends the loop early. Duplicates in the list make
        // no difference.
        boolean result = false;
        
        // Failures reading the list go to the caller rather than being treated as "not a half day
        // worker".
        List<String> halfDayWorkers = config.getHalfDayWorkers();
        for (String worker : halfDayWorkers) {
            int workerNumber = 0;
            try {
                workerNumber = Integer.parseInt(worker);
            } catch (NumberFormatException ex) {
                LOG.log(Level.WARNING, null, ex);
                // An entry that is not a number is logged and counted as 0, so it can only match
                // employee number 0.
                workerNumber = 0;
            }
            if (workerNumber == employeeNumber) {
                result = true;
            }
        }
        return result;
    }      
}
