package de.caldenia.nlpext;

import de.caldenia.base.Mediator;
import de.caldenia.ext.AbstractExtension;
import de.caldenia.gui.tabs.AbstractTabCard;
import de.caldenia.nlpext.gui.NLPCard;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The text extension.
 * 
 */
public class NLPExtension extends AbstractExtension {

	/**
	 * Gets the caldenia version of the extension.
	 * 
	 * @return the caldenia version
	 * @throws IOException
	 *             Error reading from the versions.properties file.
	 */
	public static String getCaldeniaVersion() throws IOException {
		// The version comes from versions.properties beside this class; getProperty returns null
		// if the key is absent.
		Properties versions = new Properties();
		try (InputStream in = NLPExtension.class.getResourceAsStream("versions.properties")) {
			versions.load(in);
		}
		return versions.getProperty("caldenia.version");
	}

	/** The panel of the extension. */
	private AbstractTabCard nlpCard = null;

	/** required caldenia version. */
	private final String requiredVersion;

	/**
	 * Instantiates a new nLP extension.
	 * 
	 * @param mediator
	 *            the mediator
	 * @throws IOException
	 *             Error reading the versions.properties file.
	 */
	public NLPExtension(final Mediator mediator) throws IOException {
		super(mediator);
		// Read once here; an IOException aborts construction, and NLPExtensionService turns that
		// into a null extension.
		requiredVersion = getCaldeniaVersion();
	}

	/**
	 * @see de.caldenia.ext.Extension#getID()
	 */
	@Override
	public String getID() {
		return "nlpControl";
	}

	/**
	 * @see de.caldenia.ext.Extension#getPanel()
	 */
	@Override
	public AbstractTabCard getPanel() {
		// The card is built on first request and reused afterwards.
		if (nlpCard == null) {
			nlpCard = new NLPCard(mediator);
		}
		return nlpCard;
	}

	/**
	 * @see de.caldenia.ext.Extension#getFriendlyName()
	 */
	@Override
	public String getFriendlyName() {
		return "text network creation";
	}

	@Override
	public String getRequiredCaldeniaVersion() {
		return requiredVersion;
	}

}
