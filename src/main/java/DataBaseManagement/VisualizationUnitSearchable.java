/*
 * Contract for a unit that runs a database search and returns an untyped result.
 */
package DataBaseManagement;

public interface VisualizationUnitSearchable {

    public Object DataBaseSearch();

}
