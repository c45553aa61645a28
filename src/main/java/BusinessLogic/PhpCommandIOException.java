package BusinessLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * This is a custom exception for IO exceptions that occur when executing PHP scripts from java.
 * Data about the exact command can be obtained from the exception object
 * to help diagnose the exception.
 */
public class PhpCommandIOException  extends CommandProcessIOException {
    private final static  Logger LOG = Logger.getLogger(PhpCommandIOException.class.getName());
    private String phpProcessor; // In theory could be perl for example not just PHP.
    private String phpProcessorOperator; // Arguments for the command line running the PHP script e.g. -f for a file.
    private String phpFile;
    private List<String> parameters;
    private String directoryPath;
    private Process reportProcess;
    
    /**
     * Create a new PHP Command IO exception
     * @param message String containing a message describing the exception.
     */
    public PhpCommandIOException(String message) {
        
        super(message);
    }
    
    /**
     * Create a new PHP Command IO exception
     * @param message String containing a message describing the exception.
     * @param cause Throwable exception.
     */
    public PhpCommandIOException(String message, Throwable cause) {
        
        super(message, cause);
    }
    
    /**
     * Create a new PHP Command IO exception
     * @param message String containing a message describing the exception.
     * @param cause Throwable exception.
     * @param pb  PHP command ProcessBuilder object.
     * @param reportProcess Process object.
     */
    public PhpCommandIOException(String message, Throwable cause, ProcessBuilder pb, Process reportProcess) {
        
        super(message, cause);
        // Fields are filled only for a command of four or more entries (processor, operator, file,
        // one or more parameters), as PhpCommand builds it. Otherwise all of them stay null.
        if (pb != null && pb.command().size() > 3) { // Check have enough parameters to extract data.
            phpProcessor = pb.command().get(0);
            phpProcessorOperator = pb.command().get(1);
            phpFile = pb.command().get(2);
            parameters = new ArrayList<>(); 
            // Parameters are copied, so later changes to the builder's command list do not alter
            // this exception.
            for (int i = 3; i < pb.command().size(); i++) {
                parameters.add(pb.command().get(i));
            }
            if (pb.directory() != null) {
                directoryPath = pb.directory().getAbsolutePath();
            }
            // The process may be null when starting the script was what failed.
            this.reportProcess = reportProcess;
        }
    }
    
    /**
     * Get the php command line
     * @return String with the php command line text.
     */
    public String getPhpProcessor() {
        
        // This and the other getters return null unless the four-argument constructor received a
        // large enough command.
        return phpProcessor;
    }
    
    /**
     * Get the php processor operator.
     * This is the argument to the php command line to say what will follow e.g. -f.
     * @return String with the php processor operator.
     */
    public String getPhpProcessorOperator() {
        
        return phpProcessorOperator;
    }
    
    /**
     * Get the php file to run.
     * @return String with the php script file name.
     */
    public String getPhpFile() {
        
        return phpFile;
    }
    
    /**
     * Get the parameters sent after the PHP file name.
     * @return A list of the parameters sent to the PHP script.
     */
    public List<String> getParameters() {
        
        // A read-only view, so callers cannot change the stored parameters.
        return Collections.unmodifiableList(parameters);
    }
    
    /**
     * Get the directory path where the PHP was run.
     * @return String with the directory path.
     */
    public String getDirectoryPath() {
        
        return directoryPath;
    }
    
    /**
     * Get the Process thread from ProcessorBuilder.
     * @return Process object.
     */
    public Process getReportProcess() {
        
        return reportProcess;
    }
}
