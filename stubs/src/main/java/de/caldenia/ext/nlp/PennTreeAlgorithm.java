package de.caldenia.ext.nlp;

import valmera.Attribute;
import valmera.Edge;
import valmera.Graph;
import valmera.Node;

import de.caldenia.base.Mediator;
import de.caldenia.base.Network;
import de.caldenia.ext.NetworkUtil;

import edu.stanford.nlp.trees.Tree;

/**
 * Stand-in for the host program's Penn tree view (the host cannot be had): makes a tree network
 * of a bracketed parse, one node a tree node labelled with its tag or word, edges parent to child,
 * and shows it.
 */
public class PennTreeAlgorithm {

	/** a null tree (no parse) shows nothing */
	public void runAlgorithm(String pennTree, Mediator mediator) {
		if (pennTree == null) {
			return;
		}
		Graph graph = new Graph();
		addTree(graph, graph.getNodeAttributeManager().createAttribute("label", String.class), Tree.valueOf(pennTree));
		Network network = new Network(graph);
		NetworkUtil.setNodeLabel(network, "label");
		NetworkUtil.updateViews(network);
	}

	private static Node addTree(Graph graph, Attribute<Node, String> label, Tree tree) {
		Node node = new Node();
		graph.add(node);
		label.set(node, tree.value());
		for (Tree child : tree.children()) {
			graph.add(new Edge(node, addTree(graph, label, child), true));
		}
		return node;
	}
}
