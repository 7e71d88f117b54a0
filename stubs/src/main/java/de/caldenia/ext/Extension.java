package de.caldenia.ext;

import de.caldenia.gui.tabs.AbstractTabCard;

/**
 * Stand-in for the host program's extension interface (the host cannot be had).
 */
public interface Extension {

	String getID();

	/** the panel the host shows in the extension's tab */
	AbstractTabCard getPanel();

	/** the name of the extension's tab */
	String getFriendlyName();

	String getRequiredCaldeniaVersion();
}
