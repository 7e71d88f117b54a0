package de.caldenia.nlpext.network;

import valmera.Node;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.trees.Tree;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * A network for words derived from syntactic parsing. This
 * implementation delivers a network with nodes being words derived from phrases
 * tagged as noun phrases (NP) in the parsing tree. Cliques are built from the
 * words inside a phrase and are connected to the clique of the preceding phrase.
 */
public class CRANetwork extends ParserNetwork {

	/**
	 * Doubles as an index into NP_MODE_DESCR, so the values must stay 0 and 1 in that order.
	 */
	public static final int NP_MODE_TOP = 0;
	public static final int NP_MODE_BOTTOM = 1;

	// set default mode
	public final static int NP_MODE_DEFAULT = NP_MODE_BOTTOM;

	/**
	 * Indexed by npMode in getDescription(); entry order must match the NP_MODE_ constants.
	 */
	private static final String[] NP_MODE_DESCR = { "Top level", "Lowest level" };

	/**
	 * the values in the tagFilter will be the "tags of interest" in a parse
	 * tree, leaves below other tags will be skipped.
	 */
	private final Set<String> tagFilter = getDefaultTagSet();

	private int npMode;
	private HashSet<String> rootLabels;
	private List<Tree> phrases;
	/**
	 * the trailing node of the previous phrase.
	 */
	private Node lastNode;

	/**
	 * levelMode true selects NP_MODE_BOTTOM, false selects NP_MODE_TOP; labels are copied into a
	 * new set, and null falls back to {"NP"}.
	 */
	public CRANetwork(final LexicalizedParser parser, final String[] labels, final String[] stopWords,
			final boolean levelMode, final int wordLength, final boolean layout) {

		// Chains through the default mode first, so the setters below override the defaults rather
		// than the other way round.
		this(parser, "no parser description", layout);

		setRootLabels(labels);
		setStopWords(stopWords);
		setNPMode(levelMode ? CRANetwork.NP_MODE_BOTTOM : CRANetwork.NP_MODE_TOP);
		setMinWordLength(wordLength);
	}

	public CRANetwork(final LexicalizedParser parser, final boolean layout) {
		this(parser, "no parser description", layout);
	}

	/**
	 * Creates an empty network which is built using the default NP selection
	 * strategy.
	 */
	public CRANetwork(final LexicalizedParser parser, final String parserDescr, final boolean layout) {
		// Uses NP_MODE_DEFAULT, which is NP_MODE_BOTTOM.
		this(parser, parserDescr, CRANetwork.NP_MODE_DEFAULT, layout);
	}

	/**
	 * Creates an empty network which is built using the specified NP selection
	 * strategy. The NP strategy must be choosen from the possible
	 * <code>NP_MODE_</code> constants.
	 */
	public CRANetwork(final LexicalizedParser parser, final String parserDescr, final int npMode,
			final boolean layout) {
		super(parser, parserDescr, layout);

		// Only 0 and 1 pass, which keeps the NP_MODE_DESCR lookup in getDescription() in range.
		if (npMode != CRANetwork.NP_MODE_TOP && npMode != CRANetwork.NP_MODE_BOTTOM) {
			throw new IllegalArgumentException("NP selection mode " + npMode + " not allowed!");
		}
		if (parser == null) {
			throw new IllegalArgumentException("Parser must not be null!");
		}
		this.npMode = npMode;
		// A null label array installs the single default root label "NP".
		setRootLabels(null);
	}

	/**
	 * Processes the sentence tree in order to create edges for every noun
	 * phrase and to connect the edges.
	 *
	 * @param tree Tree the parsing tree for the sentence to be processed
	 */
	@Override
	public void processSentence(final Tree tree) {

		// A fresh list per sentence, so phrases never carry over between sentences.
		this.phrases = new Vector<Tree>();

		switch (this.npMode) {
		case CRANetwork.NP_MODE_TOP:
			getTopNPs(tree);
			break;
		case CRANetwork.NP_MODE_BOTTOM:
			getBottomNPs(tree);
			break;
		default:
		}

		// Never read; lastNode is reset below regardless, so phrase chains never span sentences.
		final boolean connectToPrevSentence = false; // TODO: What to do with this?
		// Reset per sentence; the first phrase of a sentence gets no link to any earlier node.
		this.lastNode = null;

		// Phrases come in the order the recursive search found them, which is left to right in the
		// tree, so each clique links to the phrase before it.
		for (final Tree phrase : this.phrases) {

			// Only leaves directly under a tag in tagFilter are kept; other words in the phrase
			// are skipped.
			final List<Tree> leaves = ParserUtil.getLeaves(phrase, new Vector<Tree>(), this.tagFilter);
			final List<Node> nodes = new Vector<Node>();
			for (final Tree leaf : leaves) {
				final String currentTerm = leaf.toString();
				// Stop words and words shorter than the minimum length are dropped before nodes
				// are made, so a phrase may yield no nodes at all.
				if (!isStopword(currentTerm) && currentTerm.length() >= getMinWordLength()) {
					final Node node = addNode(leaf);
					nodes.add(node);
				}
			}
			// A phrase that yields no nodes is skipped without touching lastNode, so the next
			// phrase links back to the last non-empty one.
			if (!nodes.isEmpty()) {
				buildClique(nodes);
				if (this.lastNode != null) {
					// Links the previous phrase's last word to this phrase's first word, e.g.
					// phrases [a b] [c d] add edge b-c besides the two cliques.
					addEdge(this.lastNode, nodes.get(0));
				}
				this.lastNode = nodes.get(nodes.size() - 1);
			}
		}
	}

