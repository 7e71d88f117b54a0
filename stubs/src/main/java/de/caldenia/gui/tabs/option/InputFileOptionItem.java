package de.caldenia.gui.tabs.option;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the host program's file option (the host cannot be had): a text field and a file
 * chooser; the value is null while the field is empty.
 */
public class InputFileOptionItem extends AbstractOptionItem<File> {

	private final JTextField field = new JTextField(16);
	private final JButton choose = new JButton("...");
	private final JPanel panel = new JPanel();

	public InputFileOptionItem(final String description, final String extension) {
		panel.add(field);
		panel.add(choose);
		choose.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser(getValue());
			chooser.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.isDirectory() || file.getName().endsWith(extension);
				}

				@Override
				public String getDescription() {
					return description + " (*" + extension + ")";
				}
			});
			if (chooser.showDialog(panel, "choose") == JFileChooser.APPROVE_OPTION) {
				setValue(chooser.getSelectedFile());
			}
		});
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public File getValue() {
		return field.getText().isEmpty() ? null : new File(field.getText());
	}

	@Override
	public void setValue(File value) {
		field.setText(value == null ? "" : value.getPath());
	}

	@Override
	public void setValueFromText(String text) {
		setValue(text.isEmpty() ? null : new File(text));
	}

	@Override
	public void setEnabled(boolean enabled) {
		field.setEnabled(enabled);
		choose.setEnabled(enabled);
	}
}
