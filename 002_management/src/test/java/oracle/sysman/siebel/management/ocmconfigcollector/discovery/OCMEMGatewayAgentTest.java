/*
 * Runs OCMEMGatewayAgent.main end to end on a gateway tree built in a temporary folder and checks
 * the target XML it prints. Registry discovery writes gateway, enterprise, server, group and
 * component targets to standard output and to siebel_config.cfg, with parameters only in the file
 * and the port read from the service start file. Without a registry exactly one gateway is still
 * reported, and -ss prints a server only when a listed service holds the given install dir.
 */
package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import oracle.sysman.siebel.management.util.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OCMEMGatewayAgentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clearWindir()
	{
		System.clearProperty("windir");
	}

	private static void write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()));
	}

	/**
	 * Calls main with System.out redirected into a buffer, restored in finally, and returns what
	 * was printed.
	 */
	private static String run(String... args)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			OCMEMGatewayAgent.main(args);
		}
		finally
		{
			System.setOut(old);
		}
		return out.toString();
	}

	/** Makes a gateway tree with its data file and service start file; returns the install dir. */
	private File gatewayTree() throws Exception
	{
		File gw = new File(tmp.getRoot(), "sea/gtwysrvr");
		new File(gw, "admin").mkdirs();
		// The config file is read back from state/temp under the -td directory, so that directory
		// is made first.
		new File(tmp.getRoot(), "log/state/temp").mkdirs();
		FileUtils.copyTo(getClass().getResource("/siebns.dat").getPath(), gw + "/admin/siebns.dat");
		// The /t 2321 here is the port the checker reads, so SIEBEL_PORT 2321 rather than the
		// default 2320 proves the file was found.
		write(new File(gw, "bin/svc.gtwyns."), "siebsvc -s gtwyns -a \"/f siebns.dat /t 2321\"\n");
		return gw;
	}

	private String discover(File gw)
	{
		// -l and -td share one directory, so ocmsiebel.log and state/temp both land under it.
		String log = tmp.getRoot() + "/log";
		return run("-o", gw + "/ccr", "-l", log, "-td", log);
	}

	@Test
	public void discoveryWritesTheTopologyToStdoutAndTheConfigFile() throws Exception
	{
		File gw = gatewayTree();
		write(tmp.newFile("vpd.properties"), "gtwysrvr|8.1.1|1=" + gw + "\n");
		System.setProperty("windir", tmp.getRoot().getPath());

		String out = discover(gw);
		String file = read(new File(tmp.getRoot(), "log/state/temp/siebel_config.cfg"));
		// Both outputs must carry the same targets and leave out the disabled CompB.
		for (String text : new String[] { out, file })
		{
			assertTrue(text, text.contains("TYPE=\"siebel_gateway\""));
			assertTrue(text, text.contains("TYPE=\"siebel_enterprise\" NAME=\"SBL\""));
			assertTrue(text, text.contains("TYPE=\"siebel_server\" NAME=\"SRV1\""));
			assertTrue(text, text.contains("TYPE=\"siebel_component_group\" NAME=\"Grp\""));
			assertTrue(text, text.contains("TYPE=\"siebel_component\" NAME=\"CompA\""));
			assertTrue(text, text.contains("NAME=\"SIEBEL_PORT\" VALUE=\"2321\""));
			assertFalse(text, text.contains("CompB"));
		}
		// parameters go to the config file only
		assertTrue(file.contains("NAME=\"maxtasks\" VALUE=\"20\""));
		assertFalse(out.contains("maxtasks"));
	}

	@Test
	public void discoveryWithoutRegistryUsesTheOracleHomeOnce() throws Exception
	{
		File gw = gatewayTree();
		System.setProperty("windir", tmp.newFolder("noregistry").getPath());
		// a server without a version still gets its component groups
		File data = new File(gw, "admin/siebns.dat");
		// The replace needs the fixture's exact text, newlines included; without a match the file
		// stays unchanged.
		write(data, read(data).replace("[/enterprises/SBL/servers/SRV1/version/VersionString]\nValue=\"8.1.1\"\n", ""));

		String out = discover(gw);
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
		// gateway targets exactly.
		assertEquals(out, 1, out.split("TYPE=\"siebel_gateway\"", -1).length - 1);
		assertTrue(out, out.contains("TYPE=\"siebel_component\" NAME=\"CompA\""));
		assertFalse(read(new File(tmp.getRoot(), "log/ocmsiebel.log")).contains("ERROR"));
	}

	@Test
	public void searchServerFindsTheServiceThatHoldsTheInstallDir() throws Exception
	{
		// the service control stand-in in stubs/ answers from this list
		write(new File(System.getenv("SC_SERVICE_LIST")),
			"gtwyns\t/opt/sea/gtwysrvr/bin/siebsvc -s gtwyns -a x\n"
			+ "siebsrvr_SBL_SRV1\t/opt/Sea/siebsrvr/bin/siebsvc -s SRV1 -a \"/g gw\"\n");
		// This relative path depends on the directory the tests run from.
		System.setProperty("windir", "../stubs/windows");
		String home = tmp.getRoot().getPath();

		String out = run("-ss", "yes", "-i", "/opt/sea/siebsrvr", "-o", home, "-td", home);
		assertTrue(out, out.startsWith("<Target TYPE=\"siebel_server\" NAME=\"SRV1\""));
		// The listed path is /opt/Sea, so matching ignores case, yet the value reported is the one
		// passed with -i.
		assertTrue(out, out.contains("NAME=\"filesystem:installdir\" VALUE=\"/opt/sea/siebsrvr\""));
		// An install dir held by no listed service gives no output.
		assertEquals("", run("-ss", "yes", "-i", "/opt/other", "-o", home, "-td", home));
	}
}
