package PriteVo.Tools.FeatureStatisticPanel;

import java.util.Comparator;

public class FeatureRowComparator implements Comparator
{
	private FeatureRow.SortKey sortKey = null;
	

	public FeatureRowComparator(FeatureRow.SortKey sortKey)
	{
		this.sortKey = sortKey;
	}
	
	
	public int compare(Object object1, Object object2)
	{
		// Any key other than MZ, RT or PVALUE, null included, falls to the algorithm, in
		// declaration order as the table's sorter orders that column.
		FeatureRow r1 = (FeatureRow)object1;
		FeatureRow r2 = (FeatureRow)object2;
		
		if (sortKey == FeatureRow.SortKey.MZ)
			return Float.compare(r1.getMZ(), r2.getMZ());
		else if (sortKey == FeatureRow.SortKey.RT)
			return Float.compare(r1.getRT(), r2.getRT());
		else if (sortKey == FeatureRow.SortKey.PVALUE)
			return Double.compare(r1.getPValue(), r2.getPValue());
		else
			return r1.getTestAlgorithm().compareTo(r2.getTestAlgorithm());
	}
}
