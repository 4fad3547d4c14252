/*
 * Data file contract that adds a filter chain, inherited from Filterable, and a way to read the
 * filtered scans.
 */
package JalneTor.Base;

import JalneTor.Utility.Scan.Scan;

import Utility.DataFilter.Filterable;

public interface FilterableProgramDataFile extends ProgramDataFile, Filterable {

    public Scan[] getFilteredScanArray();

}
