package de.caldenia.gui.tabs;

import de.caldenia.base.Mediator;
import de.caldenia.base.Network;

/**
 * Stand-in for the host program's card that works on the window's active network (the host
 * cannot be had).
 */
public abstract class AbstractAlgorithmTaskCard extends AbstractAlgorithmCard {

	private static final long serialVersionUID = 1L;

	public AbstractAlgorithmTaskCard(String cardName, Mediator mediator) {
		super(cardName, mediator);
	}

	protected abstract void setParameters(Network net);

	public abstract void runAlgorithm(Network net);

	/** false without an active network */
	@Override
	protected boolean doRunAlgorithm() {
		Network network = mediator.getWindow() == null ? null : mediator.getWindow().getActiveNetwork();
		if (network == null) {
			return false;
		}
		setParameters(network);
		runAlgorithm(network);
		return true;
	}
}
