/*
 * Concrete, throwable MgmtException whose constructors only forward to the matching parent
 * constructor.
 */
package oracle.sysman.siebel.management.exceptions;

/**
 *         System Exceptions are raised for software, hardware and configuration failures
 */
public class SystemException extends MgmtException
{
   /**
    * Fixed id checked on deserialization; changing it makes earlier serialized instances
    * unreadable.
    */
   private static final long serialVersionUID = 3906091161042366521L;

   public SystemException()
   {
      super();
   }

   public SystemException(String message)
   {
      super(message);
   }

   public SystemException(String message, Throwable cause)
   {
      super(message, cause);
   }

   public SystemException(Throwable cause)
   {
      super(cause);
   }
}
