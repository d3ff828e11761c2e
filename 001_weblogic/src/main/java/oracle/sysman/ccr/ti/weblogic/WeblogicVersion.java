/*
 * Looks up the installed feature sets in an Oracle home's inventory and prints the version of the
 * one named "wls_server".
 */
package oracle.sysman.ccr.ti.weblogic;

import com.oracle.cie.gdr.external.FeatureSet;
import com.oracle.cie.gdr.external.InventoryException;
import com.oracle.cie.gdr.external.InventoryFactory;

import java.io.File;
import java.util.Collection;

class WeblogicVersion
{


  public static void main(String[] args)
  {
    try
    {
      // With no argument, args[0] throws, and the catch below ends the run without printing
      // anything.
      String wlsServerVersion = getWLSServerVersion(args[0]);

      System.out.println(wlsServerVersion);
    }
    catch (Throwable ex)
    {
      // TODO We should write the above throwable to ccr log for debugging purpose if something goes wrong.
      return;
    }

  }

  public static String getWLSServerVersion(String oracleHomePath) throws InventoryException
  {
    // Stays empty when no feature set matches, so callers get "" rather than null.
    String wlsServerVersion = "";
    Collection<FeatureSet> featureSets = (Collection<FeatureSet>) (Collection) InventoryFactory
        .getOracleHomeInventory(new File(oracleHomePath)).getInstalledFeatureSets();
    for (FeatureSet feature : featureSets)
    {
      if ("wls_server".equals(feature.getName()))
      {

        wlsServerVersion = feature.getVersion();
        // The first match wins, so any later "wls_server" entries are ignored.
        break;
      }
    }

    return wlsServerVersion;
  }


}
