package de.caldenia.base;

import de.caldenia.gui.window.CaldeniaWindow;

/**
 * Stand-in for the host program's mediator (the host cannot be had): what an extension asks of
 * the host.
 */
public interface Mediator {

	/** development mode, switched on with -Dcaldenia.devel=true */
	boolean DEVEL_MODE = Boolean.getBoolean("caldenia.devel");

	/** the host's window, or null when running without one */
	CaldeniaWindow getWindow();

	IOManager getIOManager();

	/** the bundle the IOManager writes; the stand-in's bundle is the network itself */
	Network getBundle(Network network);

	void disposeNetwork(Network network);

	void setPaintEnabled(boolean enabled);
}
