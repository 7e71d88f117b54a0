package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.option.BooleanOptionItem;
import de.caldenia.gui.tabs.option.TextOptionItem;
import de.caldenia.nlpext.network.CRANetwork;
import de.caldenia.nlpext.network.CreationProcess;
import de.caldenia.nlpext.network.TextNetwork;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * The Class CRACard.
 * 
 */
public class CRACard extends ParserNetworkCard {

	// crutial panel elements
	/** The level. */
	private BooleanOptionItem level;

	/** The tags box. */
	private TextOptionItem tagsBox;

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(CRACard.class);

	/** The Constant LEVEL_LABEL. */
	private static final String LEVEL_LABEL = "take centers from bottom level";

	/** The Constant CENTER_TAGS_LABEL. */
	private static final String CENTER_TAGS_LABEL = "center tags";

	/** The Constant DEFAULT_CENTER_TAG. */
	private static final String DEFAULT_CENTER_TAG = "NP";

	/**
	 * Instantiates a new cRA card.
	 * 
	 * @param mediator
	 *            the mediator
	 */
	public CRACard(Mediator mediator) {
		super(mediator, "centering resonance analysis");
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#getApplyText()
	 */
	@Override
	public String getApplyText() {
		return "create CRA network";
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#initializePanel()
	 */
	@Override
	protected void initializePanel() {
		addBasicOptions();
		addParserOptions();

		addHeading("center identifying tags (comma separated)");
		tagsBox = new TextOptionItem();
		// Noun phrases are the default center tag.
		tagsBox.setValue(DEFAULT_CENTER_TAG);
		addOptionItem(tagsBox, CENTER_TAGS_LABEL);

		level = new BooleanOptionItem();
		// Defaults to taking centers from the bottom level.
		level.setValue(true);
		addOptionItem(level, LEVEL_LABEL);

	}

	/**
	 * @see de.caldenia.nlpext.gui.NLPPanel#getTextNetwork()
	 */
	@Override
	public TextNetwork getTextNetwork() {
		try {
			loadParser();
			// The parser may still be null after loadParser; the else branch reports that as a
			// null network.
			if (parser != null) {
				String[] labels = getRootTags();
				// Stop words come from the chosen file or the bundled list; null is passed on if
				// reading failed.
				String[] stopWords = this.extractLinesFromFile(stopwords.getValue(),
						STOP_WORDS_FILTER, CANNOT_LOAD_STOPWORDS, this.useDefaultStopWords());
				boolean levelMode = getLevelMode();
				int minWordLength = this.getMinWordLength();
				return new CRANetwork(parser, labels, stopWords, levelMode, minWordLength,
						this.getLayoutMode());
			} else {
				logger.debug("parser is null");
				return null;
			}
		} catch (Exception e) {
			// Any failure is logged as an error with its cause and returned as null.
			logger.error("parser threw exception:", e);
			return null;
		}
	}

	/**
	 * Gets the root tags.
	 * 
	 * @return the root tags
	 */
	private String[] getRootTags() {
		try {
			// Example: " np , vp" becomes {"NP", "VP"}; an empty box yields a single empty tag,
			// not the default.
			String[] tags = tagsBox.getValue().split(",");
			for (int i = 0; i < tags.length; i++) {
				tags[i] = tags[i].trim().toUpperCase();
			}
			return tags;
		} catch (Exception e) {
			// The noun phrase fallback applies only when reading the box throws.
			this.error("could not read center tags. will just use noun phrases.");
			return new String[] { DEFAULT_CENTER_TAG };
		}
	}

	/**
	 * Gets the level mode.
	 * 
	 * @return the level mode
	 */
	private boolean getLevelMode() {
		return level.getValue();
	}

	/**
	 * 
	 * @see de.caldenia.nlpext.gui.NLPPanel#runAlgorithm()
	 */
	@Override
	public void runAlgorithm() {
		// Runs on the separate thread started by doRunAlgorithm, so failures end up only in the
		// log.
		try {
			File textFile = getTextFile();
			// No text file chosen: nothing happens.
			if (textFile == null) {
				return;
			}
			TextNetwork textNetw = getTextNetwork();
			logger.debug("text network received");
			if (textNetw == null) {
				logger.error("text network is null");
				return;
			}

			boolean doQuickLayout = getLayoutMode();
			logger.debug("start create process");
			new CreationProcess(textFile, textNetw, doQuickLayout, mediator);
		} catch (Exception e) {
			logger.error(e);
		}
	}

}
