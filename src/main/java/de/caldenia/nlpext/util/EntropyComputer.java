/*
 * Computes the Shannon entropy, in bits, of how the values of a word are spread over a series of
 * files. Each value is divided by the total to give a share p, and the entropy is the sum of -p *
 * log2(p) over the positive shares. main reads one centrality column from every .graphml file in a
 * directory, computes the entropy of each word found in any of them and writes the nonzero results
 * to a CSV, highest first. ValueComparator supplies that order and is also used by
 * CorrelationComputer.
 */
package de.caldenia.nlpext.util;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Computes the entropy of a series
 */
public class EntropyComputer
{
	public static final double LN2 = Math.log(2);

	/**
	 * Change of base: log2(8) = ln 8 / ln 2 = 3.
	 */
	public static double log2(double x)
	{
		return Math.log(x) / LN2;
	}

	public static double getEntropy(Map<String, Double>[] hashMaps, String key)
	{
		return getEntropy(Arrays.asList(hashMaps), key);
	}

	/**
	 * Unlike the correlation code, files lacking the key are dropped, since an absent value would
	 * add nothing to the entropy.
	 */
	public static double getEntropy(List<? extends Map<String, Double>> hashMaps, String key)
	{
		List<Double> list = new LinkedList<Double>();

		for(Map<String, Double> hashMap: hashMaps)
		{
			Double value = hashMap.get(key);

			if(value != null)
			{
				list.add(value);
			}
		}

		return getEntropy(list);
	}

	public static double getEntropy(Double[] x)
	{
		return getEntropy(Arrays.asList(x));
	}

	/**
	 * Example: [1, 1, 2] sums to 4, giving shares 0.25, 0.25 and 0.5, each contributing 0.5, so
	 * the entropy is 1.5. A zero sum, including an empty collection, returns 0; nulls and
	 * non-positive shares are skipped.
	 */
	public static double getEntropy(Collection<Double> x)
	{
		double sum = sum(x);

		if(sum == 0)
		{
			return 0;
		}

		double entropy = 0;

		for(Double dou: x)
		{
			if(dou != null)
			{
				double val = dou / sum;

				if(val > 0)
				{
					entropy -= val * log2(val);
				}
			}
		}

		return entropy;
	}

	public static double sum(Collection<Double> x)
	{
		double sum = 0;

		for(Double val: x)
		{
			sum += (val != null) ? val : 0;
		}

		return sum;
	}

	public static void main(String[] args) throws IOException
	{
		if(args != null && args.length == 3 && new File(args[0]).isDirectory())
		{
			File cvsDirectory = new File(args[0]);
			String centralityName = args[1];
			File output = new File(args[2]);

			File[] files = cvsDirectory.listFiles(new GraphMLFileFilter());
			Arrays.sort(files);

			System.out.println("Found " + files.length + " files.");

			FileWriter fileWriter = new FileWriter(output);
			CSVWriter writer = new CSVWriter(fileWriter, ',', '"');
			try
			{
				String[] header = { "Word", "Entropy(" + centralityName + ")" };
				writer.writeNext(header);

				List<LinkedHashMap<String, Double>> centralitiesList = HashMapReader.readFiles(files, centralityName);

				// The TreeSet is the sorted union of the words of all files.
				TreeSet<String> words = HashMapReader.getAllKeys(centralitiesList);

				HashMap<String, Double> entropies = new HashMap<String, Double>();

				for(String word: words)
				{
					double entropy = EntropyComputer.getEntropy(centralitiesList, word);

					// A word with a single nonzero value has entropy 0 and is left out.
					if(entropy != 0)
					{
						entropies.put(word, entropy);
					}
				}

				List<String> list = new LinkedList<String>();
				list.addAll(entropies.keySet());
				Collections.sort(list, new ValueComparator(entropies));

				for(String word: list)
				{
					String[] s = { word, "" + entropies.get(word) };
					writer.writeNext(s);
				}
			}
			finally
			{
				writer.close();
			}

			System.out.println("Data successfully written to " + output.getAbsolutePath());
		}
		else
		{
			System.out.println("Usage is:: EntropyComputer <cvsFilesDirectory> <centralityName> <output>");
		}
	}

	/**
	 * Util class that orders the keys of a map by their values, in descending order
	 * @param <K> The key of the map
	 * @param <V> The value of the map
	 */
	public static class ValueComparator<K, V extends Comparable<? super V>> implements Comparator<K>
	{
		private Map<K, V> map;

		public ValueComparator(Map<K, V> map)
		{
			this.map = map;
		}

		@Override
		public int compare(K k1, K k2)
		{
			V v1 = map.get(k1);
			V v2 = map.get(k2);

			// If either key has no value, the pair is treated as equal.
			if(v1 != null && v2 != null)
			{
				return -v1.compareTo(v2);
			}

			return 0;
		}

		@Override
		public boolean equals(Object obj)
		{
			return false;
		}
	}
}
