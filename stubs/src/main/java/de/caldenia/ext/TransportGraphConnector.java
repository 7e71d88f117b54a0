package de.caldenia.ext;

import valmera.why.TransportGraphConverter;

import de.caldenia.base.Network;

import transportgraph.TransportGraph;

/**
 * Stand-in for the host program's transport graph import (the host cannot be had). No layout:
 * the renderer is not rebuilt.
 */
public final class TransportGraphConnector {

	private TransportGraphConnector() {
	}

	public static Network createNetwork(TransportGraph graph, String idAttribute, boolean layout) {
		return new Network(TransportGraphConverter.createGraph(graph, idAttribute, null));
	}
}
