/*
 * Holds program-wide settings as mutable static fields initialised with defaults, and on
 * construction loads them from an XML file through Commons Configuration. Each value read falls
 * back to the field's current value, so missing keys keep the defaults. When the file cannot be
 * loaded, the current values are written into a new configuration, which is saved only if no file
 * exists at that path. Both paths end by creating the temp directory.
 */
package Utility;

import Utility.Logger.LogManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * This class deals with the borwsing and changing of the configuration file.
 * Default values can be changed if there is a file named program_config.xml in the Configuration folder.
 * 
 *
 */
public class Configuration {
	/**
	 * Per instance, unlike the static config it logs about; used only by loadConfigurationFile.
	 */
	private Logger logger = LogManager.getLogger(Configuration.class.getName());
	
	/**
	 * Relative to the working directory; created with all missing parents at the end of every
	 * load.
	 */
	public static String TempDirectory = "./temp";
	/**
	 * Read and written under the key RecentOpenDirectory; the file dialogs in RequestDialog start
	 * there and set it to the parent folder of the chosen file.
	 */
	public static String RecentOpenDirecotry = "";
	public static String WorkSpaceConfigurationFile = "./Configuration/ProgramWorkSpaceConfiguration.xml";
	/**
	 * Neither read from nor written to the config file, so only code can change it.
	 */
	public static String ProgramName = "SyncPro";
	/**
	 * The loader assigns width and height on these same Dimension objects instead of replacing
	 * them, so every reference to one of them sees the loaded values.
	 */
	public static Dimension ProgramDimension = new Dimension(1024, 768);
	public static Dimension ProjectTreePanelDimension = new Dimension(200, 600);
	public static Dimension MainToolBarDimension = new Dimension(1024, 50);
	public static Dimension StatusBarDimension = new Dimension(1024, 50);
	/**
	 * Default widths add up to the status bar width, 200 + 568 + 256 = 1024; each is loaded
	 * separately, so a file can break that sum.
	 */
	public static Dimension StatusBarProgressBarDimension = new Dimension(200, 50);
	public static Dimension StatusBarMainMessageDimension = new Dimension(568, 50);
	public static Dimension StatusBarCoordinateMessageDimension = new Dimension(256, 50);
	/**
	 * Default width 824 is the 1024 program width minus the 200 project tree width.
	 */
	public static Dimension TabMainPanelDimension = new Dimension(824, 768);
	public static Dimension TabDesktopPanelDimension = new Dimension(824, 768);
	public static Dimension TabInternalFrameDimension = new Dimension(400, 400);
	/**
	 * Stored under the key FrameLimit.
	 */
	public static int frameLimit = 30;
	public static float PredefinedMZThreshold = 1.0f;
	/**
	 * PredefinedDetailLevel and DefaultDetailLevel are not part of the file; the loader leaves
	 * them at 10.
	 */
	public static int PredefinedDetailLevel = 10;
	public static int DefaultDetailLevel = 10;
	/**
	 * Default intensity range is 0 to 50000000; both ends are read from separate DataAttributes
	 * keys.
	 */
	public static float MaxIntensity = 50000000;
	public static float MinIntensity = 0;
	public static int NumOfInterval = 50;
	/**
	 * Diameter of the default intensity plot shape; assigning it does not change that shape until
	 * a load rebuilds it.
	 */
	public static int IntensityPlotSizeOfShape = 5;
	/**
	 * Built at class initialization from the initial size 5, giving a circle centred on the
	 * origin from -2.5 to 2.5, and built again from a SizeOfShape loaded later.
	 */
	public static Shape IntensityPlotDefaultShape = new Ellipse2D.Double
		(-IntensityPlotSizeOfShape * 0.5, -IntensityPlotSizeOfShape * 0.5, IntensityPlotSizeOfShape, IntensityPlotSizeOfShape); 
	public static int IntensityPlotDefaultRetentionTimeZoomRange = 50;
	/**
	 * Two m/z thresholds exist, this one under Algorithm and PredefinedMZThreshold under
	 * DataAttributes; they default to 0.01 and 1.0 and are loaded independently.
	 */
	public static float MZThreshold = 0.01f;
	public static int PeptideChargeDeterminationThreshold = 3;
	/**
	 * Defaults name an absolute Windows path and executable; both can be overridden by the
	 * DataBaseSearch keys.
	 */
	public static String DataBaseSearchDirectory = "D:\\MSProgram\\tandem-win32-08-12-01-1\\bin";
	public static String DataBaseSearchProcess = "tandem.exe";
	/**
	 * Not read from or written to the file, like DefaultAxisLabelFont below.
	 */
	public static String[] Taxonomy = new String[]{"mouse"};
	public static float MaximumAcceptableFloatError = 0.0001f;
	
