/*
 * Checks that WeblogicVersion reads the version of the wls_server feature set from a home's
 * inventory/registry.xml, and that its main prints nothing when called with no argument or with a
 * home lacking an inventory.
 */
package oracle.sysman.ccr.ti.weblogic;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WeblogicVersionTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Makes a new home in the temporary folder whose inventory/registry.xml wraps the given
   * featureset elements in registry and distribution, and returns the home's path.
   */
  private String home(String featureSets) throws Exception
  {
    File home = tmp.newFolder();
    new File(home, "inventory").mkdir();
    Files.write(new File(home, "inventory/registry.xml").toPath(),
        ("<registry><distribution>" + featureSets + "</distribution></registry>").getBytes());
    return home.getPath();
  }

  @Test
  public void readsTheWlsServerVersionOfAHome() throws Exception
  {
    assertEquals("12.2.1.4.1", WeblogicVersion.getWLSServerVersion(home(
        "<featureset name=\"wls_core\" version=\"1.0\"/><featureset name=\"wls_server\" version=\"12.2.1.4.1\"/>")));
    // A home listing only other feature sets yields the empty string.
    assertEquals("", WeblogicVersion.getWLSServerVersion(home("<featureset name=\"wls_core\" version=\"1.0\"/>")));
  }

  @Test
  public void mainPrintsNothingWithoutArgumentOrInventory() throws Exception
  {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    try
    {
      WeblogicVersion.main(new String[0]);
      WeblogicVersion.main(new String[] { tmp.newFolder().getPath() });
    }
    finally
    {
      System.setOut(old);
    }
    assertEquals("", out.toString());
  }
}
