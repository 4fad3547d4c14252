/*
 * Windows menu for a desktop pane that places new internal frames in a cascade and maps each
 * TILEMETHODS value to the matching arrangement call of its base class.
 */
package RallaBex;

import ca.guydavis.swing.desktop.CascadingWindowPositioner;
import ca.guydavis.swing.desktop.JWindowsMenu;

import javax.swing.JDesktopPane;

public class TabPaneWindowsMenu extends JWindowsMenu{
	public enum TILEMETHODS{
		CASCADELY, PROPORTIONALLY, HORIZONTALLY, VERTICALLY
	}
	
	public TabPaneWindowsMenu(JDesktopPane desktopPane) {
		super(desktopPane);
		this.setWindowPositioner(new CascadingWindowPositioner(desktopPane));
	}
	
	public void tile(TILEMETHODS tileMethods){
		switch(tileMethods){
		case CASCADELY:
			this.cascade();
			break;
		case PROPORTIONALLY:
			// PROPORTIONALLY uses the base class's plain tile.
			this.tile();
			break;
		case HORIZONTALLY:
			this.tileHorizontally();
			break;
		case VERTICALLY:
			this.tileVertically();
			break;
		}
	}
}
