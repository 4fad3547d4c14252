package ZalviRia.FeatureScatterPlot;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Base.ProgramFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.SimpleDataPoint;
import JalneTor.Utility.DiagnosisType;

import PriteVo.Tools.FeaturePanel.FeatureEntity;

import Utility.Configuration;
import Utility.Structure.NamedVector;

import java.util.List;
import java.util.Vector;

import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 *  The dataset class for data points in FeatureScatterPlot class,
 *     one series per diagnosis type:
 *     -Control
 *     -Disease
 *     -Unknown
 * 
 * */
public class FeatureScatterPlotDataset extends AbstractXYDataset implements XYDataset{
	
	/*************************Inner Class******************************/
	/*!
	 *\brief The point represents two feature for one file
	 */
	private class FeaturePoint{
		/**
		 * parentFile is kept so that a clicked point can be traced back to its file.
		 */
		public ProgramFile parentFile;
		public DataPoint xFeature;
		public DataPoint yFeature;
		
		public FeaturePoint(ProgramFile file, DataPoint xFeature, DataPoint yFeature) {
			parentFile = file;
			this.xFeature = xFeature;
			this.yFeature = yFeature;
		}
	}
	
	/*************************Class Objects***************************/
	private List<NamedVector<FeaturePoint>> seriesList = new Vector<NamedVector<FeaturePoint>>();
	
	/*************************Constructor or Factory Method************/
	/*!
	 *\brief Constructor.
	 */
	public FeatureScatterPlotDataset(){
		//init one series per diagnosis type
		initSeries();
	}	
	
	/***********************Private Method**********************/
	/*!
	 *\brief Init one series for each diagnosis type
	 */
	protected void initSeries(){
		// One series is created per enum value, in declaration order. addFeaturePoint() assumes
		// index 0 is CONTROL, 1 is DISEASE and 2 is UNKNOWN.
		DiagnosisType[] diagnosisTypes = DiagnosisType.values();
		for(DiagnosisType d:diagnosisTypes){
			NamedVector<FeaturePoint> series = new NamedVector<FeaturePoint>(d.toString());
			seriesList.add(series);
		}
	}
	
	/*************************Public Method**********************/
	/*!
	 *\brief Test whether the input file can be added to this dataset.
	 * Only data files can be accepted.
	 */
	public boolean acceptFile(ProgramFile file){
		//must be data file
		if(!(file instanceof ProgramDataFile)){
			return false;
		}
		
		//if pass the test, return true
		return true;
	}
	
	/*!
	 *\brief Clear all of the series in the plot.
	 */
	public void clearAllSeries(){
		// The series are made again empty, so addFeaturePoint() still finds one per diagnosis.
		seriesList.clear();
		initSeries();
	}	
	
	/**
	 * Returns false for non-data files and for diagnoses outside the three handled ones. In both
	 * cases nothing is added.
	 */
	public boolean addFeaturePoint(ProgramFile file, FeatureEntity feature1, FeatureEntity feature2){
		ProgramDataFile datafile = null;
		if(!acceptFile(file)){
			return false;
		}
		
		//cast to data file
		datafile = (ProgramDataFile)file;
		
		//get the diagnosis
		DiagnosisType diagnosisType = datafile.getDiagnosisType();
		
		//get data point
		DataPoint xFeature = feature1.getFeatureDataPoint(datafile);
		DataPoint yFeature = feature2.getFeatureDataPoint(datafile);
		// A missing feature value is replaced by a default point so the file is still plotted.
		if(xFeature == null){
			xFeature = new SimpleDataPoint();
		}
		if(yFeature == null){
			yFeature = new SimpleDataPoint();
		}
		
		//prepare the feature point
		FeaturePoint featurePoint = new FeaturePoint(datafile, xFeature, yFeature);
		
		//add data to dataset
		switch(diagnosisType){
			case CONTROL:
				seriesList.get(DiagnosisType.CONTROL.ordinal()).add(featurePoint);
				break;
			case DISEASE:
				seriesList.get(DiagnosisType.DISEASE.ordinal()).add(featurePoint);
				break;
			case UNKNOWN:
				seriesList.get(DiagnosisType.UNKNOWN.ordinal()).add(featurePoint);
				break;
			// Any other diagnosis value is dropped.
			default:
				return false;
		}
		
		return true;
	}
	
	/***********************Override Method**********************/
	public int getSeriesCount(){
		return seriesList.size();
	}
	
	
	public Comparable getSeriesKey(int series){
		// The key is the diagnosis name, which the chart's default legend shows.
		return seriesList.get(series).getName();
	}
	
	
	public int getItemCount(int series){
		return seriesList.get(series).size();
	}
		
	
	public Number getX(int series, int item){
		// The cast requires every stored point to be a SimpleDataPoint. Values above
		// Configuration.MaxIntensity are drawn at the cap, so one extreme value cannot stretch the
		// axis.
		float result = ((SimpleDataPoint)seriesList.get(series).get(item).xFeature).getIntensity();
		return result > Configuration.MaxIntensity ? Configuration.MaxIntensity : result;
	}
	
		
	public Number getY(int series, int item){
		float result = ((SimpleDataPoint)seriesList.get(series).get(item).yFeature).getIntensity();
		return result > Configuration.MaxIntensity ? Configuration.MaxIntensity : result;
	}
	
	/**
	 * The series and item indexes are the ones the chart reports for a clicked point.
	 */
	public ProgramFile getParentFile(int series, int item){
		return seriesList.get(series).get(item).parentFile;
	}
}
