package de.caldenia.nlpext.network;

import valmera.Node;

import de.caldenia.ext.nlp.TextPosition;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.parser.lexparser.LexicalizedParserQuery;
import edu.stanford.nlp.trees.Tree;

import java.util.IdentityHashMap;
import java.util.List;

/**
 * An abstract subclass of {@link TextNetwork} which processes natural language text
 * using the Stanford Parser. This class is intended to be implemented depending
 * on what type of network is to be build from a parsed sentence.
 */

public abstract class ParserNetwork extends TextNetwork {

	private static boolean logging = false;

	/** the parser which is used to generate the tree(s) of the sentences. */
	private final LexicalizedParserQuery myParserQuery;

	protected String parserDescription = null;

	/**
	 * an IdentityHashMap associates the position of the token in the sentence
	 * with its corresponding Tree node.
	 */
	private IdentityHashMap<Tree, Integer> positions;

	/**
	 * Current sentence index
	 */
	private int currentSentenceIndex;

	/**
	 * Creates a new ParserNetwork with the specified <CODE>parser</CODE> for
	 * parsing of the natural language sentences.
	 *
	 * @param parser Parser to use
	 */
	public ParserNetwork(final LexicalizedParser parser, final String parserDescription, final boolean layout) {

		super(layout);

		if (parser == null) {
			throw new IllegalArgumentException("Parser must not be null!");
		}

		// One query object is reused for all sentences, so sentences must be parsed one at a time.
		this.myParserQuery = parser.parserQuery();
		this.parserDescription = parserDescription;
		this.positions = new IdentityHashMap<Tree, Integer>();

	}

	/**
	 * Parses the sentence using the Stanford Parser and passes the generated
	 * parse tree to
	 * <code>processSentence(Tree)</code>
	 *
	 *
	 * @param sentence Sentence with which to process the network
	 */
	@Override
	protected void processSentence(final List<? extends HasWord> sentence, final int sentenceIndex) {
		// Stored before parsing so addNode in the subclass can tag nodes with this sentence index.
		this.currentSentenceIndex = sentenceIndex;
		try {

			this.myParserQuery.parse(sentence);
			final Tree tree = this.myParserQuery.getBestParse();
			// Must run before processSentence(tree), because addNode looks up leaf positions in
			// this map.
			assignWordPositions(tree);

			if (logging) {
				System.out.println("\n(" + sentenceIndex + ") " + sentence.toString() + "\n" + tree.toString() + "\n");
			}

			processSentence(tree);

		} catch (final UnsupportedOperationException e) {
			this.message = e.getMessage() + "ParserNetwork.processSentence: SENTENCE SKIPPED! (" + sentenceIndex + ") "
					+ sentence.toString();
		}
	}

	/** Implemented by the builder class. */
	protected abstract void processSentence(Tree tree);

	/**
	 * Adds a node for the given leaf to the network, using the leaf's word and
	 * its position in the current sentence.
	 *
	 * @param leaf Tree the leaf to be added
	 * @return Node the added node
	 */
	protected Node addNode(final Tree leaf) {
		if (!leaf.isLeaf()) {
			throw new IllegalArgumentException("Tree is not a leaf!");
		}
		final String word = leaf.toString();

		// A leaf not from the current parse tree has no entry and gets a null position.
		final TextPosition textPos = new TextPosition(this.currentSentenceIndex, this.positions.get(leaf));
		return addNode(word, textPos);
	}

	/**
	 * Positions are zero-based leaf order, e.g. "the big dog" maps to 0, 1, 2.
	 */
	public void assignWordPositions(final Tree tree) {
		// use an IdentityHashMap as Tree.equals() returns true if the labels (e.g. "NOUN") are the same
		this.positions = new IdentityHashMap<Tree, Integer>();
		// iterate through leaves
		final List<Tree> leaves = tree.getLeaves();

		for (int i = 0; i < leaves.size(); i++) {
			this.positions.put(leaves.get(i), new Integer(i));
		}

	}

}
