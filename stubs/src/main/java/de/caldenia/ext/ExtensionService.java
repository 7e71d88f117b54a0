package de.caldenia.ext;

import de.caldenia.base.Mediator;

/**
 * Stand-in for the host program's extension service (the host cannot be had): the host finds
 * the implementations with java.util.ServiceLoader.
 */
public interface ExtensionService {

	/** the extension, or null if it cannot be made */
	Extension makeExtension(Mediator mediator);

	String getMainClassName();
}
