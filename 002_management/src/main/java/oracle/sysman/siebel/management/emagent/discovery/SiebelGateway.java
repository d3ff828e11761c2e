package oracle.sysman.siebel.management.emagent.discovery;

/**
* Represents the Gateway
*/
public class SiebelGateway extends SiebelObject
{

/**
* Constructor
* 
* @param parent SiebelObject
* @param key String
*/
	public SiebelGateway(SiebelObject parent, String key)
	{
		// Adds nothing to SiebelObject; key goes where other subclasses pass a name.
		super(parent,key);
	}


}
