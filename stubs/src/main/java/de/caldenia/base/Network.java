package de.caldenia.base;

import valmera.Attribute;
import valmera.Graph;
import valmera.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host program's network (the host cannot be had): a graph with its network
 * attributes (kept as graph attributes), their descriptions, the descriptions of node attributes
 * and the node attribute that labels the nodes.
 */
public class Network {

	private final Graph graph;
	private final Map<String, String> attributeDescriptions = new HashMap<String, String>();
	private final Map<String, String> nodeAttributeDescriptions = new HashMap<String, String>();
	private String nodeLabelAttribute;

	public Network(Graph graph) {
		this.graph = graph;
	}

	public Graph getGraph() {
		return graph;
	}

	/** the value of a network attribute, or null if there is none */
	public String getAttribute(String name) {
		Attribute<Graph, ?> attribute = graph.getGraphAttributeManager().getAttributes().get(name);
		Object value = attribute == null ? null : attribute.get(graph, null);
		return value == null ? null : value.toString();
	}

	public void setAttribute(String name, String value, String description) {
		graph.getGraphAttributeManager().createAttribute(name, String.class).set(graph, value);
		attributeDescriptions.put(name, description);
	}

	public Map<String, String> getAttributeDescriptions() {
		return attributeDescriptions;
	}

	public Map<String, String> getNodeAttributeDescriptions() {
		return nodeAttributeDescriptions;
	}

	public void setNodeLabelAttribute(String name) {
		nodeLabelAttribute = name;
	}

	/** the node's label, or null without a label attribute */
	public String getNodeLabel(Node node) {
		Attribute<Node, ?> label = nodeLabelAttribute == null ? null
				: graph.getNodeAttributeManager().getAttributes().get(nodeLabelAttribute);
		return label == null ? null : String.valueOf(label.get(node, null));
	}
}
