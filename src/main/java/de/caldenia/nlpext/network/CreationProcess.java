/*
 * Builds a text network from a file on a background thread and shows its progress in a dialog. The
 * constructor registers this object as the network's progress listener and starts the thread
 * itself, so run begins once construction ends. While building, the network reports to setProgress
 * and can ask isCanceled. Afterwards any network message is shown and the views are refreshed, and
 * save writes the network only after it reports being built.
 */
package de.caldenia.nlpext.network;

import de.caldenia.base.Mediator;
import de.caldenia.ext.NetworkUtil;
import de.caldenia.nlpext.gui.ProgressDialog;
import de.caldenia.nlpext.gui.ProgressListener;
import de.caldenia.nlpext.util.Timer;

import java.awt.Frame;
import java.io.File;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class CreationProcess implements Runnable, ProgressListener {

	private static final Logger logger = Logger.getLogger(CreationProcess.class);

	private final boolean logging = false;

	private final File textFile;
	private final TextNetwork textNetw;
	private final Mediator mediator;
	private ProgressDialog progressDialog;

	public CreationProcess(final File textFile, final TextNetwork textNetw, final boolean doLayout, final Mediator mediator) {
		this.textFile = textFile;
		this.textNetw = textNetw;
		this.mediator = mediator;
		textNetw.setProgressListener(this);
		// The listener is set before the thread starts, so progress from the very first sentence
		// already reaches this object.
		new Thread(this).start();
	}

	@Override
	public void run() {

		logger.debug("start network creation");
		try {
			final Frame parentWindow = this.mediator.getWindow();

			// Without a window no dialog is created, so setProgress then does nothing and
			// isCanceled stays false.
			if (this.mediator.getWindow() != null) {
				// show the progress dialog
				this.progressDialog = new ProgressDialog(parentWindow, "Creating Network...", ProgressDialog.STYLE_TWO_BARS);
				this.progressDialog.setFilename(this.textFile.getName());
				this.progressDialog.setTotalProgressLabelText("Processing...");
				this.progressDialog.setVisible(true);
			}

			final Timer creationTimer = new Timer(true);

			logger.debug("building network");
			this.textNetw.buildNetwork(this.textFile);

			creationTimer.getElapsedTime();

			if (this.textNetw.message != null) {
				JOptionPane.showMessageDialog(this.mediator.getWindow(), this.textNetw.message, "Notification", JOptionPane.INFORMATION_MESSAGE);
			}

			if (this.mediator != null) {
				// update views etc
				NetworkUtil.updateViews(this.textNetw.getNetwork());
				this.mediator.setPaintEnabled(true);
			}

			logger.debug("network creation finished");

		} catch (final Exception e) {
			logger.error("Something went wrong during network creation...", e);
			e.printStackTrace();
		}
		// This sits outside the try block so the dialog is hidden whether building succeeded or
		// threw.
		if (this.progressDialog != null) {
			this.progressDialog.setVisible(false);
		}
	}

	@Override
	public boolean isCanceled() {
		return this.progressDialog != null && this.progressDialog.isCanceled();
	}

	@Override
	public void setProgress(final int numProcessed, final int numTotal) {
		if (this.progressDialog != null) {
			// With numProcessed 2 and numTotal 10 the label reads "parsing sentence 3 of 10..."
			// and the bar is set to 0.2.
			final String singleTitle = String.format("parsing sentence %d of %d...", numProcessed + 1, numTotal);
			this.progressDialog.setSingleProgressLabelText(singleTitle);
			final double singleProgress = (double) numProcessed / (double) numTotal;
			this.progressDialog.setSingleProgress(singleProgress);
		}
	}

	public void save(final File file) {
		if (!this.textNetw.isReadyBuild()) {
			throw new IllegalStateException("Please call buildNetwork() before saving the graph!");
		}
		this.mediator.getIOManager().write(file, this.mediator.getBundle(this.textNetw.getNetwork()));
	}
}
