package org.noos.xing.mydoggy;

/** Stand-in for the MyDoggy docking framework's AggregationPosition: only what this program calls. */
public enum AggregationPosition
{
    LEFT
}
