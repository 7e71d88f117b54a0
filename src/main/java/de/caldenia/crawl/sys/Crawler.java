/*
 * Runs one crawl on a thread of its own: start launches it, waitFor joins it, and cancelAction
 * sets a volatile flag that the loop checks before each page. The loop keeps a FIFO queue of URLs
 * and a map from URL to depth, and that map also serves as the set of URLs already queued. Each
 * fetched page's links are split into those to follow and the rest, and they go with the page's
 * text to the listener. The listener is closed, and the progress listener told of the outcome,
 * however the loop ends.
 */
package de.caldenia.crawl.sys;

import de.caldenia.crawl.out.Content;
import de.caldenia.crawl.out.CrawlListener;
import de.caldenia.crawl.xml.ProgressListener;
import de.caldenia.crawl.xml.ProgressProducer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Crawls breadth first from a start URL in its own thread, fetching each page once. Links with
 * http(s) on the start URL's host are followed while the page's depth is below the given depth;
 * each page is handed to the crawl listener, which is closed at the end.
 */
public class Crawler implements ProgressProducer {

	private static final Logger LOGGER = Logger.getLogger(Crawler.class);

	private final URL start;
	private final int depth;
	private final CrawlListener listener;
	private ProgressListener progressListener;
	private Thread thread;
	/**
	 * Written by the thread that cancels and read by the crawler's thread, hence volatile.
	 */
	private volatile boolean canceled;
	/**
	 * Counted only on the crawler's thread and read by isFresh from others.
	 */
	private volatile int done;

	/**
	 * @param depth
	 *            0 for the start page alone
	 */
	public Crawler(URL start, int depth, CrawlListener listener) {
		this.start = start;
		this.depth = depth;
		this.listener = listener;
	}

	/** starts crawling in a new thread */
	public void start() {
		thread = new Thread(this::crawl, "crawler");
		thread.start();
	}

	private void crawl() {
		Exception failure = null;
		try {
			// A URL gets its depth when it is queued, not when it is fetched. A URL linked from
			// several pages is therefore queued once, at the depth of the first page that links
			// it. With a FIFO queue that is its smallest depth.
			final Map<String, Integer> depths = new HashMap<String, Integer>();
			final Deque<String> todo = new ArrayDeque<String>();
			depths.put(start.toString(), 0);
			todo.add(start.toString());
			while (!todo.isEmpty()) {
				// A cancel is noticed only between pages, and a fetch already under way runs to
				// its end. The exception is caught below and becomes the crawl's failure.
				if (canceled) {
					throw new CancellationException("crawling canceled");
				}
				final String url = todo.poll();
				final Document page;
				try {
					page = Jsoup.connect(url).userAgent(UserAgents.getDefault()).get();
				} catch (IOException e) {
					// only a failing start page ends the crawl
					if (url.equals(start.toString())) {
						throw e;
					}
					LOGGER.warn("cannot fetch " + url + ": " + e);
					continue;
				}
				// Every polled URL was put into depths when it was queued, so this lookup finds
				// it.
				final int pageDepth = depths.get(url);
				final Map<String, Link> accepted = new LinkedHashMap<String, Link>();
				final Map<String, Link> other = new LinkedHashMap<String, Link>();
				for (Element anchor : page.select("a[href]")) {
					final URL target;
					try {
						// absUrl resolves the href against the page's URL and gives an empty
						// string if it cannot. That string fails here and the anchor is skipped.
						// The fragment is cut so that c.html#top and c.html are one target.
						target = new URL(anchor.absUrl("href").replaceFirst("#.*$", ""));
					} catch (MalformedURLException e) {
						continue;
					}
					final String key = target.toString();
					// A link is followed only from a page below the depth limit, over http or
					// https, to the start URL's host compared without case; the port is not
					// compared. With depth 1, the start page at depth 0 follows links, but the
					// pages at depth 1 follow none, so all of their links go to other.
					final boolean follow = pageDepth < depth && target.getProtocol().matches("https?")
							&& target.getHost().equalsIgnoreCase(start.getHost());
					(follow ? accepted : other).computeIfAbsent(key, k -> new Link(target)).getText().add(anchor.text());
					// A URL already known keeps its first depth and is not queued again.
					if (follow && !depths.containsKey(key)) {
						depths.put(key, pageDepth + 1);
						todo.add(key);
					}
				}
				// The page's location is its URL after redirects, so it can differ from the queued
				// string. A URL that cannot be parsed here ends the whole crawl.
				listener.pageCrawled(new Page(page.text(), new URL(page.location()), accepted, other));
				done++;
				if (progressListener != null) {
					// The percent is pages done over pages done plus pages queued. For example, 1
					// done and 2 queued gives 100 * 1 / 3 ≈ 33.3. The queue can grow, so the
					// percent can fall, and done is at least 1 here, so the division never divides
					// by zero.
					progressListener.progressAdvanced(done, todo.size(), 100.0 * done / (done + todo.size()));
				}
			}
		} catch (Exception e) {
			failure = e;
		} finally {
			// The listener is closed after success, failure or cancel alike. A close error is kept
			// only when nothing failed before it.
			try {
				listener.close();
			} catch (IOException e) {
				if (failure == null) {
					failure = e;
				}
			}
		}
		// Called on the crawler's thread just before it ends, so a caller blocked in waitFor sees
		// what this call set. failure is null on success.
		if (progressListener != null) {
			progressListener.finished("crawling " + start, failure);
		}
	}

	@Override
	public boolean isCrawling() {
		return thread != null && thread.isAlive();
	}

	@Override
	public boolean isFresh() {
		// True before start, and after start only once a page has been handed on.
		return thread == null || done > 0;
	}

	@Override
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void cancelAction() {
		canceled = true;
	}

	@Override
	public void waitFor() throws InterruptedException {
		if (thread != null) {
			// Returns at once if start was never called.
			thread.join();
		}
	}

	/** a crawled page */
	private static final class Page implements Content {

		private final String text;
		private final URL url;
		private final Link[] acceptedLinks;
		private final Link[] otherLinks;

		Page(String text, URL url, Map<String, Link> accepted, Map<String, Link> other) {
			this.text = text;
			this.url = url;
			// The arrays keep the order in which the targets were first seen on the page.
			this.acceptedLinks = accepted.values().toArray(new Link[0]);
			this.otherLinks = other.values().toArray(new Link[0]);
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public Link[] getAcceptedLinks() {
			return acceptedLinks;
		}

		@Override
		public Link[] getOtherLinks() {
			return otherLinks;
		}

		@Override
		public URL getURL() {
			return url;
		}
	}
}
