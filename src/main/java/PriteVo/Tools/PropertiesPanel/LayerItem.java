package PriteVo.Tools.PropertiesPanel;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.PropertiesPanel.Commands.ModifyColorCommandEdit;

import ZalviRia.SpectrumPlot.SpectrumPlot;
import ZalviRia.SpectrumPlot.SpectrumSeries;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

public class LayerItem implements ActionListener	{

    //the reference of parent
    public LayerPropertyPanel parent;
    
    //controls the retention time
    public JSpinner spinner;
    
    //the plot holding the layer
    public SpectrumPlot plot;
    
    //the series of the layer
    public SpectrumSeries series;
    
    //the color using
    public ColorIcon icon;
    
    //color button to change color
    public JButton colorButton;
    
    //the index of layer (in series collection)
    public int seriesIndex;
    
    public LayerItem(LayerPropertyPanel parent, SpectrumPlot plot, SpectrumSeries series, int seriesIndex)	{
        super();
        this.parent = parent;
        this.plot = plot;
        this.series = series;
        this.seriesIndex = seriesIndex;
        // Each spinner reads and writes the current scan of its own series, so stepping the
        // spinner moves through that series' scans.
        this.spinner = new JSpinner(new ScanSpinnerModel(series, parent));
        spinner.addChangeListener(new JSpinnerChangeListener(parent));
        this.icon = new ColorIcon(12, 12, this.getLayerItemColor(seriesIndex));
        this.colorButton = new JButton(icon);
        colorButton.addActionListener(this);
    }
    
    /**
     * Removes every listener on the spinner and the color button, including those added in the
     * constructor. A dropped row then no longer redraws the plot or opens a color dialog.
     */
    public void destroy()	{
        //remove the spinner from its listeners
    	ChangeListener[] changeListeners = spinner.getChangeListeners();
        for(int i=0; i<changeListeners.length; i++)
            spinner.removeChangeListener(changeListeners[i]);
    
        //remove the color button changing actionlistener
        ActionListener[] actionListeners = colorButton.getActionListeners();
        for(int i=0; i<actionListeners.length; i++)
        	colorButton.removeActionListener(actionListeners[i]);
    }
    
    /**
     * get the color by layer index
     * @param index the number of layer
     * @return the series color, or null if there is no plot
     */
    public Color getLayerItemColor(int index)	{
        // Without a plot there is no renderer to ask, so the icon starts with no color.
        if(plot != null)
            return (Color)plot.getChart().getXYPlot().getRenderer().getItemPaint(index, 0);

        return null;
        }
    
    /**
     * set the color to the layer
     * @param newColor
     */
    public void setColor(Color newColor)	{
        // A null color, as returned by a cancelled chooser, leaves the icon and series unchanged.
        // The panel is repainted either way.
        if(newColor != null)	{
            icon.setIconColor(newColor);
            plot.getChart().getXYPlot().getRenderer().setSeriesPaint(seriesIndex, newColor);
        }
        parent.repaint();
    }
    
    /**
     * if click color button, pop out a color chooser
     */
	@Override
	public void actionPerformed(ActionEvent e) {
		Color newColor = JColorChooser.showDialog(ProgramEnvironment.ProgramLayerPropertyPanel
				, "Choose The Series Color"
				, icon.getIconColor());
		
		// The old color is read from the icon before the edit runs, so undo restores the color
		// that was shown. A cancelled dialog posts no edit.
		if(newColor == null)
			return;
		ModifyColorCommandEdit command = new ModifyColorCommandEdit(this, icon.getIconColor(), newColor);
		command.execute();
	}
}
