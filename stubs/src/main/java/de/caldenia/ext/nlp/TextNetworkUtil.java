package de.caldenia.ext.nlp;

import de.caldenia.base.Network;
import de.caldenia.ext.NetworkUtil;

import java.util.Arrays;

/**
 * Stand-in for the host program's text network utilities (the host cannot be had).
 */
public final class TextNetworkUtil {

	private TextNetworkUtil() {
	}

	/** node visuals belong to the host's renderer, which is not rebuilt: nothing to do */
	public static void setRealizers(Network network) {
	}

	/** the offsets, comma-separated */
	public static String formatSentenceBeginnings(int[] beginnings) {
		return join(beginnings);
	}

	/** each sentence's word offsets comma-separated, the sentences separated by semicolons */
	public static String formatWordBeginnings(int[][] beginnings) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < beginnings.length; i++) {
			text.append(i == 0 ? "" : ";").append(join(beginnings[i]));
		}
		return text.toString();
	}

	private static String join(int[] values) {
		return Arrays.toString(values).replaceAll("[\\[\\] ]", "");
	}

	/** the text the network was made from, or null */
	public static String getText(Network network) {
		return NetworkUtil.getNetworkAttribute(network, "OriginalText");
	}
}
