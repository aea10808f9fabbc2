/*
 * Writes a small zip with an empty folder entry and a text file in a subfolder, unzips it into a
 * new temporary folder and checks that both come out.
 */
package fr.solvevan.hotspot.util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ZipTest {

	@Test
	void unzipExtractsFilesAndFolders() throws Exception {
		File zip = new File("zip-test.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A name ending in a slash is a folder entry with no data. It must come out as a
			// folder, not an empty file.
			out.putNextEntry(new ZipEntry("empty/"));
			out.putNextEntry(new ZipEntry("lib/hwr.txt"));
			out.write("contenu".getBytes("UTF-8"));
		}
		// createTempDirectory picks an unused name, so repeated runs never unzip onto an earlier
		// result.
		File destination = Files.createTempDirectory(new File(".").toPath(), "unzip").toFile();

		Zip.unzip(zip, destination);

		assertTrue(new File(destination, "empty").isDirectory());
		assertEquals("contenu", new String(Files.readAllBytes(new File(destination, "lib/hwr.txt").toPath()), "UTF-8"));
	}
}
