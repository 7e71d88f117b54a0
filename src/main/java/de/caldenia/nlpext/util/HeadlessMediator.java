/*
 * Loads the log4j XML configuration whenever a mediator is built, before it is used.
 */
package de.caldenia.nlpext.util;

import de.caldenia.base.SimpleMediator;

import org.apache.log4j.LogManager;
import org.apache.log4j.xml.DOMConfigurator;

public class HeadlessMediator extends SimpleMediator {

	public HeadlessMediator() {
		configureLogging();
	}

	public static void configureLogging() {
		DOMConfigurator config = new DOMConfigurator();
		// The resource name is relative, so log4j.xml must sit in this class's package directory
		// on the classpath.
		config.doConfigure(HeadlessMediator.class.getResourceAsStream("log4j.xml"),
				LogManager.getLoggerRepository());
	}

}
