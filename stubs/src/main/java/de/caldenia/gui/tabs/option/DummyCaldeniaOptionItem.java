package de.caldenia.gui.tabs.option;

import javax.swing.JComponent;

/**
 * Stand-in for the host program's option item that only shows a component (the host cannot be
 * had).
 */
public class DummyCaldeniaOptionItem {

	private final JComponent component;

	public DummyCaldeniaOptionItem(JComponent component) {
		this.component = component;
	}

	public JComponent getComponent() {
		return component;
	}
}
