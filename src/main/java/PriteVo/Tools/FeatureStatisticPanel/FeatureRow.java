/*
 * Holds one row of the feature statistics table: a feature entity with its p-value and test
 * algorithm, each setter keeping the value it replaced, plus the row's sort position and how far
 * it moved at the last reposition. SortKey names the columns FeatureRowComparator can order by.
 */
package PriteVo.Tools.FeatureStatisticPanel;

import PriteVo.Tools.FeaturePanel.FeatureEntity;

public class FeatureRow
{
	public enum SortKey
	{
		MZ,
		RT,
		PVALUE,
		StatisticTestAlgorithm
	};
	
	
	private FeatureEntity featureEntity = null;
	/**
	 * Stays 0, and the previous algorithm stays null, until the matching setter runs once.
	 */
	private double previousPValue = 0;
	private double pValue;
	private StatisticTestAlgorithm previousTestAlgorithm;
	private StatisticTestAlgorithm testAlgorithm;
	/**
	 * -1 means no position has been assigned yet.
	 */
	private int order = -1;
	private int orderChange = 0;
	
	
	public FeatureRow(FeatureEntity featureEntity,
					  double pValue,
					  StatisticTestAlgorithm algorithm)
	{
		this.featureEntity = featureEntity;
		this.pValue = pValue;
		this.testAlgorithm = algorithm;
	}
	
	
	public FeatureEntity getFeatureEntity()
	{
		return featureEntity;
	}
	
	public float getMZ()
	{
		return featureEntity.getMZ();
	}
	
	public float getRT()
	{
		return featureEntity.getRetentionTime();
	}
	
	public double getPreviousPValue()
	{
		return previousPValue;
	}
	
	public StatisticTestAlgorithm getPreviousTestAlgorithm()
	{
		return previousTestAlgorithm;
	}
	
	public double getPValue()
	{
		return pValue;
	}
	
	public void setPValue(double pValue)
	{
		this.previousPValue = this.pValue;
		this.pValue = pValue;
	}
	
	public StatisticTestAlgorithm getTestAlgorithm()
	{
		return testAlgorithm;
	}
	
	
	public void setTestAlgorithm(StatisticTestAlgorithm testAlgorithm)
	{
		this.previousTestAlgorithm = this.testAlgorithm;
		this.testAlgorithm = testAlgorithm;
	}
	
	
	public int getOrder()
	{
		return order;
	}
	
	
	public void setOrder(int order)
	{
		if (this.order == -1)
		{
			this.order = order;
			orderChange = 0;
		}
		else if (this.order != order)
		{
			// Old minus new, so moving from position 5 to 2 gives 3 and from 2 to 5 gives -3.
			orderChange = this.order - order;
			this.order = order;
		}
		else
		{
			this.order = order;
			orderChange = 0;
		}
	}
	
	
	public int orderChanged()
	{
		return orderChange;
	}
}