	@Override
	protected void finalizeCreation() {
	}

	@Override
	public String getDescription() {
		// npMode is always 0 or 1 here because the constructor and setNPMode reject other values.
		String descr = "CRA-network with NP selection strategy " + CRANetwork.NP_MODE_DESCR[this.npMode];
		if (this.parserDescription != null) {
			descr += ", used parser: " + this.parserDescription;
		}
		return descr;
	}

	public void setNPMode(final int mode) {
		if (mode != CRANetwork.NP_MODE_TOP && mode != CRANetwork.NP_MODE_BOTTOM) {
			throw new IllegalArgumentException("Illegal NP-mode identifier!");
		}
		this.npMode = mode;
	}

	/**
	 * Builds a new set rather than mutating the old one; null means the single label "NP".
	 */
	public void setRootLabels(final String[] labels) {
		final HashSet<String> newLabels = new HashSet<String>();
		if (labels == null) {
			newLabels.add("NP");
		} else {
			for (final String label : labels) {
				newLabels.add(label);
			}
		}
		this.rootLabels = newLabels;
	}

	/**
	 * Returns the current mode.
	 */
	public int getNPMode() {
		return this.npMode;
	}

	/**
	 * The standard set of tags, describing a word of interest for the contexts
	 * of a parse tree.
	 *
	 * @return HashSet<String>
	 */
	public static HashSet<String> getDefaultTagSet() {
		final HashSet<String> filter = new HashSet<String>();
		filter.add("FW"); // Foreign word
		filter.add("JJ"); // Adjective
		filter.add("JJR"); // Adjective, comparative
		filter.add("JJS"); // Adjective, superlative
		filter.add("NN"); // Noun, singular or mass
		filter.add("NNS"); // Noun plural
		filter.add("NNP"); // Proper noun, singular
		filter.add("NNPS"); // Proper noun, plural
		filter.add("VB"); // Verb, base form
		filter.add("VBD"); // Verb, past tense
		filter.add("VBG"); // Verb, gerund/present participle
		filter.add("VBN"); // Verb, past participle
		filter.add("VBP"); // Verb, present tense not 3rd person
		filter.add("VBZ"); // Verb, present tense, 3rd person singular
		return filter;
	}

	private void getTopNPs(final Tree tree) {
		if (tree != null) {
			// The first matching label on a path is taken and its subtree not searched, so nested
			// matches inside it are never added.
			if (isRightKindOfPhrase(tree.label().value())) {
				// tree is first occurence top of N*, we won't search
				// any lower...
				this.phrases.add(tree);
			} else {
				// search all subtrees for phrases

				for (final Tree child : tree.children()) {
					getTopNPs(child);
				}
			}
		}
	}

	/**
	 * A recursive method which looks at the lowest level of a phrases nodes.
	 *
	 * @param tree Tree
	 * @return boolean - whether this tree or one of its subtrees is a matching phrase
	 */
	public boolean getBottomNPs(final Tree tree) {
		// Post-order: children are searched first so a node is added only if no matching phrase
		// lies below it.
		if (tree == null) {
			return false;
		}

		boolean existsLowerNP = false;
		for (final Tree child : tree.children()) {
			// Uses |= rather than || so every child is visited even after a match is found.
			existsLowerNP |= getBottomNPs(child);
		}

		final boolean isThisNP = isRightKindOfPhrase(tree.label().value());

		if (isThisNP && !existsLowerNP) {
			this.phrases.add(tree);
		}

		// return true if there was a phrase below this node OR if this node is
		// also a phrase
		return isThisNP || existsLowerNP;
	}

	public boolean isRightKindOfPhrase(final String label) {
		// Matches exactly against rootLabels; a null label gives false since HashSet allows null
		// lookups.
		if (this.rootLabels.contains(label)) {
			return true;
		}
		return false;
	}

}
