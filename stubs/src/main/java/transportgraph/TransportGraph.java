package transportgraph;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's transportgraph library (not to be had): a graph as node IDs, edge rows
 * (source ID, target ID, edge ID) and attribute value arrays in the same order.
 */
public class TransportGraph {

	private final String[] nodeIDs;
	private final String[][] edges;
	private final Map<Attribute, Object[]> nodeAttributes = new LinkedHashMap<Attribute, Object[]>();
	private final Map<Attribute, Object[]> edgeAttributes = new LinkedHashMap<Attribute, Object[]>();
	private final Map<Attribute, Object[]> protectedEdgeAttributes = new LinkedHashMap<Attribute, Object[]>();
	private final Map<Attribute, Object> graphAttributes = new LinkedHashMap<Attribute, Object>();

	public TransportGraph(String[] nodeIDs, String[][] edges) {
		this.nodeIDs = nodeIDs;
		this.edges = edges;
	}

	public void addNodeAttribute(Attribute attribute, Object[] values) {
		nodeAttributes.put(attribute, values);
	}

	/** protected attributes are kept apart from the ordinary ones */
	public void addEdgeAttribute(Attribute attribute, Object[] values) {
		(attribute.isProtected() ? protectedEdgeAttributes : edgeAttributes).put(attribute, values);
	}

	public void addGraphAttribute(Attribute attribute, Object value) {
		graphAttributes.put(attribute, value);
	}

	public String[] getNodeIDs() {
		return nodeIDs;
	}

	public String[][] getEdges() {
		return edges;
	}

	public Map<Attribute, Object[]> getNodeAttributes() {
		return nodeAttributes;
	}

	public Map<Attribute, Object[]> getEdgeAttributes() {
		return edgeAttributes;
	}

	public Map<Attribute, Object[]> getProtectedEdgeAttributes() {
		return protectedEdgeAttributes;
	}

	public Map<Attribute, Object> getGraphAttributes() {
		return graphAttributes;
	}
}
