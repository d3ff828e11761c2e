package oracle.sysman.siebel.management.emagent.discovery;

/**
* Represents the DB Store
*/
public class SiebelDBStore extends SiebelObject
{
	
/**
* Constructor
* 
* @param parent SiebelObject
* @param key String
*/
	public SiebelDBStore(SiebelObject parent, String key)
	{
		// Adds no state beyond the base object.
		super(parent,key);
	}


}
