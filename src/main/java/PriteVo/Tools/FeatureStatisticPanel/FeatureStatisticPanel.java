/*
 * Builds a split pane with a sortable table of candidate features (m/z, retention time, p-value,
 * test) on the left and controls for choosing a test and starting computation on the right.
 * getFeatureEntityForFrameInFocus gathers data points from the focused plot, merges
 * near-duplicates and turns them into feature entities. setFeatureEntities then splits the
 * project's data files into control and disease groups, runs the chosen test per feature, and
 * fills both featureRowList and the table model. featureRowList is shared with the cell renderer
 * and the row sorter listener, which sorts it by the table's first sort key so the renderer can
 * look rows up by view index. recomputeFeatureEntities reruns the test in place on the first rows
 * of that list.
 */
package PriteVo.Tools.FeatureStatisticPanel;

import JalneTor.Base.ProgramDataFile;
import JalneTor.Utility.DataPoint.DataPoint;
import JalneTor.Utility.DataPoint.DataPointComparator;
import JalneTor.Utility.DiagnosisType;

import RallaBex.TabPaneInternalFrame;

import PriteVo.ProgramEnvironment;
import PriteVo.Tools.FeaturePanel.FeatureEntity;

import ProjectManagement.ProjectTree;
import ProjectManagement.ProjectTreeNode;

import Utility.DataFilter.AttributeFilter.ValueRangeFilter;

import ZalviRia.IntensityPlot.IntensityPlot;
import ZalviRia.SpectrumPlot.SpectrumPlot;
import ZalviRia.SpectrumPlot.SpectrumSeries;
import ZalviRia.Uility.Series.VisualizationSeries;
import ZalviRia.VisualizationType;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.math.MathException;
import org.apache.commons.math.stat.inference.TestUtils;
import org.jfree.data.Range;

/**
 * Acts as its own ActionListener for the Compute, Recompute and Update continuously controls,
 * telling them apart by the action command strings set in initializeConfigurationPanel.
 */
public class FeatureStatisticPanel extends JSplitPane implements ActionListener {

    /**
     * Column order must match the order of the FeatureRow.SortKey constants, because
     * sortFeatureRowList maps a sorted column index straight to SortKey.values()[index]; the names
     * are also the identifiers the constructor uses to attach the renderer.
     */
    private final String[] columns = new String[]{"M/Z (Th)", "Retention Time (sec)", "p-value", "TestAlgorithm"};
    private JScrollPane leftTablePanel = null;
    private JPanel rightConfigurationPanel = null;
    private JTable featureStatisticTable = null;
    private TableModel featureStatisticTabelModel = null;
    /**
     * Rows for the current features, kept in the order the table shows them; the renderer reads it
     * by row index and the Recompute button takes its first entries.
     */
    private List<FeatureRow> featureRowList = new Vector<FeatureRow>();
    private StatisticTestAlgorithm algorithm = StatisticTestAlgorithm.T_TEST;
    private JTextField frameInFocusTextField = null;
    private JTextField recomputeCountBox = null;
    /**
     * Last accepted Recompute count; it is written back into the text box whenever an entry is
     * rejected.
     */
    private int recomputeCount = 10;
    private JCheckBox updateWhenChangeCheckBox = null;
    /**
     * When true, a change of focused frame triggers a full recomputation through
     * updateFrameInFocus.
     */
    private boolean updateWhenChange = false;

