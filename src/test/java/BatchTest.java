/*
 * Drives the command-line entry Batch end to end. Each test writes input files into a temporary
 * folder, then calls Batch.main with an algorithm name or an XML script followed by input and
 * output paths. It then reads the written GraphML back through read. The last test checks the
 * messages with which the Batch constructor refuses a bad script or an unknown first argument.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.caldenia.ext.script.InvalidScriptException;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BatchTest {

	/**
	 * Two sentences share words. Counting tokens from 0 and stop words included, dogs is word 8 of
	 * sentence 0 and dog is word 6 of sentence 1.
	 */
	private static final String TEXT = "The quick brown fox jumps over the lazy dogs.\nThe old farmer watches the brown dog.\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		// Creates parent folders so that names such as in/a.txt can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	/** the values of the GraphML's data elements by their key's name, per graph and per node */
	private static Map<String, Set<String>> read(File graphml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(graphml);
		// Data elements refer to their key by id, so each key id is first mapped to its attr.name.
		Map<String, String> keys = new HashMap<String, String>();
		NodeList keyElements = doc.getElementsByTagName("key");
		for (int i = 0; i < keyElements.getLength(); i++) {
			Element key = (Element) keyElements.item(i);
			keys.put(key.getAttribute("id"), key.getAttribute("attr.name"));
		}
		Map<String, Set<String>> values = new HashMap<String, Set<String>>();
		NodeList data = doc.getElementsByTagName("data");
		for (int i = 0; i < data.getLength(); i++) {
			Element element = (Element) data.item(i);
			// Values are pooled in one set per attribute across the graph and all nodes. A test
			// can ask only whether a value occurs somewhere, not where. Data with an unknown key
			// id lands under null.
			values.computeIfAbsent(keys.get(element.getAttribute("key")), k -> new HashSet<String>()).add(element.getTextContent());
		}
		// The edge count is stored as the text of a single number under the made-up name edges,
		// replacing any attribute of that name.
		values.put("edges", new HashSet<String>());
		values.get("edges").add(String.valueOf(doc.getElementsByTagName("edge").getLength()));
		return values;
	}

	@Test
	public void craWritesTheNetworkBesideTheTextFile() throws Exception {
		File text = write("notes.txt", TEXT);
		// No output path is given; the network is expected beside the input as notes.graphml.
		Batch.main("cra", text.getPath());
		Map<String, Set<String>> values = read(new File(folder.getRoot(), "notes.graphml"));
		assertTrue(values.get("Word").containsAll(java.util.Arrays.asList("fox", "dog", "farmer", "brown")));
		// dogs and dog share one node, at sentence 0 word 8 and sentence 1 word 6, so it occurs
		// twice.
		assertTrue(values.get("TextPosString").contains("0:8,1:6"));
		assertTrue(values.get("number of occurences").contains("2"));
		assertFalse(values.get("edges").contains("0"));
		// These are network attributes, so each holds exactly one value in the file.
		for (String attribute : new String[] { "OriginalText", "SentenceBeginnings", "WordBeginnings", "CreationTime" }) {
			assertEquals(attribute, 1, values.get(attribute).size());
		}
		assertTrue(values.get("NetworkDescription").iterator().next().startsWith("CRA-network"));
	}

	@Test
	public void wnaWritesOneNetworkPerTextFileOfAFolder() throws Exception {
		write("in/a.txt", TEXT);
		write("in/b.txt", "Networks of words show the structure of texts.");
		// c.md must be skipped: only the two .txt files give a network, so out holds exactly two
		// files.
		write("in/c.md", "not a text file");
		File out = folder.newFolder("out");
		Batch.main("wna", new File(folder.getRoot(), "in").getPath(), out.getPath());
		assertEquals(new HashSet<String>(java.util.Arrays.asList("a.graphml", "b.graphml")),
				new HashSet<String>(java.util.Arrays.asList(out.list())));
		// b.txt contains only Networks, so finding network shows that words are reduced to this
		// form.
		assertTrue(read(new File(out, "b.graphml")).get("Word").contains("network"));
	}

	/**
	 * A script step names its tab and card and sets options by their labels.
	 */
	private static final String STEP = "<step tab=\"text\" card=\"word network analysis\">"
			+ "<option label=\"size\">2</option><option label=\"minimal word length\">5</option></step>";

	/**
	 * Minimal word length 5 drops the three-letter fox and old but keeps farmer, and size 2
	 * appears in the description.
	 */
	@Test
	public void aScriptSetsTheOptionsOfItsStep() throws Exception {
		File script = write("wna.xml", "<script version=\"0\">" + STEP + "</script>");
		File out = new File(folder.getRoot(), "out.graphml");
		Batch.main(script.getPath(), write("in.txt", TEXT).getPath(), out.getPath());
		Map<String, Set<String>> values = read(out);
		assertEquals("WNA-network with window size 2", values.get("NetworkDescription").iterator().next());
		assertTrue(values.get("Word").contains("farmer"));
		assertFalse(values.get("Word").contains("fox"));
		assertFalse(values.get("Word").contains("old"));
	}

	@Test
	public void rejectedAlgorithms() throws Exception {
		// The first script has two steps and the second names an unknown card. Each must fail
		// already in the constructor with the message at the same index.
		String[] scripts = { "<script version=\"0\">" + STEP + STEP + "</script>", "<script version=\"0\">" + STEP.replace("word network analysis", "nope") + "</script>" };
		String[] messages = { "script must contain exactly one step, either CRA or WNA", "unknown card: nope" };
		for (int i = 0; i < scripts.length; i++) {
			try {
				new Batch(write("s" + i + ".xml", scripts[i]).getPath());
				fail(scripts[i]);
			} catch (InvalidScriptException e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
		// Both are refused with the same message, the upper-case SCRIPT.XML included.
		for (String algorithm : new String[] { "foo", "SCRIPT.XML" }) {
			try {
				new Batch(algorithm);
				fail(algorithm);
			} catch (IllegalArgumentException e) {
				assertEquals(algorithm + " is neither an algorithm name nor an XML script", e.getMessage());
			}
		}
	}
}
