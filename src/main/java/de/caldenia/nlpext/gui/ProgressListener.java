package de.caldenia.nlpext.gui;

import java.util.EventListener;

/**
 * Listener for reporting progress.
 */
public interface ProgressListener extends EventListener {

	/**
	 * Update task progress.
	 * 
	 * @param current
	 *            Current progress.
	 * @param total
	 *            Total amount of work.
	 */
	public void setProgress(int current, int total);

	/**
	 * Indicate cancellation.
	 * 
	 * @return True, if the user would like to cancel the task.
	 */
	public boolean isCanceled();
}
