/*
 * Checks the command-line parsing of Options and SarmOptions. Flags begin with - or /, match in
 * any case, fill a Properties set keyed by SiebelNames constants, and missing or unknown flags
 * show through isError and getError. main, given only gateway and enterprise, reads user and
 * password from standard input.
 */
package oracle.sysman.siebel.management.emagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

public class OptionsTest
{
	@Test
	public void mainReadsUserAndPasswordFromStdin()
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// main gets no -u or -p, so it must take both from this line, which uses slash flags.
		System.setIn(new ByteArrayInputStream("/u sadmin /p secret\n".getBytes()));
		System.setOut(new PrintStream(buf));
		try
		{
			Options.main(new String[] { "-g", "gw1", "-e", "SBL" });
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		assertEquals("user: sadmin, passwd: >secret<", buf.toString().trim());
	}

	@Test
	public void parsesFlagsInAnyCaseAndReportsMissingOnes()
	{
		Options opt = new Options(new String[] { "/G", "gw1", "-e", "SBL", "-u", "u1", "-p", "p1", "-i", "/opt/sea", "-ss", "yes" });
		assertFalse(opt.getError(), opt.isError());
		Properties p = opt.getProperties();
		assertEquals("gw1", p.get(SiebelNames.SIEBEL_GATEWAY));
		assertEquals("/opt/sea", p.get(SiebelNames.SIEBEL_INSTALLDIR));
		// The bin directory is derived from the install dir by appending /bin; no flag for it is
		// passed.
		assertEquals("/opt/sea/bin", p.get(SiebelNames.SIEBEL_BINDIR));
		assertEquals("yes", p.get(SiebelNames.SEARCH_SERVER));

		assertEquals("Siebel Enterprise not specified!",
			new Options(new String[] { "-g", "gw1", "-u", "u1", "-p", "p1" }).getError());
		// a flag right after the command is still read as a flag
		Options cmd = new Options(new String[] { "run", "-g", "gw1", "-e", "SBL", "-u", "u1", "-p", "p1" });
		assertFalse(cmd.getError(), cmd.isError());
		assertEquals("run", cmd.getCommand());
		assertEquals("gw1", cmd.getGateway());
		// -a consumes app.cfg as its value, so -z is the first unknown flag and is the one named
		// in the error.
		Options bad = new Options(new String[] { "-a", "app.cfg", "-z", "1" });
		assertTrue(bad.isError());
		assertEquals("Unknown option \"z\"!", bad.getError());
	}

	@Test
	public void sarmOptionsAddTheirValuesToTheBaseOnes()
	{
		SarmOptions opt = new SarmOptions(new String[] { "-g", "gw1", "-e", "SBL", "-u", "u1", "-p", "p1",
			"-sarmlevel", "2", "-SARMPeriod", "5" });
		assertFalse(opt.isError());
		assertEquals("2", opt.getSARMLevel());
		Properties p = opt.getProperties();
		assertEquals("5", p.get(SarmOptions.SARMPeriod));
		// SARMMaxFiles was not passed, so 4 is its default.
		assertEquals("4", p.get(SarmOptions.SARMMaxFiles));
		assertEquals("gw1", p.get(SiebelNames.SIEBEL_GATEWAY));
	}
}
