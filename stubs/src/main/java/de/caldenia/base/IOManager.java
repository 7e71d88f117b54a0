package de.caldenia.base;

import valmera.Attribute;
import valmera.AttributeManager;
import valmera.Edge;
import valmera.Graph;
import valmera.GraphItem;
import valmera.Node;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host program's file output (the host cannot be had): writes a network as
 * GraphML. Nodes are written by their "id" attribute where they have one.
 */
public class IOManager {

	public void write(File file, Network network) {
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			Graph graph = network.getGraph();
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">");
			writeKeys(out, "graph", graph.getGraphAttributeManager(), network.getAttributeDescriptions());
			writeKeys(out, "node", graph.getNodeAttributeManager(), network.getNodeAttributeDescriptions());
			writeKeys(out, "edge", graph.getEdgeAttributeManager(), Collections.<String, String> emptyMap());
			out.println("<graph edgedefault=\"undirected\">");
			writeData(out, "graph", graph.getGraphAttributeManager(), graph);
			Attribute<Node, ?> idAttribute = graph.getNodeAttributeManager().getAttributes().get("id");
			Map<Node, String> ids = new HashMap<Node, String>();
			for (Node node : graph.getNodes()) {
				Object id = idAttribute == null ? null : idAttribute.get(node, null);
				ids.put(node, id == null ? "n" + ids.size() : id.toString());
				out.println("<node id=\"" + escape(ids.get(node)) + "\">");
				writeData(out, "node", graph.getNodeAttributeManager(), node);
				out.println("</node>");
			}
			for (Edge edge : graph.getEdges()) {
				out.println("<edge source=\"" + escape(ids.get(edge.getSource())) + "\" target=\""
						+ escape(ids.get(edge.getTarget())) + "\" directed=\"" + edge.isDirected() + "\">");
				writeData(out, "edge", graph.getEdgeAttributeManager(), edge);
				out.println("</edge>");
			}
			out.println("</graph>");
			out.println("</graphml>");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static <GI extends GraphItem> void writeKeys(PrintWriter out, String domain, AttributeManager<GI> manager,
			Map<String, String> descriptions) {
		int index = 0;
		for (Map.Entry<String, Attribute<GI, ?>> entry : manager.getAttributes().entrySet()) {
			String description = descriptions.get(entry.getKey());
			out.println("<key id=\"" + domain + index++ + "\" for=\"" + domain + "\" attr.name=\""
					+ escape(entry.getKey()) + "\" attr.type=\"" + typeName(entry.getValue()) + "\">"
					+ (description == null ? "" : "<desc>" + escape(description) + "</desc>") + "</key>");
		}
	}

	private static <GI extends GraphItem> void writeData(PrintWriter out, String domain, AttributeManager<GI> manager,
			GI item) {
		int index = 0;
		for (Attribute<GI, ?> attribute : manager.getAttributes().values()) {
			Object value = attribute.get(item, null);
			if (value != null) {
				out.println("<data key=\"" + domain + index + "\">" + escape(value.toString()) + "</data>");
			}
			index++;
		}
	}

	private static String typeName(Attribute<?, ?> attribute) {
		Class<?> type = attribute.getType();
		if (attribute.isList()) {
			return "string";
		}
		return type == Integer.class ? "int" : type == Double.class ? "double" : type == Boolean.class ? "boolean" : "string";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
