/*
 * Checks that OCMSiebelXMLWriter, given a web server with one application, writes a single
 * well-formed document to its stream, rooted at webserver, with the application named in its name
 * attribute.
 */
package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class OCMSiebelXMLWriterTest
{
	@Test
	public void webServerWithApplicationIsWellFormedOnOneStream() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OCMSiebelXMLWriter writer = new OCMSiebelXMLWriter(out);
		writer.startWebServer("web1", "host1", null, null, "/opt/sweapp");
		writer.startApplication("callcenter", "siebel_application", "eCommunications", "/callcenter", "SCCObjMgr");
		writer.endApplication();
		writer.endWebServer();

		// The DOM parse fails on malformed output or a second root element, so reaching the
		// assertions proves well-formedness.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("webserver", doc.getDocumentElement().getTagName());
		assertEquals("callcenter", ((org.w3c.dom.Element)doc.getElementsByTagName("application").item(0)).getAttribute("name"));
	}
}
