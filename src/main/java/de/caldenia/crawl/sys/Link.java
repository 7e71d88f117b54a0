package de.caldenia.crawl.sys;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** a link target of a crawled page, with the texts of all the page's links to it. */
public class Link {

	private final URL url;

	private final List<String> text = new ArrayList<String>();

	public Link(URL url) {
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}

	/** the texts of the links to this target, one per link */
	public List<String> getText() {
		// The list itself is returned, and the crawler appends to it. Repeated texts are kept, one
		// per link.
		return text;
	}
}
