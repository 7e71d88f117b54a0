package de.caldenia.crawl.xml;

/**
 * The crawler itself.
 * 
 */
public interface ProgressProducer {

	/** True if the crawler is still working. */
	public boolean isCrawling();

	/**
	 * 
	 * @return true if the crawler was just created or if it crawled some data since it was
	 *         constructed.
	 * 
	 *         if it just crawled some data and stopped before a new crawler can be created it will
	 *         still return true and continue on the old data.
	 */
	public boolean isFresh();

	/**
	 * Each crawler can inform a listener from time to time about how the crawling process
	 * progresses.
	 */
	public void setProgressListener(ProgressListener progressListener);

	/**
	 * fakes a cancelation exception. The crawler will detect this as an exception and stop at the
	 * next opportunity.
	 */
	public void cancelAction();

	/**
	 * waits for the crawler to stop working. Can be called by other threads to handle different
	 * events.
	 * 
	 * @throws InterruptedException
	 */
	public void waitFor() throws InterruptedException;
}
