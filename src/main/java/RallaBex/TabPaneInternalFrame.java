/*
 * An internal frame that shows one visualization unit for one or more project tree nodes and keeps
 * frame and nodes linked. Adding a node also registers this frame on the node, and destroy undoes
 * those registrations, removes the frame from its desktop panel and clears the unit. Layer
 * operations map a node to a layer by its position in the reference list, so the list order must
 * match the layer order of a Layerable unit. Optional unit capabilities are checked with
 * instanceof, so these calls do nothing or return null on units that lack them.
 */
package RallaBex;

import DataBaseManagement.VisualizationUnitSearchable;

import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import ZalviRia.Uility.Layer.Layerable;
import ZalviRia.Uility.Link.Linkable;
import ZalviRia.Uility.Selection.Extractable;
import ZalviRia.VisualizationUnit;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.TreePath;

public class TabPaneInternalFrame extends JInternalFrame{
	/**
	 * A node's position in this list is used as its layer index in the unit.
	 */
	private List<ProjectTreeNode> referenceNodeList = new Vector<ProjectTreeNode>();
	private ProjectTree projectTree = null;
	private TabDesktopPanel parentDestopPanel = null;
	private VisualizationUnit visualizationUnit = null;
	
	public TabPaneInternalFrame(TabDesktopPanel parent){
		super("Untitled", true, true, true, true);
		this.parentDestopPanel = parent;
		this.addInternalFrameListener(new TabPaneInternalFrameListener(this));
		this.setLayout(new BorderLayout());
	}
	
	public TabPaneInternalFrame(TabDesktopPanel parent, ProjectTreeNode referenceTreeNode, ProjectTree projectTree){
		super(referenceTreeNode.getNodeName(), true, true, true ,true);
		this.parentDestopPanel = parent;
		this.addReferenceNode(referenceTreeNode);
		this.projectTree = projectTree;
		this.addInternalFrameListener(new TabPaneInternalFrameListener(this));
		this.setLayout(new BorderLayout());
	}
	
	/**
	 * The title joins node names with commas, e.g. nodes A and B give "A,B"; an empty array gives
	 * an empty title and no references.
	 */
	public TabPaneInternalFrame(TabDesktopPanel parent, ProjectTreeNode[] referenceTreeNodes, ProjectTree projectTree){
		super("", true, true, true ,true);
		String frameTitle = "";
		for(int i = 0; i < referenceTreeNodes.length; i++){
			frameTitle += referenceTreeNodes[i].getNodeName();
			if (i != referenceTreeNodes.length - 1)
				frameTitle += ",";
		}
		this.setTitle(frameTitle);
		this.parentDestopPanel = parent;
		for(ProjectTreeNode p : referenceTreeNodes){
			this.addReferenceNode(p);
		}
		this.projectTree = projectTree;
		this.addInternalFrameListener(new TabPaneInternalFrameListener(this));
		this.setLayout(new BorderLayout());
	}
	
	/**
	 * Node references are dropped before the frame leaves its panel, so no node still points at a
	 * frame being torn down. Listeners are removed before dispose, so dispose sends them no
	 * events.
	 */
	public void destroy(){
		if (this.referenceNodeList != null){
			for(int i = 0; i < referenceNodeList.size(); i++){
				referenceNodeList.get(i).removeReferenceFrame(this);
			}
			this.referenceNodeList.clear();
			this.parentDestopPanel.removeInternalFrame(this);
			for(InternalFrameListener l : this.getInternalFrameListeners()){
				this.removeInternalFrameListener(l);
			}
			this.dispose();
			projectTree = null;
			parentDestopPanel = null;
			// A frame whose unit could not be built has none to clear.
			if (visualizationUnit != null)
				visualizationUnit.clearUp();
			visualizationUnit = null;
		}
	}
	
	public TabDesktopPanel getParentDesktopPanel(){
		return this.parentDestopPanel;
	}
	
	public VisualizationUnit getVisualizationUnit(){
		return this.visualizationUnit;
	}
	
