/*
 * Modeless dialog that reports progress in one of two layouts, chosen by the style constant. One
 * layout has two labelled bars, a file line, a remaining-time estimate and a cancel button; the
 * other is a message pane holding a single bar. Callers drive it through the public setters and
 * poll isCanceled. Closing the window or pressing cancel only sets that flag and changes the file
 * line, so the running task must check the flag and stop itself. setTotalProgress also refreshes
 * the time estimate from the timer created at construction.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.nlpext.util.Timer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * A dialog displaying the progress of an operation. The layout consists of
 * vertically located progress bars.
 */
public class ProgressDialog extends JDialog implements ActionListener {

	private static final String EST_REMAIN_TIME = "estimated remaining time";
	
	private static final String FILE_PATTERN = "creating network from file \"%s\"...";
	private static final String CANCEL = "cancel";
	public static final int STYLE_TWO_BARS = 0;
	public static final int STYLE_INDETERMINATE = 1;

	private static final int GAP = 5;

	private static final int PROGRESS_BAR_HEIGHT = 14;

	private JLabel fileLabel;
	public JLabel singleProgressLabel, totalProgressLabel;
	private JLabel timeLabel;

	public JProgressBar singleProgressBar, totalProgressBar;
	private JButton cancelButton;

	private Timer timer;
	private boolean isCanceled = false;

	public JProgressBar indeterminateProgressBar;

	public ProgressDialog(Frame owner, String title) {
		super(owner, false);
		setTitle(title);
	}

	public ProgressDialog(Frame owner, String title, int style) {
		this(owner, title);
		// Any other style value leaves the content pane empty, with only the title set.
		switch (style) {
		case STYLE_TWO_BARS:
			initTwo();
			break;
		case STYLE_INDETERMINATE:
			initOne();
			break;
		default:
			break;
		}
		setLocationRelativeTo(owner);
		timer = new Timer(true);

	}

	private void initTwo() {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(GAP, GAP, GAP, GAP);
		fileLabel = new JLabel();
		// A single space keeps the empty labels at text height, so the layout does not jump when
		// text arrives.
		singleProgressLabel = new JLabel(" ");
		totalProgressLabel = new JLabel(" ");
		singleProgressBar = createProgressBar();
		totalProgressBar = createProgressBar();
		timeLabel = new JLabel();
		cancelButton = new JButton(CANCEL);
		cancelButton.addActionListener(this);
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 0;
		c.weightx = 1.0;
		c.gridy = 1;
		getContentPane().add(singleProgressLabel, c);
		c.gridy = 3;
		getContentPane().add(totalProgressLabel, c);
		c.insets.bottom = GAP;
		c.gridy = 0;
		getContentPane().add(fileLabel, c);
		c.gridy = 5;
		getContentPane().add(timeLabel, c);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 2;
		getContentPane().add(singleProgressBar, c);
		c.gridy = 4;
		getContentPane().add(totalProgressBar, c);
		c.fill = GridBagConstraints.NONE;
		c.gridy = 6;
		getContentPane().add(cancelButton, c);

		// Placeholder texts give the labels a realistic width before pack computes the dialog
		// size.
		setFilename("example.txt");
		setRemainingTime(-1);
		pack();
	}

	@SuppressWarnings("static-access")
	private void initOne() {
		JOptionPane pane = new JOptionPane(
				"loading parser. please wait...",
				JOptionPane.INFORMATION_MESSAGE,
				JOptionPane.DEFAULT_OPTION);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(GAP, GAP, GAP, GAP);
		c.anchor = GridBagConstraints.CENTER;
		indeterminateProgressBar = new JProgressBar();
		indeterminateProgressBar.setPreferredSize(new Dimension(300,
				PROGRESS_BAR_HEIGHT));
		// The bar goes into the option pane beneath its message, and the pane fills the dialog.
		pane.add(indeterminateProgressBar);
		getContentPane().add(pane);
		pack();
		setResizable(false);
	}

	private JProgressBar createProgressBar() {
		return new JProgressBar();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			cancel();
		}
	}

	/**
	 * Reached only from the listeners registered in initTwo, where fileLabel exists.
	 */
	private void cancel() {
		fileLabel.setText("Breaking up process...");
		isCanceled = true;
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	// Setter methods
	public void setFilename(String filename) {
		fileLabel.setText(String.format(FILE_PATTERN, filename));
	}

	public void setRemainingTime(int seconds) {
		String time;
		if (seconds < 0) {
			time = "-";
		} else {
			// E.g. 3725 seconds gives 01:02:05; negative values show a dash, as used for the
			// unknown starting estimate.
			time = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
		}
		timeLabel.setText(EST_REMAIN_TIME + ": " + time);
	}

	public void setSingleProgressLabelText(String text) {
		singleProgressLabel.setText(text);
	}

	public void setTotalProgressLabelText(String text) {
		totalProgressLabel.setText(text);
	}

	public void setSingleProgress(double progress) {
		setProgress(singleProgressBar, progress);
	}

	public void setTotalProgress(double progress) {
		setProgress(totalProgressBar, progress);
		// Projects total time as elapsed divided by progress and keeps the unfinished share,
		// treating elapsed time as milliseconds; e.g. 30000 at progress 0.25 gives 30000/250 = 120
		// seconds in total, times 0.75 = 90, shown as 00:01:30.
		setRemainingTime((int) ((timer.getElapsedTime() / (1000.0 * progress)
				* (1 - progress))));
	}

	private void setProgress(JProgressBar progressBar, double progress) {
		// Clamps to [0, 1], then maps linearly onto the bar's range with truncation; for 0..100,
		// 0.427 gives 42, 1.3 gives 100 and -0.2 gives 0.
		progress = Math.min(1.0, progress);
		progress = Math.max(0.0, progress);
		int min = progressBar.getMinimum();
		int max = progressBar.getMaximum();
		int value = min + (int) ((max - min) * progress);
		progressBar.setValue(value);
	}

}
