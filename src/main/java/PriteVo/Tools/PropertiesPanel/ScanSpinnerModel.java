package PriteVo.Tools.PropertiesPanel;

import ZalviRia.SpectrumPlot.SpectrumSeries;

import javax.swing.AbstractSpinnerModel;
import javax.swing.SpinnerModel;

/**
 * Spinner model whose value is the retention time of the series' current scan. Stepping up or down
 * asks the series for its neighboring scan.
 */
class ScanSpinnerModel extends AbstractSpinnerModel implements SpinnerModel
{
	//the layer property panel owning this spinner model
	private LayerPropertyPanel owner = null;
    
    //parent series of this spinner model
	private SpectrumSeries parent;
	
    public ScanSpinnerModel(SpectrumSeries parent, LayerPropertyPanel owner) 
    {
        //call parent constructor
    	super();
        
        //get reference of parent series
        this.parent = parent;
        
        //get reference of layer property panel
        this.owner = owner;
    }
   
    @Override
    public Object getValue() 
    {
        //get current retention time from series
    	return parent.getCurrentScan().getRetentionTime();
    }

    /**
     * Expects a Float; any other type throws ClassCastException. Listeners are notified only after
     * the series has moved, so the redraw shows the new scan.
     */
    @Override
    public void setValue(Object obj) 
    {
        //make sure object is a float
    	float newRetentionTime = ((Float)obj).floatValue();
        
        //calls series in order to change the parent series 's value
    	parent.setCurrentScan(newRetentionTime);
                
        //notify listeners of the change
    	fireStateChanged();
    }
    
    //get the next value from series
    @Override
    public Object getNextValue() 
    {
        return parent.getNextScan().getRetentionTime();
    }
    
    @Override
    public Object getPreviousValue() 
    {
        return parent.getPreviousScan().getRetentionTime();
    }
    
    //get the parent series
    public SpectrumSeries getParentSeries()
    {
        return parent;
    }
}
