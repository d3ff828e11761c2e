/*
 * Checks SiebelEnterprise.compare by parsing two variants of the siebns.dat fixture and comparing
 * the current model with the previous one. Components on both sides with differing parameters
 * become CHANGED, those only in the current model NEW, and those only in the previous one appear
 * in the current model as REMOVED, including those of a whole server that vanished.
 */
package oracle.sysman.siebel.management.emagent.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import oracle.sysman.siebel.management.ocmconfigcollector.discovery.SiebNSDatParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SiebelEnterpriseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text to a temporary file and parses enterprise SBL from it.
	 */
	private SiebelEnterprise parse(String text) throws Exception
	{
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return new SiebNSDatParser().parseFile(f.getPath(), "SBL");
	}

	private static Map components(SiebelEnterprise ent, String server)
	{
		SiebelServer srv = (SiebelServer)ent.getServers().get(server);
		return ((SiebelCompGroup)srv.getCompGroups().get("Grp")).getComponents();
	}

	private static int state(Map components, String name)
	{
		return ((SiebelComponent)components.get(name)).getState();
	}

	@Test
	public void compareMarksComponentsNewChangedAndRemoved() throws Exception
	{
		String base = new String(Files.readAllBytes(Paths.get(getClass().getResource("/siebns.dat").toURI())));
		String srv2 = "[/enterprises/SBL/servers/SRV2]\n"
			+ "[/enterprises/SBL/servers/SRV2/component groups/Grp]\n"
			+ "[/enterprises/SBL/servers/SRV2/component groups/Grp/components/CompA]\n";
		SiebelEnterprise previous = parse(base + srv2);
		// Changing every Value of 20 to 25 alters CompA, and renaming the CompB sections to CompC
		// makes CompC new and leaves CompB only in the previous model.
		SiebelEnterprise current = parse(base.replace("Value=\"20\"", "Value=\"25\"")
			.replace("/components/CompB", "/components/CompC"));

		assertFalse(current.compare(previous));
		assertEquals(SiebelObject.CHANGED, current.getState());
		Map comps = components(current, "SRV1");
		assertEquals(SiebelObject.CHANGED, state(comps, "CompA"));
		assertEquals(SiebelObject.NEW, state(comps, "CompC"));
		assertEquals(SiebelObject.REMOVED, state(comps, "CompB"));
		assertEquals(SiebelObject.REMOVED, state(components(current, "SRV2"), "CompA"));

		// Two parses of the same text compare equal and leave their components UNCHANGED.
		SiebelEnterprise same = parse(base);
		assertTrue(same.compare(parse(base)));
		assertEquals(SiebelObject.UNCHANGED, state(components(same, "SRV1"), "CompA"));
	}
}
