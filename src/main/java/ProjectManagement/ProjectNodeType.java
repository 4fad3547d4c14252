package ProjectManagement;

/**
 * This class is used for defining the type of node among 
 * all different nodes of the project tree
 */
public enum ProjectNodeType {
	/*
	 * The project node represents the whole project node, which is the user defined
	 * root of a project node.
	 */
	PROJECT_NODE,
	
	/*
	 * The layer folder node is within the project node which are made to store all 
	 * user created layer nodes.
	 */
	LAYER_FOLDER,
	
	/*
	 * The layer node stands for a single layer which can be visualized in the spectrum plot.
	 */
	LAYER_NODE
}
