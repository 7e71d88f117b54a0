/*
 * Turns a text into a word graph. buildNetwork resets all state through setNetwork and splits the
 * text into sentences. It passes each sentence to the subclass's processSentence, which grows the
 * graph through addNode and addEdge, while the base class rebuilds a space-joined copy of the text
 * with sentence and word offsets. Afterwards finalizeCreation lets the subclass flush pending
 * work, node attributes are attached, the graph is converted into a Network and network-level
 * attributes are added. Nodes are keyed by stemmed word, so inflected forms share a node.
 */
package de.caldenia.nlpext.network;

import valmera.Attribute;
import valmera.AttributeManager;
import valmera.Edge;
import valmera.Graph;
import valmera.IDAttribute;
import valmera.Node;
import valmera.why.TransportGraphConverter;

import de.caldenia.base.Network;
import de.caldenia.ext.NetworkUtil;
import de.caldenia.ext.TransportGraphConnector;
import de.caldenia.ext.nlp.TextNetworkUtil;
import de.caldenia.ext.nlp.TextPosition;
import de.caldenia.nlpext.gui.ProgressListener;
import de.caldenia.nlpext.util.Timer;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.Word;
import edu.stanford.nlp.process.Morphology;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public abstract class TextNetwork {

	public static final String ATTR_NAME_TIME = "CreationTime";
	public static final String ATTR_NAME_DESCR = "NetworkDescription";
	protected static final String NUMBER_OF_OCCURENCES = "number of occurences";
	private static final boolean logging = false;

	private static Morphology morphology = new Morphology();
	private static HashSet<String> stopWords;
	private int minWordLength;
	private Graph myGraph;
	/**
	 * Maps a stemmed label to its node; addNode looks here first so each label gets one node.
	 */
	private Hashtable<String, Node> word2NodeMap;
	private Attribute<Node, String> wordNodeMap;
	/**
	 * Per-node ids that addEdge compares to decide edge direction.
	 */
	private IDAttribute<Node> index;
	private Attribute<Node, List<TextPosition>> myTextPositions;

	List<List<? extends HasWord>> myDocument;

	/**
	 * Called at the start of every buildNetwork(String), so one instance can be rebuilt from new
	 * text without carrying over nodes, positions or text.
	 */
	public void setNetwork() {
		myGraph = new Graph();
		myTextPositions = new Attribute<Node, List<TextPosition>>(
				LinkedList.class, TextPosition.class);
		wordNodeMap = new Attribute<Node, String>(String.class);
		word2NodeMap = new Hashtable<String, Node>();
		index = new IDAttribute<Node>();

		isReadyBuild = false;
		myText = new StringBuilder();
		totalWordCount = 0;
	}

	public ProgressListener progressListener = null;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public TextNetwork(boolean layout) {
		this.doLayout = layout;
	}

	protected final boolean doLayout;

	/**
	 * Set stop words for this text network. Text based networks will typically
	 * not <i>process</i> their stop words.
	 * 
	 * @param words
	 *            the stop words, may be {@code null} for none
	 */
	public void setStopWords(String[] words) {
		// The set is static, so this replaces the stop words of every TextNetwork instance, not
		// only this one.
		stopWords = new HashSet<String>();
		if (words != null) {
			for (String word : words) {
				stopWords.add(word);
			}
		}
	}

	protected StringBuilder myText;

	protected boolean isReadyBuild = false;
	public String message;

	public void buildNetwork(File file) throws IOException {
		buildNetwork(new FileReader(file));
	}

	public void buildNetwork(Reader input) throws IOException {
		String text = "";
		// read String out of reader
		BufferedReader reader = new BufferedReader(input);
		String line;
		while ((line = reader.readLine()) != null) {
			// Lines are rejoined with a single newline, so a "\r\n" terminator in the input
			// becomes "\n".
			text += line + "\n";

		}
		reader.close();
		buildNetwork(text);

	}

	public void buildNetwork(String text) {
		creationTimer = new Timer(true);
		setNetwork();

		List<List<? extends HasWord>> allSentences = TextPreprocessor
				.getAllSentences(text);
		sentenceBeginnings = new int[allSentences.size()];
		wordBeginnings = new int[allSentences.size()][];
		for (int sentenceIndex = 0; sentenceIndex < allSentences.size(); sentenceIndex++) {

			if (progressListener != null) {

				if (progressListener.isCanceled()) {
					// A cancel skips finalization: isReadyBuild stays false and no network is
					// built from this text.
					return;
				}
				progressListener.setProgress(sentenceIndex,
						allSentences.size());

			}

			List<? extends HasWord> nextSentence = allSentences.get(sentenceIndex);
			// The subclass sees the sentence before its words are appended to myText.
			processSentence(nextSentence, sentenceIndex);
			// Absolute offset of this sentence in myText, read before its words are appended.
			sentenceBeginnings[sentenceIndex] = myText.length();
			wordBeginnings[sentenceIndex] = new int[nextSentence.size()];
			int currentWordIndex = 0;
			for (HasWord word : nextSentence) {
				// Word offsets are relative to the sentence start and every word is followed by
				// one space; for a first sentence "Hi there ." the words start at 0, 3 and 9.
				wordBeginnings[sentenceIndex][currentWordIndex] = myText
						.length() - sentenceBeginnings[sentenceIndex];
				currentWordIndex++;
				myText.append(word);
				myText.append(' ');
				totalWordCount++;
			}
		}
		// The subclass must finish its edges before the counts and position strings are computed,
		// and both must be on the graph before it is converted into myNetwork.
		finalizeCreation();
		addAttributesToGraph();
		createNetworkFromTransportGraph();
		TextNetworkUtil.setRealizers(myNetwork);
		addAttributesToNetwork();
		isReadyBuild = true;
	}

	protected Network myNetwork;

	protected void createNetworkFromTransportGraph() {
		myNetwork = TransportGraphConnector.createNetwork(
				TransportGraphConverter.createTransportGraph(myGraph), "id", doLayout);
	}

	private void addAttributesToGraph() {

		AttributeManager<Node> nodeAttrManager = myGraph
				.getNodeAttributeManager();
		nodeAttrManager.add("Word", wordNodeMap);

		Attribute<Node, String> textPosStringNodeMap = new Attribute<Node, String>(
				String.class);
		Attribute<Node, Integer> occurrenceCount = nodeAttrManager
				.createAttribute(NUMBER_OF_OCCURENCES, Integer.class);
		for (Node node : myGraph.getNodes()) {
			List<TextPosition> textPosList = myTextPositions.get(node);
			textPosStringNodeMap.set(node, TextPosition.toString(textPosList));
			// Every node has at least one position, because addNode appends one each time it is
			// called.
			occurrenceCount.set(node, textPosList.size());
		}

		nodeAttrManager.add("TextPosString", textPosStringNodeMap);
	}

	private void addAttributesToNetwork() {
		NetworkUtil
				.createNetworkAttribute(
						myNetwork,
						"SentenceBeginnings",
						TextNetworkUtil.formatSentenceBeginnings(sentenceBeginnings),
						"offset at which each sentence starts");
		NetworkUtil.createNetworkAttribute(myNetwork, "WordBeginnings",
				TextNetworkUtil.formatWordBeginnings(wordBeginnings),
				"offset at which each word starts");

		NetworkUtil.createNetworkAttribute(myNetwork, "OriginalText",
				myText.toString(), "The text this network has been created from");

		long millis = creationTimer.getElapsedTime();
		NetworkUtil.createNetworkAttribute(myNetwork, ATTR_NAME_TIME, millis
				+ " ms = " + millisToString(millis),
				"The time this network needed to be created");
		NetworkUtil.createNetworkAttribute(myNetwork, ATTR_NAME_DESCR,
				getDescription(),
				"Description of the type of this text network");

		NetworkUtil.setNodeAttributeDescription(myNetwork, "Word",
				"Word a specific node is representing");
		NetworkUtil.setNodeLabel(myNetwork, "Word");

		NetworkUtil.setNodeAttributeDescription(myNetwork,
				NUMBER_OF_OCCURENCES,
				"the number of occurences of this word in the text");
		NetworkUtil.setNodeAttributeDescription(myNetwork, "TextPosString",
				"position(s) in the text where a specific word occures");
	}

	protected abstract void processSentence(List<? extends HasWord> sentence,
			int sentenceIndex);

	protected abstract void finalizeCreation();

	public static boolean isStopword(String word) {
		// Only the word is lower-cased, so a stop word stored with capitals never matches.
		return stopWords.contains(word.toLowerCase());
	}

	public String stem(String word) {
		// Words containing an underscore skip the morphology stemmer and are only lower-cased.
		return word.contains("_") ? word.toLowerCase()
				: morphology.stem(new Word(word)).word();
	}

	protected Node addNode(String word, TextPosition textPos) {
		if (word == null)
			throw new IllegalArgumentException(
					"Word of TextNetwork Node must not be null!");
		if (textPos == null)
			throw new IllegalArgumentException(
					"Text Position of TextNetwork Node must not be null!");

		// Does word already exist in dictionary?
		String label = stem(word);
		Node node = word2NodeMap.get(label);
		List<TextPosition> occurrences;
		// if it didn't exist then create it and put it into the dictionary
		if (node == null) {
			node = new Node();
			myGraph.add(node);
			index.add(node);
			word2NodeMap.put(label, node);
			wordNodeMap.set(node, label);
			occurrences = new LinkedList<TextPosition>();
			myTextPositions.set(node, occurrences);

		} else {
			occurrences = myTextPositions.get(node);
		}
		occurrences.add(textPos);

		return node;
	}

	protected Edge addEdge(Node n1, Node n2) {

		if (n1 == null || n2 == null)
			return null;

		if (n1 == n2)
			return null;

		// the node with the smaller index becomes the source
		if (index.get(n1).intValue() > index.get(n2).intValue()) {
			Node tmpNode = n1;
			n1 = n2;
			n2 = tmpNode;
		}
		
		// No check for an existing edge, so each call for the same pair adds another edge.
		Edge edge = new Edge(n1, n2, true);

		myGraph.add(edge);
		return edge;

	}

	protected void buildClique(List<Node> nodes) {
		// Each unordered pair is visited once, so n nodes lead to n(n-1)/2 addEdge calls.
		for (int i = 0; i < nodes.size(); i++) {
			for (int j = i + 1; j < nodes.size(); j++) {
				addEdge(nodes.get(i), nodes.get(j));
			}
		}
	}

	public int getMinWordLength() {
		return minWordLength;
	}

	protected void setMinWordLength(int length) {
		minWordLength = length;

	}

	protected int[] sentenceBeginnings;
	protected int[][] wordBeginnings;
	protected int totalWordCount;

	public String getText() {
		return myText.toString();
	}

	public boolean isReadyBuild() {
		return isReadyBuild;
	}

	protected abstract String getDescription();

	public Network getNetwork() {
		return myNetwork;
	}

	public static String millisToString(long millis) {
		// For 3723004 ms the parts are 1 h, 2 min, 3 s and 4 ms, padded to "1:02:03.004 s"; hours
		// are not padded or wrapped.
		String hours = "" + millis / (1000 * 60 * 60);
		String mins = "" + millis / (1000 * 60) % 60;
		String secs = "" + millis / 1000 % 60;
		String mils = "" + millis % 1000;
		while (mins.length() < 2)
			mins = "0" + mins;
		while (secs.length() < 2)
			secs = "0" + secs;
		while (mils.length() < 3)
			mils = "0" + mils;
		return hours + ":" + mins + ":" + secs + "." + mils + " s";
	}

	protected Timer creationTimer;

}
