/*
 * Checks that Employee marks as half-day workers only the configured numbers: 102 is in the list,
 * 10 is not.
 */
package BusinessLogic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Half-day workers, with HalfDayWorkersList=101,102 from config.properties.
 */
public class EmployeeTest {

    @Test
    public void halfDayWorkersAreThoseListed() throws Exception {
        assertTrue(new Employee(102).isHalfDayWorker());
        assertFalse(new Employee(10).isHalfDayWorker());
    }
}
