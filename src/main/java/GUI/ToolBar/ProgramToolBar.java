/*
 * Builds the application's main toolbar panel and routes each toolbar click to project, window and
 * plotting actions. The constructor creates a list of named JToolBar groups, and initialize fills
 * five groups with buttons. Each button is given this panel as its listener along with a command
 * string, so actionPerformed can match those strings one by one. Some commands go to the
 * ProgramManager's project and content managers. Others write the static settings in Configuration
 * and ProgramEnvironment, and initialize reads those same settings to choose which toggle buttons
 * start selected.
 */
package GUI.ToolBar;

import JalneTor.Base.BaseFile;
import JalneTor.FileLoadFactory;

import GUI.GUIInterfaceFunction;
import GUI.ProgramCommands;

import PriteVo.ProgramEnvironment;
import PriteVo.ProgramManager;

import ProjectManagement.ProjectNodeType;
import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeManager;
import ProjectManagement.ProjectTreeNode;
import ProjectManagement.ProjectTreeSelectionType;

import Utility.Configuration;
import Utility.FileDialog.FileDialogType;
import Utility.FileDialog.FileUtility;
import Utility.RequestDialog;
import Utility.ResourceLoader;

import ZalviRia.Uility.Selection.RectangleSelection;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ProgramToolBar extends JPanel implements ActionListener {

    /**
     * Icons are looked up by position in initialize, so the order of these twenty entries must
     * match the indices used there. Inserting or reordering an entry shifts every button after it
     * onto the wrong image.
     */
    private final ImageIcon[] icons = new ImageIcon[]{
        new ImageIcon(ResourceLoader.getResource("image/icons/package.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/package_add.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/disk.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/folder_add.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/page_add.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/tick.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/cross.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/delete.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/link.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/link_break.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/application.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/application_cascade.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/application_tile_vertical.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/application_tile_horizontal.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/hand.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/zoom.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/shape_handles.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/shape_rotate_clockwise.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/rectangle.png")),
        new ImageIcon(ResourceLoader.getResource("image/icons/ellipse.png"))
    };
    
    /**
     * Entry point for every action, used to reach the project manager, the content manager and the
     * main frame. It is set once in the constructor.
     */
    private ProgramManager programManager;
    
    /**
     * A list of tool bars.
     */
    private ArrayList<JToolBar> toolBarGroupArrayList;

    /**
     * The group list must exist before initialize runs, because initialize calls addToolBarGroup,
     * which reads and appends to that list. The layout is also set first, so the toolbars that
     * initialize adds are laid out left to right from the leading edge.
     */
    public ProgramToolBar(ProgramManager programManager) {
        this.programManager = programManager;

        setLayout(new FlowLayout(FlowLayout.LEADING));

        toolBarGroupArrayList = new ArrayList<>();

        initialize();
    }

    /**
     * Finds a group by a linear scan that compares each toolbar's component name with groupName.
     * It returns the first match's index, or -1 when none matches. The name comparison works
     * because the JToolBar(String) constructor also sets the component name.
     */
    private int searchInProgramToolBar(String groupName) {

        for (int i = 0; i < toolBarGroupArrayList.size(); i++) {
            if (toolBarGroupArrayList.get(i).getName().equals(groupName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Creates a toolbar only when no group with the same name exists and returns it. For a
     * duplicate name it returns null and leaves the list unchanged, so callers that reuse a name
     * get null instead of the existing toolbar. The new toolbar is only recorded in the list;
     * adding it to the panel is left to the caller.
     */
    public JToolBar addToolBarGroup(String groupName) {
        int index = searchInProgramToolBar(groupName);
        if (index == -1) {
            JToolBar toolBar = new JToolBar(groupName);
            toolBarGroupArrayList.add(toolBar);
            return toolBar;
        }
        return null;
    }

    /**
     * Returns null for any index outside 0 to size-1. This also covers the -1 that
     * searchInProgramToolBar returns when no name matches.
     */
    public JToolBar getToolBarGroup(int index) {
        if (index < 0 || index >= toolBarGroupArrayList.size()) {
            return null;
        }
        return toolBarGroupArrayList.get(index);
    }

    /**
     * Passes the search result straight on, so an unknown name yields null through the bounds
     * check rather than an exception.
     */
    public JToolBar getToolBarGroup(String groupName) {
        int index = searchInProgramToolBar(groupName);
        return getToolBarGroup(index);
    }

    /**
     * Protected and called from the constructor, so an override runs before any subclass fields
     * are initialized. Each button's command string here must equal one of the branches in
     * actionPerformed, or its click is ignored. The groups are only placed on the panel at the
     * end, in the order they were created.
     */
    protected void initialize() {
        //General ToolBar
        JToolBar generalOptions = addToolBarGroup("General Options");
        //Add new project
        GUIInterfaceFunction.addButtonToToolBar(generalOptions, icons[0],
                this, ProgramCommands.NewProjectCommand, "Create new project");
        //Open Project
        GUIInterfaceFunction.addButtonToToolBar(generalOptions, icons[1],
                this, ProgramCommands.OpenProjectCommand, "Open an existed project");
        //Save Project
        GUIInterfaceFunction.addButtonToToolBar(generalOptions, icons[2],
                this, ProgramCommands.SaveProjectCommand, "Save current project");
        //Add new folder
        GUIInterfaceFunction.addButtonToToolBar(generalOptions, icons[3],
                this, ProgramCommands.AddFolderCommand, "Add a new folder");
        //Add new files
        GUIInterfaceFunction.addButtonToToolBar(generalOptions, icons[4],
                this, ProgramCommands.OpenFilesCommand, "Add new files");

        // Layer Options
        JToolBar layerOptions = addToolBarGroup("Layer Options");
        //Show selected nodes
        GUIInterfaceFunction.addButtonToToolBar(layerOptions, icons[5],
                this, ProgramCommands.SelectCommand, "Show selected nodes");
        // Despite the unselect command name, this button is shown as hiding the selected nodes.
        // Its branch in actionPerformed passes false to setSelectedProjectNodes.
        GUIInterfaceFunction.addButtonToToolBar(layerOptions, icons[6],
                this, ProgramCommands.UnselectCommand, "Hide selected nodes");
        GUIInterfaceFunction.addButtonToToolBar(layerOptions, icons[7],
                this, ProgramCommands.DeleteCommand, "Delete selected nodes");

        //Synchronization Options
        JToolBar synchronizationOptions = addToolBarGroup("Synchronization Options");
        // Putting both toggles in one ButtonGroup lets only one of enable or disable be selected
        // at a time.
        ButtonGroup synchronizationButtonGroup = new ButtonGroup();
        JToggleButton enableSynchronizatioButton = GUIInterfaceFunction.addToggleButtonToToolBar(synchronizationOptions, synchronizationButtonGroup, icons[8],
                this, ProgramCommands.EnableSynchronizationCommand, "Enable synchronization");
        JToggleButton disableSynchronizationButton = GUIInterfaceFunction.addToggleButtonToToolBar(synchronizationOptions, synchronizationButtonGroup, icons[9],
                this, ProgramCommands.DisableSynchronizationCommand, "Disable synchronization");
        // The starting selection reflects the static flag at construction time. Later changes to
        // the flag made elsewhere are not reflected back onto these buttons.
        if (Configuration.EnableSynchronization) {
            enableSynchronizatioButton.setSelected(true);
        } else {
            disableSynchronizationButton.setSelected(true);
        }

        //Tile Options
        JToolBar tileOptions = addToolBarGroup("Tile Options");
        //Tile proportionally
        GUIInterfaceFunction.addButtonToToolBar(tileOptions, icons[10],
                this, ProgramCommands.TileProportionallyCommand, "Tile all frames proportionally");
        //Tile cascadely
        GUIInterfaceFunction.addButtonToToolBar(tileOptions, icons[11],
                this, ProgramCommands.TileCascadelyCommand, "Tile all frames cascadely");
        //Tile horizontally
        GUIInterfaceFunction.addButtonToToolBar(tileOptions, icons[12],
                this, ProgramCommands.TileHorizontallyCommand, "Tile all frames vertically");
        //Tile vertically
        GUIInterfaceFunction.addButtonToToolBar(tileOptions, icons[13],
                this, ProgramCommands.TileVerticallyCommand, "Tile all frames horizontally");

        //Work Mode to control pan, zoom, etc.
        JToolBar workModeOptions = addToolBarGroup("Work Mode Options");
        // The four work-mode toggles share one ButtonGroup, so selecting one deselects the other
        // three.
        ButtonGroup workModeButtonGroup = new ButtonGroup();
        JToggleButton panButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, workModeButtonGroup, icons[14],
                this, ProgramCommands.SetPanModeCommand, "Set to Pan Mode");
        JToggleButton zoomButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, workModeButtonGroup, icons[15],
                this, ProgramCommands.SetZoomModeCommand, "Set to Zoom Mode");
        JToggleButton selectionButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, workModeButtonGroup, icons[16],
                this, ProgramCommands.SetSelectionModeCommand, "Set to Selection Mode");
        JToggleButton rotationButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, workModeButtonGroup, icons[17],
                this, ProgramCommands.SetRotationModeCommand, "Set to Rotation Mode");

        //Check the option by default
        switch (ProgramEnvironment.PlotWorkMode) {
            case PanMode:
                panButton.setSelected(true);
                break;

            case ZoomMode:
                zoomButton.setSelected(true);
                break;

            case SelectionMode:
                selectionButton.setSelected(true);
                break;
            case RotationMode:
                rotationButton.setSelected(true);
                break;
            default:
                break;
        }

        // The separator only divides things visually. The shape toggles below use their own
        // ButtonGroup, so picking a shape does not deselect the current work mode.
        workModeOptions.addSeparator();

        //Selection shape option, currently two types of shape can be selected, which are rectangle and ellipsoid
        ButtonGroup selectionShapeGroup = new ButtonGroup();
        JToggleButton rectangleButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, selectionShapeGroup, icons[18],
                this, ProgramCommands.SetRectangleSelectionCommand, "Set Selection as Rectangle");
        JToggleButton ellipseButton = GUIInterfaceFunction.addToggleButtonToToolBar(workModeOptions, selectionShapeGroup, icons[19],
                this, ProgramCommands.SetEllipseSelectionCommand, "Set Selection as Ellipse");

        //Check the option by default
        switch (ProgramEnvironment.SelectionShapeType) {
            case RECTANGLE:
                rectangleButton.setSelected(true);
                break;

            case ELLIPSE:
                ellipseButton.setSelected(true);
                break;

            default:
                break;
        }

        // Only the five toolbars stored in locals are added to the panel. A group created later
        // through addToolBarGroup stays off the panel until it is added separately.
        add(generalOptions);
        add(layerOptions);
        add(synchronizationOptions);
        add(tileOptions);
        add(workModeOptions);
    }

    /**
     * Dispatches on the action command through one if/else chain, with the constant on the left of
     * each equals. A null or unknown command therefore matches no branch and does nothing. Every
     * project branch checks for a current ProjectTree first and shows an error dialog when none
     * exists.
     */
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();

        //General Options
        if (ProgramCommands.NewProjectCommand.equals(actionCommand)) {
            programManager.getProjectManager().createNewProject();
        } else if (ProgramCommands.OpenProjectCommand.equals(actionCommand)) {
            programManager.getProjectManager().openExistedProject();
        } else if (ProgramCommands.SaveProjectCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            // Saving needs a loaded project, so without one only the error dialog appears. The
            // boolean from saveCurrentProject chooses between the success and failure dialogs.
            if (curProjectTree != null) {
                boolean result = programManager.getProjectManager().saveCurrentProject();
                if (result) {
                    JOptionPane.showMessageDialog(null, "Save current project successfully.", "Message", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "Fail to save current project.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else if (ProgramCommands.AddFolderCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            // A folder can only be added under a single selected project node or a single selected
            // folder. Any other selection type, including multiple nodes, shows an error.
            if (curProjectTree != null) {
                ProjectTreeSelectionType selectionType = curProjectTree.checkSelectionNodeType();
                if (selectionType == ProjectTreeSelectionType.SINGLE_PROJECT_NODE || selectionType == ProjectTreeSelectionType.SINGLE_LAYER_FOLDER) {
                    String folderName = RequestDialog.requestStringInput(programManager.getProgramMainFrame(), "Please input folder name...", "Add new folder...");
                    // A null result or an empty string adds no folder, so dismissing the dialog is
                    // a quiet no-op. A name made only of spaces is not empty and is accepted.
                    if (folderName != null && !folderName.equals("")) {
                        // The project tree is fetched again here instead of reusing
                        // curProjectTree. addSelectedProjectTreeNode receives only the name and
                        // type, with no parent argument.
                        programManager.getProjectManager().getCurrentProjectTree().getProjectTreeManager().addSelectedProjectTreeNode(folderName,
                                ProjectNodeType.LAYER_FOLDER);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Please select a project node or a folder node.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else if (ProgramCommands.OpenFilesCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            if (curProjectTree != null) {
                ProjectTreeSelectionType selectionType = curProjectTree.checkSelectionNodeType();
                // Files may only be added when exactly one folder is selected. A project node or a
                // layer node is rejected.
                if (selectionType == ProjectTreeSelectionType.SINGLE_LAYER_FOLDER) {
                    File[] files = RequestDialog.requestFileInputs(programManager.getProgramMainFrame(), FileDialogType.DataFile);
                    if (files != null) {
                        try {
                            //Firstly get selected folder node
                            ProjectTreeNode parent = (ProjectTreeNode) curProjectTree.getSelectionPath().getLastPathComponent();

                            ProjectTreeNode[] treeNodes = null;
                            String ext = null;
                            BaseFile baseFile = null;
                            // The array is sized and indexed by file position. A file whose
                            // extension matches none of the four loaders leaves its slot null, and
                            // that slot is still passed to addProjectTreeNode below. For example,
                            // with files a.mzml, b.txt and c.tsv, index 1 stays null.
                            treeNodes = new ProjectTreeNode[files.length];
                            for (int i = 0; i < files.length; i++) {
                                //Fetch the file extension
                                ext = FileUtility.getExtension(files[i]);
                                // Matches the extension with case-sensitive equals. Whether an
                                // upper-case extension such as MZML is accepted depends on what
                                // FileUtility.getExtension returns.
                                if ("mzml".equals(ext)) {
                                    baseFile = FileLoadFactory.loadMZMLFile(files[i]);
                                } else if ("mzxml".equals(ext)) {
                                    baseFile = FileLoadFactory.loadMZXMLFile(files[i]);
                                } else if ("tsv".equals(ext)) {
                                    baseFile = FileLoadFactory.loadTSVFile(files[i]);
                                } else if ("rawfile".equals(ext)) {
                                    baseFile = FileLoadFactory.loadRawFile(files[i]);
                                } else {
                                    baseFile = null;
                                }
                                // baseFile is reset on each pass, either by a loader or by the
                                // else branch. A previous file's result therefore cannot leak into
                                // the next slot.
                                if (baseFile != null) {
                                    //Create a layer node for the loaded file
                                    treeNodes[i] = new ProjectTreeNode(baseFile.getFileName(), true, ProjectNodeType.LAYER_NODE,
                                            baseFile);
                                }
                            }
                            //Add to project manager
                            ProjectTreeManager manager = curProjectTree.getProjectTreeManager();
                            // Nodes are attached only after every file has loaded. If any loader
                            // throws partway through, the loop is skipped and none of the selected
                            // files are added.
                            for (int i = 0; i < treeNodes.length; i++) {
                                manager.addProjectTreeNode(parent, treeNodes[i]);
                            }
                        } catch (FileNotFoundException ex) {
                            JOptionPane.showMessageDialog(null, "Fail to open the files.", "Error", JOptionPane.ERROR_MESSAGE);
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(null, "Fail to open the files.", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Please select a folder node.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } //Layer Node Manipulation commands
        else if (ProgramCommands.SelectCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            if (curProjectTree != null) {
                ProjectTreeSelectionType selectionType = curProjectTree.checkSelectionNodeType();
                // Show, hide and delete all accept the same selections. A null selection type,
                // INVALID_SELECTION and a single project node are rejected, and every other type
                // goes ahead.
                if (selectionType != null && selectionType != ProjectTreeSelectionType.INVALID_SELECTION
                        && selectionType != ProjectTreeSelectionType.SINGLE_PROJECT_NODE) {
                    //Show selected Project nodes
                    curProjectTree.getProjectTreeManager().setSelectedProjectNodes(true);
                } else {
                    JOptionPane.showMessageDialog(null, "Please select one or more folder/layer nodes.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else if (ProgramCommands.UnselectCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            if (curProjectTree != null) {
                ProjectTreeSelectionType selectionType = curProjectTree.checkSelectionNodeType();
                // Passing false hides the nodes; the select branch above passes true to show them.
                // Both act on the tree's current selection.
                if (selectionType != null && selectionType != ProjectTreeSelectionType.INVALID_SELECTION
                        && selectionType != ProjectTreeSelectionType.SINGLE_PROJECT_NODE) {
                    //Hide selected Project nodes
                    curProjectTree.getProjectTreeManager().setSelectedProjectNodes(false);
                } else {
                    JOptionPane.showMessageDialog(null, "Please select one or more folder/layer nodes.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else if (ProgramCommands.DeleteCommand.equals(actionCommand)) {
            //Firstly check the existence of ProjectTree object
            ProjectTree curProjectTree = programManager.getProjectManager().getCurrentProjectTree();
            if (curProjectTree != null) {
                ProjectTreeSelectionType selectionType = curProjectTree.checkSelectionNodeType();
                // Deletion acts on whatever the tree has selected and asks for no confirmation
                // here.
                if (selectionType != null && selectionType != ProjectTreeSelectionType.INVALID_SELECTION
                        && selectionType != ProjectTreeSelectionType.SINGLE_PROJECT_NODE) {
                    //Delete selected Project nodes
                    curProjectTree.getProjectTreeManager().deleteSelectedProjectTreeNodes();
                } else {
                    JOptionPane.showMessageDialog(null, "Please select one or more folder/layer nodes.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Please load or create a project first.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } //Graphics Synchronization Commands
        else if (ProgramCommands.EnableSynchronizationCommand.equals(actionCommand)) {
            // The flag changes only while a current desktop panel exists. Otherwise the click
            // changes nothing and shows no message, even though the toggle itself has already
            // switched.
            if (programManager.getProgramContentManager().getCurrentDesktopPanel() != null) {
                Configuration.EnableSynchronization = true;
                //Inform the event
                JOptionPane.showMessageDialog(null, "Enable Synchronization!", "Message", JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (ProgramCommands.DisableSynchronizationCommand.equals(actionCommand)) {
            // Same rule as enabling: without a current desktop panel the flag stays as it was.
            if (programManager.getProgramContentManager().getCurrentDesktopPanel() != null) {
                Configuration.EnableSynchronization = false;
                //Inform the event
                JOptionPane.showMessageDialog(null, "Disable Synchronization!", "Message", JOptionPane.INFORMATION_MESSAGE);
            }
        } //Tile Frames Commands
        else if (ProgramCommands.TileProportionallyCommand.equals(actionCommand)) {
            // Each tile command acts only on the current tab, through the content manager.
            programManager.getProgramContentManager().currentTabTileProportionally();
        } else if (ProgramCommands.TileCascadelyCommand.equals(actionCommand)) {
            programManager.getProgramContentManager().currentTabTileCascadely();
        } else if (ProgramCommands.TileHorizontallyCommand.equals(actionCommand)) {
            programManager.getProgramContentManager().currentTabTileHorizontally();
        } else if (ProgramCommands.TileVerticallyCommand.equals(actionCommand)) {
            programManager.getProgramContentManager().currentTabTileVertically();
        } //Plot Mode Setting
        else if (ProgramCommands.SetPanModeCommand.equals(actionCommand)) {
            // Work modes are stored in a static field of ProgramEnvironment, so the setting is
            // shared program-wide rather than kept per panel.
            ProgramEnvironment.PlotWorkMode = ProgramEnvironment.WorkMode.PanMode;
        } else if (ProgramCommands.SetZoomModeCommand.equals(actionCommand)) {
            ProgramEnvironment.PlotWorkMode = ProgramEnvironment.WorkMode.ZoomMode;
        } else if (ProgramCommands.SetSelectionModeCommand.equals(actionCommand)) {
            ProgramEnvironment.PlotWorkMode = ProgramEnvironment.WorkMode.SelectionMode;
        } else if (ProgramCommands.SetRotationModeCommand.equals(actionCommand)) {
            ProgramEnvironment.PlotWorkMode = ProgramEnvironment.WorkMode.RotationMode;
        } //Selection Shape Commands
        else if (ProgramCommands.SetRectangleSelectionCommand.equals(actionCommand)) {
            // The shape setting is also static and program-wide. Both values come from
            // RectangleSelection.SelectionShape, which the switch in initialize reads back.
            ProgramEnvironment.SelectionShapeType = RectangleSelection.SelectionShape.RECTANGLE;
        } else if (ProgramCommands.SetEllipseSelectionCommand.equals(actionCommand)) {
            ProgramEnvironment.SelectionShapeType = RectangleSelection.SelectionShape.ELLIPSE;
        }
    }
}
