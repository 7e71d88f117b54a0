package transportgraph;

/**
 * Stand-in for the host's transportgraph library (not to be had): the name and type of an
 * attribute in a transport graph.
 */
public class Attribute {

	private final String name;
	private final TransportDataType type;
	private final boolean isProtected;
	private final boolean isList;

	public Attribute(String name, TransportDataType type, boolean isProtected, boolean isList) {
		this.name = name;
		this.type = type;
		this.isProtected = isProtected;
		this.isList = isList;
	}

	public String getName() {
		return name;
	}

	/** the name of the type, e.g. "stringValue" */
	public String getType() {
		return type.name();
	}

	public boolean isProtected() {
		return isProtected;
	}

	public boolean isList() {
		return isList;
	}
}
