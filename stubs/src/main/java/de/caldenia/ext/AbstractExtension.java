package de.caldenia.ext;

import de.caldenia.base.Mediator;

/**
 * Stand-in for the host program's extension base class (the host cannot be had).
 */
public abstract class AbstractExtension implements Extension {

	protected final Mediator mediator;

	public AbstractExtension(Mediator mediator) {
		this.mediator = mediator;
	}
}
