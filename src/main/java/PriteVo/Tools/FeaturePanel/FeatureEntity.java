/*
 * Represents one feature as an m/z and retention-time pair and looks for it in data files using
 * two tolerances held in static fields, so every instance shares them and changing them changes
 * both matching and equality. A lookup asks a file for the scans inside the retention-time window,
 * then asks each scan for a point inside the m/z window. compute walks the current project's data
 * files and counts, per diagnosis type, the files that contain the feature and the files that do
 * not. toString reports those six counts, so compute must run before they mean anything.
 */
package PriteVo.Tools.FeaturePanel;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.Scan.Scan;

import PriteVo.ProgramEnvironment;

import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import java.util.List;

public class FeatureEntity 
{
	/**
	 * Shared by all instances; FeaturePanel overwrites both when thresholds are edited or a
	 * feature file is imported.
	 */
	public static float AcceptableMZError = 0.1f;
	public static float AcceptableRetentionTimeError = 100.0f;
	
	private float mz;
	private float retentionTime;
	
	private int control = 0;
	private int disease = 0;
	private int unknown = 0;

	private int unfound_control = 0;
	private int unfound_disease = 0;
	private int unfound_unknown = 0;
	
	public FeatureEntity(float mz, float retentionTime)
	{
		this.mz = mz;
		this.retentionTime = retentionTime;
	}
	
	public float getMZ()
	{
		return mz;
	}
	
	public float getRetentionTime()
	{
		return retentionTime;
	}
	
	public DataPoint getFeatureDataPoint(ProgramDataFile file)
	{
		// The window is centred on this feature's retention time, e.g. RT 200 with the default 100
		// asks for 100 to 300.
		Scan[] trialScanList = file.getScan(this.getRetentionTime() - AcceptableRetentionTimeError, 
				this.getRetentionTime() + AcceptableRetentionTimeError);
		
		if(trialScanList == null) //not found
			return null;
		
		DataPoint result = null;
		
		// The first scan, in the order the file returns them, with a point inside the m/z
		// tolerance wins; later scans are not examined.
		for(Scan s : trialScanList)
		{
			result = s.getDataPoint(this.getMZ(), AcceptableMZError);
			
			if(result != null)
				return result;
		}
			
		return null;
	}
	
	/**
	 * Gives one intensity per file in input order, 0 where nothing matched.
	 */
	public double[] getFeatureDataPointIntensityArray(ProgramDataFile[] fileArray)
	{
		double[] intensityArray = new double[fileArray.length];
		
		Scan[] trialScanList = null;
		DataPoint resultDataPoint = null;
		// 10 serves as a "nothing matched yet" value and stays 10 when no scan yields a point.
		float minMZDiff = 10.0f;
		float tempMZDiff = 0.0f;
		float intensity = 0.0f;
		
		for(int i = 0; i < fileArray.length; i++)
		{
			trialScanList = fileArray[i].getScan(this.getRetentionTime() - AcceptableRetentionTimeError, 
					this.getRetentionTime() + AcceptableRetentionTimeError);
			
			if(trialScanList == null) //not found
			{
				intensityArray[i] = 0.0;
				continue;
			}
			
			minMZDiff = 10.0f;
			intensity = 0.0f;
			
			// Keeps the intensity of the point closest in m/z over all scans: for m/z 590.1,
			// points at 590.05 and 590.12 give differences 0.05 and 0.02, so the second one's
			// intensity is kept.
			for(Scan s : trialScanList)
			{
				resultDataPoint = s.getDataPoint(this.getMZ(), AcceptableMZError);
				
				if(resultDataPoint != null)
				{
					tempMZDiff = Math.abs(this.mz - resultDataPoint.get(DataPoint.MZ));
					if(tempMZDiff < minMZDiff)
					{
						minMZDiff = tempMZDiff;
						intensity = resultDataPoint.get(DataPoint.INTENSITY);
					}
				}
			}

			// A value still near 10 means no point was accepted, so the file reports 0.
			if(Math.abs(minMZDiff - 10.0f) < AcceptableMZError)
				intensityArray[i] = 0.0;
			else
				intensityArray[i] = intensity;
		}
			
		return intensityArray;
	}
	
	public void compute()
	{
		// Reset so repeated calls recount rather than accumulate; with no open project all six
		// counts stay 0.
		control = 0;
		disease = 0;
		unknown = 0;
		
		unfound_control = 0;
		unfound_disease = 0;
		unfound_unknown = 0;
		
		ProjectTree projectTree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
		if(projectTree == null)
			return;
		
		List<ProjectTreeNode> nodeList = ProjectTree.resolveChildrenNodes(
				projectTree.getProjectTreeManager().getRootNode());
		
		for(ProjectTreeNode p : nodeList)
		{
			if(p.getFile() instanceof ProgramDataFile)
			{ 
				ProgramDataFile file = (ProgramDataFile) p.getFile();
				
				if(this.getFeatureDataPoint(file) != null)
					switch(file.getDiagnosisType())
					{
						case CONTROL:
							control++;
							break;
						case DISEASE:
							disease++;
							break;
						case UNKNOWN:
							unknown++;
							break;
					}
				else
				{
					switch(file.getDiagnosisType())
					{
						case CONTROL:
							unfound_control++;
							break;
						case DISEASE:
							unfound_disease++;
							break;
						case UNKNOWN:
							unfound_unknown++;
							break;
					}
				}
			}
		}
	}
	
	public String getTitle()
	{
		return String.format("RT : %.2f s, MZ : %.2f Th", retentionTime, mz);
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		final FeatureEntity other = (FeatureEntity) obj;
		
		// Equality is tolerant: two features match when both differences are within the current
		// thresholds, so the result changes when the thresholds do.
		float mzDiff = this.getMZ() - other.getMZ();
		if(Math.abs(mzDiff) > AcceptableMZError)
			return false;
		
		float retentionTimeDiff = this.getRetentionTime() - other.getRetentionTime();
		if(Math.abs(retentionTimeDiff) > AcceptableRetentionTimeError)
			return false;
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int hash = 3;
		hash = 37 * hash + Float.floatToIntBits(mz);
		hash = 37 * hash + Float.floatToIntBits(retentionTime);
		
		return hash;
	}
	
	@Override
	public String toString()
	{
		return String.format("RT: %.2f, MZ: %.2f | %d %d %d | %d %d %d |", 
				retentionTime, mz, control, disease, unknown, 
				unfound_control, unfound_disease, unfound_unknown);
		
	}
}
