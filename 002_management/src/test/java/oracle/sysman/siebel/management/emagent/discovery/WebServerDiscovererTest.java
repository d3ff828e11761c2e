/*
 * Checks WebServerDiscoverer against a vpd.properties placed in a directory named by the windir
 * property: the installation with the most registry entries wins, and a missing registry names its
 * path.
 */
package oracle.sysman.siebel.management.emagent.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebServerDiscovererTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * windir is a JVM-wide property, so it is cleared after each test.
	 */
	@After
	public void clearWindir()
	{
		System.clearProperty("windir");
	}

	@Test
	public void picksTheDirectoryWithTheMostRegisteredEntries() throws Exception
	{
		// /opt/b/sweapp gets two matching entries, one in upper case, against one for
		// /opt/a/sweapp; the gtwysrvr lines belong to another product.
		Files.write(tmp.newFile("vpd.properties").toPath(), ("eappweb|8.1|1=/opt/a/sweapp\n" + "EAPPWEB_ext|8.2|1=/opt/b/sweapp\n"
			+ "eappweb|8.2|2=/opt/b/sweapp\n" + "gtwysrvr|8.2|1=/opt/b/gtwysrvr\n" + "gtwysrvr|8.2|2=/opt/b/gtwysrvr\n").getBytes());
		System.setProperty("windir", tmp.getRoot().getPath());

		DiscoveryResult dr = new WebServerDiscoverer().getInstallDir();
		assertEquals("/opt/b/sweapp", dr.getDir());
		assertEquals("8.2", dr.getVersion());
		assertEquals(2, dr.getInstallCount());
	}

	@Test
	public void missingRegistryNamesTheFile() throws Exception
	{
		System.setProperty("windir", tmp.getRoot().getPath());
		try
		{
			new WebServerDiscoverer().getInstallDir();
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(new File(tmp.getRoot(), "vpd.properties").getPath()));
		}
	}
}
