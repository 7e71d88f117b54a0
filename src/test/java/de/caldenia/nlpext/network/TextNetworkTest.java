/*
 * Builds CRA and WNA networks straight from text with the shared models, then checks their nodes,
 * edges and description. cra selects NP phrases with the given stop words, bottom or top mode and
 * minimal word length. wna takes a window size, whether the whole sentence counts as co-occurring,
 * and a minimal length of 3.
 */
package de.caldenia.nlpext.network;

import static org.junit.Assert.assertEquals;

import de.caldenia.nlpext.TestModels;

import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class TextNetworkTest {

	private static final String SENTENCE = "The old man with the red hat sleeps.";

	private static CRANetwork cra(String text, String[] stopWords, boolean bottom, int minLength) {
		CRANetwork network = new CRANetwork(TestModels.parser(), new String[] { "NP" }, stopWords, bottom, minLength, false);
		network.buildNetwork(text);
		return network;
	}

	private static WNANetwork wna(String text, int window, boolean coOccurrence) throws Exception {
		WNANetwork network = new WNANetwork(TestModels.tagger(), window, null, new String[0], 3, coOccurrence, false);
		network.buildNetwork(text);
		return network;
	}

	private static int edges(TextNetwork network) {
		return network.getNetwork().getGraph().getEdges().size();
	}

	@Test
	public void craTopModeTakesTheWholeNounPhraseAndBottomModeItsSmallestParts() {
		// top: one phrase, a clique of four words; bottom: {old man} and {red hat}, linked man-red
		CRANetwork top = cra(SENTENCE, new String[0], false, 3);
		CRANetwork bottom = cra(SENTENCE, new String[0], true, 3);
		assertEquals(new TreeSet<String>(TestModels.byWord(top.getNetwork(), "Word").keySet()),
				new TreeSet<String>(TestModels.byWord(bottom.getNetwork(), "Word").keySet()));
		// A clique of four words has 4 * 3 / 2 = 6 edges. The bottom mode's two pairs plus man-red
		// make 3.
		assertEquals(6, edges(top));
		assertEquals(3, edges(bottom));
		assertEquals("CRA-network with NP selection strategy Top level, used parser: no parser description",
				top.getNetwork().getAttribute(TextNetwork.ATTR_NAME_DESCR));
	}

	@Test
	public void stopWordsAndShortWordsMakeNoNodes() {
		// With man as a stop word, only old, red and hat remain.
		Map<String, Object> words = TestModels.byWord(cra(SENTENCE, new String[] { "man" }, true, 3).getNetwork(), "Word");
		assertEquals(new TreeSet<String>(words.keySet()), new TreeSet<String>(java.util.Arrays.asList("old", "red", "hat")));
		words = TestModels.byWord(cra(SENTENCE, new String[0], true, 4).getNetwork(), "Word");
		// Minimal length 4 drops old, man, red and hat, all three letters long, so no node
		// remains.
		assertEquals(0, words.size());
	}

	@Test
	public void inflectedFormsShareOneNodeWithAllTheirPositions() throws Exception {
		WNANetwork network = wna("Dogs bark loudly. The old dog sleeps.", 2, false);
		Map<String, Object> positions = TestModels.byWord(network.getNetwork(), "TextPosString");
		// Dogs is word 0 of sentence 0 and dog is word 2 of sentence 1.
		assertEquals("0:0,1:2", positions.get("dog"));
		assertEquals(2, TestModels.byWord(network.getNetwork(), "number of occurences").get("dog"));
	}

	@Test
	public void wnaLinksWordsInTheWindowOrTheWholeSentence() throws Exception {
		String text = "Large brown dogs chase small cats.";
		// six kept words: window 2 links neighbours, co-occurrence every pair, window 3 the next two
		assertEquals(5, edges(wna(text, 2, false)));
		assertEquals(15, edges(wna(text, 2, true)));
		assertEquals(9, edges(wna(text, 3, false)));
	}
}
