/*
 * Checks the text extension as the host finds it, and three of its parts: the CRA card building a
 * network from a file, the Penn tree card parsing one sentence, and CreateAttributes rebuilding
 * the position attributes of a network from its original text.
 */
package de.caldenia.nlpext.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import valmera.Graph;

import de.caldenia.base.Network;
import de.caldenia.base.SimpleMediator;
import de.caldenia.ext.Extension;
import de.caldenia.ext.ExtensionService;
import de.caldenia.ext.NetworkUtil;
import de.caldenia.gui.tabs.AbstractTabCard;
import de.caldenia.nlpext.TestModels;
import de.caldenia.nlpext.network.CreateAttributes;
import de.caldenia.nlpext.network.CreationProcess;
import de.caldenia.nlpext.network.TextNetwork;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NLPCardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theHostFindsTheExtensionAndItsTextTab() {
		// Only the first ExtensionService found on the classpath is checked.
		Iterator<ExtensionService> services = ServiceLoader.load(ExtensionService.class).iterator();
		Extension extension = services.next().makeExtension(new SimpleMediator());
		assertEquals("text network creation", extension.getFriendlyName());
		assertEquals("2.0", extension.getRequiredCaldeniaVersion());
		NLPCard tab = (NLPCard) extension.getPanel();
		assertEquals("text", tab.getCardName());
		List<String> cards = new ArrayList<String>();
		for (AbstractTabCard card : tab.getCards()) {
			cards.add(card.getCardName());
		}
		// The tab's cards must come in exactly this order, including the two crawl cards.
		assertEquals(List.of("centering resonance analysis", "word network analysis", "link crawler", "text crawler", "show penn tree"), cards);
	}

	@Test
	public void craCardCreatesTheNetworkOfItsTextFile() throws Exception {
		File text = folder.newFile("text.txt");
		Files.write(text.toPath(), "The red fox sleeps under the old tree.".getBytes());
		CRACard card = new CRACard(new SimpleMediator());
		card.getParameterPanel();
		card.getOptionItem("text file").setValueFromText(text.getPath());
		TextNetwork network = card.getTextNetwork();
		// The loop polls isReadyBuild every 100 ms, at most 600 times, which is about a minute. It
		// does not fail on timeout itself and leaves that to the assertion below.
		new CreationProcess(card.getTextFile(), network, false, new SimpleMediator());
		for (int i = 0; i < 600 && !network.isReadyBuild(); i++) {
			Thread.sleep(100);
		}
		assertTrue(TestModels.byWord(network.getNetwork(), "Word").keySet().containsAll(List.of("red", "fox", "old", "tree")));
	}

	@Test
	public void pennTreeCardParsesTheSentence() {
		PennTreeCard card = new PennTreeCard(new SimpleMediator());
		card.getParameterPanel();
		// Runs of whitespace collapse to single spaces, so the tree's line layout does not matter.
		String tree = card.getParseTree("The dog sleeps.", null).replaceAll("\\s+", " ").trim();
		assertEquals("(ROOT (S (NP (DT The) (NN dog)) (VP (VBZ sleeps)) (. .)))", tree);
	}

	@Test
	public void createAttributesRestoresTheTextAttributes() throws Exception {
		Network network = new Network(new Graph());
		NetworkUtil.createNetworkAttribute(network, "OriginalText", "The dog sleeps . It dreams . ", "text");
		new CreateAttributes(network).buildNetwork(new File(""));
		// The second sentence starts at 17, the length of "The dog sleeps . ".
		assertEquals("0,17", NetworkUtil.getNetworkAttribute(network, "SentenceBeginnings"));
		// Word starts count from the beginning of their sentence: The 0, dog 4, sleeps 8, and the
		// full stop 15; then It 0, dreams 3, and the full stop 10.
		assertEquals("0,4,8,15;0,3,10", NetworkUtil.getNetworkAttribute(network, "WordBeginnings"));
		assertEquals("The dog sleeps . It dreams . ", NetworkUtil.getNetworkAttribute(network, "OriginalText"));
		assertNotNull(NetworkUtil.getNetworkAttribute(network, TextNetwork.ATTR_NAME_TIME));
	}
}
