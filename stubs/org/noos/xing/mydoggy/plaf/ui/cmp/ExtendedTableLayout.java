package org.noos.xing.mydoggy.plaf.ui.cmp;

import info.clearthought.layout.TableLayout;

/** Stand-in for the MyDoggy docking framework's ExtendedTableLayout: a plain TableLayout. */
public class ExtendedTableLayout extends TableLayout
{
    public ExtendedTableLayout(double[][] size)
    {
        super(size);
    }
}
