/*
 * Checks SiebNSDatParser on the siebns.dat fixture: the enterprise names it lists, the model
 * parseFile builds for one enterprise, and that repeated parsing leaves no file descriptors open.
 */
package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import oracle.sysman.siebel.management.emagent.discovery.SiebelCompGroup;
import oracle.sysman.siebel.management.emagent.discovery.SiebelComponent;
import oracle.sysman.siebel.management.emagent.discovery.SiebelEnterprise;
import oracle.sysman.siebel.management.emagent.discovery.SiebelServer;

import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class SiebNSDatParserTest
{
	private final String dataFile = getClass().getResource("/siebns.dat").getPath();

	@Test
	public void parsesTheEnterpriseModel() throws Exception
	{
		assertArrayEquals(new String[] { "SBL" }, new SiebNSDatParser().getEnterpriseNames(dataFile));

		// The enterprise is asked for as sbl while the file names it SBL, so the lookup ignores
		// case.
		SiebelEnterprise ent = new SiebNSDatParser().parseFile(dataFile, "sbl");
		assertEquals("8.1.1.11", ent.getVersion());
		assertEquals("********", ent.getParam("password"));
		// only enabled subsystems hand on their parameters
		assertEquals("1521", ent.getParam("SubSys_Dbport"));
		assertNull(ent.getParam("SubSys_Offport"));

		SiebelServer srv = (SiebelServer)ent.getServers().get("SRV1");
		assertEquals("app1", srv.getParam("host"));
		assertEquals("8.1.1", srv.getAttribute("version"));
		// a share path keeps its leading double backslash
		assertEquals("\\\\fs1\\sea\\siebsrvr", srv.getInstalldir());
		SiebelCompGroup grp = (SiebelCompGroup)srv.getCompGroups().get("Grp");
		assertTrue(grp.isEnabled());
		SiebelComponent a = (SiebelComponent)grp.getComponents().get("CompA");
		SiebelComponent b = (SiebelComponent)grp.getComponents().get("CompB");
		assertEquals("20", a.getParam("maxtasks"));
		// enable state comes from the enterprise level component
		assertTrue(a.isEnabled());
		assertFalse(b.isEnabled());
		// The full name comes from the enterprise-level definition of Grp, not from the server's
		// group of the same name.
		assertEquals("Group One", ((SiebelCompGroup)ent.getCompGroups().get("Grp")).getAttribute("full name"));
	}

	@Test
	public void closesTheDataFile() throws Exception
	{
		// The cast works only on a Unix JVM whose operating-system bean has the com.sun type;
		// elsewhere it throws ClassCastException.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++)
		{
			new SiebNSDatParser().getEnterpriseNames(dataFile);
			new SiebNSDatParser().parseFile(dataFile, "SBL");
		}
		// Forty parses that each left a descriptor open would raise the count by at least forty;
		// the margin of 20 tolerates unrelated descriptors opened meanwhile while still catching
		// such a leak.
		assertTrue(os.getOpenFileDescriptorCount() < open + 20);
	}
}
