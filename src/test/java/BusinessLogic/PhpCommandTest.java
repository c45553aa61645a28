/*
 * Runs PhpCommand against the connect scripts and the punches.csv file in the php folder, and
 * reads its report back through PhpReportParser. Each test starts in US English with no punches
 * file, so rows from earlier tests or runs are not counted. One test writes the file itself so
 * that it controls the punch times. Another hides the whole folder to make the command fail.
 */
package BusinessLogic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Before;
import org.junit.Test;

/**
 * Punches and reports through PhpCommand and the connect scripts in the php folder.
 */
public class PhpCommandTest {

    private final File punches = new File("php", "punches.csv");

    @Before
    public void startWithoutPunches() {
        // US English makes the column names and type words asserted below the ones a run produces,
        // whatever the machine's locale. Clearing the cache stops bundles loaded under another
        // locale from being reused.
        Locale.setDefault(Locale.US);
        ResourceBundle.clearCache();
        punches.delete();
    }

    @Test
    public void punchInIsReportedAndVerified() throws Exception {
        CommandProcess command = new PhpCommand();

        command.doPunch("900", PunchType.NORMAL, PunchStatus.IN);
        PhpReportParser report = new PhpReportParser(command.getReport("900"));

        assertEquals(PunchStatus.IN, report.getLastPunchStatus());
        assertEquals(PunchType.NORMAL, report.getLastPunchType());
        assertTrue(report.verifyLastPunch(PunchType.NORMAL, PunchStatus.IN));
    }

    @Test
    public void reportHasOneRowForEachPairAndTheTotal() throws Exception {
        // The start falls on a whole minute because the file keeps seconds (line[0] / 1000) and
        // the report shows minutes, so the times still compare equal after the round trip.
        long start = (System.currentTimeMillis() / 60000 - 600) * 60000; // Ten hours ago, on the minute.
        long hour = 3600 * 1000;
        // Each line is time, type code and status code. The rows expected below pair type 10 with
        // Normal, 20 with Lunch and 30 with Break, and status 10 with In and 20 with Out.
        long[][] lines = {{start, 10, 10}, {start + 2 * hour, 20, 20}, {start + 3 * hour, 30, 10},
            {start + 4 * hour + hour / 2, 30, 20}, {start + 5 * hour, 10, 10}};
        StringBuilder csv = new StringBuilder("901,1,10,10\n"); // Another employee's punch.
        for (long[] line : lines) {
            csv.append("900,").append(line[0] / 1000).append(',').append(line[1]).append(',').append(line[2]).append('\n');
        }
        Files.write(punches.toPath(), csv.toString().getBytes());

        ReportParser report = new PhpReportParser(new PhpCommand().getReport("900"));
        List<Object[]> data = report.getData();

        assertArrayEquals(new String[]{"In Type", "In Time", "Out Type", "Out Time", "Total Time"}, report.getColumnNames());
        // Normal in to Lunch out is 2 hours and Break in to Break out is 1.5. The last in has no
        // out, so it counts 0, and the Total row sums to 3.5. Employee 901's line adds no row.
        assertEquals(4, data.size());
        assertArrayEquals(new Object[]{"Normal", new Date(start), "Lunch", new Date(start + 2 * hour), 2f}, data.get(0));
        assertArrayEquals(new Object[]{"Break", new Date(start + 3 * hour), "Break", new Date(start + 4 * hour + hour / 2), 1.5f}, data.get(1));
        assertArrayEquals(new Object[]{"Normal", new Date(start + 5 * hour), "", null, 0f}, data.get(2));
        assertArrayEquals(new Object[]{"Total", null, null, null, 3.5f}, data.get(3));
    }

    @Test
    public void phpThatCannotRunGivesTheCommandLine() throws Exception {
        File php = new File("php");
        File moved = new File("php.moved");
        // Renaming the folder makes the script impossible to run. The assertion in finally fails
        // the test if the folder cannot be put back, so later tests are not left without it.
        assertTrue(php.renameTo(moved));
        try {
            new PhpCommand().getReport("900");
            fail("The report ran without its folder");
        } catch (PhpCommandIOException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("Could not run PHP command connect.report.php with command line arguments: "));
            assertTrue(ex.getMessage(), ex.getMessage().contains("900"));
        } finally {
            assertTrue(moved.renameTo(php));
        }
    }
}
