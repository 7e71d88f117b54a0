/*
 * Collects the settings for building a word network: tagger source, co-occurrence window and POS
 * tag filter, on top of NLPPanel's basic options. runAlgorithm takes the chosen text file, and
 * getTextNetwork makes sure a Stanford maxent tagger is loaded and builds a WNANetwork from it and
 * the filter lists. CreationProcess then processes the file with that network. The tagger and its
 * file name are kept between runs, so a new tagger is loaded only when the selection changes. The
 * inner loader sets the tagger and reports through finishLoading.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.option.BooleanOptionItem;
import de.caldenia.gui.tabs.option.InputFileOptionItem;
import de.caldenia.gui.tabs.option.IntegerOptionItem;
import de.caldenia.nlpext.NLPExtension;
import de.caldenia.nlpext.network.CreationProcess;
import de.caldenia.nlpext.network.TextNetwork;
import de.caldenia.nlpext.network.WNANetwork;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.awt.Frame;
import java.io.File;
import java.io.InterruptedIOException;

/**
 * The dialog to input all the relevant parameters for the WNA-Network creation
 * algorithm
 */
public class WNACard extends NLPPanel {

	private static final String TAGGER_FILE_NOT_FOUND = "please specify a valid tagger file";
	private static final String COOCCURRENCE_LABEL = "use co-occurrence";
	private static final String USE_DEFAULT_LABEL = "use default tag set";
	private static final String TAG_FILTER_LABEL = "tag file";
	private static final String WINDOW_SIZE_LABEL = "size";
	private static final String TAGGER_FILE_LABEL = "tagger file";
	/**
	 * Classpath resource resolved relative to NLPExtension's package; loaded when the builtin box
	 * is checked.
	 */
	private static final String DEFAULT_TAGGER_PATH = "models/wsj-0-18-left3words.tagger";
	/**
	 * Preselected in the chooser, relative to the working directory; read only when the builtin
	 * box is cleared.
	 */
	private static final File TAGGERFILE = new File("left3words-wsj-0-18.tagger");
	private static final String POS_TAG_FILTER = "/de/caldenia/nlpext/resource/pos_tag_filter.txt";

	private MaxentTagger tagger;

	/**
	 * File name of the loaded tagger, null for builtin or when none is loaded; loadTagger compares
	 * it with the current selection.
	 */
	private String taggerFileName;

	private InputFileOptionItem taggerOption;
	private BooleanOptionItem cooccurence;
	private IntegerOptionItem windowSize;
	private InputFileOptionItem posTagBox;
	private BooleanOptionItem defaultPOSTags;
	private BooleanOptionItem useBuiltin;
	private static final int DEFAULT_WINSIZE = 5;
	private static final int MIN_WINSIZE = 2;
	private static final int MAX_WINSIZE = 30;

	public WNACard(Mediator mediator) {
		super(mediator, "word network analysis");
	}

	public String getApplyText() {
		return "create WNA network";
	}

	protected void initializePanel() {
		addBasicOptions();

		addHeading("Stanford maxent tagger");
		useBuiltin = new BooleanOptionItem();
		useBuiltin.setValue(true);
		affectsOthers(useBuiltin);
		addOptionItem(useBuiltin, "use builtin");
		taggerOption = new InputFileOptionItem(TAGGER_FILE_LABEL, ".tagger");
		taggerOption.setValue(TAGGERFILE);
		addOptionItem(taggerOption, TAGGER_FILE_LABEL);

		addHeading("window");
		cooccurence = new BooleanOptionItem();
		affectsOthers(cooccurence);
		addOptionItem(cooccurence, COOCCURRENCE_LABEL);
		// Default 5 with bounds 2 and 30, as handed to the size field.
		windowSize = new IntegerOptionItem(DEFAULT_WINSIZE, MIN_WINSIZE, MAX_WINSIZE);
		addOptionItem(windowSize, WINDOW_SIZE_LABEL);

		addHeading("POS tag filter");
		defaultPOSTags = new BooleanOptionItem();
		defaultPOSTags.setValue(true);
		affectsOthers(defaultPOSTags);
		addOptionItem(defaultPOSTags, USE_DEFAULT_LABEL);
		posTagBox = new InputFileOptionItem("tag filter", ".txt");
		addOptionItem(posTagBox, TAG_FILTER_LABEL);
	}

	@Override
	protected void toggleOptionItemsEnabled() {
		// Each field is usable only while its controlling checkbox is cleared: window size while
		// co-occurrence is off, the filter file while default tags are off, the tagger file while
		// builtin is off.
		windowSize.setEnabled(!cooccurence.getValue());
		posTagBox.setEnabled(!defaultPOSTags.getValue());
		taggerOption.setEnabled(!useBuiltin.getValue());
		super.toggleOptionItemsEnabled();
	}

	/**
	 * @return the use default pos tag value
	 */
	public boolean useDefaultPOSTags() {
		return defaultPOSTags.getValue();
	}

	/**
	 * @return the used window size value
	 */
	public int getWindowSize() {
		return windowSize.getValue();
	}

	/**
	 * @return the co-occurrence value
	 */
	public boolean useCoOccurrence() {
		return cooccurence.getValue();
	}

