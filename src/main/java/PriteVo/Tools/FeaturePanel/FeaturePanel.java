/*
 * Shows features in a Swing list and lets the user manage them from a popup menu: add, remove,
 * clear, recount, change the shared tolerances, and save or load a text feature file. The panel
 * keeps its own list and the list model in step, adding and removing each entity in both. Add,
 * remove and threshold edits are done by command objects created and executed in actionPerformed,
 * while clear, update, import and export act directly. Each entity is counted with compute before
 * it is shown, and recomputeFoundFeatures recounts them all after data or thresholds change.
 */
package PriteVo.Tools.FeaturePanel;

import PriteVo.Tools.FeaturePanel.Commands.AddFeatureEntityCommandEdit;
import PriteVo.Tools.FeaturePanel.Commands.DeleteFeatureEntitiesCommandEdit;
import PriteVo.Tools.FeaturePanel.Commands.ModifyFeatureThesholdsCommandEdit;

import Utility.FileDialog.FileDialogType;
import Utility.Logger.LogManager;
import Utility.RequestDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class FeaturePanel extends JPanel implements ActionListener, MouseListener
{
	private static Logger logger = LogManager.getLogger(FeaturePanel.class.getName());
    private JPopupMenu popup = null;
    
    public static final String ClearFeatureListCommand = "ClearFeatureList";
    public static final String UpdateFeatureListCommand = "UpdateFeatureList";
    public static final String AddFeatureCommand = "AddFeature";
    public static final String RemoveFeatureCommand = "RemoveFeature";
    public static final String EditFeatureThresholdCommand = "EditFeatureThreshold";
    public static final String ExportFeatureToFileCommand = "ExportToFile";
    public static final String ImportFeatureFromFileCommand = "ImportFromFile";
    
	/**
	 * Holds the same entities in the same order as the model; both must change together so list
	 * indices match model indices.
	 */
	private List<FeatureEntity> featureEntityList = new LinkedList<FeatureEntity>();
    
	private JList featureList = null;
	
	private DefaultListModel model = null;
	private JScrollPane featureListPane = null;
	
	public FeaturePanel()
	{
		super();
		
		this.setBackground(Color.WHITE);
		this.setLayout(new BorderLayout());
		
		featureList = new JList();
		model = new DefaultListModel();
		featureList.setModel(model);
		
		featureListPane = new JScrollPane(featureList);
		this.add(featureListPane, BorderLayout.CENTER);
		featureList.addMouseListener(this);
	}
	
	/**
	 * contains relies on FeatureEntity.equals, so a feature within both tolerances of one already
	 * listed is dropped without notice: with the defaults, RT 250 MZ 590.15 is not added beside RT
	 * 200 MZ 590.1.
	 */
	public void addFeatureEntity(FeatureEntity entity)
	{
			if(!featureEntityList.contains(entity))
			{
				// Counted before it is shown, because the list displays each entity's toString
				// with its counts.
				entity.compute();
				model.addElement(entity);
				featureEntityList.add(entity);
			}
	}
	
	/**
	 * Same duplicate rule as the other overload; the index is used for both the model and the
	 * list, so it must lie between 0 and the current size.
	 */
	public void addFeatureEntity(int index, FeatureEntity entity)
	{
		if(!featureEntityList.contains(entity))
			{
				entity.compute();
				model.add(index, entity);
				featureEntityList.add(index, entity);
			}
	}
	
	/**
	 * Removes the first element equal to the argument from each, under the tolerant equality.
	 */
	public void removeFeatureEntity(FeatureEntity entity)
	{
		featureEntityList.remove(entity);
		model.removeElement(entity);
	}
	
	public List<FeatureEntity> getFeatureEntities()
	{
		// Returns the live list rather than a copy; changing it elsewhere leaves the model out of
		// step.
		return featureEntityList;
	}
	
	public void clearFeatureList()
	{
		featureEntityList.clear();
		model.clear();
	}
	
	/**
	 * Writes the static tolerances, so matching and equality change for every entity at once; the
	 * shown counts stay as they were until recomputeFoundFeatures runs.
	 */
	public void setFeatureThreshold(float rtThreshold, float mzThreshold)
	{
		FeatureEntity.AcceptableRetentionTimeError = rtThreshold;
		FeatureEntity.AcceptableMZError = mzThreshold;
	}
	
	public void recomputeFoundFeatures()
	{		
		for(int i = 0; i < featureEntityList.size(); i++)
		{
			featureEntityList.get(i).compute();
		}
		
		// Repainting makes the list redraw each entry's text with its new counts.
		this.repaint();
	}
	
	/**
	 * A new menu is built for each popup; every item routes back to actionPerformed through its
	 * command string.
	 */
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu popup = new JPopupMenu();
		
		JMenuItem clearFeatureList = new JMenuItem("Clear Feature List");
		clearFeatureList.addActionListener(this);
		clearFeatureList.setActionCommand(ClearFeatureListCommand);

		JMenuItem updateFeatureList = new JMenuItem("Update Feature List");
		updateFeatureList.addActionListener(this);
		updateFeatureList.setActionCommand(UpdateFeatureListCommand);
		
		JMenuItem addFeature = new JMenuItem("Add Feature");
		addFeature.addActionListener(this);
		addFeature.setActionCommand(AddFeatureCommand);
		
		JMenuItem removeFeature = new JMenuItem("Remove Feature");
		removeFeature.addActionListener(this);
		removeFeature.setActionCommand(RemoveFeatureCommand);
		
		JMenuItem editFeatureThreshold = new JMenuItem("Edit Feature Threshold");
		editFeatureThreshold.addActionListener(this);
		editFeatureThreshold.setActionCommand(EditFeatureThresholdCommand);
		
		JMenuItem exportFeatureFile = new JMenuItem("Export Features To File");
		exportFeatureFile.addActionListener(this);
		exportFeatureFile.setActionCommand(ExportFeatureToFileCommand);
		
		JMenuItem importFeatureFile = new JMenuItem("Import Features From File");
		importFeatureFile.addActionListener(this);
		importFeatureFile.setActionCommand(ImportFeatureFromFileCommand);
		
		popup.add(updateFeatureList);
		popup.add(editFeatureThreshold);
		popup.addSeparator();
		popup.add(clearFeatureList);
		popup.add(addFeature);
		popup.add(removeFeature);
		popup.addSeparator();				
		popup.add(exportFeatureFile);
		popup.add(importFeatureFile);
				
		return popup;
	}
	
	/**
	 * Expects a first line "rtError,mzError,count" followed by count lines "rt,mz", the layout
	 * exportToFeatureFile writes; returns the file on success or null on an I/O error.
	 */
	public File importFromFeatureFile(File featureFile) 
	{
		try (BufferedReader in = new BufferedReader(new FileReader(featureFile)))
		{
			String line = in.readLine();
			StringTokenizer tokenizer = new StringTokenizer(line, ",");
			// The file's tolerances replace the current ones before any feature is added, so the
			// duplicate checks during import use them.
			FeatureEntity.AcceptableRetentionTimeError = Float.parseFloat(tokenizer.nextToken());
			FeatureEntity.AcceptableMZError = Float.parseFloat(tokenizer.nextToken());
			
			int numberOfFeature = Integer.parseInt(tokenizer.nextToken());
			
			float rt, mz;
			
			// Only count lines are read; anything after them, such as the trailing blank line the
			// exporter writes, is ignored.
			for(int i = 0; i < numberOfFeature; i++)
			{
				line = in.readLine();
				tokenizer = new StringTokenizer(line, ",");
				rt = Float.parseFloat(tokenizer.nextToken());
				mz = Float.parseFloat(tokenizer.nextToken());
				
				// The file stores RT first but the constructor takes m/z first, hence the swapped
				// order.
				this.addFeatureEntity(new FeatureEntity(mz, rt));
			}
			
			logger.info(String.format("Import feature file : %s", featureFile.getAbsolutePath()));
		} 
		catch (IOException ex) 
		{
			java.util.logging.Logger.getLogger(FeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		
		return featureFile;
	}
	
	/**
	 * Returns the file on success or null if writing fails.
	 */
	public File exportToFeatureFile(File featureFile) 
	{
		try 
		{
			BufferedWriter out = new BufferedWriter(new FileWriter(featureFile));
			
			//write feature threshold and the number of features
			out.write(String.format(Locale.ROOT, "%f,%f,%d\n", FeatureEntity.AcceptableRetentionTimeError, 
					FeatureEntity.AcceptableMZError, featureEntityList.size()));
			
			//write features
			for(int i = 0; i < featureEntityList.size(); i++)
			{
				// Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so
				// Float.parseFloat can read the values back on import.
				out.write(String.format(Locale.ROOT, "%f,%f\n", featureEntityList.get(i).getRetentionTime(), 
						featureEntityList.get(i).getMZ()));
			}
			
			out.write("\n");
			
			out.close();
			
			logger.info(String.format("Export feature file : %s", featureFile.getAbsolutePath()));
		}
		catch (IOException ex) 
		{
			java.util.logging.Logger.getLogger(FeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
		
		return featureFile;
	}
	
	public void mouseClicked(MouseEvent e) 
	{
		// Which mouse event is the popup trigger differs by platform, so clicked, pressed and
		// released all check it.
		if (e.isPopupTrigger())
		{
			// Avoids building a second menu while one is still visible.
			if (popup == null || !popup.isShowing())
			{
				popup = createPopupMenu();
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	public void mousePressed(MouseEvent e) 
	{
		if (e.isPopupTrigger())
		{
			if (popup == null || !popup.isShowing())
			{
				popup = createPopupMenu();
				popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
	
	public void mouseReleased(MouseEvent e) 
	{
		if (e.isPopupTrigger())
		{
			if (popup == null || !popup.isShowing())
			{
				popup = createPopupMenu();
				popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    public void mouseEntered(MouseEvent e) 
    {
    }

    public void mouseExited(MouseEvent e) 
    {
    }
    
	public void actionPerformed(ActionEvent e) 
	{
		String actionCommand = e.getActionCommand();
		
		if(ClearFeatureListCommand.equals(actionCommand))
		{
			clearFeatureList();
		}
		else if(UpdateFeatureListCommand.equals(actionCommand))
		{
			recomputeFoundFeatures();
		}
		else if(AddFeatureCommand.equals(actionCommand))
		{
			// An empty reply or a cancelled dialog leaves the list unchanged.
			String result = RequestDialog.requestStringInput(this, "Please input feature as RT,MZ\ni.e. 200,590.1", "Add Feature");
			
			if(result != null && !(result.equals("")))
			{
				StringTokenizer tokenizer = new StringTokenizer(result, ",");
				
				// Exactly two comma-separated values are accepted; any other count shows an error
				// and nothing changes.
				if(tokenizer.countTokens() != 2)
				{
					JOptionPane.showMessageDialog(this, "Wrong number of inputs", "Error Prompt", 
								JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					try
					{
						float rt = Float.parseFloat(tokenizer.nextToken());
						float mz = Float.parseFloat(tokenizer.nextToken());
						
						// The user's RT-first input is passed in swapped order to the constructor,
						// which takes m/z first.
						AddFeatureEntityCommandEdit command = new AddFeatureEntityCommandEdit(new FeatureEntity(mz, rt));
						command.execute();
					}
					catch (NumberFormatException exception) 
					{
						JOptionPane.showMessageDialog(this, "Parse error", "Error Prompt", 
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		else if(RemoveFeatureCommand.equals(actionCommand))
		{
			// Positions and entities are captured together so the delete command receives both.
			int[] selectedIndices = featureList.getSelectedIndices();
			Object[] selectedObjects = featureList.getSelectedValues();
			
			DeleteFeatureEntitiesCommandEdit command = 
				new DeleteFeatureEntitiesCommandEdit(selectedIndices, selectedObjects);
			
			command.execute();
		}
		else if(EditFeatureThresholdCommand.equals(actionCommand))
		{
			String result = RequestDialog.requestStringInput(this, "Please input feature thresholds as RT,MZ\n" 
					+ "Current Theshold: " + FeatureEntity.AcceptableRetentionTimeError + ","
					+ FeatureEntity.AcceptableMZError, "Edit Feature Theshold");
			
			if(result != null && !(result.equals("")))
			{
				StringTokenizer tokenizer = new StringTokenizer(result, ",");
				
				if(tokenizer.countTokens() != 2)
				{
					JOptionPane.showMessageDialog(this, "Wrong number of inputs", "Error Prompt", 
								JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					try
					{
						float rt = Float.parseFloat(tokenizer.nextToken());
						float mz = Float.parseFloat(tokenizer.nextToken());
						
						// Argument order is old RT, old MZ, new RT, new MZ. The user typed RT
						// first.
						ModifyFeatureThesholdsCommandEdit command = 
							new ModifyFeatureThesholdsCommandEdit(
								FeatureEntity.AcceptableRetentionTimeError, FeatureEntity.AcceptableMZError,
								rt, mz);
						
						command.execute();
					}
					catch (NumberFormatException exception) 
					{
						JOptionPane.showMessageDialog(this, "Parse error", "Error Prompt", 
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		else if(ExportFeatureToFileCommand.equals(actionCommand))
		{
			// Nothing is written when the dialog is cancelled and returns null.
			File file = RequestDialog.saveFileInput(this, FileDialogType.FeatureFile);
			
			if(file != null)
				this.exportToFeatureFile(file);
		}
		else if(ImportFeatureFromFileCommand.equals(actionCommand))
		{
			File file = RequestDialog.requestFileInput(this, FileDialogType.FeatureFile);
			
			if(file != null)
				this.importFromFeatureFile(file);
		}
	}
	
	
}
