/*
 * Feeds PhpReportParser hand-built report text and checks what it takes as the last punch. Every
 * report starts with a title line and the column headings. pair adds one row with an in and an out
 * time in a day/month/year, twelve-hour format, using English so the AM/PM marker is fixed.
 */
package BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/**
 * The last punch that PhpReportParser reads from a report.
 */
public class PhpReportParserTest {

    private static final String HEADINGS = "Punch report\nEmployee,Date,In Type,In Time,Out Type,Out Time,Total Time\n";
    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    private String pair(long in, String inType, long out, String outType) {
        return "1,01/01/2026," + inType + "," + format.format(in) + "," + outType + "," + format.format(out) + ",0\n";
    }

    @Test
    public void lastPunchIsNoPunchAmbiguousOrTheLaterOfInAndOut() {
        // Ten hours back and on the minute, because the report holds no seconds.
        long start = (System.currentTimeMillis() / 60000 - 600) * 60000;
        long minute = 60 * 1000;

        assertEquals(PunchStatus.NO_PUNCH, new PhpReportParser(HEADINGS).getLastPunchStatus());

        // An out two minutes after the in is AMBIGUOUS, while an out three minutes after gives OUT
        // with the out's type and time.
        LastPunch tooClose = new PhpReportParser(HEADINGS + pair(start, "Normal", start + 2 * minute, "Normal"));
        assertEquals(PunchStatus.AMBIGUOUS, tooClose.getLastPunchStatus());

        LastPunch out = new PhpReportParser(HEADINGS + pair(start, "Normal", start + 3 * minute, "Lunch"));
        assertEquals(PunchStatus.OUT, out.getLastPunchStatus());
        assertEquals(PunchType.LUNCH, out.getLastPunchType());
        assertEquals(start + 3 * minute, out.getLastPunchTimeMilliseconds());
    }

    @Test
    public void verifyLastPunchNeedsTheSameRecentTypeAndStatus() {
        // Truncated to the minute so that the out time read back equals now and counts as recent.
        long now = System.currentTimeMillis() / 60000 * 60000;
        long minute = 60 * 1000;

        LastPunch out = new PhpReportParser(HEADINGS + pair(now - 10 * minute, "Normal", now, "Normal"));
        assertTrue(out.verifyLastPunch(PunchType.NORMAL, PunchStatus.OUT));
        assertFalse(out.verifyLastPunch(PunchType.NORMAL, PunchStatus.IN));
        assertFalse(out.verifyLastPunch(PunchType.LUNCH, PunchStatus.OUT));

        // A later row with only an in time makes that in the last punch. It verifies as
        // IN_OMITTED_OUT, not as OUT.
        LastPunch in = new PhpReportParser(HEADINGS + pair(now - 20 * minute, "Normal", now - 10 * minute, "Normal")
                + "1,01/01/2026,Normal," + format.format(now) + ",,,0\n");
        assertTrue(in.verifyLastPunch(PunchType.NORMAL, PunchStatus.IN_OMITTED_OUT));
        assertFalse(in.verifyLastPunch(PunchType.NORMAL, PunchStatus.OUT));
    }
}