	/**
	 * The previous unit's component is removed first so that only one component sits in the
	 * center; the old unit itself is not cleared.
	 */
	public void setVisualizationUnit(VisualizationUnit visualizationUnit){
		// Remove last visualization unit
		if (this.visualizationUnit != null)
			this.remove(this.visualizationUnit.getRenderedComponent());
		this.visualizationUnit = visualizationUnit;
		this.add(this.visualizationUnit.getRenderedComponent(), BorderLayout.CENTER);
	}
	
	public ProjectTree getReferenceProjectTree(){
		return this.projectTree;
	}
	
	public List<ProjectTreeNode> getReferenceNodeList(){
		return this.referenceNodeList;
	}
	
	public void addReferenceNode(ProjectTreeNode referenceTreeNode){
		referenceNodeList.add(referenceTreeNode);
		referenceTreeNode.addReferenceFrame(this);
	}
	
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public ProjectTreeNode getReferenceNode(int index){
		if (index >= 0 && index < this.referenceNodeList.size())
			return this.referenceNodeList.get(index);
		else
			return null;
	}
	
	/**
	 * The node's layer leaves the visualization unit, and the frame is disposed when its last node
	 * goes. The node's own reference to the frame is left as it is.
	 */
	public void removeReferenceNode(ProjectTreeNode referenceTreeNode){
		if (referenceNodeList != null){
			// The index is read before removal because the layer to drop sits at the node's old
			// position; for example, removing the second of three nodes removes layer 1.
			int index = this.referenceNodeList.indexOf(referenceTreeNode);
			this.referenceNodeList.remove(referenceTreeNode);
			if (this.visualizationUnit instanceof Layerable){
				((Layerable)this.visualizationUnit).removeLayer(index);
				this.visualizationUnit.redraw();
			}
			if (this.referenceNodeList.size() == 0){
				this.dispose();
			}
		}
	}
	
	public void notifyReferenceNodeStatusChange(ProjectTreeNode source){
		if (this.visualizationUnit != null){
			if (this.visualizationUnit instanceof Layerable){
				// A linear search by equals, where the match position is the layer index.
				int index = -1;
				for(int i = 0; i < referenceNodeList.size(); i++){
					if (source.equals(referenceNodeList.get(i))){
						index = i;
						break;
					}
				}
				((Layerable)this.visualizationUnit).setLayerVisible(index, source.isVisible());
			}
		}
	}
	
	public void linkToTree(){
		// Each referenced node's path is expanded and added to the selection, so all of this
		// frame's nodes appear selected together.
		if (projectTree != null && (referenceNodeList.size() != 0)){
			for(int i = 0; i < referenceNodeList.size(); i++){
				TreePath selectedTreePath = new TreePath(referenceNodeList.get(i).getPath());
				projectTree.setExpandsSelectedPaths(true);
				projectTree.expandPath(selectedTreePath);
				projectTree.addSelectionPath(selectedTreePath);
			}
		}
	}
	
	public void clearLinkToTree(){
		if (projectTree != null && (referenceNodeList.size() != 0)){
			// Clears the whole tree selection, not just this frame's nodes.
			projectTree.setSelectionPath(null);
		}
	}

	/**
	 * Copies the source unit's link constraints into this unit when this unit is Linkable.
	 */
	public void synchronizeInternalFrameChartPanels(VisualizationUnit source){
		if (this.visualizationUnit != null){
			if (this.visualizationUnit instanceof Linkable){
				Object[] constraints = ((Linkable)source).getLinkConstraints();
				((Linkable)this.visualizationUnit).link(constraints);
			}
		}
	}

	/**
	 * Asks the parent panel to pass this unit's constraints on to the other frames; nothing
	 * happens unless this unit is Linkable.
	 */
	public void synchronizedAllFramesInParent(){
		if (this.visualizationUnit instanceof Linkable){
			this.parentDestopPanel.sychronizedInternalFrames(this.visualizationUnit);
		}
	}
	
	public void extract(){
		if(this.visualizationUnit instanceof Extractable){
			((Extractable)this.visualizationUnit).extract();
		}
	}
	
	public Object performDataBaseSearch(){
		if(this.visualizationUnit instanceof VisualizationUnitSearchable){
			return ((VisualizationUnitSearchable)this.visualizationUnit).DataBaseSearch();
		}
		return null;
	}
}
