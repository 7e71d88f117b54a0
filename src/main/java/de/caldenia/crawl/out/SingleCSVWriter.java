package de.caldenia.crawl.out;

import java.io.PrintStream;

/**
 * a crawl listener that writes to a single stream.
 */
public abstract class SingleCSVWriter implements CrawlListener {

	private final PrintStream out;

	public SingleCSVWriter(PrintStream out) {
		this.out = out;
	}

	/** writes the string as it is, followed by a line break */
	protected void writeRaw(String s) {
		out.println(s);
	}

	@Override
	public void close() {
		// Closing the listener closes the stream handed in, so the writer owns that stream from
		// construction.
		out.close();
	}
}
