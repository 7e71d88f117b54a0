package de.caldenia.crawl.texter;

import de.caldenia.crawl.out.Content;
import de.caldenia.crawl.sys.CrawlState;
import de.caldenia.crawl.sys.UrlPool;

import java.net.URL;

import org.xml.sax.Attributes;

/** interface for the class that parses the html and decides which links to follow. */
public interface Texter extends Content {
	
	/**
	 * Because Texter extends Content, the object fed these parse callbacks also supplies the text
	 * and links of the page afterwards.
	 */
	public void startTag(String uri, Attributes attributes);

	public void endTag(String uri);

	/** should return true is the current string should be analyzed and false if not. */
	public boolean acceptString();


	public void string(String s);

	/**
	 * called for each link that is found on this page. The textor must decide if this should be
	 * followed.
	 */
	public void link(URL url, String context, UrlPool pool, CrawlState state);

	/** called if the crawling process of this page is stopped. */
	public void dispose();

}
