/*
 * Checks getNextStatus against the 12-hour shift limit. With no punch, or after an out, the next
 * status is IN. An in from 11 hours ago is closed by OUT, but one from 13 hours ago gives
 * IN_OMITTED_OUT. AMBIGUOUS stays AMBIGUOUS.
 */
package BusinessLogic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The next punch status in auto mode, with MaxShiftHours=12 from config.properties.
 */
public class PunchStatusTest {

    @Test
    public void nextStatusFollowsTheLastPunch() {
        long hour = 3600 * 1000;
        long now = System.currentTimeMillis();

        assertEquals(PunchStatus.IN, PunchStatus.getNextStatus(PunchStatus.NO_PUNCH, 0));
        assertEquals(PunchStatus.IN, PunchStatus.getNextStatus(PunchStatus.OUT, now - hour));
        assertEquals(PunchStatus.OUT, PunchStatus.getNextStatus(PunchStatus.IN, now - 11 * hour));
        assertEquals(PunchStatus.IN_OMITTED_OUT, PunchStatus.getNextStatus(PunchStatus.IN, now - 13 * hour));
        assertEquals(PunchStatus.AMBIGUOUS, PunchStatus.getNextStatus(PunchStatus.AMBIGUOUS, now));
    }
}
