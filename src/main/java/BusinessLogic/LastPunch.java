package BusinessLogic;

/**
 * Interface to the last punch of the employee.
 * Classes that handle report parsing of last punch information should implement this interface.
 */
public interface LastPunch {
    
    /**
     * Retrieve header string from the report.
     * @return Header string information.
     */
    public String getHeader();
    
    /**
     * Retrieve the last punch status.
     * @return Enumeration of the last punch status IN or OUT.
     */
    public PunchStatus getLastPunchStatus();
    
    /**
     * Retrieve the type of the last punch.
     * @return Enumeration of the last punch type.
     */
    public PunchType getLastPunchType();
    
    /**
     * Get the system time in milliseconds of the last punch.
     * @return The system time in milliseconds of the last punch.
     */
    public long getLastPunchTimeMilliseconds();
    
    /**
     * Verify that the last punch time matches the new punch to validate it was recorded.
     * @param newType Type of the new punch.
     * @param newStatus Status of the new punch.
     * @return True if new punch was recorded.
     */
    public Boolean verifyLastPunch(PunchType newType, PunchStatus newStatus);
}
