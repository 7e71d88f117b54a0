/*
 * Offers a task card that rebuilds text attributes on an existing network. runAlgorithm wraps the
 * given network in a CreateAttributes text network and hands it to a CreationProcess.
 * setParameters takes no input, and initializePanel shows only a read-only help text.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.base.Network;
import de.caldenia.gui.tabs.AbstractAlgorithmTaskCard;
import de.caldenia.gui.tabs.option.DummyCaldeniaOptionItem;
import de.caldenia.nlpext.network.CreateAttributes;
import de.caldenia.nlpext.network.CreationProcess;
import de.caldenia.nlpext.network.TextNetwork;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JTextPane;

/**
 * tab card that transforms an old version text network into a new version text network.
 * 
 */
public class CreateAttributesCard extends AbstractAlgorithmTaskCard {

	/**
	 * Instantiates a new create attributes card.
	 * 
	 * @param mediator
	 *            the mediator
	 */
	public CreateAttributesCard(Mediator mediator) {
		super("create text attributes", mediator);
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#getApplyText()
	 */
	@Override
	public String getApplyText() {
		return "create attributes";
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#runAlgorithm(de.caldenia.base.Network)
	 */
	@Override
	public void runAlgorithm(Network net) {
		TextNetwork textNetw = new CreateAttributes(net);
		// An empty File is passed as the text file and false as the layout flag, in the same
		// argument position where CRACard passes its quick layout choice.
		new CreationProcess(new File(""), textNetw, false, this.mediator);
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#setParameters(de.caldenia.base.Network)
	 */
	@Override
	protected void setParameters(Network net) {
		// no parameters
	}

	/**
	 * @see de.caldenia.gui.tabs.AbstractAlgorithmTaskCard#initializePanel()
	 */
	@Override
	protected void initializePanel() {
		JTextPane text = new JTextPane();
		text.setContentType("text/html");
		text.setPreferredSize(new Dimension(200, 100));
		text.setEditable(false);
		text.setText("<html><p>use this algorithm if the TEXT button doesn't work on a "
				+ "text network created by an old version of the text extension. "
				+ "it creates the required network attributes that old versions " + "didn't create.</p>"
				+ "<p>for networks created with the current version of the text extension, " + "this operation isn't necessary.</p></html>");
		// The help pane is wrapped in a dummy option item so the card's option layout can show it
		// without adding a real parameter.
		addDummyOptionItem(new DummyCaldeniaOptionItem(text));
	}

}
