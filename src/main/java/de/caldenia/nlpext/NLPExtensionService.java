/*
 * Supplies the extension framework with an NLPExtension built for the given mediator, and names
 * that extension's class.
 */
package de.caldenia.nlpext;

import de.caldenia.base.Mediator;
import de.caldenia.ext.Extension;
import de.caldenia.ext.ExtensionService;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * {@link ExtensionService} implementation for the text extension.
 * 
 */
public class NLPExtensionService implements ExtensionService {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(NLPExtensionService.class);

	/**
	 * @see de.caldenia.ext.ExtensionService#makeExtension(de.caldenia.base.Mediator)
	 */
	@Override
	public Extension makeExtension(Mediator mediator) {
		try {
			return new NLPExtension(mediator);
		} catch (IOException e) {
			// A failure reading the version resource is only logged, and the caller gets null
			// instead of an extension, so null must be handled.
			LOGGER.warn("Could not load NLP extension.", e);
			return null;
		}
	}

	/**
	 * @see de.caldenia.ext.ExtensionService#getMainClassName()
	 */
	@Override
	public String getMainClassName() {
		return NLPExtension.class.getCanonicalName();
	}

}
