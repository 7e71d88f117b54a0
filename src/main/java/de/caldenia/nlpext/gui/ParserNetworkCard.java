/*
 * Base card for panels that need a Stanford lexicalized parser. addParserOptions adds a "use
 * builtin" checkbox and a parser-file chooser. loadParser asks ParserLoadingProcess for a parser
 * only when the current selection differs from the one already held. The parser and its file name
 * are set only through the finishLoading and failLoading callbacks, which this card receives as
 * the loader's listener. Subclasses call addParserOptions while building their panel and
 * loadParser before reading the protected parser field.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.option.BooleanOptionItem;
import de.caldenia.gui.tabs.option.InputFileOptionItem;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;

import java.io.File;

public abstract class ParserNetworkCard extends NLPPanel implements ParserLoadingProcess.ParserLoaderListener {

  private static final String PARSER_EXT = ".ser.gz";
  private static final String PARSER_FILE_TYPE = "parser serialized configuration file";
  private static final String STANFORD_PARSER_TITLE = "Stanford lexicalized parser";
  private static final String PARSER_FILE_LABEL = "parser file";
  private static final File PARSERFILE = new File("englishPCFG.ser.gz");
  private InputFileOptionItem parserOption;
  private BooleanOptionItem useBuiltinParser;
  protected LexicalizedParser parser;
  /**
   * Path of the loaded parser file, or null when the builtin parser is loaded or nothing is
   * loaded; these two cases look the same here, which is why loadParser also checks parser for
   * null.
   */
  private String parserFileName;

  public ParserNetworkCard(Mediator mediator, String cardname) {
    super(mediator, cardname);
  }

  @Override
  protected void toggleOptionItemsEnabled() {
    // The file chooser is usable only while the builtin checkbox is cleared.
    parserOption.setEnabled(!useBuiltinParser.getValue());
    super.toggleOptionItemsEnabled();
  }

  public void addParserOptions() {
    addHeading(STANFORD_PARSER_TITLE);
    useBuiltinParser = new BooleanOptionItem();
    useBuiltinParser.setValue(true);
    affectsOthers(useBuiltinParser);
    addOptionItem(useBuiltinParser, "use builtin");
    parserOption = new InputFileOptionItem(PARSER_FILE_TYPE, PARSER_EXT);
    // Preselects a name relative to the working directory; it is read only when the builtin box is
    // cleared.
    parserOption.setValue(PARSERFILE);
    addOptionItem(parserOption, PARSER_FILE_LABEL);
  }

  /**
   * @return the absolute path of the parser file, or null if the builtin parser should be used
   */
  protected String getParserFileName() {
    if (useBuiltinParser.getValue()) {
      return null;
    } else {
      return parserOption.getValue().getAbsolutePath();
    }
  }

  protected void loadParser() {
    String newParserFileName = getParserFileName();
    // Reload when nothing is loaded, when the selection moved between builtin (null) and a file,
    // or when it moved between two different files; e.g. with builtin loaded, picking
    // /data/a.ser.gz compares null with a non-null name and starts a load.
    boolean mustLoadParser = parser == null;
    if (parserFileName == null && newParserFileName != null) mustLoadParser = true;
    if (parserFileName != null && newParserFileName == null) mustLoadParser = true;
    if (parserFileName != null && newParserFileName != null && !newParserFileName.equals(parserFileName))
      mustLoadParser = true;
    if (mustLoadParser) {
      ParserLoadingProcess.loadParser(this, newParserFileName, mediator);
    }
  }

  @Override
  public void failLoading(String filename) {
    // Both fields are cleared on failure, so the next loadParser call tries again.
    parser = null;
    parserFileName = null;
  }

  @Override
  public void finishLoading(LexicalizedParser newParser, String filename) {
    parser = newParser;
    parserFileName = filename;
  }
}
