/*
 * Formats p-values in scientific notation and colours each cell's text by how its row's rank
 * changed, reading the FeatureRow at the same index from the panel's featureRowList.
 */
package PriteVo.Tools.FeatureStatisticPanel;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FeatureTableCellRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat dcFormat = new DecimalFormat("0.###E0");
    private FeatureStatisticPanel parentPanel = null;

    public FeatureTableCellRenderer(FeatureStatisticPanel parentPanel) {
        super();
        this.parentPanel = parentPanel;
    }

    @Override
    public void setValue(Object value) {
        if (value instanceof Double) {
            // Up to three fraction digits, e.g. 0.000123456 is shown as "1.235E-4". NaN is shown
            // as "Not Applicable".
            setText(((Double) value).isNaN() ? "Not Applicable" : dcFormat.format(value));
        } else {
            super.setValue(value);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int col) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        // row is a view index, so this lookup needs featureRowList kept in view order by the row
        // sorter listener; a positive orderChanged paints the text red, a negative one green, and
        // zero restores the default foreground.
        FeatureRow featureRow = parentPanel.getFeatureRowList().get(row);
        if (featureRow.orderChanged() > 0) {
            comp.setForeground(Color.red);
        } else if (featureRow.orderChanged() < 0) {
            comp.setForeground(Color.green);
        } else {
            comp.setForeground(null);
        }
        this.setToolTipText("Click column header to sort records in the table");
        return comp;
    }
}
