package ZalviRia.Uility.Layer;

/**
 * A chart that holds several datasets as layers, each addressed by index with its own visibility
 * flag.
 */
public interface Layerable
{
	// Layer related functions
	public int getLayerCount();
	public Object getLayer(int index);
	// Provide a specific Object array so we can do conversion later on
	public Object[] getLayers();
	public void addLayer(Object dataset);
	public void removeLayer(int index);
	public boolean isLayerVisible(int index);
	public void setLayerVisible(int index, boolean visible);
}
