package de.caldenia.gui.tabs.option;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Stand-in for the host program's text option (the host cannot be had).
 */
public class TextOptionItem extends AbstractOptionItem<String> {

	private final JTextField field = new JTextField(20);

	@Override
	public JComponent getComponent() {
		return field;
	}

	@Override
	public String getValue() {
		return field.getText();
	}

	@Override
	public void setValue(String value) {
		field.setText(value);
	}

	@Override
	public void setValueFromText(String text) {
		setValue(text);
	}
}
