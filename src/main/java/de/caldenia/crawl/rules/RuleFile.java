package de.caldenia.crawl.rules;

import de.caldenia.ext.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * abstraction for a rule file that can be read or written.
 * 
 * 
 * wrapper class for rule files so the same code can be used to deal with builtin rule files and
 * user created rule files
 * 
 */
public class RuleFile {

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(RuleFile.class);

	/** The Constant BASE. */
	private static final File BASE = NetworkUtil.CALDENIA_CONFIG_DIR;

	/** The Constant BUILTIN_RULES_SUBPACKAGE. */
	private static final String BUILTIN_RULES_SUBPACKAGE = "builtin/";

	/** The Constant STRING_ARRAY. */
	private static final String[] STRING_ARRAY = new String[0];

	/** name of the rule file. */
	private final String name;

	/** builtin rule file shipped with caldenia. */
	private final URL builtinFile;

	/** user created file, if any. */
	private final File localFile;

	/**
	 * Instantiates a new rule file.
	 * 
	 * @param ruleName
	 *            the rule name
	 */
	public RuleFile(String ruleName) {
		// The local copy lives in the config directory and the builtin one is a classpath resource
		// beside RuleManager; builtinFile is null when no such resource exists.
		this.name = ruleName;
		this.localFile = new File(BASE, ruleName);
		this.builtinFile = RuleManager.class.getResource(BUILTIN_RULES_SUBPACKAGE + ruleName);
	}

	/**
	 * true if the file can be read (user created files override builtin files).
	 * 
	 * @return true, if successful
	 */
	public boolean exists() {
		// A user file shadows a builtin file of the same name, matching the lookup order in
		// getInputStream.
		if (localFile.exists()) {
			return true;
		}
		if (builtinFile != null) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Gets the stream that can be read to access the information in this rule file.
	 * 
	 * @return the input stream
	 * @throws FileNotFoundException
	 *             the file not found exception
	 */
	public InputStream getInputStream() throws FileNotFoundException {
		// Checked first so that a user edit always wins over the shipped rule.
		if (localFile.exists()) {
			return new FileInputStream(localFile);
		}
		try {
			if (builtinFile != null) {
				return builtinFile.openStream();
			}
		} catch (IOException e) {
			logger.error("cannot read builtin rule file", e);

		}
		// Reached both when no builtin file exists and when opening it failed, so callers see a
		// single exception type.
		throw new FileNotFoundException("no such file: " + name);

	}

	/**
	 * Gets the stream that can be used to store user rule files.
	 * 
	 * @return the output stream
	 * @throws FileNotFoundException
	 *             the file not found exception
	 */
	public OutputStream getOutputStream() throws FileNotFoundException {
		// The directory is created lazily; a failed mkdirs is only logged, and the
		// FileOutputStream below then throws.
		if (!BASE.exists()) {
			if (!BASE.mkdirs()) {
				logger.warn("failed to create the rule directory " + BASE);
			}
		}
		// Writing always targets the user file, so saving a builtin rule creates a local override.
		return new FileOutputStream(localFile);
	}

	/**
	 * Checks if the two rules are equal (same name).
	 * 
	 * @param obj
	 *            the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality depends on the name alone, not on which file backs it.
		if (obj instanceof RuleFile) {
			RuleFile otherRule = (RuleFile) obj;
			return name.equals(otherRule.name);
		}
		return false;
	}

	/**
	 * Hashes the name, as equals compares it.
	 */
	@Override
	public int hashCode() {
		return name.hashCode();
	}

	/** The Constant BUILTIN_RULES. */
	private static final ArrayList<String> BUILTIN_RULES = new ArrayList<String>();

	// populate list of available rules
	static {
		try {
			// rules.list holds one builtin rule name per line; a read failure leaves the list
			// partly or wholly empty and is only logged.
			final BufferedReader in = new BufferedReader(new InputStreamReader(RuleManager.class
					.getResourceAsStream(BUILTIN_RULES_SUBPACKAGE + "rules.list")));
			while (true) {
				final String line = in.readLine();
				if (line == null) {
					break;
				}
				BUILTIN_RULES.add(line);
			}
			in.close();
		} catch (Exception e) {
			logger.error("cannot read list of builtin rules", e);
		}
	}

	/**
	 * get a list of all available rule files (builtin and user created).
	 * 
	 * @return the rules
	 */
	public static String[] getRules() {
		// The set merges names that exist both as builtin and as user files.
		final Set<String> rules = new HashSet<String>(BUILTIN_RULES);

		try {
			final String[] userRules = BASE.list(new FilenameFilter() {

				public boolean accept(File dir, String filename) {
					// Only user files ending in .rule are listed.
					return filename.endsWith(".rule");
				}
			});
			// A missing user directory lists as null and adds no user rules.
			if (userRules != null) {
				rules.addAll(Arrays.asList(userRules));
			}
			final String[] array = rules.toArray(STRING_ARRAY);
			Arrays.sort(array);
			return array;
		} catch (Exception e) {
			// A failure while listing the user directory returns an empty array, dropping the
			// builtin names collected above as well.
			logger.error("could not read rules for text crawling");
			return new String[0];
		}
	}

	/**
	 * True if this is a user created file (otherwise it is a builtin file).
	 * 
	 * @return true, if is local
	 */
	public boolean isLocal() {
		// True whenever a user file exists, even if a builtin file of the same name also exists.
		if (localFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the file. Only possible for user created files.
	 */
	public void delete() {
		// Only the user file is removed; a builtin rule with the same name becomes visible again.
		localFile.delete();

	}

}
