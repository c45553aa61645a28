package BusinessLogic;

/**
 * Interface for a command processor class.
 */
public interface CommandProcess {
    /**
     * Run a report command.
     * @param employeeId ID of the employee to report on.
     * @return String with the report.
     * @throws CommandProcessIOException 
     */
    public String getReport(String employeeId) throws CommandProcessIOException;
    
    /**
     * Punch the employee in or out of work.
     * @param employeeId ID of the employee to punch.
     * @param punchType Enumeration of the type of punch.
     * @param status Enumeration of the punch status (IN, OUT or NO_PUNCH).
     * @return String with response of the punch.
     * @throws CommandProcessIOException 
     */
    public String doPunch(String employeeId, PunchType punchType, PunchStatus status) throws CommandProcessIOException;
}
