package de.caldenia.crawl.out;

import java.io.PrintStream;

/**
 * A easy renderer that writes all the text of each crawled page to the output stream.
 * 
 */
public class TextWriter extends SingleCSVWriter {

	/**
	 * Instantiates a new text writer.
	 * 
	 * @param out
	 *            the out
	 */
	public TextWriter(PrintStream out) {
		super(out);
	}

	/**
	 * @see de.caldenia.crawl.out.CrawlListener#pageCrawled(de.caldenia.crawl.out.Content)
	 */
	@Override
	public void pageCrawled(Content c) {
		// Only the page text is written; the links and the URL of the page are ignored.
		writeRaw(c.getText());
	}
}
