/*
 * Parses the text in its sentence field with the lexicalized parser from ParserNetworkCard and
 * hands the Penn bracketed tree string to PennTreeAlgorithm. runAlgorithm reads the field, and
 * getParseTree loads the parser if needed and parses. The result, which may be null, goes to the
 * algorithm together with the mediator.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.ext.nlp.PennTreeAlgorithm;
import de.caldenia.gui.tabs.option.TextOptionItem;
import de.caldenia.nlpext.network.TextNetwork;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParserQuery;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.trees.Tree;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class PennTreeCard extends ParserNetworkCard {

  private static final String SENTENCE_LABEL = "sentence";
  private TextOptionItem sentence;
  private final PennTreeAlgorithm algorithm = new PennTreeAlgorithm();

  public PennTreeCard(Mediator mediator) {
    super(mediator, "show penn tree");
  }

  @Override
  public String getApplyText() {
    return "create penn tree";
  }

  public String getParseTree(String sentence, Mediator mediator) {
    loadParser();
    // Null results arise when no parser is loaded, when the text yields no tokens, or when parsing
    // fails.
    if (parser == null) return null;

    // The tokenizer may split the text into several sentences; all their tokens are joined into
    // one list, so the whole input is parsed as one tree, e.g. "A b. C d." becomes A, b, ., C, d,
    // . in a single list.
    List<List<HasWord>> sentences = MaxentTagger.tokenizeText(new StringReader(sentence));
    if (sentences.isEmpty()) return null;
    List<HasWord> words = new ArrayList<HasWord>();
    for (List<HasWord> sent : sentences) {
      words.addAll(sent);
    }
    LexicalizedParserQuery parserQuery = parser.parserQuery();
    if (parserQuery.parse(words)) {
      Tree parsedTree = parserQuery.getBestParse();
      return parsedTree.pennString();
    } else {
      return null;
    }
  }

  @Override
  protected void runAlgorithm() {
    String sentence = getSentence();
    String parseTree = getParseTree(sentence, mediator);
    algorithm.runAlgorithm(parseTree, mediator);
  }

  private String getSentence() {
    return sentence.getValue();
  }

  @Override
  protected void initializePanel() {
    addParserOptions();
    addHeading("sentence to parse and visualize");
    sentence = new TextOptionItem();
    sentence.setValue("this is just an example of what a sentence could look like.");
    addOptionItem(sentence, SENTENCE_LABEL);
  }

  @Override
  public TextNetwork getTextNetwork() {
    // This card builds no text network, and its runAlgorithm does not call this.
    throw new UnsupportedOperationException();
  }

}
