/*
 * Lends the tests a parser and a tagger, each loaded on its first request and reused after. The
 * getters are synchronized, so tests that ask at the same time load a model only once. byWord
 * reads a network's nodes into a map from their Word attribute to another attribute's value.
 */
package de.caldenia.nlpext;

import valmera.Attribute;
import valmera.Graph;
import valmera.Node;

import de.caldenia.base.Network;
import de.caldenia.base.SimpleMediator;
import de.caldenia.nlpext.gui.ParserLoadingProcess;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.util.HashMap;
import java.util.Map;

/** The builtin parser and tagger, loaded once for all tests, and what tests read of networks. */
public final class TestModels {

	private static LexicalizedParser parser;
	private static MaxentTagger tagger;

	private TestModels() {
	}

	public static synchronized LexicalizedParser parser() {
		if (parser == null) {
			// parser is set only inside finishLoading. failLoading throws IllegalStateException
			// from the callback instead of leaving parser null unnoticed.
			ParserLoadingProcess.loadParser(new ParserLoadingProcess.ParserLoaderListener() {
				public void finishLoading(LexicalizedParser p, String path) {
					parser = p;
				}

				public void failLoading(String path) {
					throw new IllegalStateException("builtin parser not loaded");
				}
			}, null, new SimpleMediator());
		}
		return parser;
	}

	public static synchronized MaxentTagger tagger() throws Exception {
		if (tagger == null) {
			// The model is read as a classpath resource relative to NLPExtension's package.
			tagger = new MaxentTagger(NLPExtension.class.getResource("models/wsj-0-18-left3words.tagger").toExternalForm());
		}
		return tagger;
	}

	/** the values of a node attribute by the nodes' words */
	public static Map<String, Object> byWord(Network network, String attribute) {
		Graph graph = network.getGraph();
		Attribute<Node, ?> word = graph.getNodeAttributeManager().getAttributes().get("Word");
		Attribute<Node, ?> values = graph.getNodeAttributeManager().getAttributes().get(attribute);
		Map<String, Object> result = new HashMap<String, Object>();
		for (Node node : graph.getNodes()) {
			// Nodes without a value give null. Nodes with the same word overwrite each other, so
			// the last one read is kept.
			result.put((String) word.get(node), values.get(node, null));
		}
		return result;
	}
}
