/*
 * Command-line tool that turns plain-text files into networks with one chosen text algorithm and
 * writes each network to its own output file. main resolves the input and output paths and builds
 * a single Batch, whose algorithm panel and mediator are reused for every file. For each file,
 * process derives the output path, and processFile builds the network, writes it through the
 * mediator and then disposes it. The panel comes either from a built-in name or from an XML
 * script. A script must hold exactly one text-tab step, and its version attribute is rewritten
 * before it is parsed.
 */
import de.caldenia.base.Network;
import de.caldenia.ext.script.InvalidScriptException;
import de.caldenia.ext.script.Script;
import de.caldenia.ext.script.ScriptAlgo;
import de.caldenia.gui.tabs.AbstractAlgorithmCard;
import de.caldenia.gui.tabs.AbstractTabCard;
import de.caldenia.nlpext.NLPExtension;
import de.caldenia.nlpext.gui.CRACard;
import de.caldenia.nlpext.gui.NLPCard;
import de.caldenia.nlpext.gui.NLPPanel;
import de.caldenia.nlpext.gui.WNACard;
import de.caldenia.nlpext.network.TextNetwork;
import de.caldenia.nlpext.util.HeadlessMediator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class Batch {

  /**
   * Shared by both checks in loadScript: the wrong number of steps, and a step that is not a text
   * panel.
   */
  private static final String ERROR_SCRIPTFORMAT = "script must contain exactly one step, either CRA or WNA";
  private static Logger logger = Logger.getLogger(Batch.class);


  /**
   * Passed to whichever card is created, and later used to write and dispose every network.
   */
  private final HeadlessMediator mediator = new HeadlessMediator();
  /**
   * Chosen once in the constructor, so all files in a run use the same algorithm and options.
   */
  private final NLPPanel algo;

  /**
   * Names match case-insensitively, but the suffix test does not: "WNA" selects WNACard, while
   * "run.XML" is rejected.
   */
  public Batch(String algorithm) throws FileNotFoundException, InvalidScriptException {
    if (algorithm.equalsIgnoreCase("wna"))
      algo = new WNACard(mediator);
    else if (algorithm.equalsIgnoreCase("cra"))
      algo = new CRACard(mediator);
    else if (algorithm.endsWith(".xml"))
      algo = loadScript(algorithm);
    else
      throw new IllegalArgumentException(algorithm + " is neither an algorithm name nor an XML script");

    // force creation of parameterPanel
    algo.getParameterPanel();
  }

  /**
   * The root map holds only the text tab under its card name, so the script's step can be resolved
   * against that tab alone.
   */
  private NLPPanel loadScript(String algorithm) throws InvalidScriptException, FileNotFoundException {
    final NLPCard textTab = new NLPCard(mediator);
    final HashMap<String, AbstractTabCard> root = new HashMap<String, AbstractTabCard>();
    root.put(textTab.getCardName(), textTab);
    // The script is parsed and re-serialized in memory before Script reads it, so the file stream
    // is consumed once, and closed, here.
    final ByteArrayInputStream stream = patchVersion(new FileInputStream(algorithm));
    final Script script = new Script(root, stream);

    if (script.size() != 1)
      throw new InvalidScriptException(ERROR_SCRIPTFORMAT);

    final ScriptAlgo firstScript = script.get(0);
    final AbstractAlgorithmCard card = firstScript.getCard();
    if (!(card instanceof NLPPanel))
      throw new InvalidScriptException(ERROR_SCRIPTFORMAT);

    // Applies the recorded options to the card before it is returned for use.
    firstScript.loadOptions();
    return (NLPPanel) card;
  }

  /**
   * Try-with-resources on an existing variable closes the file stream once the document has been
   * parsed.
   */
  private ByteArrayInputStream patchVersion(InputStream script) {
    try (script) {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs of the script file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      final DocumentBuilder docBuilder = factory.newDocumentBuilder();
      final Element root = docBuilder.parse(script).getDocumentElement();
      // Replaces whatever version the file records with the running version.
      root.setAttribute("version", NLPExtension.getCaldeniaVersion());

      final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      final Transformer trafo = TransformerFactory.newInstance().newTransformer();
      trafo.transform(new DOMSource(root), new StreamResult(buffer));
      return new ByteArrayInputStream(buffer.toByteArray());
    } catch (Exception e) {
      // Any failure, including a malformed XML file, surfaces as an unchecked exception rather
      // than as InvalidScriptException.
      throw new RuntimeException("failed to patch version number", e);
    }
  }

  /**
   * Failures are logged and not rethrown, so a directory run moves on to the next file.
   */
  public void processFile(File textFile, File outputFile) {
    TextNetwork textNet = null;
    try {
      logger.info("processing " + textFile.getName());
      textNet = algo.getTextNetwork();
      textNet.buildNetwork(textFile);
      final Network network = textNet.getNetwork();
      mediator.getIOManager().write(outputFile, mediator.getBundle(network));
      logger.info("wrote " + outputFile.getName());
    } catch (Throwable e) {
      logger.error(textFile.getName() + " failed with " + e.toString(), e);
    } finally {
      // The network is disposed whether building or writing succeeded or failed.
      if (textNet != null && textNet.getNetwork() != null)
        mediator.disposeNetwork(textNet.getNetwork());
    }
  }

  /**
   * The suffix test is case-sensitive, so "notes.TXT" is skipped.
   */
  private static class TextFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
      return name.endsWith(".txt");
    }
  }

  /**
   * Exits with status 1, so code after a call to usage never runs.
   */
  private static void usage() {
    System.err.println("usage: java -jar caldenia-nlp.jar Batch algorithm input [output]");
    System.err.println("creates text networks for all input files, sliently overwriting existing files.");
    System.err.println();
    System.err.println("input and output can be files or directories.\n"
        + "if input is a directory, all .txt files in that directory are processed.\n"
        + "if output is a directory, files are created in it with .txt replaced by .graphml.\n"
        + "if output is a omitted, files are placed in the input directory instead.\n"
        + "combining an input directory with an output file isn't allowed for obvious reasons.");
    System.err.println();
    System.err.println("valid algoithms are 'cra' and 'wna', or the name of a .xml caldenia script file\n"
        + "containing a single recorded operation in the 'text' tab.");
    System.err.println();
    System.err.println("Stanford CoreNLP may require an additional -Xmx2g to avoid running out of memory.");
    System.exit(1);
  }

  public static void main(String... args) throws InvalidScriptException, FileNotFoundException {
    if (args.length != 2 && args.length != 3)
      usage();

    final String algorithm = args[0];
    final File input = new File(args[1]);
    final File output;

    // A relative file such as "a.txt" has no parent until it is made absolute, so its output goes
    // next to it in the working directory.
    if (args.length != 2)
      output = new File(args[2]);
    else if (input.isDirectory())
      output = input;
    else
      output = input.getAbsoluteFile().getParentFile();

    // A directory input needs an existing output directory. Otherwise the isFile test fails and
    // usage ends the program.
    if (input.isDirectory() && output.isDirectory()) {
      final Batch b = new Batch(algorithm);
      for (File textFile : input.listFiles(new TextFileFilter())) {
        b.process(textFile, output);
      }
    } else if (input.isFile()) {
      final Batch b = new Batch(algorithm);
      b.process(input, output);
    } else
      usage();
  }

  /**
   * For a directory output, "news.txt" in "out" becomes "out/news.graphml". Any other output,
   * including a path that does not exist yet, is used as the file itself.
   */
  private void process(File input, File output) {
    final File outputFile;
    if (output.isDirectory()) {
      final String basename = input.getName().replaceFirst(".txt$", "");
      outputFile = new File(output, basename + ".graphml");
    } else
      outputFile = output;
    processFile(input, outputFile);
  }
}
