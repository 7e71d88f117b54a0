package de.caldenia.crawl.out;

import de.caldenia.crawl.sys.Link;

import java.net.URL;

/** interface that represents a webpage that was crawled */
public interface Content {
	/**
	 * return the text of this page
	 */
	String getText();

	/** Return all links that have been crawled. */
	Link[] getAcceptedLinks();

	/** return all links that have not been crawled */
	Link[] getOtherLinks();

	/** return the url of this page. This might differ from the url we fetched because of redirects */
	URL getURL();

}
