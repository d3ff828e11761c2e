/*
 * Checks how ComponentProcessor types groups and components from a definition file. A component's
 * own type overrides its group's, an untyped component takes its group's type, and unknown names
 * are NORMAL. A file lacking the shipped grammar is refused, and the same instance reads the file
 * again on its next call.
 */
package oracle.sysman.siebel.management.emagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class ComponentProcessorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text to a new temporary file and builds a processor over it.
	 */
	private ComponentProcessor processor(String text) throws Exception
	{
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return new ComponentProcessor(f);
	}

	/** The shipped definition file, its grammar included, with this enterprise element. */
	private String shipped(String enterprise) throws Exception
	{
		String text = new String(Files.readAllBytes(Paths.get(getClass().getResource("/siebelcompdef.xml").toURI())));
		// Only an empty enterprise element spelled exactly as open tag, newline, close tag is
		// replaced; any other spelling leaves the fixture unchanged.
		return text.replace("<enterprise>\n</enterprise>", enterprise);
	}

	@Test
	public void componentTypeWinsThenGroupTypeThenNormal() throws Exception
	{
		ComponentProcessor cp = processor(shipped("<enterprise><compgrp name=\"Grp\" type=\"mandatory\">"
			+ "<component name=\"CompA\" type=\"excluded\"/><component name=\"CompB\"/></compgrp></enterprise>"));

		assertEquals(ComponentProcessor.MANDATORY, cp.getCompGroupType("Grp"));
		assertEquals(ComponentProcessor.EXCLUDED, cp.getComponentType("Grp", "CompA"));
		assertEquals(ComponentProcessor.MANDATORY, cp.getComponentType("Grp", "CompB"));
		assertEquals(ComponentProcessor.NORMAL, cp.getComponentType("Other", "CompX"));
		assertEquals(ComponentProcessor.NORMAL, cp.getCompGroupType("Other"));
	}

	@Test
	public void fileWithoutGrammarIsRefusedAndReadAgainOnTheNextCall() throws Exception
	{
		String enterprise = "<enterprise><compgrp name=\"Grp\" type=\"optional\"/></enterprise>";
		ComponentProcessor cp = processor(enterprise);
		try
		{
			cp.getCompGroupType("Grp");
			fail();
		}
		catch (SAXParseException expected)
		{
		}
		// The corrected file must be picked up without building a new processor.
		Files.write(cp.file.toPath(), shipped(enterprise).getBytes());
		assertEquals(ComponentProcessor.OPTIONAL, cp.getCompGroupType("Grp"));
	}
}
