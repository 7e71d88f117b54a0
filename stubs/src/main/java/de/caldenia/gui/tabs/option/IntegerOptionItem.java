package de.caldenia.gui.tabs.option;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Stand-in for the host program's integer option (the host cannot be had): a value within
 * bounds.
 */
public class IntegerOptionItem extends AbstractOptionItem<Integer> {

	private final int min;
	private final int max;
	private final JSpinner spinner;

	public IntegerOptionItem(int value, int min, int max) {
		this.min = min;
		this.max = max;
		spinner = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
		spinner.addChangeListener(e -> fireChanged());
	}

	@Override
	public JComponent getComponent() {
		return spinner;
	}

	@Override
	public Integer getValue() {
		return (Integer) spinner.getValue();
	}

	@Override
	public void setValue(Integer value) {
		spinner.setValue(value);
	}

	@Override
	public void setValueFromText(String text) {
		int value = Integer.parseInt(text);
		if (value < min || value > max) {
			throw new IllegalArgumentException(value + " is not within " + min + " and " + max);
		}
		setValue(value);
	}
}
