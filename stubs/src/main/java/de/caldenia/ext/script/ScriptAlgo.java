package de.caldenia.ext.script;

import de.caldenia.gui.tabs.AbstractAlgorithmCard;
import de.caldenia.gui.tabs.option.AbstractOptionItem;

import java.util.Map;

/**
 * Stand-in for the host program's script step (the host cannot be had): a card and the option
 * values recorded for it.
 */
public class ScriptAlgo {

	private final AbstractAlgorithmCard card;
	private final Map<String, String> options;

	ScriptAlgo(AbstractAlgorithmCard card, Map<String, String> options) {
		this.card = card;
		this.options = options;
	}

	public AbstractAlgorithmCard getCard() {
		return card;
	}

	/** builds the card's parameter panel if needed and sets the recorded options by their labels */
	public void loadOptions() throws InvalidScriptException {
		card.getParameterPanel();
		for (Map.Entry<String, String> option : options.entrySet()) {
			AbstractOptionItem<?> item = card.getOptionItem(option.getKey());
			if (item == null) {
				throw new InvalidScriptException("unknown option in " + card.getCardName() + ": " + option.getKey());
			}
			try {
				item.setValueFromText(option.getValue());
			} catch (IllegalArgumentException e) {
				throw new InvalidScriptException("invalid value of " + option.getKey() + ": " + e.getMessage());
			}
		}
	}
}
