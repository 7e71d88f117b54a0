/*
 * Runs both crawl cards against a local HTTP server of three pages. Page a links to b, and twice
 * to c (once with a fragment); b links back to a; c links to an outside host. Each test sets a
 * card's start URL and depth through its option items, then calls the card's blocking method
 * directly instead of going through runCrawl's thread.
 */
package de.caldenia.crawl.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import valmera.Attribute;
import valmera.Edge;
import valmera.Graph;
import valmera.Node;

import de.caldenia.base.Network;
import de.caldenia.base.SimpleMediator;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrawlCardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port. base is built after start from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The hrefs are relative, so the crawler must resolve them against the page's URL; /c.html
		// and c.html#top resolve to the same page.
		page("/a.html", "Apples grow here. <a href='b.html'>to b</a> <a href='c.html#top'>to c</a> <a href='/c.html'>c again</a>");
		page("/b.html", "Bananas are yellow. <a href='a.html'>back</a>");
		page("/c.html", "Cherries are red. <a href='http://example.invalid/x'>away</a>");
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void page(String path, String body) {
		final byte[] html = ("<html><body>" + body + "</body></html>").getBytes();
		server.createContext(path, exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			// The length is given in advance, and the bodies are ASCII, so the default charset
			// does not change the byte count.
			exchange.sendResponseHeaders(200, html.length);
			exchange.getResponseBody().write(html);
			exchange.close();
		});
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static <C extends CrawlCard> C options(C card, String url, int depth) {
		// Builds the card's panel first, so that the option items looked up below exist.
		card.getParameterPanel();
		card.getOptionItem("start URL").setValueFromText(url);
		card.getOptionItem("depth").setValueFromText(String.valueOf(depth));
		return card;
	}

	/** "source -> target: text (confirmation)" per edge, sorted */
	private List<String> links(int depth, int nodes) {
		Network network = options(new CrawlLinksCard(new SimpleMediator()), base + "/a.html", depth).createNetwork();
		Graph graph = network.getGraph();
		Attribute<Node, String> url = graph.getNodeAttributeManager().get("url");
		Attribute<Edge, String> text = graph.getEdgeAttributeManager().get("linktext");
		Attribute<Edge, Boolean> confirmation = graph.getEdgeAttributeManager().get("confirmation");
		List<String> links = new ArrayList<String>();
		for (Edge edge : graph.getEdges()) {
			links.add(url.get(edge.getSource()).replace(base, "") + " -> " + url.get(edge.getTarget()).replace(base, "") + ": "
					+ text.get(edge) + " (" + confirmation.get(edge) + ")");
		}
		Collections.sort(links);
		// Counts the nodes, including the outside URL, which is never fetched.
		assertEquals(nodes, graph.getNodes().size());
		return links;
	}

	@Test
	public void linkCrawlerMakesANodePerUrlAndAnEdgePerLinkText() {
		// At depth 1 only the start page follows links: a's three links are confirmed, while b's
		// link back and c's outside link are not. The two links to c make two edges, one per text.
		// Nodes: a, b, c and the outside URL.
		assertEquals(List.of("/a.html -> /b.html: to b (true)", "/a.html -> /c.html: c again (true)", "/a.html -> /c.html: to c (true)",
				"/b.html -> /a.html: back (false)", "/c.html -> http://example.invalid/x: away (false)"), links(1, 4));
	}

	@Test
	public void depthZeroCrawlsTheStartPageAlone() {
		// At depth 0 only a is fetched and none of its links is followed, so all three edges are
		// false and the nodes are a, b and c.
		assertEquals(List.of("/a.html -> /b.html: to b (false)", "/a.html -> /c.html: c again (false)", "/a.html -> /c.html: to c (false)"),
				links(0, 3));
	}

	@Test
	public void textCrawlerWritesThePagesText() throws Exception {
		File out = new File(folder.getRoot(), "pages.txt");
		CrawlTextCard card = options(new CrawlTextCard(new SimpleMediator()), base + "/a.html", 1);
		card.getOptionItem("text file").setValueFromText(out.getPath());
		// writeText returns only after the crawl has ended and the crawler has closed the
		// TextWriter, so the file is complete here.
		assertTrue(card.writeText());
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text, text.contains("Apples grow here.") && text.contains("Bananas are yellow.") && text.contains("Cherries are red."));
	}

	@Test
	public void malformedOrUnreachableStartUrlFails() {
		// A malformed URL fails before any crawl starts. Once the server is stopped, the start
		// page cannot be fetched, and that failure ends the crawl, so both cards fail.
		assertNull(options(new CrawlLinksCard(new SimpleMediator()), "not a url", 1).createNetwork());
		server.stop(0);
		assertNull(options(new CrawlLinksCard(new SimpleMediator()), base + "/a.html", 1).createNetwork());
		assertFalse(options(new CrawlTextCard(new SimpleMediator()), base + "/a.html", 1).writeText());
	}
}
