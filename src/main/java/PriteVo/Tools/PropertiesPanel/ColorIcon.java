/*
 * Swing icon of fixed size whose fill colour can be swapped at run time; paintIcon reads the
 * current colour on every paint, so a change shows the next time the host component repaints.
 */
package PriteVo.Tools.PropertiesPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon painting a filled colour swatch; with no colour only its border is drawn.
 */
public class ColorIcon implements Icon {

    private int width;
    private int height;
    private Color iconColor;

    public ColorIcon(int width, int height, Color color) {
        this.width = width;
        this.height = height;
        this.iconColor = color;
    }

    public void setIconColor(Color color) {
        this.iconColor = color;
    }

    public Color getIconColor() {
        return iconColor;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (iconColor != null) {
            g.setColor(iconColor);
            g.fillRect(x, y, width, height);
        }
        g.setColor(Color.BLACK);
        // Width and height minus one keep the outline inside the area that fillRect covers; for a
        // 16 by 16 icon the border runs from x to x+15.
        g.drawRect(x, y, width - 1, height - 1);
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
