package de.caldenia.nlpext.network;

import edu.stanford.nlp.ling.Word;
import edu.stanford.nlp.process.Morphology;
import edu.stanford.nlp.trees.Tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParserUtil {

	/**
	 * Classpath resource; a missing file makes getResource return null and fails the static
	 * initializer with an exception that is not an IOException.
	 */
	private static final String STOP_WORDS_PATH = "/de/caldenia/nlpext/resource/stop_words.txt";

	private static HashSet<String> stopWords = new HashSet<String>();

	private static final String SYNONYMS_PATH = "/de/caldenia/nlpext/resource/synonyms.txt";

	private static final LinkedHashMap<String, String> synonyms = new LinkedHashMap<String, String>();

	// static & initialization: read words to be ignored and synonyms from file
	static {
		try {
			final InputStream in = ParserUtil.class.getResource(ParserUtil.STOP_WORDS_PATH).openStream();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while (reader.ready()) {
				// Each line is one stop word, trimmed; matching in isStopword is exact and
				// case-sensitive.
				ParserUtil.stopWords.add(reader.readLine().trim());
			}
			reader.close();
		} catch (final IOException e) {
			System.out.println("ParserUtil: Could not read " + ParserUtil.STOP_WORDS_PATH + "!");
		}

		try {
			final InputStream in = ParserUtil.class.getResource(ParserUtil.SYNONYMS_PATH).openStream();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while (reader.ready()) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}

				// Everything after '#' is a comment and dropped.
				if (line.indexOf("#") != -1) {
					line = line.substring(0, line.indexOf("#")).trim();
				}
				if (line != "" && !line.startsWith("#")) {
					// Format is "word/replacement"; lines with fewer than two parts are skipped
					// and anything after the second part is ignored.
					final String[] entries = line.split("/");
					if (entries.length < 2) {
						continue;
					}
					// A repeated key keeps its first insertion order but takes the latest
					// replacement.
					ParserUtil.synonyms.put(entries[0].trim(), entries[1].trim());
				}
			}
			reader.close();
		} catch (final IOException e) {
			System.out.println("ParserUtil: Could not read " + ParserUtil.SYNONYMS_PATH + "!");
		}
	}

	/**
	 * The private constructor prevents other classes from instantiating this one,
	 * as all we want to reuse are the static methods
	 */
	private ParserUtil() {
	}

	/**
	 * Shared static instance, used by every caller of stem.
	 */
	private static Morphology morphology = new Morphology();

	/**
	 * Returns the given word in its stemmed form. Compound nouns (determined by
	 * the character '_' within the word) are left untouched - only the letters
	 * are turned lower case.
	 *
	 * @param word String The word to be stemmed
	 * @return String The stemmed word
	 */
	public static String stem(final String word) {
		// Compound words containing '_' are only lower-cased; other words are stemmed.
		return (word.contains("_")) ? word.toLowerCase() : ParserUtil.morphology.stem(new Word(word)).word();
		// stemms the word, but only if it is no compound noun
		// (determined by the character '_' in the word)
	}

	/**
	 * Returns true if the given word is found in an intern list of words.
	 *
	 * @param word String The word to check for
	 * @return boolean <code>true</code> if the given <code>word</code> ist a stop
	 *         word
	 */
	public static boolean isStopword(final String word) {
		return ParserUtil.stopWords.contains(word);
	}

	/**
	 * This replaces synonyms in the given String with synonyms read from a file.
	 *
	 * @param text String The text in which to replace the synonyms
	 * @return String The text with replaced synonyms
	 */
	public static String replaceSynonyms(String text) {
		for (final String key : ParserUtil.synonyms.keySet()) {
			// Keys act as regular expressions and are applied in file order, so an earlier
			// replacement can feed a later one.
			text = text.replaceAll(key, ParserUtil.synonyms.get(key));
		}
		return text;
	}

	/**
	 * The map <code>positions</code> associates the position of the token in
	 * the sentence with its corresponding Tree node.
	 */
	public static void assignWordPositions(final Tree tree, final Map<Tree, Integer> positions) {
		// iterate through leaves
		final List<Tree> leaves = tree.getLeaves();
		for (int i = 0; i < leaves.size(); i++) {
			positions.put(leaves.get(i), new Integer(i));
			System.out.println("*** size:" + positions.size());
		}
	}

	/**
	 * Method which looks at the most "high-level" phrases contained in the sentence.
	 *
	 * @param tree Tree
	 * @param phrases List<Tree>
	 * @return List<Tree>
	 */
	public static List<Tree> getTopNPs(final Tree tree, final List<Tree> phrases) {

		if (tree != null) {

			// Unlike the bottom search, only "NP" counts here, not ADJP or VP.
			if (tree.label().value().equals("NP")) {
				// then tree is first occurence top of N*, we won't search
				// any lower...
				phrases.add(tree);

			} else {
				// search all subtrees for phrases
				for (final Tree child : tree.children()) {
					ParserUtil.getTopNPs(child, phrases);
				}

			}

		}
		return phrases;
	}

	/**
	 * A recursive method which looks at the lowest level of a phrases nodes.
	 *
	 * @param tree Tree
	 * @param phrases List<Tree>
	 * @return boolean - whether this tree or one of its subtrees is a matching phrase
	 */
	public static boolean getBottomNPs(final Tree tree, final List<Tree> phrases) {
		if (tree == null) {
			return false;
		}

		boolean existsLowerNP = false;
		for (final Tree child : tree.children()) {
			existsLowerNP |= ParserUtil.getBottomNPs(child, phrases);
		}

		final boolean isThisNP = isRightKindOfPhrase(tree.label().value());

		if (isThisNP && !existsLowerNP) {
			phrases.add(tree);
		}

		return isThisNP || existsLowerNP; // return true if there was a phrase below this node
		// OR if this node is also a phrase
	}

	public static boolean isRightKindOfPhrase(final String label) {
		if (label.equals("NP") || label.equals("ADJP") || label.equals("VP")) {

			return true;
		}
		return false;
	}

	/**
	 * Collects the leaves of the tree whose parent's tag is contained in the
	 * given filter.
	 *
	 * @return List<Tree> the collected leaves
	 */

	public static List<Tree> getLeaves(final Tree tree, final List<Tree> leaves, final Set<String> filter) {

		if (tree != null) {

			final Tree[] children = tree.children();

			for (final Tree child : children) {

				// The filter is checked on the parent's tag, since a leaf's own label is the word
				// itself.
				if (child.isLeaf() && filter.contains(tree.label().value())) {

					leaves.add(child);

				} else {

					getLeaves(child, leaves, filter);

				}

			}

		}

		return leaves;
	}

	/**
	 * Removes duplicates, does what it says on the can...
	 */
	public static <E> void makeUnique(final List<E> list) {
		// Keeps the last copy of each element, e.g. [a b a] becomes [b a]; quadratic in list size.
		for (int i = 0; i < list.size(); i++) {
			final E e = list.get(i);
			if (list.lastIndexOf(e) > i) {
				list.remove(i);
				// Step back so the element shifted into slot i is checked too.
				i--;
			}
		}
	}

	/**
	 * Test method
	 *
	 * @param args String[]
	 */
	public static void main(final String[] args) {
		System.out.println(ParserUtil.replaceSynonyms(args[0]));
	}
}