	protected void loadTagger() {
		String newTaggerFileName = getTaggerFileName();
		// Same rule as for the parser: reload when no tagger is held, or when the selection moved
		// between builtin (null) and a file or between two different files.
		boolean mustLoadTagger = tagger == null;
		if (taggerFileName == null && newTaggerFileName != null)
			mustLoadTagger = true;
		if (taggerFileName != null && newTaggerFileName == null)
			mustLoadTagger = true;
		if (taggerFileName != null && newTaggerFileName != null && !newTaggerFileName.equals(taggerFileName))
			mustLoadTagger = true;
		if (mustLoadTagger) {
			// The constructor performs the load at once on the calling thread, so tagger and
			// taggerFileName are already updated when this returns.
			new TaggerLoadingProcess(getTaggerFile(newTaggerFileName));
		}
	}

	/**
	 * @return the network component based on the selected "WNA" option
	 */
	@Override
	public TextNetwork getTextNetwork() {
		try {
			loadTagger();
			// A null tagger here means loading failed; finishLoading has already shown the reason,
			// except for an interrupted read.
			if (tagger == null) return null;
			// The chosen file, the bundled resource path, a failure message and the default flag
			// are all handed to the inherited reader, which decides which lines are used.
			String[] posTags = extractLinesFromFile(posTagBox.getValue(),
					POS_TAG_FILTER, "could not read POS tag filter file. will use default filter.",
					useDefaultPOSTags());
			String[] stopWords = extractLinesFromFile(stopwords.getValue(),
					STOP_WORDS_FILTER, CANNOT_LOAD_STOPWORDS,
					useDefaultStopWords());
			int minWordLength = getMinWordLength();
			return new WNANetwork(tagger, getWindowSize(), posTags, stopWords, minWordLength, useCoOccurrence(), getLayoutMode());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Calls the network generator.
	 */
	@Override
	public void runAlgorithm() {
		File textFile = getTextFile();
		// Without a text file or a network, nothing is started.
		if (textFile == null) return;
		TextNetwork textNetw = getTextNetwork();
		if (textNetw == null) return;
		boolean doQuickLayout = getLayoutMode();
		new CreationProcess(textFile, textNetw, doQuickLayout, mediator);
	}

	/**
	 * @return the absolute path of the tagger file, or null if the builtin tagger should be used
	 */
	private String getTaggerFileName() {
		if (useBuiltin.getValue())
			return null;
		else
			return taggerOption.getValue().getAbsolutePath();
	}

	private File getTaggerFile(String filename) {
		if (filename == null) return null;
		try {
			// An empty name is reported through error and yields null.
			if (filename.equals("")) { throw new IllegalArgumentException(TAGGER_FILE_NOT_FOUND); }
			return new File(filename);
		} catch (Exception e) {
			error(TAGGER_FILE_NOT_FOUND);
			return null;
		}
	}

	private void finishLoading(Throwable throwable, String filename) {
		if (throwable == null) {
			taggerFileName = filename;
		} else {
			tagger = null;
			// Out-of-memory gets a heap-size hint, an interrupted read is dropped silently, and
			// any other failure shows the file name and message.
			if (throwable instanceof OutOfMemoryError) {
				error("could not load tagger -- out of memory. please start Java with option -Xmx1g.");
			} else if (throwable instanceof InterruptedIOException) {
				// ignore
			} else {
				error("tagger could not be loaded.\n (" + filename + ")\n" + throwable.getMessage());
			}
		}
	}

	/**
	 * Loads a tagger while showing a progress dialog.
	 */
	private class TaggerLoadingProcess extends Thread {

		private File taggerFile = null;
		private Throwable throwable = null;

		ProgressDialog progressDialog;

		/**
		 * Loads the given tagger right away.
		 * 
		 * @param taggerFile
		 *            The tagger file, or null for the builtin tagger.
		 */
		public TaggerLoadingProcess(File taggerFile) {
			this.taggerFile = taggerFile;
			// run is called directly rather than through start, so no separate thread starts and
			// loading blocks the constructor's caller.
			run();
		}

		public void run() {
			try {
				Frame parentWindow = mediator.getWindow();
				if (mediator.getWindow() != null) {
					progressDialog = new ProgressDialog(parentWindow, "Loading POS Tagger...", ProgressDialog.STYLE_INDETERMINATE);
					progressDialog.setVisible(true);

					// Paints the bar right away, since the loading that follows blocks this thread
					// and an ordinary repaint could wait until it ends.
					progressDialog.indeterminateProgressBar.paintImmediately(progressDialog.indeterminateProgressBar.getVisibleRect()); // draw
				}
				if (taggerFile == null) {
					tagger = new MaxentTagger(NLPExtension.class.getResource(DEFAULT_TAGGER_PATH).toExternalForm());
				} else {
					tagger = new MaxentTagger(taggerFile.getAbsolutePath());
				}
			} catch (Throwable t) {
				// Catching Throwable also captures OutOfMemoryError, which finishLoading reports
				// with its own message.
				throwable = t;
			} finally {
				// Runs on success and failure alike; throwable stays null on success.
				if (taggerFile != null) {
					finishLoading(throwable, taggerFile.getAbsolutePath());
				} else {
					finishLoading(throwable, null);
				}
			}
			// The dialog exists only when the mediator had a window.
			if (progressDialog != null) {
				progressDialog.setVisible(false);
			}
		}
	}
}
