/*
 * Categories of tree selection, used to choose which menu items apply.
 */
package ProjectManagement;

public enum ProjectTreeSelectionType {

    SINGLE_PROJECT_NODE, SINGLE_LAYER_FOLDER, SINGLE_LAYER_NODE, LAYER_FOLDERS, LAYER_NODES, LAYER_FOLDERS_AND_NODES, INVALID_SELECTION
}