    public FeatureStatisticPanel() {
        super(JSplitPane.HORIZONTAL_SPLIT);
        setOneTouchExpandable(true);
        // A resize weight of 1.0 gives all extra width to the table, so the configuration panel
        // keeps its size when the window grows.
        setResizeWeight(1.0);

        FeatureTableCellRenderer renderer = new FeatureTableCellRenderer(this);
        featureStatisticTabelModel = new FeatureRowTableModel();
        ((DefaultTableModel) featureStatisticTabelModel).setColumnIdentifiers(columns);
        featureStatisticTable = new JTable(featureStatisticTabelModel);
        // One renderer instance serves every column so each cell can be coloured from its
        // FeatureRow.
        for (int i = 0; i < columns.length; i++) {
            featureStatisticTable.getColumn(columns[i]).setCellRenderer(renderer);
        }
        featureStatisticTable.setColumnSelectionAllowed(false);
        featureStatisticTable.setAutoCreateRowSorter(true);
        // getRowSorter is non-null only because setAutoCreateRowSorter(true) ran just before; the
        // listener keeps featureRowList sorted like the view.
        featureStatisticTable.getRowSorter().addRowSorterListener(new FeatureTableRowSorterListener(this, featureStatisticTable));
        leftTablePanel = new JScrollPane(featureStatisticTable);
        leftTablePanel.setMinimumSize(new Dimension(624, 400));

        rightConfigurationPanel = new JPanel();
        rightConfigurationPanel.setMinimumSize(new Dimension(200, 400));
        // Must run after rightConfigurationPanel exists, since it sets that panel's layout and
        // adds the controls to it.
        initializeConfigurationPanel();

        setLeftComponent(leftTablePanel);
        setRightComponent(rightConfigurationPanel);
    }

