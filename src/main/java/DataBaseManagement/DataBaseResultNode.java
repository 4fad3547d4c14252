/*
 * A Swing tree node that stores an int or string label as its user object, plus a category tag and
 * an untyped payload object. The constructors that take no type tag the node General and leave the
 * payload null. Setters can change the tag and the payload later.
 */
package DataBaseManagement;

import javax.swing.tree.DefaultMutableTreeNode;

public class DataBaseResultNode extends DefaultMutableTreeNode {

    /**
     * The category tag; nothing here checks that the payload suits the tag.
     */
    private NodeType type;
    private Object source;

    public DataBaseResultNode( int nodeName) {
        // The int label is boxed to an Integer before it is stored as the user object.
        super(nodeName);
        type = NodeType.General;
        source = null;
    }

    public DataBaseResultNode( String nodeName) {
        super(nodeName);
        type = NodeType.General;
        source = null;
    }

    public DataBaseResultNode( int nodeName,
            NodeType nodeType, Object source) {

        super(nodeName);
        type = nodeType;
        this.source = source;
    }

    public DataBaseResultNode(String nodeName,
             NodeType nodeType, Object source) {

        super(nodeName);
        type = nodeType;
        this.source = source;
    }

    public NodeType getNodeType() {
        return type;
    }

    public void setNodeType(NodeType newValue) {
        type = newValue;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object newValue) {
        source = newValue;
    }

    /**
     * Categories a node can be tagged with, from a general node to protein or peptide lists and
     * records.
     */
    public enum NodeType {

        General,
        ProteinList,
        PeptideList,
        ProteinRecord,
        PeptideRecord
    }

}
