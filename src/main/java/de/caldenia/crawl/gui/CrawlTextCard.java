package de.caldenia.crawl.gui;

import de.caldenia.base.Mediator;
import de.caldenia.crawl.out.TextWriter;
import de.caldenia.gui.tabs.option.InputFileOptionItem;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

/**
 * Crawls a site and writes the text of its pages into a file.
 */
public class CrawlTextCard extends CrawlCard {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_FILE_LABEL = "text file";

	private InputFileOptionItem textFile;

	public CrawlTextCard(Mediator mediator) {
		super("text crawler", mediator);
	}

	@Override
	public String getApplyText() {
		return "crawl text";
	}

	@Override
	protected void initializePanel() {
		super.initializePanel();
		textFile = new InputFileOptionItem(TEXT_FILE_LABEL, ".txt");
		addOptionItem(textFile, TEXT_FILE_LABEL);
	}

	/**
	 * writes the text of the crawled pages into the chosen file (UTF-8).
	 * 
	 * @return true if the crawl went well
	 */
	public boolean writeText() {
		URL start = getStartURL();
		File file = textFile.getValue();
		// Both values are read before either is checked, but a malformed URL is reported alone
		// because getStartURL has already shown its error.
		if (start == null) {
			return false;
		}
		if (file == null) {
			error("please choose a text file");
			return false;
		}
		try {
			// The crawler closes the listener when it ends, on failure too, which closes the file.
			// Only opening the file can reach the catch.
			return crawl(start, new TextWriter(new PrintStream(file, "UTF-8")));
		} catch (IOException e) {
			error("cannot write " + file + ": " + e.getMessage());
			return false;
		}
	}

	@Override
	protected void runCrawl() {
		writeText();
	}
}
