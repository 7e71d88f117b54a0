package de.caldenia.crawl.sys;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/** User-Agent string for the HTTP header. */
public final class UserAgents {

	/** This class represents a static array (an enumeration really). Instances not allowed. */
	private UserAgents() {
	}

	/** The logger. */
	private static final Logger LOGGER = Logger.getLogger(UserAgents.class);

	/** The user agents. */
	private static final Map<String, String> USER_AGENTS = new HashMap<String, String>();

	/** The user agent names. */
	private static final List<String> USER_AGENT_NAMES = new ArrayList<String>();

	/** The names. */
	private static final String[] NAMES;
	static {
		try {
			final BufferedReader in = new BufferedReader(new InputStreamReader(UserAgents.class
					.getResourceAsStream("useragents.txt"),
					"utf-8"));
			String line;
			for (;;) {
				line = in.readLine();
				if (line == null) {
					break;
				}
				// Lines have the form name=header; the limit of 2 keeps further '=' signs inside
				// the header, and lines without '=' are skipped.
				final String[] fields = line.split("=", 2);
				if (fields.length != 2) {
					continue;
				}
				// Names are stored lowercased, so getUserAgent finds them only when given
				// lowercase names.
				final String name = fields[0].trim().toLowerCase();
				final String header = fields[1].trim();
				USER_AGENTS.put(name, header);
				// A repeated name overwrites its header but is listed twice in NAMES.
				USER_AGENT_NAMES.add(name);
			}
			in.close();
		} catch (final UnsupportedEncodingException e) {
			LOGGER.error("utf8 is invalid", e);
		} catch (final IOException e) {
			LOGGER.error("cannot read useragents.txt", e);
		}
		// Runs even after a read error, so NAMES is never null.
		NAMES = USER_AGENT_NAMES.toArray(new String[0]);
	}

	/**
	 * Gets the names.
	 * 
	 * @return the names
	 */
	public static String[] getNames() {
		return NAMES;
	}

	/**
	 * Gets the user agent.
	 * 
	 * @param name
	 *            the name
	 * @return the user agent
	 */
	public static String getUserAgent(final String name) {
		if (USER_AGENTS.containsKey(name)) {
			return USER_AGENTS.get(name);
		}
		// An unknown name is itself used as the header value.
		return name;
	}

	/**
	 * Gets the default.
	 * 
	 * @return the default
	 */
	public static String getDefault() {
		// The first listed name is the default; null when the file gave none.
		if (NAMES.length == 0) {
			return null;
		}

		return getUserAgent(NAMES[0]);
	}
}
