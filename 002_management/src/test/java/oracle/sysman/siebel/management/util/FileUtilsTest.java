package oracle.sysman.siebel.management.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void findsTheDirectoryOfAFileAndCopiesIt() throws Exception
	{
		File dir = tmp.newFolder("a", "b");
		File source = new File(dir, "siebns.dat");
		Files.write(source.toPath(), "[siebns]\n".getBytes());
		// a broken link is skipped, not taken for a directory
		Files.createSymbolicLink(new File(tmp.getRoot(), "broken").toPath(), new File(tmp.getRoot(), "gone").toPath());

		// The name matches ignoring case, and the directory comes back canonical, so it is
		// compared with getCanonicalPath.
		assertEquals(dir.getCanonicalPath(), FileUtils.getFileLocation(tmp.getRoot().getPath(), "SIEBNS.DAT"));
		// null when no file of that name lies anywhere beneath.
		assertNull(FileUtils.getFileLocation(tmp.getRoot().getPath(), "other.dat"));

		File copy = new File(tmp.getRoot(), "copy.dat");
		FileUtils.copyTo(source.getPath(), copy.getPath());
		assertEquals("[siebns]\n", new String(Files.readAllBytes(copy.toPath())));
	}
}
