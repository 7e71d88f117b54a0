package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.NetworkCreationCard;
import de.caldenia.gui.tabs.option.BooleanOptionItem;
import de.caldenia.gui.tabs.option.InputFileOptionItem;
import de.caldenia.gui.tabs.option.IntegerOptionItem;
import de.caldenia.nlpext.network.TextNetwork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * 
 * A panel for various text mining applications.
 * 
 */
public abstract class NLPPanel extends NetworkCreationCard {

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(NLPPanel.class);

	/** The Constant STOP_WORDS_FILTER. */
	protected static final String STOP_WORDS_FILTER = "/de/caldenia/nlpext/resource/stop_words.txt";

	/** The Constant CANNOT_LOAD_STOPWORDS. */
	protected static final String CANNOT_LOAD_STOPWORDS = "could not read stopword filter file. will use default filter.";

	// crutial panel elements
	/** The Constant MIN_LENGTH_LABEL. */
	private static final String MIN_LENGTH_LABEL = "minimal word length";

	/** The Constant STOPWORD_FILE_LABEL. */
	private static final String STOPWORD_FILE_LABEL = "stopword file";

	/** The Constant DEFAULT_STOPWORDS_LABEL. */
	private static final String DEFAULT_STOPWORDS_LABEL = "use default stopwords";

	/** The Constant TEXT_FILE_LABEL. */
	private static final String TEXT_FILE_LABEL = "text file";

	/** The Constant QUICK_LAYOUT_LABEL. */
	private static final String QUICK_LAYOUT_LABEL = "quick layout";

	/** The quick layout. */
	private BooleanOptionItem quickLayout;

	/** The text. */
	private InputFileOptionItem text;

	/** The stopwords. */
	protected InputFileOptionItem stopwords;

	/** The default stop words. */
	private BooleanOptionItem defaultStopWords;

	/** The min length. */
	private IntegerOptionItem minLength;

	/**
	 * Instantiates a new nLP panel.
	 * 
	 * @param mediator
	 *            the mediator
	 * @param cardname
	 *            the cardname
	 */
	protected NLPPanel(Mediator mediator, String cardname) {
		super(cardname, mediator);
	}

	/**
	 * Adds the basic options.
	 */
	protected void addBasicOptions() {
		addHeading("options");
		quickLayout = new BooleanOptionItem();
		quickLayout.setValue(true);
		addOptionItem(quickLayout, QUICK_LAYOUT_LABEL);

		addHeading("natural language text");
		text = new InputFileOptionItem(TEXT_FILE_LABEL, ".txt");
		addOptionItem(text, TEXT_FILE_LABEL);

		addHeading("stopword filter");
		defaultStopWords = new BooleanOptionItem();
		defaultStopWords.setValue(true);
		addOptionItem(defaultStopWords, DEFAULT_STOPWORDS_LABEL);
		// The stopword file chooser is enabled only while this box is unchecked; see
		// toggleOptionItemsEnabled.
		this.affectsOthers(defaultStopWords);

		stopwords = new InputFileOptionItem(STOPWORD_FILE_LABEL, ".txt");
		addOptionItem(stopwords, STOPWORD_FILE_LABEL);

		minLength = new IntegerOptionItem(3, 1, 5);
		addOptionItem(minLength, MIN_LENGTH_LABEL);
	}

	/**
	 * Toggle option items enabled.
	 */
	@Override
	protected void toggleOptionItemsEnabled() {
		// The null check is needed because this can run before addBasicOptions has created the
		// items.
		if (stopwords != null) {
			stopwords.setEnabled(!defaultStopWords.getValue());
		}
	}

	/**
	 * Runs the algorithm in a separate thread.
	 */
	@Override
	protected final boolean doRunAlgorithm() {
		// The subclass algorithm runs off the calling thread; returning true right away says
		// nothing about its outcome.
		new Thread("nlp main") {
			public void run() {
				runAlgorithm();
			}
		}.start();
		return true;
	}

	/**
	 * Run algorithm.
	 */
	protected abstract void runAlgorithm();

	/**
	 * use default stop words.
	 * 
	 * @return true, if successful
	 */
	public boolean useDefaultStopWords() {
		return defaultStopWords.getValue();
	}

	/**
	 * get the min word length.
	 * 
	 * @return the min word length
	 */
	public int getMinWordLength() {
		return minLength.getValue();
	}

	/**
	 * get the layout mode.
	 * 
	 * @return true for quick layout
	 */
	public boolean getLayoutMode() {
		return quickLayout.getValue();
	}

	/**
	 * Gets the text file.
	 * 
	 * @return the text file
	 */
	public File getTextFile() {
		return text.getValue();
	}

	/**
	 * Error.
	 * 
	 * @param msg
	 *            the msg
	 */
	protected void error(String msg) {
		JOptionPane.showMessageDialog(mediator.getWindow(), msg, "error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Extract lines from file.
	 * 
	 * @param file
	 *            the file
	 * @param defaultResource
	 *            the default resource
	 * @param errorField
	 *            the error field
	 * @param useDefault
	 *            the use default
	 * @return the string[]
	 */
	protected String[] extractLinesFromFile(File file, String defaultResource, String errorField,
			boolean useDefault) {
		try {
			BufferedReader br;
			InputStream in;

			ArrayList<String> lineList = new ArrayList<String>();
			String line;

			br = null;
			Throwable t = null;
			try {
				// The user file is opened only when defaults are off; if it cannot be opened, an
				// error dialog is shown and the bundled resource is used.
				if (!useDefault) {
					logger.debug("reading from file: " + file);
					br = new BufferedReader(new FileReader(file));
				}
			} catch (Exception e) {
				this.error(errorField);
				t = e;
				logger.error("problem while opening file: " + e.getMessage(), e);
			}

			// Falls back to the bundled resource whenever the user file was not opened.
			if (useDefault || t != null || br == null) {
				logger.debug("using default file: " + defaultResource);
				logger.debug("resource: " + NLPPanel.class.getResource(defaultResource));
				in = NLPPanel.class.getResourceAsStream(defaultResource);
				if (br != null) {
					br.close();
				}
				br = new BufferedReader(new InputStreamReader(in));
			}

			try {
				while ((line = br.readLine()) != null) {
					// Everything from '#' onward is a comment; for example "the   # article" yields
					// "the".
					if (line.indexOf("#") != -1) {
						line = line.substring(0, line.indexOf("#"));
					}
					line = line.trim();
					// Blank and comment-only lines are dropped.
					if (line.equals("")) {
						continue;
					}
					lineList.add(line);
				}
			} finally {
				br.close();
			}

			String[] lineArray = new String[lineList.size()];
			for (int i = 0; i < lineArray.length; i++) {
				lineArray[i] = lineList.get(i);
			}
			return lineArray;
		} catch (Exception e) {
			logger.error("exception while reading file: " + e.getMessage(), e);
			// Any read failure returns null rather than an empty array, so callers must expect
			// null.
			return null;
		}
	}

	/**
	 * Gets the text network.
	 * 
	 * @return the text network
	 */
	public abstract TextNetwork getTextNetwork();

	/**
	 * Gets the apply text.
	 * 
	 * @return the apply text
	 */
	public abstract String getApplyText();

}
