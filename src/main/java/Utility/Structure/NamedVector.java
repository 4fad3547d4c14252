package Utility.Structure;

import java.util.Vector;

/**
 * A Vector that carries a name.
 */
public class NamedVector<T> extends Vector<T> {

	private String name;

	public NamedVector(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
