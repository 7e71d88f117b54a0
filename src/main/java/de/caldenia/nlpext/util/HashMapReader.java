package de.caldenia.nlpext.util;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class HashMapReader
{
	private static final char TEXT_FRAME = '"';
	private static final char CELL_SEPARATOR = ',';

	private HashMapReader()
	{
	}

	/**
	 * Reads a csv file and maps each word to its value in the given centrality column
	 * @param file Path to csv file
	 * @param centralityName name of the centrality column
	 * @throws IOException
	 */
	public static LinkedHashMap<String, Double> readFile(File file, String centralityName) throws IOException
	{
		return readFile(new FileReader(file), centralityName);
	}

	public static LinkedHashMap<String, Double> readFile(String fileName, String centralityName) throws IOException
	{
		return readFile(new FileReader(fileName), centralityName);
	}

	public static LinkedHashMap<String, Double> readFile(FileReader fileReader, String centralityName) throws IOException
	{
		BufferedReader bufferedReader = new BufferedReader(fileReader);

		LinkedHashMap<String, Double> hashMap = new LinkedHashMap<String, Double>();

		CSVReader reader = new CSVReader(bufferedReader, CELL_SEPARATOR, TEXT_FRAME);

		int wordAttrIndex = -1;
		int centrAttrIndex = -1;

		try
		{
			// The first row is the header; columns are located by name, so their order may vary
			// between files. An empty file has no header.
			String[] attrLine = reader.readNext();
			for(int i = 0; attrLine != null && i < attrLine.length; i++)
			{
				// The word column must be named exactly "Word".
				if(attrLine[i].equals("Word"))
				{
					wordAttrIndex = i;
				}

				// If several header cells match, the last one wins.
				if(attrLine[i].equals(centralityName))
				{
					centrAttrIndex = i;
				}
			}
			// When either column is missing the file yields an empty map rather than an error.
			if(wordAttrIndex != -1 && centrAttrIndex != -1)
			{
				while((attrLine = reader.readNext()) != null)
				{
					// A later row with the same word replaces the earlier value while keeping its
					// first insertion position; a non-numeric cell throws NumberFormatException.
					hashMap.put(attrLine[wordAttrIndex], new Double(attrLine[centrAttrIndex]));
				}
			}

			return hashMap;
		}
		finally
		{
			reader.close();
		}

	}

	/**
	 * All files are opened before any is read; each reader is closed once its file has been
	 * parsed, and all of them when one cannot be opened or parsed.
	 */
	public static List<LinkedHashMap<String, Double>> readFiles(File[] files, String centralityName) throws IOException
	{
		FileReader[] fileReaders = new FileReader[files.length];
		try
		{
			for(int i = 0; i < files.length; i++)
			{
				fileReaders[i] = new FileReader(files[i]);
			}
		}
		catch(IOException e)
		{
			close(fileReaders);
			throw e;
		}

		return readFiles(fileReaders, centralityName);
	}

	public static List<LinkedHashMap<String, Double>> readFiles(String[] fileNames, String centralityName) throws IOException
	{
		File[] files = new File[fileNames.length];
		for(int i = 0; i < fileNames.length; i++)
		{
			files[i] = new File(fileNames[i]);
		}

		return readFiles(files, centralityName);
	}

	/**
	 * The result keeps the order of the readers, one map per file, so callers can rely on file
	 * order.
	 */
	public static List<LinkedHashMap<String, Double>> readFiles(FileReader[] fileReaders, String centralityName) throws IOException
	{
		List<LinkedHashMap<String, Double>> list = new LinkedList<LinkedHashMap<String, Double>>();

		try
		{
			for(FileReader fileReader: fileReaders)
			{
				LinkedHashMap<String, Double> hashMap = readFile(fileReader, centralityName);

				list.add(hashMap);
			}
		}
		finally
		{
			close(fileReaders);
		}

		return list;
	}

	private static void close(FileReader[] fileReaders) throws IOException
	{
		for(FileReader fileReader: fileReaders)
		{
			if(fileReader != null)
			{
				fileReader.close();
			}
		}
	}

	/**
	 * Extracts the value of a hashmap
	 * @param mapList list of maps
	 * @param key the key
	 * @return list of the passed values
	 */
	public static List<Double> extract(List<? extends Map<String, Double>> mapList, String key)
	{
		// Missing keys add null, so the list has one entry per map.
		List<Double> list = new LinkedList<Double>();

		for(Map<String, Double> map: mapList)
		{
			list.add(map.get(key));
		}

		return list;
	}

	/**
	 * Extracts the value of a hashmap and maps the result into an array
	 * @return array of the passed values
	 */
	public static double[] extractAsArray(List<? extends Map<String, Double>> mapList, String key)
	{
		return toArray(extract(mapList, key));
	}

	/**
	 * Uses only primitive type doubles
	 * @param list the list
	 * @return a primitive type array
	 */
	public static double[] toArray(List<Double> list)
	{
		double[] array = new double[list.size()];

		Iterator<Double> iter = list.iterator();
		for(int i = 0; i < list.size(); i++)
		{
			Double dou = iter.next();

			// Nulls become 0 in the primitive array.
			array[i] = (dou == null) ? 0 : dou;
		}

		return array;
	}

	public static double max(List<Double> list)
	{
		// Starts at the most negative finite double, so an empty list returns -Double.MAX_VALUE;
		// nulls count as 0.
		double max = -Double.MAX_VALUE;

		Iterator<Double> iter = list.iterator();
		for(int i = 0; i < list.size(); i++)
		{
			Double dou = iter.next();

			double d = (dou == null) ? 0 : dou;

			max = Math.max(d, max);
		}

		return max;
	}

	public static double max(List<? extends Map<String, Double>> mapList, String... keys)
	{
		double max = -Double.MAX_VALUE;

		for(String key: keys)
		{
			double d = max(extract(mapList, key));

			max = Math.max(d, max);
		}

		return max;
	}

	/**
	 * Keys come back in natural order without duplicates, so K must be Comparable.
	 */
	public static <K, V> TreeSet<K> getAllKeys(List<? extends Map<K, V>> mapList)
	{
		TreeSet<K> set = new TreeSet<K>();

		for(Map<K, V> map: mapList)
		{
			set.addAll(map.keySet());
		}

		return set;
	}
}
