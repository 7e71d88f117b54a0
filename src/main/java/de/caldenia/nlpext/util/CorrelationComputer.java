/*
 * Measures how closely the values of two words move together across a series of files, using the
 * Pearson correlation coefficient. Each map in the series comes from one file, so position i of
 * both series belongs to the same file. Every overload funnels into the list version, which
 * centres each series on its mean and divides the cross term by the root of the two variances.
 * main correlates every pair among the first n words of a rank file over all .graphml files in a
 * directory and writes the nonzero results to a CSV, highest first.
 */
package de.caldenia.nlpext.util;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CorrelationComputer
{
	public static double getCorrelation(Map<String, Double>[] hashMaps, String key1, String key2)
	{
		return getCorrelation(Arrays.asList(hashMaps), key1, key2);
	}

	/**
	 * A key missing from a map adds null instead of being skipped, so both lists keep one entry
	 * per map and stay aligned by file.
	 */
	public static double getCorrelation(List<? extends Map<String, Double>> hashMaps, String key1, String key2)
	{
		List<Double> list1 = new LinkedList<Double>();
		List<Double> list2 = new LinkedList<Double>();

		for(Map<String, Double> hashMap: hashMaps)
		{
			Double value1 = hashMap.get(key1);
			Double value2 = hashMap.get(key2);

			list1.add(value1);
			list2.add(value2);
		}

		return getCorrelation(list1, list2);
	}

	public static double getCorrelation(Double[] values1, Double[] values2)
	{
		return getCorrelation(Arrays.asList(values1), Arrays.asList(values2));
	}

	/**
	 * Example: [1, 2, 3] and [2, 4, 6] have means 2 and 4 and deviations [-1, 0, 1] and [-2, 0,
	 * 2], so the result is 4 / sqrt(2 * 8) = 1.
	 */
	public static double getCorrelation(List<Double> values1, List<Double> values2)
	{
		if(values1.size() != values2.size())
		{
			throw new IllegalArgumentException("Passed lists do not have the same size!");
		}

		int size = values1.size();

		double sum1 = sum(values1);
		double sum2 = sum(values2);

		double sum1x2 = 0;
		double sum1x1 = 0;
		double sum2x2 = 0;

		Iterator<Double> it1 = values1.iterator();
		Iterator<Double> it2 = values2.iterator();

		while(it1.hasNext() && it2.hasNext())
		{
			Double value1 = it1.next();
			Double value2 = it2.next();

			// A null adds 0 to the sum but still counts in size, so it lowers the mean, and its
			// own deviation is taken as 0: for [1, null, 3] the mean is 4/3 and the deviations are
			// -1/3, 0 and 5/3.
			double val1 = (value1 != null) ? (value1 - sum1 / size) : 0;
			double val2 = (value2 != null) ? (value2 - sum2 / size) : 0;

			sum1x2 += val1 * val2;
			sum1x1 += val1 * val1;
			sum2x2 += val2 * val2;
		}

		// If either series has no spread, the denominator is 0 and the result is NaN.
		return sum1x2 / Math.sqrt(sum1x1 * sum2x2);
	}

	public static double sum(List<Double> values)
	{
		double sum = 0;

		for(Double val: values)
		{
			sum += (val != null) ? val : 0;
		}

		return sum;
	}

	public static void main(String[] args) throws IOException
	{
		if(args != null && args.length == 5 && new File(args[0]).isDirectory())
		{
			File cvsDirectory = new File(args[0]);
			String centralityName = args[1];
			File output = new File(args[2]);
			File csvRankFile = new File(args[3]);
			int n = Integer.parseInt(args[4]);

			File[] files = cvsDirectory.listFiles(new GraphMLFileFilter());
			// Sorting by path fixes the order of the series, so the values of every word are read
			// in the same file order.
			Arrays.sort(files);

			System.out.println("Found " + files.length + " files.");

			FileWriter fileWriter = new FileWriter(output);
			CSVWriter writer = new CSVWriter(fileWriter, ',', '"');
			try
			{
				String[] header = { "Words", "Correlation of " + centralityName };
				writer.writeNext(header);
			
				CSVReader reader = new CSVReader(new FileReader(csvRankFile));

				List<String> words = new Vector<String>();

				try
				{
					// skip the header line of the rank file
					String[] line = reader.readNext();

					for(int i = 0; i < n; i++)
					{
						line = reader.readNext();

						// A rank file with fewer than n rows yields all of its words.
						if(line == null)
						{
							break;
						}

						words.add(line[0]);
					}
				}
				finally
				{
					reader.close();
				}

				List<LinkedHashMap<String, Double>> centralitiesList = HashMapReader.readFiles(files, centralityName);

				HashMap<String, Double> correlations = new HashMap<String, Double>();

				for(int i = 0; i < words.size(); i++)
				{
					// Starting j at i + 1 visits each unordered pair once, and the equality check
					// skips a word that is listed twice in the rank file.
					for(int j = i +1; j < words.size(); j++)
					{
						String word1 = words.get(i);
						String word2 = words.get(j);
					
						if (!word1.equals(word2))
						{

							double correlation = CorrelationComputer.getCorrelation(centralitiesList, word1, word2);
	
							if(correlation != 0)
							{
								correlations.put(word1 + " : " + word2, correlation);
							}

						}
					}
				}
			
				List<String> list = new LinkedList<String>();
				list.addAll(correlations.keySet());
				// Orders the pair keys by their correlation, highest first.
				Collections.sort(list, new EntropyComputer.ValueComparator(correlations));

				for(String word : list)
				{
					String[] s = { word, "" + correlations.get(word) };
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
			System.out.println("Usage is:: EntropyComputer <cvsFilesDirectory> <centralityName> <output> <csvRankFile> <n>");
		}
	}
}
