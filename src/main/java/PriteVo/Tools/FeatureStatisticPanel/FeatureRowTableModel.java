/*
 * Reports a class per column so tables showing this model can pick matching renderers: columns 0
 * and 1 Float, 2 Double, 3 StatisticTestAlgorithm, others Object.
 */
package PriteVo.Tools.FeatureStatisticPanel;

import javax.swing.table.DefaultTableModel;

public class FeatureRowTableModel extends DefaultTableModel
{
	@Override
    public Class getColumnClass(int column)
	{
        Class returnValue;
        
        if ((column == 0) || (column == 1))
        	returnValue = Float.class;
        else if (column == 2)
        	returnValue = Double.class;
        else if (column == 3)
        	returnValue = StatisticTestAlgorithm.class;
        else
            returnValue = Object.class;
                
        return returnValue;
    }
	
}
