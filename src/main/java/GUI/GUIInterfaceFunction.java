/*
 * Helper methods that add a new control to a menu or toolbar in one call. Each sets the control's
 * listener and action command, plus an icon, keyboard shortcut or tooltip where given, and returns
 * the control so callers can keep it for later enabling or relabelling.
 */
package GUI;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class GUIInterfaceFunction {
	public static JMenuItem addMenuItem(JMenu targetMenu, JMenuItem item,
			ActionListener actionListener, String actionCommand) {
		// A null listener is allowed and simply skipped, so the item can still be added and wired
		// up later.
		if (actionListener != null) {
			item.addActionListener(actionListener);
		}
		item.setActionCommand(actionCommand);
		return targetMenu.add(item);
	}

	public static JMenuItem addMenuItem(JMenu targetMenu, JMenuItem item,
			ActionListener actionListener, String actionCommand, Icon icon,
			KeyStroke accelerator) {
		if (actionListener != null) {
			item.addActionListener(actionListener);
		}
		item.setActionCommand(actionCommand);
		// Icon and accelerator are optional, and null leaves the item's own defaults in place.
		if (icon!=null)
			item.setIcon(icon);
		if (accelerator!=null)
			item.setAccelerator(accelerator);
		return targetMenu.add(item);
	}

	public static JButton addButtonToToolBar(JToolBar targetToolBar, Icon icon,
			ActionListener listener, String actionCommand, String toolTipText) {
		JButton button = new JButton(icon);
		button.addActionListener(listener);
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		targetToolBar.add(button);
		return button;
	}

	public static JToggleButton addToggleButtonToToolBar(
			JToolBar targetToolBar, ButtonGroup targetButtonGroup, Icon icon,
			ActionListener listener, String actionCommand, String toolTipText) {
		JToggleButton button = new JToggleButton(icon);
		button.addActionListener(listener);
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		targetToolBar.add(button);
		// Adding the toggle to the group makes its selection exclusive: selecting it deselects the
		// other toggle buttons in that group.
		targetButtonGroup.add(button);
		return button;
	}
}
