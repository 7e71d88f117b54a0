package de.caldenia.gui.tabs;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.option.AbstractOptionItem;
import de.caldenia.gui.tabs.option.DummyCaldeniaOptionItem;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host program's algorithm card (the host cannot be had): a parameter panel of
 * headings and labelled option items, with an apply button that runs the algorithm.
 */
public abstract class AbstractAlgorithmCard extends AbstractTabCard {

	private static final long serialVersionUID = 1L;

	protected Mediator mediator;
	private JPanel parameterPanel;
	private boolean built;
	private int row;
	private final Map<String, AbstractOptionItem<?>> optionItems = new HashMap<String, AbstractOptionItem<?>>();

	public AbstractAlgorithmCard(String cardName, Mediator mediator) {
		super(cardName);
		this.mediator = mediator;
	}

	/** builds the panel on the first call */
	public JPanel getParameterPanel() {
		if (parameterPanel == null) {
			parameterPanel = new JPanel(new GridBagLayout());
			initializePanel();
			built = true;
			toggleOptionItemsEnabled();
			JButton apply = new JButton(getApplyText());
			apply.addActionListener(e -> doRunAlgorithm());
			addRow(null, apply);
		}
		return parameterPanel;
	}

	@Override
	public JComponent getContent() {
		return getParameterPanel();
	}

	protected void addHeading(String heading) {
		JLabel label = new JLabel(heading);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		addRow(null, label);
	}

	protected void addOptionItem(AbstractOptionItem<?> item, String label) {
		optionItems.put(label, item);
		addRow(new JLabel(label), item.getComponent());
	}

	protected void addDummyOptionItem(DummyCaldeniaOptionItem item) {
		addRow(null, item.getComponent());
	}

	/** a change of the item makes the card toggle which items are enabled */
	protected void affectsOthers(AbstractOptionItem<?> item) {
		item.addChangeListener(() -> {
			if (built) {
				toggleOptionItemsEnabled();
			}
		});
	}

	protected void toggleOptionItemsEnabled() {
	}

	/** the option item added with this label, or null */
	public AbstractOptionItem<?> getOptionItem(String label) {
		return optionItems.get(label);
	}

	private void addRow(JComponent label, JComponent component) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row++;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		if (label != null) {
			parameterPanel.add(label, c);
		} else {
			c.gridwidth = 2;
		}
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		parameterPanel.add(component, c);
	}

	public abstract String getApplyText();

	protected abstract void initializePanel();

	/** runs the algorithm; true if it was started */
	protected abstract boolean doRunAlgorithm();
}
