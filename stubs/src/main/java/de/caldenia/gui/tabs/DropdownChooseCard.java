package de.caldenia.gui.tabs;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host program's drop-down card (the host cannot be had): a combo box of the
 * cards' names over the chosen card.
 */
public class DropdownChooseCard extends AbstractTabCard {

	private static final long serialVersionUID = 1L;

	private final String label;
	private final List<AbstractTabCard> cards = new ArrayList<AbstractTabCard>();
	private JComponent shown;

	public DropdownChooseCard(String label, String cardName) {
		super(cardName);
		this.label = label;
	}

	public void addCards(AbstractTabCard[] newCards) {
		cards.addAll(Arrays.asList(newCards));
	}

	public List<AbstractTabCard> getCards() {
		return cards;
	}

	public void initCardHierarchy() {
		setLayout(new BorderLayout());
		final JComboBox<String> chooser = new JComboBox<String>();
		for (AbstractTabCard card : cards) {
			chooser.addItem(card.getCardName());
		}
		chooser.addActionListener(e -> show(cards.get(chooser.getSelectedIndex())));
		JPanel top = new JPanel();
		top.add(new JLabel(label));
		top.add(chooser);
		add(top, BorderLayout.NORTH);
		show(cards.get(0));
	}

	private void show(AbstractTabCard card) {
		if (shown != null) {
			remove(shown);
		}
		shown = card.getContent();
		add(shown, BorderLayout.CENTER);
		revalidate();
		repaint();
	}
}
