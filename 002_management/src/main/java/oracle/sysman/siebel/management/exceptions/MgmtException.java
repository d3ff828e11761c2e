/*
 * Abstract root of the management exceptions; each constructor forwards message and cause
 * unchanged to Exception.
 */
package oracle.sysman.siebel.management.exceptions;

public abstract class MgmtException extends Exception
{

   public MgmtException()
   {
      super();
   }

   public MgmtException(String message)
   {
      super(message);
   }

   public MgmtException(String message, Throwable cause)
   {
      super(message, cause);
   }

   public MgmtException(Throwable cause)
   {
      super(cause);
   }
}
