/*
 * Extracts every entry of a zip archive under a destination folder, creating folders as needed and
 * copying file contents through an 8192-byte buffer. An IOException ends the extraction and is
 * only logged, so the caller gets no error and any files already written stay in place.
 */
package fr.solvevan.hotspot.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Décompression de l'archive de mise à jour
 */
public class Zip {

	private static final String className = "fr.solvevan.hotspot3.util.Zip";

	/**
	 * Extrait toutes les entrées (dossiers compris) de zip dans destination
	 */
	public static void unzip(File zip, File destination) {
		Log.i(className + " : Décompression de " + zip + " vers " + destination);
		byte[] buffer = new byte[8192];
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(destination, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parent folders are created first because an archive can list a file before
					// its folder entry, or without one.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					int read;
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
					out.close();
				}
			}
			in.close();
		} catch (IOException e) {
			Log.e(className + " : Exception lors de la décompression : " + e.getMessage());
			Log.e(e);
		}
	}
}
