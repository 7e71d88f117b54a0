package de.caldenia.gui.tabs.option;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Stand-in for the host program's check box option (the host cannot be had).
 */
public class BooleanOptionItem extends AbstractOptionItem<Boolean> {

	private final JCheckBox box = new JCheckBox();

	public BooleanOptionItem() {
		box.addItemListener(e -> fireChanged());
	}

	@Override
	public JComponent getComponent() {
		return box;
	}

	@Override
	public Boolean getValue() {
		return box.isSelected();
	}

	@Override
	public void setValue(Boolean value) {
		box.setSelected(value);
	}

	@Override
	public void setValueFromText(String text) {
		if (!text.equals("true") && !text.equals("false")) {
			throw new IllegalArgumentException(text + " is neither true nor false");
		}
		setValue(Boolean.valueOf(text));
	}
}
