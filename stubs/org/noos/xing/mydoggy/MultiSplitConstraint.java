package org.noos.xing.mydoggy;

/**
 * Stand-in for the MyDoggy docking framework's MultiSplitConstraint: only what this program calls.
 * Kept with the content but not used for layout; every content is a tab.
 */
public class MultiSplitConstraint
{
    private final AggregationPosition position;

    public MultiSplitConstraint(AggregationPosition position)
    {
        this.position = position;
    }

    public AggregationPosition getPosition()
    {
        return position;
    }
}
