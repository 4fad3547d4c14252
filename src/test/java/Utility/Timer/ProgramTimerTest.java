/*
 * Checks the static ProgramTimer in two phases: a single start and end measurement against a 20 ms
 * sleep, then a cumulative timer run in two 20 ms stretches with a 50 ms gap, which must stay out
 * of the total, and whose total stays readable until a reset.
 */
package Utility.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgramTimerTest {

    @Test
    public void regularAndCumulativeTimersMeasureElapsedMilliseconds() throws Exception {
        long start = ProgramTimer.startTimer();
        assertEquals(start, ProgramTimer.getStartTime());
        Thread.sleep(20);
        long diff = ProgramTimer.endTimer();
        assertTrue(diff >= 20);
        // endTimer's result must equal the stored end time minus the stored start, so both values
        // outlive the call.
        assertEquals(diff, ProgramTimer.getEndTime() - start);
        ProgramTimer.resetTimer();
        assertEquals(0, ProgramTimer.getStartTime());

        ProgramTimer.resetCumulativeTimer();
        ProgramTimer.startCumulativeTimer();
        Thread.sleep(20);
        ProgramTimer.tempStopCumulativeTimer();
        long first = ProgramTimer.terminateCumulativeTime();
        assertTrue(first >= 20);
        Thread.sleep(50);
        long before = System.currentTimeMillis();
        ProgramTimer.startCumulativeTimer();
        Thread.sleep(20);
        ProgramTimer.tempStopCumulativeTimer();
        // span covers the whole second stretch, including the start and stop calls, so it bounds
        // the added time from above.
        long span = System.currentTimeMillis() - before;
        long total = ProgramTimer.terminateCumulativeTime();
        // The pause between stop and start is not counted; reading does not clear the total.
        assertTrue(total >= first + 20 && total <= first + span);
        assertEquals(total, ProgramTimer.terminateCumulativeTime());
        ProgramTimer.resetCumulativeTimer();
        assertEquals(0, ProgramTimer.terminateCumulativeTime());
    }
}
