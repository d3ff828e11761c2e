// Stand-in for the middleware home inventory library, which no registry serves: opens the
// inventory of a middleware home.
package com.oracle.cie.gdr.external;

import java.io.File;

public class InventoryFactory
{
  /**
   * Reads the inventory of the given home, or throws InventoryException when it has none that
   * can be read.
   */
  public static OracleHomeInventory getOracleHomeInventory(File home) throws InventoryException
  {
    return new OracleHomeInventory(new File(new File(home, "inventory"), "registry.xml"));
  }
}
