package de.caldenia.gui.tabs;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the host program's tab card (the host cannot be had): a named panel.
 */
public abstract class AbstractTabCard extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String cardName;

	public AbstractTabCard(String cardName) {
		this.cardName = cardName;
	}

	public String getCardName() {
		return cardName;
	}

	/** what is shown of this card */
	public JComponent getContent() {
		return this;
	}
}
