package de.caldenia.crawl.xml;

/** Listener for the progress. The crawler will make callbacks to this interface. */
public interface ProgressListener {

	/**
	 * called whenever a page was succesfully crawled.
	 * 
	 * @param done
	 *            number of pages that were crawled at the moment. number of pages
	 * 
	 */
	public void progressAdvanced(int done, int todo, double percent);

	/**
	 * called at the end of crawling. Exception will be != null when the crawling was terminated by
	 * an exception. The exception might be del.Cancelation (when the user told the crawler to stop)
	 * or an exception that caused the crawler to stop.
	 */
	public void finished(final String task, final Exception ex);
}
