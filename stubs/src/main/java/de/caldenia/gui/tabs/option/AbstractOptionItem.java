package de.caldenia.gui.tabs.option;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Stand-in for the host program's option items (the host cannot be had): a value with its
 * component, read from a script's text.
 */
public abstract class AbstractOptionItem<T> {

	private final List<Runnable> changeListeners = new ArrayList<Runnable>();

	public abstract JComponent getComponent();

	public abstract T getValue();

	public abstract void setValue(T value);

	/** sets the value from a script's text; IllegalArgumentException if it is no valid value */
	public abstract void setValueFromText(String text);

	public void setEnabled(boolean enabled) {
		getComponent().setEnabled(enabled);
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	protected void fireChanged() {
		for (Runnable listener : changeListeners) {
			listener.run();
		}
	}
}
