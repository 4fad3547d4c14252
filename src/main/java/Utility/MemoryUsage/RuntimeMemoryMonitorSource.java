package Utility.MemoryUsage;

/**
 * Heap of this Java runtime, in megabytes: total is the heap currently reserved, used is the part
 * of it in use.
 */
public class RuntimeMemoryMonitorSource implements MonitorSource
{
    private static final float MEGABYTE = 1024f * 1024f;

    public float getTotal()
    {
        return Runtime.getRuntime().totalMemory() / MEGABYTE;
    }

    public float getUsed()
    {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE;
    }
}
