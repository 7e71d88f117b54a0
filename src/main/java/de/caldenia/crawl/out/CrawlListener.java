package de.caldenia.crawl.out;

import java.io.Closeable;

/**
 * the listener that will be called by the crawler if a new page is crawled.
 */
public interface CrawlListener extends Closeable {

	/**
	 * must return quickly.
	 * 
	 * @param c
	 *            the c
	 */
	public void pageCrawled(Content c);
}
