package de.caldenia.ext.nlp;

import java.util.List;

/**
 * Stand-in for the host program's text position (the host cannot be had): a word's sentence and
 * its place in the sentence.
 */
public class TextPosition {

	private final int sentence;
	private final Integer word;

	public TextPosition(int sentence, Integer word) {
		this.sentence = sentence;
		this.word = word;
	}

	@Override
	public String toString() {
		return sentence + ":" + word;
	}

	/** "sentence:word" of each position, comma-separated */
	public static String toString(List<TextPosition> positions) {
		StringBuilder text = new StringBuilder();
		for (TextPosition position : positions) {
			text.append(text.length() == 0 ? "" : ",").append(position);
		}
		return text.toString();
	}
}