    private void initializeConfigurationPanel() {
        int currRow = 1;
        double preferredSize = TableLayout.PREFERRED;
        double border = 10D;
        double emptySpace = 10D;
        // TableLayout treats sizes between 0 and 1 as fractions of the width, so the label column
        // and the button column each get a third, and FILL takes what is left between the 10-pixel
        // borders.
        double[] columnSize = new double[]{border, 0.3333333333333333, TableLayout.FILL, 0.3333333333333333, border};
        // Starts with only the top and bottom border rows; each insertRow at currRow pushes the
        // bottom border down, so the inserted rows get indices 1 to 7, matching constraint strings
        // such as "2, 1, 3, 1", which spans columns 2 to 3 of row 1.
        double[] rowSize = new double[]{border, border};
        TableLayout layout = new TableLayout(columnSize, rowSize);
        layout.setVGap(2);
        layout.setHGap(5);
        rightConfigurationPanel.setLayout(layout);
        layout.insertRow(currRow++, preferredSize);
        //1 -- Current Focused Frame
        frameInFocusTextField = new JTextField();
        frameInFocusTextField.setEditable(false);
        // Runs only after frameInFocusTextField exists; updateWhenChange is still false here, so
        // this only shows the title and never starts a computation.
        updateFrameInFocus(ProgramEnvironment.FrameInFocus);
        rightConfigurationPanel.add(new JLabel("Frame in foucs : "), "1, 1");
        rightConfigurationPanel.add(frameInFocusTextField, "2, 1, 3, 1");

        //Row 2
        layout.insertRow(currRow++, emptySpace);

        //Row 3
        //Test algorithm selection
        layout.insertRow(currRow++, preferredSize);
        JComboBox algorithmComboBox = new JComboBox(StatisticTestAlgorithm.values());
        // Index 0 is T_TEST, matching the field's initial value; the listener reacts only to
        // SELECTED events, so deselecting the old item is ignored.
        algorithmComboBox.setSelectedIndex(0);
        algorithmComboBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    algorithm = (StatisticTestAlgorithm) e.getItem();
                }
            }
        });
        rightConfigurationPanel.add(new JLabel("Test Algorithm : "), "1, 3");
        rightConfigurationPanel.add(algorithmComboBox, "2, 3, 3, 3");

        //Row 4
        layout.insertRow(currRow++, emptySpace);

        //Row 5
        //Compute p-value
        JButton computePValueButton = new JButton("Compute");
        computePValueButton.addActionListener(this);
        computePValueButton.setActionCommand("ComputePValue");

        //Update continuously
        updateWhenChangeCheckBox = new JCheckBox("Update continuously");
        updateWhenChangeCheckBox.setSelected(updateWhenChange);
        updateWhenChangeCheckBox.setActionCommand("UpdateWhenChange");
        updateWhenChangeCheckBox.addActionListener(this);

        layout.insertRow(currRow++, preferredSize);
        rightConfigurationPanel.add(updateWhenChangeCheckBox, "1, 5, 2, 5");
        rightConfigurationPanel.add(computePValueButton, "3, 5");
        //Row 6
        layout.insertRow(currRow++, emptySpace);

        //Row 7
        layout.insertRow(currRow++, preferredSize);
        //Recompute the highest x features
        JButton recomputeButton = new JButton("Recompute");
        recomputeButton.addActionListener(this);
        recomputeButton.setActionCommand("RecomputeHighRankFeature");

        recomputeCountBox = new JTextField(Integer.toString(recomputeCount));
        rightConfigurationPanel.add(new JLabel("Count : "), "1, 7");
        rightConfigurationPanel.add(recomputeCountBox, "2, 7");
        rightConfigurationPanel.add(recomputeButton, "3, 7");
    }

    /**
     * Update the top level frame in focus
     *
     * @param frame The frame in focus
     */
    public void updateFrameInFocus(TabPaneInternalFrame frame) {
        // The list and the model are emptied together so that their row counts stay equal.
        if (frame == null) {
            frameInFocusTextField.setText("");
            //Without a frame no computation can be performed anyway
            featureRowList.clear();
            ((DefaultTableModel) featureStatisticTabelModel).setRowCount(0);
        } else {
            frameInFocusTextField.setText(frame.getTitle());
            // Caret at 0 keeps the start of a long title visible in the field.
            frameInFocusTextField.setCaretPosition(0);
            if (updateWhenChange) {
                this.setFeatureEntities(this.getFeatureEntityForFrameInFocus());
            }
        }
    }

    /**
     * Called by FeatureTableRowSorterListener after each sort so featureRowList follows the view;
     * column 2 (p-value), for example, sorts by FeatureRow.SortKey.values()[2], and DESCENDING
     * wraps the comparator in Collections.reverseOrder.
     */
    public void sortFeatureRowList(int columnIndex, SortOrder order) {
        FeatureRow.SortKey[] sortKeys = FeatureRow.SortKey.values();
        Comparator comparator = new FeatureRowComparator(sortKeys[columnIndex]);
        if (order == SortOrder.DESCENDING) {
            comparator = Collections.reverseOrder(comparator);
        }
        Collections.sort(featureRowList, comparator);
    }

    public StatisticTestAlgorithm getTestAlgorithm() {
        return algorithm;
    }

    public void setTestAlgorithm(StatisticTestAlgorithm testAlgorithm) {
        this.algorithm = testAlgorithm;
    }

    /**
     * Returns the live list rather than a copy; the renderer indexes it by view row.
     */
    protected List<FeatureRow> getFeatureRowList() {
        return featureRowList;
    }

    /**
     * Compute the p-value based on the test statistic
     *
     * @param controlIntensityArray Intensities from the control group
     * @param diseaseIntensityArray Intensities from the disease group
     * @return The p-value, or NaN for an unsupported algorithm
     */
    private double computePValue(double[] controlIntensityArray, double[] diseaseIntensityArray) throws MathException {
        // T_TEST runs the Commons Math two-sample, two-sided t-test and returns its p-value;
        // ONE_WAY_ANOVA puts both arrays into a list as two classes and returns the ANOVA p-value.
        // Either can throw MathException or IllegalArgumentException, which both callers turn into
        // NaN.
        switch (algorithm) {
            case T_TEST:
                return TestUtils.tTest(controlIntensityArray, diseaseIntensityArray);
            case ONE_WAY_ANOVA:
                List classes = new ArrayList();
                classes.add(controlIntensityArray);
                classes.add(diseaseIntensityArray);
                return TestUtils.oneWayAnovaPValue(classes);
        }
        // Reached only for an enum constant that has no case in the switch above.
        return Double.NaN;
    }

    /**
     * Returns null when no frame is focused or its plot is neither a spectrum plot nor an
     * intensity plot; otherwise it returns one FeatureEntity per data point that survives the
     * visible-range filter and near-duplicate merging, which may be an empty array.
     */
    public FeatureEntity[] getFeatureEntityForFrameInFocus() {
        if (ProgramEnvironment.FrameInFocus == null) {
            return null;
        }
        List<FeatureEntity> featureEntityList = new Vector<FeatureEntity>();

        VisualizationType visualizationType = ProgramEnvironment.FrameInFocus.getVisualizationUnit().getVisualizationType();
        if (visualizationType == VisualizationType.SPECTRUM_PLOT) {
            SpectrumPlot plot = (SpectrumPlot) ProgramEnvironment.FrameInFocus.getVisualizationUnit();
            // Spectrum layers are filtered only on the visible m/z range of each series' current
            // scan; retention time is not limited in this branch.
            SpectrumSeries[] spectrumSeries = (SpectrumSeries[]) plot.getLayers();
            Range mzRange = plot.getMZRange();

            DataPoint[] tempDataPointArray = null;
            //This list is used to find repeated features
            List<DataPoint> finalDataPointList = new LinkedList<DataPoint>();

            for (SpectrumSeries s : spectrumSeries) {
                //Filter based on mz
                tempDataPointArray = ValueRangeFilter.getDataPointFromScan(s.getCurrentScan(),
                        (float) mzRange.getLowerBound(),
                        (float) mzRange.getUpperBound(), DataPoint.MZ);
                for (DataPoint p : tempDataPointArray) {
                    finalDataPointList.add(p);
                }
            }

            //Sort all the spectrum purely on RT
            Collections.sort(finalDataPointList, new DataPointComparator(DataPoint.RETENTIONTIME));
            //Sort all the spectrum purely on MZ
            Collections.sort(finalDataPointList, new DataPointComparator(DataPoint.MZ));

            //removing datapoint too close than the specified threshold
            float mzThreshold = 0.1f;
            float rtThreshold = 50f;

            // Each kept point removes the points that follow it while both the m/z gap is below
            // 0.1 and the RT gap is below 50 seconds, always measured against the kept point.
            // Example: for (100.00, 200), (100.05, 230) and (100.08, 300), the second point is
            // removed (gaps 0.05 and 30), while the third stays (RT gap 100) and becomes the next
            // kept point. The while test also ends at the list's end, because size shrinks as
            // points are removed.
            DataPoint currDataPoint = null;
            DataPoint nextDataPoint = null;
            for (int i = 0; i < finalDataPointList.size(); i++) {
                currDataPoint = finalDataPointList.get(i);
                while (i + 1 != finalDataPointList.size()) {
                    nextDataPoint = finalDataPointList.get(i + 1);
                    if (Math.abs(currDataPoint.get(DataPoint.MZ) - nextDataPoint.get(DataPoint.MZ)) < mzThreshold
                            && Math.abs(currDataPoint.get(DataPoint.RETENTIONTIME) - nextDataPoint.get(DataPoint.RETENTIONTIME)) < rtThreshold) {
                        finalDataPointList.remove(nextDataPoint);
                    } else {
                        break;
                    }
                }
            }

            // Only m/z and retention time are carried into each feature; intensities are looked up
            // again per data file in setFeatureEntities.
            for (DataPoint p : finalDataPointList) {
                featureEntityList.add(new FeatureEntity(p.get(DataPoint.MZ), p.get(DataPoint.RETENTIONTIME)));
            }
        } else if (visualizationType == VisualizationType.INTENSITY_PLOT) {
            IntensityPlot plot = (IntensityPlot) ProgramEnvironment.FrameInFocus.getVisualizationUnit();
            VisualizationSeries[] visualizationSeries = (VisualizationSeries[]) plot.getLayers();
            Range mzRange = plot.getMZRange();
            Range rtRange = plot.getRTRange();

            DataPoint[] tempDataPointArray = null;
            List<DataPoint> tempDataPointList = new LinkedList<DataPoint>();
            List<DataPoint> finalDataPointList = new LinkedList<DataPoint>();

            // Each layer is narrowed first to the visible RT range and then, from that subset, to
            // the visible m/z range; tempDataPointList is cleared per layer so points from one
            // layer never carry into the next.
            for (VisualizationSeries s : visualizationSeries) {
                tempDataPointList.clear();

                //Filter based on rt
                tempDataPointArray = ValueRangeFilter.getDataPointFromDataPointList(s.getDataPointList(),
                        (float) rtRange.getLowerBound(),
                        (float) rtRange.getUpperBound(), DataPoint.RETENTIONTIME);

                for (DataPoint p : tempDataPointArray) {
                    tempDataPointList.add(p);
                }

                //Filter based on mz
                tempDataPointArray = ValueRangeFilter.getDataPointFromDataPointList(tempDataPointList,
                        (float) mzRange.getLowerBound(),
                        (float) mzRange.getUpperBound(), DataPoint.MZ);

                for (DataPoint p : tempDataPointArray) {
                    finalDataPointList.add(p);
                }
            }

            //Sort all the spectrum purely on RT
            Collections.sort(finalDataPointList, new DataPointComparator(DataPoint.RETENTIONTIME));
            //Sort all the spectrum purely on MZ
            Collections.sort(finalDataPointList, new DataPointComparator(DataPoint.MZ));

            // Same merge as in the spectrum branch: neighbours within 0.1 m/z and 50 seconds RT of
            // the kept point are dropped.
            float mzThreshold = 0.1f;
            float rtThreshold = 50f;

            DataPoint currDataPoint = null;
            DataPoint nextDataPoint = null;
            for (int i = 0; i < finalDataPointList.size(); i++) {
                currDataPoint = finalDataPointList.get(i);
                while (i + 1 != finalDataPointList.size()) {
                    nextDataPoint = finalDataPointList.get(i + 1);
                    if (Math.abs(currDataPoint.get(DataPoint.MZ) - nextDataPoint.get(DataPoint.MZ)) < mzThreshold
                            && Math.abs(currDataPoint.get(DataPoint.RETENTIONTIME) - nextDataPoint.get(DataPoint.RETENTIONTIME)) < rtThreshold) {
                        finalDataPointList.remove(nextDataPoint);
                    } else {
                        break;
                    }
                }
            }

            for (DataPoint p : finalDataPointList) {
                featureEntityList.add(new FeatureEntity(p.get(DataPoint.MZ), p.get(DataPoint.RETENTIONTIME)));
            }
        } else {
            return null;
        }
        // An empty list gives an empty array, not null, so setFeatureEntities still clears the
        // table.
        return featureEntityList.toArray(new FeatureEntity[0]);
    }

    /**
     * Compute the p-value for the list of feature entities in the modal panel
     *
     * @param entityArray The feature entities whose attributes needs to be
     * computed
     */
    public void setFeatureEntities(FeatureEntity[] entityArray) {
        if (entityArray == null) {
            // No intensity or spectrum plot is in focus, so there is nothing to compute.
            return;
        }
        // The cursor is set back to the default at the end of this method.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ProjectTree projectTree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        // Every node under the project root is examined; non-ProgramDataFile files, and data files
        // whose diagnosis type is neither CONTROL nor DISEASE, join neither group.
        List<ProjectTreeNode> projectTreeNodes = ProjectTree.resolveChildrenNodes(projectTree.getProjectTreeManager().getRootNode());
        List<ProgramDataFile> controlDataFile = new Vector<ProgramDataFile>();
        List<ProgramDataFile> diseaseDataFile = new Vector<ProgramDataFile>();
        ProgramDataFile tempFile = null;
        for (ProjectTreeNode p : projectTreeNodes) {
            if (!(p.getFile() instanceof ProgramDataFile)) {
                continue;
            }
            tempFile = (ProgramDataFile) p.getFile();
            if (tempFile.getDiagnosisType() == DiagnosisType.CONTROL) {
                controlDataFile.add(tempFile);
            } else if (tempFile.getDiagnosisType() == DiagnosisType.DISEASE) {
                diseaseDataFile.add(tempFile);
            }
        }
        // Old rows are dropped from both the list and the model before new ones are built, so
        // their sizes stay equal.
        featureRowList.clear();
        ((DefaultTableModel) featureStatisticTabelModel).setRowCount(0);
        double[] controlIntensityArray = null;
        double[] diseaseIntensityArray = null;
        double pValue = 0d;
        for (FeatureEntity e : entityArray) {
            // Each feature gets one intensity array per group, built from that group's files, and
            // the two arrays go to the test unchanged.
            controlIntensityArray = e.getFeatureDataPointIntensityArray(controlDataFile.toArray(new ProgramDataFile[0]));
            diseaseIntensityArray = e.getFeatureDataPointIntensityArray(diseaseDataFile.toArray(new ProgramDataFile[0]));
            try {
                pValue = this.computePValue(controlIntensityArray, diseaseIntensityArray);
            } catch (MathException | IllegalArgumentException ex) {
                // A failed test, or a group with fewer than two values, gives NaN, and NaN is
                // shown as "Not Applicable" rather than as a number.
                pValue = Double.NaN;
                Logger.getLogger(FeatureStatisticPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            // featureRowList receives rows in entityArray order, and the model rows added below
            // follow the same order.
            featureRowList.add(new FeatureRow(e, pValue, algorithm));
        }
        //Set the order
        List<FeatureRow> tempFeatureRowList = new Vector<FeatureRow>();
        tempFeatureRowList.addAll(featureRowList);
        Collections.sort(tempFeatureRowList, new FeatureRowComparator(FeatureRow.SortKey.PVALUE));
        for (int i = 0; i < tempFeatureRowList.size(); i++) {
            tempFeatureRowList.get(i).setOrder(i);
        }

        // Iterates over a snapshot array of the list.
        for (FeatureRow f : featureRowList.toArray(new FeatureRow[0])) {
            // NaN stays a Double so the p-value column still sorts; the renderer shows it as
            // "Not Applicable".
            if (Double.isNaN(f.getPValue())) {
                ((DefaultTableModel) featureStatisticTabelModel).addRow(new Object[]{Float.valueOf(f.getMZ()),
                            Float.valueOf(f.getRT()),
                            Double.valueOf(Double.NaN),
                            f.getTestAlgorithm()});
            } else {
                ((DefaultTableModel) featureStatisticTabelModel).addRow(new Object[]{Float.valueOf(f.getMZ()),
                            Float.valueOf(f.getRT()),
                            Double.valueOf(f.getPValue()),
                            f.getTestAlgorithm()});
            }
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * indices are positions in featureRowList, which follows the table's current sort, so the
     * Recompute button's 0 to n-1 are the top n rows as shown. Those rows are updated in place
     * with the currently selected algorithm, then every row is re-ranked and the model is rebuilt.
     */
    public void recomputeFeatureEntities(int[] indices) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ProjectTree projectTree = ProgramEnvironment.ProgramProjectManager.getCurrentProjectTree();
        List<ProjectTreeNode> projectTreeNodes = ProjectTree.resolveChildrenNodes(projectTree.getProjectTreeManager().getRootNode());
        List<ProgramDataFile> controlDataFile = new Vector<ProgramDataFile>();
        List<ProgramDataFile> diseaseDataFile = new Vector<ProgramDataFile>();
        ProgramDataFile tempFile = null;
        for (ProjectTreeNode p : projectTreeNodes) {
            if (!(p.getFile() instanceof ProgramDataFile)) {
                continue;
            }
            tempFile = (ProgramDataFile) p.getFile();
            if (tempFile.getDiagnosisType() == DiagnosisType.CONTROL) {
                controlDataFile.add(tempFile);
            } else if (tempFile.getDiagnosisType() == DiagnosisType.DISEASE) {
                diseaseDataFile.add(tempFile);
            }
        }

        double[] controlIntensityArray = null;
        double[] diseaseIntensityArray = null;
        double pValue = 0d;
        FeatureRow tempRow = null;
        FeatureEntity tempEntity = null;
        for (int i = 0; i < indices.length; i++) {
            // An index at or beyond featureRowList.size() throws; actionPerformed caps the count
            // at the list size.
            tempRow = featureRowList.get(indices[i]);
            tempEntity = tempRow.getFeatureEntity();
            controlIntensityArray = tempEntity.getFeatureDataPointIntensityArray(controlDataFile.toArray(new ProgramDataFile[0]));
            diseaseIntensityArray = tempEntity.getFeatureDataPointIntensityArray(diseaseDataFile.toArray(new ProgramDataFile[0]));
            try {
                pValue = this.computePValue(controlIntensityArray, diseaseIntensityArray);
            } catch (MathException | IllegalArgumentException ex) {
                pValue = Double.NaN;
                Logger.getLogger(FeatureStatisticPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The row keeps its entity and only its p-value and algorithm change, so rows not in
            // indices keep the result of an earlier test.
            tempRow.setPValue(pValue);
            tempRow.setTestAlgorithm(algorithm);
        }

        //Set the order
        List<FeatureRow> tempFeatureRowList = new Vector<FeatureRow>();
        tempFeatureRowList.addAll(featureRowList);
        Collections.sort(tempFeatureRowList, new FeatureRowComparator(FeatureRow.SortKey.PVALUE));
        for (int i = 0; i < tempFeatureRowList.size(); i++) {
            tempFeatureRowList.get(i).setOrder(i);
        }

        ((DefaultTableModel) featureStatisticTabelModel).setRowCount(0);
        for (FeatureRow f : featureRowList.toArray(new FeatureRow[0])) {
            if (Double.isNaN(f.getPValue())) {
                ((DefaultTableModel) featureStatisticTabelModel).addRow(new Object[]{Float.valueOf(f.getMZ()),
                            Float.valueOf(f.getRT()),
                            Double.valueOf(Double.NaN),
                            f.getTestAlgorithm()});
            } else {
                ((DefaultTableModel) featureStatisticTabelModel).addRow(new Object[]{Float.valueOf(f.getMZ()),
                            Float.valueOf(f.getRT()),
                            Double.valueOf(f.getPValue()),
                            f.getTestAlgorithm()});
            }
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the action command strings set in initializeConfigurationPanel.
        String actionCommand = e.getActionCommand();
        if ("ComputePValue".equals(actionCommand)) {
            this.setFeatureEntities(getFeatureEntityForFrameInFocus());
        } else if ("RecomputeHighRankFeature".equals(actionCommand)) {
            int value = 0;
            try {
                // Non-numeric text throws NumberFormatException and, like zero or a negative
                // number, shows an error and restores the last accepted count.
                value = Integer.parseInt(recomputeCountBox.getText());
                if (value <= 0) {
                    //Error
                    JOptionPane.showMessageDialog(null,
                            "Please input a valid integer",
                            "Error",
                            JOptionPane.ERROR_MESSAGE);
                    recomputeCountBox.setText(Integer.toString(recomputeCount));
                } else {
                    // The entered count is stored even when it exceeds the list size; only this
                    // run is capped. Example: a count of 10 with 4 rows recomputes indices 0 to 3,
                    // and an empty list returns without doing anything.
                    recomputeCount = value;
                    value = Math.min(value, featureRowList.size());
                    if (value == 0) {
                        return;
                    }
                    int[] indices = new int[value];
                    for (int i = 0; i < value; i++) {
                        indices[i] = i;
                    }
                    this.recomputeFeatureEntities(indices);
                }
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(null,
                        "Please input a valid integer",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                recomputeCountBox.setText(Integer.toString(recomputeCount));
            }
        } else if ("UpdateWhenChange".equals(actionCommand)) {
            // Only records the flag; it takes effect at the next updateFrameInFocus call.
            this.updateWhenChange = updateWhenChangeCheckBox.isSelected();
        }
    }
}
