/*
 * Wraps an existing network so that its stored text can be run through the text-network building
 * again; the per-sentence, finalizing and transport-graph hooks do nothing, and the description is
 * read from the network's NetworkDescription attribute.
 */
package de.caldenia.nlpext.network;

import de.caldenia.base.Network;
import de.caldenia.ext.NetworkUtil;
import de.caldenia.ext.nlp.TextNetworkUtil;

import edu.stanford.nlp.ling.HasWord;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

public class CreateAttributes extends TextNetwork {

	public CreateAttributes(final Network network) {
		super(false);
		this.myNetwork = network;
	}

	@Override
	protected void processSentence(final List<? extends HasWord> sentence, final int sentenceIndex) {
	}

	@Override
	protected void finalizeCreation() {
	}

	@Override
	protected String getDescription() {
		return NetworkUtil.getNetworkAttribute(this.myNetwork, "NetworkDescription");
	}

	@Override
	protected void createNetworkFromTransportGraph() {
	}

	@Override
	public void buildNetwork(final File file) throws IOException {
		// The file argument is ignored: the text comes from the wrapped network, and if it has
		// none an error dialog is shown and nothing is built.
		final String text = TextNetworkUtil.getText(this.myNetwork);
		if (text == null) {
			JOptionPane.showMessageDialog(null, "this network has no text attribute.", "error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		buildNetwork(text);
	}

}
