package oracle.sysman.siebel.management.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * copy the specified source file to the dest(ination) file, overwriting if necessary
	 * 
	 * @param source
	 * @param dest
	 * @throws IOException
	 */
	public static void copyTo(final String source, final String dest)
			throws IOException {
		byte[] buf = new byte[1024];
		int size;
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(dest)) {
			// read returns -1 at end of stream; stopping on 0 too is harmless since a non-empty buffer
			// never yields 0 for a blocking file stream.
			while ((size = in.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
		}
	}

	/**
	 * search the directory with the specified name and its subdirectories for the specified file.
	 * 
	 * @param directory
	 *            is the top level of the directory subtree to be searched.
	 * @param filename
	 *            is the name of the file to be searched for.
	 * @return String that is the canonical name of the directory containing the specified file or null if it could
	 *         not be found.
	 * @throws Exception
	 */
	public static String getFileLocation(String directory,
			final String filename) throws Exception {

		// get canonical name of directory
		directory = getCanonical(new File(directory));

		// start from location specified
		File thisDirectory = new File(directory);
		validateDirectory(thisDirectory);

		String location = null;
		File file = null;

		// loop through files in directory
		File[] filesInThisDirectory = thisDirectory.listFiles();

		// Search is depth-first in listFiles order, which is unspecified, so with duplicates the
		// first match found wins, not necessarily the shallowest.
		for (int i = 0; i < filesInThisDirectory.length; i++) {
			file = filesInThisDirectory[i];
			if (file.isFile()) {
				// Name match ignores case, so "A.TXT" matches "a.txt" even on case-sensitive file
				// systems.
				if (file.getName().equalsIgnoreCase(filename)) {
					// file found so return directory
					location = getCanonical(thisDirectory);
					break;
				}
			} else if (file.isDirectory() && file.canRead()) {
				// recurse; an unreadable directory or a broken link is skipped
				location = getFileLocation(getCanonical(file), filename);
				// Stop at the first subtree that finds the file; null means keep scanning
				// siblings.
				if (location != null) {
					break;
				}
			}
		}
		return location;
	}

	/**
	 * get the canonical name from the specified directory
	 * 
	 * @param dir
	 * @return String that is the canonical name.
	 * @throws Exception if the canonical name could not be found.
	 */
	private static String getCanonical(final File dir) throws Exception {
		String canonical = null;
		try {
			canonical = dir.getCanonicalPath();
		} catch (final IOException e) {
			// The cause is not chained; only its message is kept.
			throw new Exception("Cannot get canonical name for directory ["
					+ dir.getPath() + "]: " + e.getMessage());
		}
		return canonical;
	}

	/**
	 * throw an Exception if the specified directory does not exist or not a directory or cannot be read.
	 * 
	 * @param thisDirectory
	 * @throws Exception
	 */
	private static void validateDirectory(final File thisDirectory)
			throws Exception {
		// validate directory - must be a directory, exist and be readable
		if (!thisDirectory.exists()) {
			// Checks run in order, so a missing path reports "does not exist" rather than "not a
			// directory".
			throw new Exception("Directory [" + thisDirectory.getPath()
					+ "] does not exist.");
		} else if (!thisDirectory.isDirectory()) {
			throw new Exception("[" + thisDirectory.getPath()
					+ "] is not a directory.");
		} else if (!thisDirectory.canRead()) {
			throw new Exception("Directory [" + thisDirectory.getPath()
					+ "] cannot be read.");
		}
	}
}
