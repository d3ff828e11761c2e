// Stand-in for the middleware home inventory library, which no registry serves: raised when a
// home has no readable inventory.
package com.oracle.cie.gdr.external;

public class InventoryException extends Exception
{
  public InventoryException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
