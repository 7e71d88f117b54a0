package de.caldenia.base;

import de.caldenia.gui.window.CaldeniaWindow;

/**
 * Stand-in for the host program's mediator (the host cannot be had). Without a window it runs
 * headless, as Batch does.
 */
public class SimpleMediator implements Mediator {

	private final CaldeniaWindow window;
	private final IOManager ioManager = new IOManager();

	public SimpleMediator() {
		this(null);
	}

	public SimpleMediator(CaldeniaWindow window) {
		this.window = window;
	}

	@Override
	public CaldeniaWindow getWindow() {
		return window;
	}

	@Override
	public IOManager getIOManager() {
		return ioManager;
	}

	@Override
	public Network getBundle(Network network) {
		return network;
	}

	@Override
	public void disposeNetwork(Network network) {
		if (window != null) {
			window.removeView(network);
		}
	}

	@Override
	public void setPaintEnabled(boolean enabled) {
		if (window != null && enabled) {
			window.repaint();
		}
	}
}
