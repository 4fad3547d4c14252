package PriteVo.Tools.FeatureStatisticPanel;

import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

/**
 * Copies the table's primary sort key onto the panel's row list after each sort.
 */
public class FeatureTableRowSorterListener implements RowSorterListener {

    private JTable parentTable;
    private FeatureStatisticPanel parentPanel;

    public FeatureTableRowSorterListener(FeatureStatisticPanel parentPanel, JTable parentTable) {
        this.parentPanel = parentPanel;
        this.parentTable = parentTable;
    }

    @Override
    public void sorterChanged(RowSorterEvent e) {
        if (e.getType() == RowSorterEvent.Type.SORTED) {
            RowSorter source = (RowSorter) e.getSource();
            List<RowSorter.SortKey> sortKeys = source.getSortKeys();
            // Only the first sort key is mirrored, so any secondary keys do not affect
            // featureRowList. With the keys cleared there is no key to mirror.
            if (!sortKeys.isEmpty()) {
                parentPanel.sortFeatureRowList(sortKeys.get(0).getColumn(), sortKeys.get(0).getSortOrder());
            }
        }
    }
}
