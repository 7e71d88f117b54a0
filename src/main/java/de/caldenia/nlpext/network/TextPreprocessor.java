/*
 * Splits text into sentences and records, for each sentence, the offset of every word assuming one
 * space after each word. preprocessText also builds a flattened text from each sentence list's
 * printed form.
 */
package de.caldenia.nlpext.network;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.process.DocumentPreprocessor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class TextPreprocessor {
	private static final boolean logging = false;
	private int[] sentenceBeginnings;
	private int[][] wordBeginnings;
	private StringBuilder resultText;
	
	
	
	public void preprocessText(String text) {
		
		List<List<? extends HasWord>> sentences = getAllSentences(text);
		
		
		sentenceBeginnings = new int[sentences.size()];
		wordBeginnings = new int[sentences.size()][];
		int sentenceBegin=1;
		int sentenceIndex=0;
		resultText=new StringBuilder();
		for(List<? extends HasWord> sentence:sentences){
			
			int wordBegins[] = new int[sentence.size()];
			int wordBegin=0;
			int wordIndex=0;
			for (HasWord word: sentence){
				wordBegins[wordIndex]=wordBegin;
				// The next word starts after this word plus one space; "Hi" then "there" gives
				// offsets 0 and 3.
				wordBegin+=word.toString().length()+1;
				wordIndex++;
			}
			wordBeginnings[sentenceIndex] = wordBegins;
			
				

			sentenceBeginnings[sentenceIndex] = sentenceBegin;
			// A list prints as "[Hi, there, .]"; the replacements turn it into "[Hi there.]",
			// keeping the brackets.
			String stringSent = sentence.toString().replace(", .]", ".]").replaceAll(", ", " ");
			resultText.append(stringSent);
			sentenceBegin+=stringSent.length();
			sentenceIndex++;
		}
		
	}

	/**
	 * Also used by TextNetwork.buildNetwork to split the text before any network is built.
	 */
	protected static List<List<? extends HasWord>> getAllSentences(String text) {
		List<List<? extends HasWord>> allSentences = new ArrayList<List<? extends HasWord>>();
		for (List<HasWord> sentence : new DocumentPreprocessor(new StringReader(text))) {
			allSentences.add(sentence);
		}
		return allSentences;
	}


}
