/*
 * Contract for components that hold a link type and constraint objects, accept new constraints,
 * and can be told to synchronize.
 */
package ZalviRia.Uility.Link;

public interface Linkable
{
	public void setLinkType(SynchronizedType type);
	public SynchronizedType getLinkType();
	public Object[] getLinkConstraints();
	public void link(Object[] constraints);
	public void triggerSynchronization();
}
