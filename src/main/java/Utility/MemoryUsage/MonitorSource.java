package Utility.MemoryUsage;

/**
 * Source of a total and a used amount; units are not fixed here.
 */
public interface MonitorSource
{
    /** Returns the total amount. */
    float getTotal();
    
    /** Returns the used amount. */
    float getUsed();
}
