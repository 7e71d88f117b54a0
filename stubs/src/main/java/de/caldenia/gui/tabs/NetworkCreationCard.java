package de.caldenia.gui.tabs;

import de.caldenia.base.Mediator;

/**
 * Stand-in for the host program's card that creates a new network (the host cannot be had).
 */
public abstract class NetworkCreationCard extends AbstractAlgorithmCard {

	private static final long serialVersionUID = 1L;

	public NetworkCreationCard(String cardName, Mediator mediator) {
		super(cardName, mediator);
	}
}
