/*
 * Loads a lexicalized parser, either from a user-given path or from the gzipped serialized model
 * bundled next to NLPExtension, and reports the outcome through a ParserLoaderListener. loadParser
 * runs on the caller's thread. It validates the path and shows an indeterminate progress dialog
 * when a window exists. It then loads the model, calls finishLoading or failLoading, and disposes
 * the dialog.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.window.CaldeniaWindow;
import de.caldenia.nlpext.NLPExtension;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;

import java.io.File;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * loads a natural language parser, either from a given file or the builtin model, and reports the
 * result to a listener.
 * 
 */
public final class ParserLoadingProcess {

	/**
	 * Callback for the result; path is null when the builtin model was requested.
	 */
	public static interface ParserLoaderListener {

		public void finishLoading(LexicalizedParser parser, String path);

		public void failLoading(String path);
	}

	/** The logger. */
	private static final Logger logger = Logger.getLogger(ParserLoadingProcess.class);

	public static final String PARSER_FILE_NOT_FOUND = "please specify a valid parser file";

	private static final String DEFAULT_PARSER_PATH = "models/englishPCFG.ser.gz";

	/**
	 * get the given parser file, or null (after showing an error) when no filename was given
	 * 
	 * @param filename
	 * @return valid parser file
	 */
	private static File getParserFile(String filename, JFrame parent) {

		try {
			// Only null or an empty name is rejected; existence is not checked here, so a missing
			// file fails later in loadModel.
			if ((filename == null) || filename.equals("")) {
				throw new IllegalArgumentException(PARSER_FILE_NOT_FOUND);
			}
			return new File(filename);
		} catch (Exception e) {
			logger.error("parser file missing " + e.getMessage(), e);
			error(parent, PARSER_FILE_NOT_FOUND);
		}

		return null;
	}

	private static void error(JFrame parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "error loading parser",
				JOptionPane.ERROR_MESSAGE);
	}

	public static void loadParser(ParserLoaderListener listener, String filename, Mediator mediator) {
		CaldeniaWindow parentWindow = mediator.getWindow();

		String parserPath;
		// A null filename selects the builtin model, while an empty one is turned into an error by
		// getParserFile.
		if (filename != null) {
			File parserFile = getParserFile(filename, parentWindow);
			if (parserFile == null) {
				listener.failLoading(filename);
				return;
			}
			parserPath = parserFile.getAbsolutePath();
			logger.debug("loading parser file: " + parserPath);
		} else {
			parserPath = null;
			logger.debug("loading builtin parser");
		}
		ProgressDialog progressDialog;
		if (parentWindow != null) {
			progressDialog = new ProgressDialog(parentWindow, "loading parser...", ProgressDialog.STYLE_INDETERMINATE);
			progressDialog.setVisible(true);
			// Painting the bar at once lets it appear before the blocking model load starts on
			// this same thread.
			progressDialog.indeterminateProgressBar.paintImmediately(progressDialog.indeterminateProgressBar
					.getVisibleRect());
		} else {
			progressDialog = null;
		}

		try {
			logger.debug("create parser");
			LexicalizedParser parser;
			if (parserPath == null) {
				ObjectInputStream inputStream = new ObjectInputStream(new GZIPInputStream(
						NLPExtension.class.getResourceAsStream(DEFAULT_PARSER_PATH)));
				parser = LexicalizedParser.loadModel(inputStream);
				inputStream.close();
			} else {
				parser = LexicalizedParser.loadModel(parserPath);
			}
			// If finishLoading itself throws, the Throwable handler below also calls failLoading
			// for the same load.
			listener.finishLoading(parser, parserPath);
			logger.debug("parser created");
		} catch (OutOfMemoryError e) {
			logger.error("out of memory", e);
			error(parentWindow,
					"could not load parser -- out of memory. please start Java with option -Xmx1g.");
			listener.failLoading(parserPath);
		} catch (Throwable t) {
			// catches errors as well as exceptions
			logger.error("loading error: " + t.getMessage(), t);
			error(parentWindow, "parser could not be loaded.\n (" + filename + ")\n" + t.getMessage());
			listener.failLoading(parserPath);
		}
		// The dialog is disposed after both success and failure.
		if (progressDialog != null)
			progressDialog.dispose();
	}

	private ParserLoadingProcess() {
		// prevent instanciation
	}

}
