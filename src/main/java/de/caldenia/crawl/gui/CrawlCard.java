package de.caldenia.crawl.gui;

import de.caldenia.base.Mediator;
import de.caldenia.crawl.out.CrawlListener;
import de.caldenia.crawl.sys.Crawler;
import de.caldenia.crawl.xml.ProgressListener;
import de.caldenia.gui.tabs.NetworkCreationCard;
import de.caldenia.gui.tabs.option.IntegerOptionItem;
import de.caldenia.gui.tabs.option.TextOptionItem;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * A card that crawls a site from a start URL to a given depth.
 */
public abstract class CrawlCard extends NetworkCreationCard implements ProgressListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(CrawlCard.class);

	private TextOptionItem url;

	private IntegerOptionItem depth;

	/** the exception that ended the last crawl, null if it went well */
	private Exception failure;

	protected CrawlCard(String cardName, Mediator mediator) {
		super(cardName, mediator);
	}

	@Override
	protected void initializePanel() {
		addHeading("crawling");
		url = new TextOptionItem();
		url.setValue("http://localhost:8000/");
		addOptionItem(url, "start URL");
		depth = new IntegerOptionItem(1, 0, 10);
		addOptionItem(depth, "depth");
	}

	/**
	 * @return the start URL, or null (after reporting it) if it is malformed
	 */
	protected URL getStartURL() {
		try {
			return new URL(url.getValue());
		} catch (MalformedURLException e) {
			error("malformed start URL: " + url.getValue());
			return null;
		}
	}

	/**
	 * crawls from the start URL into the listener and waits for the end.
	 * 
	 * @return true if the crawl ended without an exception
	 */
	protected boolean crawl(URL start, CrawlListener listener) {
		// The crawler works on its own thread while this method blocks until that thread ends.
		Crawler crawler = new Crawler(start, depth.getValue(), listener);
		crawler.setProgressListener(this);
		crawler.start();
		try {
			// The join means finished() has already stored this crawl's outcome in failure when
			// waitFor returns, including null for a crawl that went well.
			crawler.waitFor();
		} catch (InterruptedException e) {
			// Cancelling only sets a flag, so the crawler stops before its next page rather than
			// at once.
			crawler.cancelAction();
			failure = e;
		}
		if (failure != null) {
			error("crawling " + start + " failed: " + failure);
		}
		return failure == null;
	}

	@Override
	public void progressAdvanced(int done, int todo, double percent) {
		LOGGER.info(String.format("%d pages crawled, %d to do", done, todo));
	}

	@Override
	public void finished(String task, Exception ex) {
		// Each crawl's end overwrites the outcome, so a later success clears an earlier failure.
		failure = ex;
	}

	/** a dialog on the mediator's window; without a window, the log */
	protected void error(String msg) {
		LOGGER.error(msg);
		// Without a window the message is only logged, so runs without a display never block on a
		// dialog.
		if (mediator.getWindow() != null) {
			JOptionPane.showMessageDialog(mediator.getWindow(), msg, "error", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	protected boolean doRunAlgorithm() {
		// True means only that the crawl thread was started, not that the crawl succeeded.
		new Thread(this::runCrawl, "crawl").start();
		return true;
	}

	/** crawls as the card's options say */
	protected abstract void runCrawl();
}
