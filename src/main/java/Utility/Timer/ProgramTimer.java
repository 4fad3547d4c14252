package Utility.Timer;

import Utility.Logger.LogManager;

import org.apache.log4j.Logger;

/**
 * ProgramTimer contains two timers in total. One is the regular use timer, and
 * the other is cumulative timer which will record the time used until
 * different tasks are finished.
 * 
 */
public class ProgramTimer
{
	static Logger logger = LogManager.getLogger(ProgramTimer.class.getName());

	/* variables for the use of cumulative timer */
	private static long cStart = 0;
	private static long cEnd = 0;
	private static long cTotalTime = 0;

	/**
	 * Regular timer state is static, so every caller shares one start and end.
	 */
	private static long start = 0;
	private static long end = 0;

	/**
	 * Start the timer, return the start time
	 * 
	 * @return start time
	 */
	public static long startTimer()
	{
		start = System.currentTimeMillis();

		return start;
	}

	/**
	 * End the timer, return difference in milliseconds between starting point
	 * and ending point.
	 * 
	 * @return milliseconds
	 */
	public static long endTimer()
	{
		end = System.currentTimeMillis();

		// Measured from the last startTimer call; after resetTimer the result is the full current
		// epoch time in milliseconds.
		return end - start;
	}

	/**
	 * Get the start time
	 * 
	 * @return start time
	 */
	public static long getStartTime()
	{
		return start;
	}

	/**
	 * Get the end time
	 * 
	 * @return end time
	 */
	public static long getEndTime()
	{
		return end;
	}

	public static void resetTimer()
	{
		start = 0;
		end = 0;
	}

	/* methods for cumulative timer */
	public static void startCumulativeTimer()
	{
		cStart = System.currentTimeMillis();
	}

	public static void tempStopCumulativeTimer()
	{
		cEnd = System.currentTimeMillis();

		// Adds time since the last startCumulativeTimer, so two stops without a new start count
		// that span twice.
		cTotalTime += cEnd - cStart;
	}

	/**
	 * Only reads the running total; it neither stops nor clears the timer.
	 */
	public static long terminateCumulativeTime()
	{
		return cTotalTime;
	}

	public static void resetCumulativeTimer()
	{
		cStart = 0;
		cEnd = 0;
		cTotalTime = 0;
	}
}
