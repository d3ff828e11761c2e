package oracle.sysman.siebel.management.exceptions;

/**
 * An exception class for raising a Siebel Client Exception.
 */
public class UserException extends MgmtException
{
   /**
    * Fixed serialVersionUID keeps serialized instances compatible.
    */
   private static final long serialVersionUID = 3257844363991527987L;

   /**
    * Creates a new UserException with the given message
    * 
    */
   public UserException(String inMessage)
   {
      super(inMessage);
   }

   public UserException()
   {
      super();
   }

   /**
    * Keeps the underlying cause attached, so the full chain shows in stack traces.
    */
   public UserException(String message, Throwable cause)
   {
      super(message, cause);
   }

   public UserException(Throwable cause)
   {
      super(cause);
   }
}
