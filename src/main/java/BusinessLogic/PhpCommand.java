package BusinessLogic;

import DataAccess.Configuration;
import DataAccess.ConfigurationFileNotFoundException;
import DataAccess.ConfigurationFromFile;
import DataAccess.DataAccessIOException;

import Translation.Translate;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Class to run commands in PHP.
 * Access parameters are setup to run the connect PHP scripts.
 * Therefore these should not be used for other PHP scripts.
 */
public class PhpCommand implements CommandProcess {
    private final static Logger LOG = Logger.getLogger(PhpCommand.class.getName());
    private final String phpCommandLine;
    private final String runFromLocation;
        
    /**
     * Class constructor.
     * @throws ConfigurationFileNotFoundException
     * @throws DataAccessIOException 
     */
    public PhpCommand() throws ConfigurationFileNotFoundException, DataAccessIOException {
        // Both settings are read once here, so a configuration failure stops construction instead
        // of failing each command.
        Configuration config = new ConfigurationFromFile();
        this.phpCommandLine = config.getPhpCommandLine();
        this.runFromLocation = config.getRunFromLocation();
    }
    
    /**
     * Retrieve the report for the given employee.
     * @param employeeId Employee ID
     * @return String containing the report.
     * @throws PhpCommandIOException  
     */
    @Override
    public String getReport(String employeeId) throws PhpCommandIOException  {
        String phpFile = "connect.report.php"; // Report script.
        List<String> arguments = new ArrayList<>();
        // The report script takes the employee ID as its only argument.
        arguments.add(employeeId); // Pass the employee ID as an argument.
        return returnFromPhpScript(phpFile, arguments);
    }
    
    /**
     * Punch the employee in/out.
     * @param employeeId ID of the employee.
     * @param punchType Type of punch i.e. Normal, Lunch etc.
     * @param punchStatus Status of the punch either IN or OUT.
     * @return String of response text from the punch script.
     * @throws PhpCommandIOException  
     */
    @Override
    public String doPunch(String employeeId, PunchType punchType, PunchStatus punchStatus) throws PhpCommandIOException {
        String phpFile = "connect.punch.php";
        // The scripts receive numeric codes rather than enum names. For example, LUNCH with OUT is
        // sent as "20" and "20", and IN_OMITTED_OUT is sent as the same "10" as IN.
        int punchTypeCode = punchType.getTimeTrexCode();
        String typeCodeString = String.valueOf(punchTypeCode);

        int punchStatusCode = punchStatus.getTimeTrexCode();
        String statusCodeString = String.valueOf(punchStatusCode);
        // Add the required arguments in order.
        List<String> arguments = new ArrayList<>();
        // The punch script reads its arguments by position: ID, then type code, then status code.
        arguments.add(employeeId);
        arguments.add(typeCodeString);
        arguments.add(statusCodeString);
        return returnFromPhpScript(phpFile, arguments);
    }
    
    /**
     * Run the PHP script and return output to a string.
     * @param phpFile File name of the php script to run.
     * @param arguments List of arguments to send in order to the PHP script.
     * @return String with output from successful execution of the PHP script.
     * @throws PhpCommandIOException 
     */
    private String returnFromPhpScript(String phpFile, List<String> arguments) throws PhpCommandIOException {
        StringBuilder result = new StringBuilder();
        CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder(); // Script output is read as UTF-8.

        // This changes the caller's list in place. Inserting at 0, 1 and 2 in that order gives,
        // e.g., [phpCommandLine, -f, connect.punch.php, id, 10, 20].
        arguments.add(0, phpCommandLine); // Set the operator.
        arguments.add(1, "-f"); // Add the argument (is a file).
        arguments.add(2, phpFile); // Add the PHP file name
        ProcessBuilder pb = new ProcessBuilder(arguments); // Build the process.
        // The script name is relative, so it is resolved against runFromLocation.
        pb.directory(new File(runFromLocation)); // Set the running directory.
        // One reader then drains both streams, so script error text comes back inside the normal
        // result. The exit code is never examined.
        pb.redirectErrorStream(true); // Merge the standard error stream with the standard input stream, i.e. include the error text (if any).
        Process reportProcess = null;
        try {
            reportProcess = pb.start(); // Run the PHP script.
            BufferedReader phpResult = new BufferedReader(new InputStreamReader(reportProcess.getInputStream(), utf8Decoder));
            String getLine; // Line of response text returned.
            // Each line is appended with "\n", so the result always ends with a newline unless the
            // script printed nothing.
            while ((getLine = phpResult.readLine()) != null) {
                result.append(getLine);
                result.append("\n");
            }
    
        } catch (IOException ex) {
            // Format a string builder with all the command data and include it with the IO Exception.
            StringBuilder commandLine = new StringBuilder();
            commandLine.append(Translate.t("COULD NOT RUN PHP COMMAND ")).append(phpFile)
                       .append(Translate.t(" WITH COMMAND LINE ARGUMENTS: "));
            // At this point the list already starts with the processor, "-f" and the script name.
            for (String arg : arguments) {
                    commandLine.append(arg).append(" ");
            }
            commandLine.append(" \nphpCommandLine: ").append(phpCommandLine)
                    .append(" \nrunFromLocation: ").append(runFromLocation)
                    .append(" \nOperator: ").append(pb.command().get(1));
            if (pb.directory() != null) {
                commandLine.append(" \ndirectoryPath: ").append(pb.directory().getAbsolutePath());
            }
            // reportProcess is still null here when pb.start() itself failed.
            throw new PhpCommandIOException(commandLine.toString(), ex, pb, reportProcess);
        }
        return result.toString();
    }       
}