	/**
	 * Shared by all instances and replaced on each load, so the most recent load decides which
	 * file later property changes through it go to.
	 */
	static XMLConfiguration config = null;
	public static Font DefaultAxisLabelFont = new Font("Serif", Font.PLAIN, 12);
	/**
	 * Loaded with a fixed fallback of true rather than its current value, unlike the other
	 * settings.
	 */
	public static boolean EnableSynchronization = true;
	/**
	 * Instantiates a new configuration.
	 */
	public Configuration(){
		// Constructing an instance has side effects: it overwrites the static fields, may create
		// the config file, and creates the temp directory.
		loadConfigurationFile(ConfigFilePath);
	}
	
	/**
	 * A constant string relative to the working directory; as a compile-time constant it is usable
	 * in the constructor above although declared after it.
	 */
	public static final String ConfigFilePath = "./Configuration/program_config.xml";
	
	/**
	 * Load configuration file.
	 * 1, Check if the configuration file exists in the default path.
	 * 2, Finds the configuration file in the default path and load it.
	 * 3, If cannot find the configuration file in the default path, then create a default one and load it.
	 */
	public void loadConfigurationFile(String configurationFilePath)
	{
		// The XMLConfiguration constructor throws ConfigurationException when the file cannot be
		// loaded, for example when it is missing, which sends control to the default-file branch
		// before any field is changed.
		try
        {
            config = new XMLConfiguration(configurationFilePath);
            logger.info("Load configurations from " + configurationFilePath);
            // With auto-save on, later property changes made through config are written back to
            // this file at once; reading values does not trigger a save.
            config.setAutoSave(true);
  
            // Each getter's second argument is the field's current value, so an absent key leaves
            // it unchanged; a file holding only FrameLimit 20 sets frameLimit to 20 and keeps
            // every other setting, apart from EnableSynchronization, which returns to true.
            TempDirectory = config.getString("TempDirectory", TempDirectory);
            RecentOpenDirecotry = config.getString("RecentOpenDirectory", RecentOpenDirecotry);
            WorkSpaceConfigurationFile = config.getString("WorkSpaceConfigurationFile", WorkSpaceConfigurationFile);
            frameLimit = config.getInt("FrameLimit", frameLimit);
            EnableSynchronization = config.getBoolean("EnableSynchronization", true);
            
            //Get graphic user interface configurations.
            ProgramDimension.width = config.getInt("GUI.ProgramMainFrame.Dimension[@width]", ProgramDimension.width);
            ProgramDimension.height = config.getInt("GUI.ProgramMainFrame.Dimension[@height]", ProgramDimension.height);
            TabMainPanelDimension.width = config.getInt("GUI.ProgramMainFrame.TabMainPanelDimension[@width]", TabMainPanelDimension.width);
            TabMainPanelDimension.height = config.getInt("GUI.ProgramMainFrame.TabMainPanelDimension[@height]", TabMainPanelDimension.height);
            TabDesktopPanelDimension.width = config.getInt("GUI.ProgramMainFrame.TabDesktopPanelDimension[@width]", TabDesktopPanelDimension.width);
            TabDesktopPanelDimension.height = config.getInt("GUI.ProgramMainFrame.TabDesktopPanelDimension[@height]", TabDesktopPanelDimension.height);
            TabInternalFrameDimension.width = config.getInt("GUI.ProgramMainFrame.TabInternalFrameDimension[@width]", TabInternalFrameDimension.width);
            TabInternalFrameDimension.height = config.getInt("GUI.ProgramMainFrame.TabInternalFrameDimension[@height]", TabInternalFrameDimension.height);
            
            MainToolBarDimension.width = config.getInt("GUI.MainToolBar.Dimension[@width]", MainToolBarDimension.width);
            MainToolBarDimension.height = config.getInt("GUI.MainToolBar.Dimension[@height]", MainToolBarDimension.height);
            
            StatusBarDimension.width = config.getInt("GUI.StatusBar.Dimension[@width]", StatusBarDimension.width);
            StatusBarDimension.height = config.getInt("GUI.StatusBar.Dimension[@height]", StatusBarDimension.height);
            StatusBarProgressBarDimension.width = config.getInt("GUI.StatusBar.ProgressBarDimension[@width]", StatusBarProgressBarDimension.width);
            StatusBarProgressBarDimension.height = config.getInt("GUI.StatusBar.ProgressBarDimension[@height]", StatusBarProgressBarDimension.height);
            StatusBarMainMessageDimension.width = config.getInt("GUI.StatusBar.MainMessageDimension[@width]", StatusBarMainMessageDimension.width);
            StatusBarMainMessageDimension.height = config.getInt("GUI.StatusBar.MainMessageDimension[@height]", StatusBarMainMessageDimension.height);
            StatusBarCoordinateMessageDimension.width = config.getInt("GUI.StatusBar.CoordinateMessageDimension[@width]", StatusBarCoordinateMessageDimension.width);
            StatusBarCoordinateMessageDimension.height = config.getInt("GUI.StatusBar.CoordinateMessageDimension[@height]", StatusBarCoordinateMessageDimension.height);
            
            // These keys sit directly under GUI, not under ProgramMainFrame like the panel sizes
            // above.
            ProjectTreePanelDimension.width = config.getInt("GUI.ProjectTreePanelDimension[@width]", ProjectTreePanelDimension.width);
            ProjectTreePanelDimension.height = config.getInt("GUI.ProjectTreePanelDimension[@height]", ProjectTreePanelDimension.height);
            //Get data attributes.
            PredefinedMZThreshold = config.getFloat("DataAttributes.PredefinedMZThreshold", PredefinedMZThreshold);
            MaxIntensity = config.getFloat("DataAttributes.MaxIntensity", MaxIntensity);
            MinIntensity = config.getFloat("DataAttributes.MinIntensity", MinIntensity);
            
            NumOfInterval = config.getInt("Visualization.IntensityPlot.NumOfInterval", NumOfInterval);
            // Must be read before the shape below is rebuilt, since the shape is computed from it.
            IntensityPlotSizeOfShape = config.getInt("Visualization.IntensityPlot.SizeOfShape", IntensityPlotSizeOfShape);
            // Centred on the origin: a size of 8 gives a circle spanning -4 to 4 on both axes.
            IntensityPlotDefaultShape = new Ellipse2D.Double
                (-IntensityPlotSizeOfShape * 0.5, -IntensityPlotSizeOfShape * 0.5, IntensityPlotSizeOfShape, IntensityPlotSizeOfShape);
            IntensityPlotDefaultRetentionTimeZoomRange = config.getInt("Visualization.IntensityPlot.RetentionTimeZoomRange", IntensityPlotDefaultRetentionTimeZoomRange);
            //Get Algorithm configurations.
            MZThreshold = config.getFloat("Algorithm.MZThreshold", MZThreshold);
            PeptideChargeDeterminationThreshold = config.getInt("Algorithm.PeptideChargeDeterminationThreshold", PeptideChargeDeterminationThreshold);
            DataBaseSearchDirectory = config.getString("DataBaseSearch.Directory", DataBaseSearchDirectory);
            DataBaseSearchProcess = config.getString("DataBaseSearch.Process", DataBaseSearchProcess);
            //Get Numerical configurations.
            MaximumAcceptableFloatError = config.getFloat("Numerical.MaximumAcceptableFloatError", MaximumAcceptableFloatError);
       }
       catch (ConfigurationException ex)
       {
           //Create a default configuration file.

           config = new XMLConfiguration();
           // Binds the new, empty configuration to the path so save() and auto-save write there.
           config.setFile(new File(configurationFilePath));
           logger.info("Unable to find the config file -- ./Configuration/program_config.xml");
           logger.info("Use default values and create the config file at ./Configuration/program_config.xml");

           // Version is written here but the loading branch never reads it.
           config.addProperty("version", 1.0);
           // Values written are the current static fields under the same keys the loading branch
           // reads, so once the save succeeds the next start takes the try path and gets these
           // defaults back.
           config.addProperty("EnableSynchronization", EnableSynchronization);
           config.addProperty("TempDirectory", TempDirectory);
           config.addProperty("RecentOpenDirectory", RecentOpenDirecotry);
           config.addProperty("WorkSpaceConfigurationFile", WorkSpaceConfigurationFile);
           config.addProperty("FrameLimit", frameLimit);
           //GUI
           config.addProperty("GUI.ProgramMainFrame.Dimension[@width]", ProgramDimension.width);
           config.addProperty("GUI.ProgramMainFrame.Dimension[@height]", ProgramDimension.height);
           config.addProperty("GUI.ProgramMainFrame.TabMainPanelDimension[@width]", TabMainPanelDimension.width);
           config.addProperty("GUI.ProgramMainFrame.TabMainPanelDimension[@height]", TabMainPanelDimension.height);
           config.addProperty("GUI.ProgramMainFrame.TabDesktopPanelDimension[@width]", TabDesktopPanelDimension.width);
           config.addProperty("GUI.ProgramMainFrame.TabDesktopPanelDimension[@height]", TabDesktopPanelDimension.height);
           config.addProperty("GUI.ProgramMainFrame.TabInternalFrameDimension[@width]", TabInternalFrameDimension.width);
           config.addProperty("GUI.ProgramMainFrame.TabInternalFrameDimension[@height]", TabInternalFrameDimension.height);
           
           config.addProperty("GUI.MainToolBar.Dimension[@width]", MainToolBarDimension.width);
           config.addProperty("GUI.MainToolBar.Dimension[@height]", MainToolBarDimension.height);
           
           config.addProperty("GUI.StatusBar.Dimension[@width]", StatusBarDimension.width);
           config.addProperty("GUI.StatusBar.Dimension[@height]", StatusBarDimension.height);
           config.addProperty("GUI.StatusBar.ProgressBarDimension[@width]", StatusBarProgressBarDimension.width);
           config.addProperty("GUI.StatusBar.ProgressBarDimension[@height]", StatusBarProgressBarDimension.height);
           config.addProperty("GUI.StatusBar.MainMessageDimension[@width]", StatusBarMainMessageDimension.width);
           config.addProperty("GUI.StatusBar.MainMessageDimension[@height]", StatusBarMainMessageDimension.height);
           config.addProperty("GUI.StatusBar.CoordinateMessageDimension[@width]", StatusBarCoordinateMessageDimension.width);
           config.addProperty("GUI.StatusBar.CoordinateMessageDimension[@height]", StatusBarCoordinateMessageDimension.height);
            
           config.addProperty("GUI.ProjectTreePanelDimension[@width]", ProjectTreePanelDimension.width);
           config.addProperty("GUI.ProjectTreePanelDimension[@height]", ProjectTreePanelDimension.height);
           //DataAttributes
           config.addProperty("DataAttributes.PredefinedMZThreshold", PredefinedMZThreshold);
           config.addProperty("DataAttributes.MaxIntensity", MaxIntensity);
           config.addProperty("DataAttributes.MinIntensity", MinIntensity);
           //Visualization
           config.addProperty("Visualization.IntensityPlot.NumOfInterval", NumOfInterval);
           // The derived shape is not stored; it is rebuilt from SizeOfShape on load.
           config.addProperty("Visualization.IntensityPlot.SizeOfShape", IntensityPlotSizeOfShape);
           config.addProperty("Visualization.IntensityPlot.RetentionTimeZoomRange", IntensityPlotDefaultRetentionTimeZoomRange);
           //Algorithm
           config.addProperty("Algorithm.MZThreshold", MZThreshold);
           config.addProperty("Algorithm.PeptideChargeDeterminationThreshold", PeptideChargeDeterminationThreshold);
           config.addProperty("DataBaseSearch.Directory", DataBaseSearchDirectory);
           config.addProperty("DataBaseSearch.Process", DataBaseSearchProcess);
           //Numerical
           config.addProperty("Numerical.MaximumAcceptableFloatError", MaximumAcceptableFloatError);
	       
           
           try
           {
               // Saving before auto-save is enabled writes the file once, instead of once for each
               // addProperty call. A file that exists but cannot be read is kept, not overwritten.
               if(!new File(configurationFilePath).exists())
               {
                   config.save();
                   config.setAutoSave(true);
               }
           }
           catch (ConfigurationException exc)
           {
               // Reported on standard output, not through the logger; auto-save stays off, so the
               // defaults live only in memory for this run.
               System.out.println("Unable to save the config file to " + configurationFilePath + ".");
           }

       }
       // The peak lists, search inputs and results are written to the temp directory.
       new File(TempDirectory).mkdirs();
		
	}
}
