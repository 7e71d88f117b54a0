package de.caldenia.nlpext.network;

import valmera.Node;

import de.caldenia.ext.nlp.TextPosition;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Window-based network: filtered words are linked to the words that follow them within a sliding
 * window, or to every word of the same sentence when co-occurrence mode is on.
 */
public class WNANetwork extends TextNetwork {
	private int windowSize;
	/**
	 * Holds the nodes still waiting to be linked; in window mode it carries over between
	 * sentences, so windows cross sentence borders.
	 */
	private final List<Node> wordQueue = new LinkedList<Node>();
	private Set<String> tagFilter;
	private final MaxentTagger tagger;
	private boolean m_coOccurrence;

	/**
	 * Constructs a new WNANetwork using the default tag set, no stop words,
	 * a minimum word length of 3 and no sentence co-occurrence.
	 * 
	 * @param posTagger
	 *            the pos tagger to generate the pos tags
	 * @param windowSize
	 * @param layout
	 */
	public WNANetwork(MaxentTagger posTagger, int windowSize, boolean layout) {
		this(posTagger, windowSize, null, null, 3, false, layout);
	}
	/**
	 * Constructs a new WNANetwork.
	 * 
	 * @param posTagger
	 *            the pos tagger to generate the pos tags
	 * @param windowSize
	 * @param posTags
	 *            the pos tags of words to keep, {@code null} for the default
	 *            tag set
	 * @param stopWords
	 * @param wordLength
	 * @param useCoOccurrence
	 * @param layout
	 */
	public WNANetwork(MaxentTagger posTagger, int windowSize, String[] posTags,
			String[] stopWords, int wordLength, boolean useCoOccurrence, boolean layout) {
		super(layout);
		tagger = posTagger;
		setWindowSize(windowSize);
		setTagFilter(posTags);
		setStopWords(stopWords);
		setMinWordLength(wordLength);
		this.m_coOccurrence=useCoOccurrence;
		
	}
	
	/**
	 * Clears the queue so leftover nodes from a previous build are not linked into the new graph.
	 */
	public void setNetwork(){
		super.setNetwork();
		wordQueue.clear();
	}
		
	public void setCoOccurrence(boolean coOccurrence){
		m_coOccurrence=coOccurrence;
	}
	
	@Override
	protected void processSentence(List<? extends HasWord> sentence,
			int sentenceIndex) {
		
		List<TaggedWord> taggedSent = tagger.apply(sentence);
		for (int i = 0; i < taggedSent.size(); i++) {
			TaggedWord taggedWord = taggedSent.get(i);
			String word = taggedWord.word();
			String tag = taggedWord.tag();
			// A word becomes a node only if it passes the tag filter, is not a stop word and is at
			// least the minimum length. The token index i is kept as its position, so skipped
			// words still count in positions.
			if (tagFilter.contains(tag)) {
				if (!isStopword(word)){
					if(word.length() >= getMinWordLength() ){
						TextPosition textPos = new TextPosition(sentenceIndex,i);
						Node node = addNode(word,textPos);
						wordQueue.add(node);
					}
				}
			}
		}

		processWindow();
	}
	
	private void processWindow() {
		if(m_coOccurrence){
			// Co-occurrence mode: links every pair of kept words in the sentence and empties the
			// queue, so nothing carries over to the next sentence.
			while (!wordQueue.isEmpty()) {
				Node v = wordQueue.remove(0);
				for (Node w : wordQueue) {
					addEdge(v, w);
				}
			}	
		}
		else{
			// Each removed node links to the next windowSize-1 nodes. For example, with window
			// size 3 and queue A B C D, A links to B and C, then B links to C and D; C and D wait
			// for more words.
			while (wordQueue.size() >= windowSize) {
				Node v = wordQueue.remove(0);
				for (Node w : wordQueue.subList(0, windowSize - 1)) {
					addEdge(v, w);
				}
			}
		}
		

	}

	@Override
	protected void finalizeCreation() {
		// Links the remaining tail of fewer than windowSize nodes as a full clique.
		while (!wordQueue.isEmpty()) {
			Node v = wordQueue.remove(0);
			for (Node w : wordQueue) {
				addEdge(v, w);
			}
		}

	}

	@Override
	public String getDescription() {
		return "WNA-network with window size "+windowSize;
	}

	public void setWindowSize(int windowSize) {
		// A window below 2 could not link any pair.
		if (windowSize < 2)
			throw new IllegalArgumentException("Window size " + windowSize
					+ " makes no sense!");
		this.windowSize = windowSize;
	}

	public int getWindowSize() {
		return windowSize;
	}

	public void setTagFilter(String[] posTags) {
		if (posTags == null)
			this.tagFilter = getDefaultTagSet();
		else {
			Set<String> filter = new HashSet<String>();
			for (String posTag : posTags) {
				filter.add(posTag);
			}
			tagFilter = filter;
		}

	}

	public static HashSet<String> getDefaultTagSet() {
		HashSet<String> filter = new HashSet<String>();
		filter.add("FW");
		filter.add("JJ");
		filter.add("JJR");
		filter.add("JJS");
		filter.add("NN");
		filter.add("NNS");
		filter.add("NNP");
		filter.add("NNPS");
		filter.add("RB");
		filter.add("RBR");
		filter.add("RBS");
		filter.add("VB");
		filter.add("VBD");
		filter.add("VBG");
		filter.add("VBN");
		filter.add("VBP");
		filter.add("VBZ");
		return filter;
	}
}
