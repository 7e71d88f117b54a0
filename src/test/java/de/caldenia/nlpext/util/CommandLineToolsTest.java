/*
 * Runs the package's command-line tools on small inputs written into a temporary folder.
 * EntropyComputer and CorrelationComputer work over a folder of CSV files; ParserUtil and Vect are
 * checked through what their main methods print. The last three tests call the static helpers
 * directly on edge cases.
 */
package de.caldenia.nlpext.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.bytecode.opencsv.CSVReader;

import de.caldenia.nlpext.network.ParserUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandLineToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	/** three CSV files: dog 3, 3, 6; cat 2, 2, 1; hen 1, 2, 3; bird in the first file only */
	private File csvFolder() throws Exception {
		File dir = folder.newFolder("csv");
		// The files are CSV despite their suffix. b.graphml has its columns the other way round,
		// so the tools must find columns by their header.
		write("csv/a.graphml", "Word,Degree\ndog,3\ncat,2\nhen,1\nbird,5\n");
		write("csv/b.graphml", "Degree,Word\n3,dog\n2,cat\n2,hen\n");
		write("csv/c.graphml", "Word,Degree\ndog,6\ncat,1\nhen,3\n");
		return dir;
	}

	private static List<String[]> readCsv(File file) throws Exception {
		CSVReader reader = new CSVReader(new FileReader(file));
		List<String[]> rows = reader.readAll();
		reader.close();
		return rows;
	}

	private static String printed(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// System.out is redirected with autoflush, and it is restored in finally even if main
		// throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString().trim();
	}

	@Test
	public void entropyComputerWritesEachWordsEntropyHighestFirst() throws Exception {
		File out = new File(folder.getRoot(), "entropy.csv");
		EntropyComputer.main(new String[] { csvFolder().getPath(), "Degree", out.getPath() });
		List<String[]> rows = readCsv(out);
		assertEquals(Arrays.asList("Word", "Entropy(Degree)"), Arrays.asList(rows.get(0)));
		// A header plus three words: bird, found in one file only, is left out.
		assertEquals(4, rows.size());
		assertEquals("cat", rows.get(1)[0]);
		assertEquals("dog", rows.get(2)[0]);
		// dog's values 3, 3, 6 sum to 12 and give shares 1/4, 1/4, 1/2, so the entropy is 0.5 +
		// 0.5 + 0.5 = 1.5 bits. cat (2, 2, 1) comes to about 1.52 and hen (1, 2, 3) to about 1.46,
		// which gives the order cat, dog, hen.
		assertEquals(1.5, Double.parseDouble(rows.get(2)[1]), 1e-9);
		assertEquals("hen", rows.get(3)[0]);
	}

	@Test
	public void correlationComputerCorrelatesEachPairOfTheRankedWords() throws Exception {
		File out = new File(folder.getRoot(), "corr.csv");
		File ranks = write("ranks.csv", "Word,Entropy\ndog,1\ncat,1\nhen,1\n");
		CorrelationComputer.main(new String[] { csvFolder().getPath(), "Degree", out.getPath(), ranks.getPath(), "3" });
		List<String[]> rows = readCsv(out);
		assertEquals(4, rows.size());
		// Three ranked words make three pairs. dog's deviations -1, -1, 2 against cat's 1/3, 1/3,
		// -2/3 give a covariance sum of -2 and a product of norms of 2, so the correlation is -1.
		assertEquals("dog : cat", rows.get(3)[0]);
		assertEquals(-1.0, Double.parseDouble(rows.get(3)[1]), 1e-9);
	}

	@Test
	public void correlationComputerTakesAllWordsOfARankFileShorterThanN() throws Exception {
		File out = new File(folder.getRoot(), "corr.csv");
		File ranks = write("ranks.csv", "Word,Entropy\ndog,1\ncat,1\n");
		CorrelationComputer.main(new String[] { csvFolder().getPath(), "Degree", out.getPath(), ranks.getPath(), "3" });
		List<String[]> rows = readCsv(out);
		// A rank file of only two words yields one pair, so the output has a header plus one row.
		assertEquals(2, rows.size());
		assertEquals("dog : cat", rows.get(1)[0]);
	}

	@Test
	public void parserUtilPrintsTheTextWithItsSynonymsReplaced() {
		assertEquals("the color of the center", printed(() -> ParserUtil.main(new String[] { "the colour of the centre" })));
	}

	@Test
	public void vectPrintsItsDemonstration() {
		assertTrue(printed(() -> Vect.main(new String[0])).contains("a dot b: 5.0"));
	}

	@Test
	public void entropyOfAZeroTotalIsZero() {
		// A zero total gives entropy 0 rather than a division by zero.
		assertEquals(0, EntropyComputer.getEntropy(new Double[] { 0.0, 0.0 }), 0);
	}

	@Test
	public void correlationOfAConstantSeriesIsNaNAndListsMustMatchInSize() {
		// A constant series has zero variance, so the correlation is 0 / 0, which is NaN.
		assertTrue(Double.isNaN(CorrelationComputer.getCorrelation(new Double[] { 2.0, 2.0 }, new Double[] { 1.0, 3.0 })));
		try {
			CorrelationComputer.getCorrelation(new Double[] { 1.0 }, new Double[] { 1.0, 2.0 });
			fail("lists of different sizes were paired");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aFileWithoutTheNamedColumnGivesAnEmptyMap() throws Exception {
		// Without a Degree column the reader yields an empty map instead of an error.
		assertTrue(HashMapReader.readFile(write("x.graphml", "Word,Closeness\ndog,3\n"), "Degree").isEmpty());
	}
}
