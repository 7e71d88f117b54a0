/*
 * Accepts only file names ending in .graphml, case-sensitively.
 */
package de.caldenia.nlpext.util;

import java.io.File;
import java.io.FilenameFilter;

public class GraphMLFileFilter implements FilenameFilter
{
	@Override
	public boolean accept(File dir, String name)
	{
		return name.endsWith(".graphml");
	}
}
