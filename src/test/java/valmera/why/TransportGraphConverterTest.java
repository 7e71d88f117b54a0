/*
 * Runs a Graph through TransportGraphConverter to a transport graph and back, then checks that
 * nodes, edges, edge direction, list-typed values and node, edge and graph attributes come
 * through.
 */
package valmera.why;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import valmera.Attribute;
import valmera.Edge;
import valmera.Graph;
import valmera.Node;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TransportGraphConverterTest {

	@Test
	public void roundTripKeepsEdgeDirectionAndAttributes() {
		Graph graph = new Graph();
		Node a = new Node();
		Node b = new Node();
		// Only edges are added, yet the test expects the copy to hold both endpoints.
		graph.add(new Edge(a, b, true));
		graph.add(new Edge(b, a, false));
		graph.getNodeAttributeManager().createAttribute("name", String.class).set(a, "a");
		graph.getNodeAttributeManager().get("name", String.class).set(b, "b");
		Attribute<Edge, Double> weight = graph.getEdgeAttributeManager().createAttribute("weight", Double.class);
		for (Edge edge : graph.getEdges()) {
			// The directed edge gets 1.5 and the undirected one 2.5, so each copied edge's weight
			// shows which original it came from.
			weight.set(edge, edge.isDirected() ? 1.5 : 2.5);
		}
		graph.getGraphAttributeManager().createAttribute("title", String.class).set(graph, "t");

		Graph copy = TransportGraphConverter.createGraph(TransportGraphConverter.createTransportGraph(graph), "id", null);

		Attribute<Node, String> name = copy.getNodeAttributeManager().get("name");
		Attribute<Edge, Double> copiedWeight = copy.getEdgeAttributeManager().get("weight");
		assertEquals(2, copy.getNodes().size());
		assertEquals(2, copy.getEdges().size());
		for (Edge edge : copy.getEdges()) {
			// Source nodes are matched through their copied names, since the node objects differ.
			if (edge.isDirected()) {
				assertEquals("a", name.get(edge.getSource()));
				assertEquals(1.5, copiedWeight.get(edge), 0);
			} else {
				assertEquals("b", name.get(edge.getSource()));
				assertEquals(2.5, copiedWeight.get(edge), 0);
			}
		}
		assertEquals("t", copy.getGraphAttributeManager().get("title").get(copy));
		assertTrue(copy.getNodeAttributeManager().getAttributes().containsKey("id"));
		// Direction must come back through isDirected and not as a leftover edge attribute.
		assertFalse(copy.getEdgeAttributeManager().getAttributes().containsKey("directed_transport_attribute"));
	}

	@Test
	public void roundTripKeepsListAttributes() {
		Graph graph = new Graph();
		Node a = new Node();
		graph.add(a);
		// Built with List.class and element type String.class, then added under a name rather than
		// made with createAttribute.
		Attribute<Node, List<String>> words = new Attribute<Node, List<String>>(List.class, String.class);
		words.set(a, Arrays.asList("x", "y"));
		graph.getNodeAttributeManager().add("words", words);

		Graph copy = TransportGraphConverter.createGraph(TransportGraphConverter.createTransportGraph(graph));

		Attribute<Node, List<String>> copied = copy.getNodeAttributeManager().get("words");
		assertTrue(copied.isList());
		// The graph has a single node, so the first node from the iterator is that node; both
		// values are expected in their original order.
		assertEquals(Arrays.asList("x", "y"), copied.get(copy.getNodes().iterator().next()));
	}
}
