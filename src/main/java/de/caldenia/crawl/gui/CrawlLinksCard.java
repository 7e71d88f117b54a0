/*
 * Turns a crawl into a network. Each page the crawler hands over is fed to a CrawlAlgorithm that
 * fills a Graph. Once the crawl has ended without a failure, the graph is converted and wrapped as
 * a Network whose nodes are labelled by their url attribute. The base class runs runCrawl on a
 * thread of its own, and it shows the network only when one was made.
 */
package de.caldenia.crawl.gui;

import valmera.Graph;
import valmera.why.TransportGraphConverter;

import de.caldenia.base.Mediator;
import de.caldenia.base.Network;
import de.caldenia.crawl.CrawlAlgorithm;
import de.caldenia.crawl.out.Content;
import de.caldenia.crawl.out.CrawlListener;
import de.caldenia.ext.NetworkUtil;
import de.caldenia.ext.TransportGraphConnector;

import java.net.URL;

/**
 * Crawls a site into a network of its links: one node per URL, one edge per link text.
 */
public class CrawlLinksCard extends CrawlCard {

	private static final long serialVersionUID = 1L;

	public CrawlLinksCard(Mediator mediator) {
		super("link crawler", mediator);
	}

	@Override
	public String getApplyText() {
		return "crawl links";
	}

	/**
	 * @return the link network, or null if the crawl failed
	 */
	public Network createNetwork() {
		URL start = getStartURL();
		if (start == null) {
			return null;
		}
		Graph graph = new Graph();
		final CrawlAlgorithm algorithm = new CrawlAlgorithm(false, graph);
		// crawl blocks until the crawler's thread has ended, so the graph is complete when it
		// returns. close has nothing to release, since the graph stays in memory for the
		// conversion below.
		boolean done = crawl(start, new CrawlListener() {
			@Override
			public void pageCrawled(Content c) {
				algorithm.processContents(c);
			}

			@Override
			public void close() {
			}
		});
		// crawl has already reported the failure, so null is returned without a second message.
		if (!done) {
			return null;
		}
		Network network = TransportGraphConnector.createNetwork(TransportGraphConverter.createTransportGraph(graph),
				"id", false);
		NetworkUtil.setNodeLabel(network, "url");
		return network;
	}

	@Override
	protected void runCrawl() {
		Network network = createNetwork();
		if (network != null) {
			NetworkUtil.updateViews(network);
		}
	}
}
