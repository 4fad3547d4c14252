/*
 * Drag export for the project tree: createTransferable takes the last component of each selected
 * path into a node array and wraps it, with the tree itself, in a Transferable that offers a
 * single flavour. The flavour is built once in the constructor and shared by every transferable
 * this handler creates.
 */
package ProjectManagement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Drag source of the project tree: exports the tree and its selected nodes as a JVM-local
 * Object[]{ProjectTree, ProjectTreeNode[]}, which the tab desktops import. Nodes are never removed
 * from the tree by a drop.
 */
public class ProjectTreeTransferHandler extends TransferHandler
{
	private DataFlavor nodesFlavor;

	public ProjectTreeTransferHandler()
	{
		try
		{
			// A JVM-local MIME type passes object references within this Java runtime rather than
			// serialized copies; the class parameter names the node array type.
			nodesFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
					+ ";class=\"" + ProjectTreeNode[].class.getName() + "\"");
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("ClassNotFound: " + e.getMessage());
		}
	}

	@Override
	public int getSourceActions(JComponent c)
	{
		return COPY_OR_MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c)
	{
		final ProjectTree tree = (ProjectTree) c;
		TreePath[] paths = tree.getSelectionPaths();
		// With no selection there is no transferable, so no drag starts.
		if (paths == null)
			return null;
		final ProjectTreeNode[] nodes = new ProjectTreeNode[paths.length];
		for (int i = 0; i < paths.length; i++)
			nodes[i] = (ProjectTreeNode) paths[i].getLastPathComponent();
		return new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] { nodesFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return nodesFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
			{
				if (!isDataFlavorSupported(flavor))
					throw new UnsupportedFlavorException(flavor);
				// Index 0 holds the source tree and index 1 the nodes in selection order.
				return new Object[] { tree, nodes };
			}
		};
	}
}
