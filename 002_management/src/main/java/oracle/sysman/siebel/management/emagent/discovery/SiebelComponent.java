package oracle.sysman.siebel.management.emagent.discovery;

/**
* Represents components
*/
public class SiebelComponent extends SiebelObject
{
	private SiebelComponent ent_comp = null;
	private boolean enterpriseLevel = false;
/**
* Constructor
* 
* @param parent
* @param key
*/
	public SiebelComponent(SiebelObject parent, String key)
	{
		super(parent, key);
		// A component counts as enterprise level when its parent's parent is the enterprise
		// itself; otherwise it sits under a server and can fall back to the enterprise copy.
		if ( parent.getParent() instanceof  SiebelEnterprise )
		{
			enterpriseLevel = true;
		}
		else
		{
			enterpriseLevel = false;
		}
	}
/**
* Returns component defn equivalent to this one, one level up
* 
* @return SiebelComponent
*/
	private SiebelComponent getEnterpriseComponent()
	{
		if ( enterpriseLevel ) {return null;}

		// Caches only a found component; a null lookup is repeated on each call.
		if ( ent_comp != null ) return ent_comp;

		// Assumes the chain component, comp group, server, enterprise; the comp group's name is
		// used to find the matching enterprise group.
		SiebelEnterprise ent=(SiebelEnterprise)parent.getParent().getParent();
		SiebelCompGroup cg= (SiebelCompGroup)(ent.getCompGroups().get(parent.getName()));
		if ( cg != null )
		{
			ent_comp=(SiebelComponent)(cg.getComponents().get(getName()));
		}
		return ent_comp;

	}
/**
* Returns value for named parameter 
* 
* @param key
* @return String
*/
	public String getParam(String key)
	{
		String ret = (String)( getParameters().get(key) );
		// A value missing at server level is looked up on the same-named enterprise component, and
		// the fallback goes at most one level up.
		if ((ret == null ) && ( !enterpriseLevel))
		{
			// ask the enterprise level component
			SiebelComponent ec_comp=getEnterpriseComponent();
			if ( ec_comp != null ) 
			{
				ret=ec_comp.getParam(key);
			}
		}

		return sanitize(ret);
	}
/**
* Returns value for named attribute 
* 
* @param key
* @return String
*/
	public String getAttribute(String key)
	{
		String ret = (String)( getAttributes().get(key) );
		if ((ret == null ) && ( !enterpriseLevel))
		{
			// ask the enterprise level component
			SiebelComponent ec_comp=getEnterpriseComponent();
			if ( ec_comp != null ) 
			{
				ret=ec_comp.getAttribute(key);
			}
		}

		return sanitize(ret);
	}
/**
* Returns value of attribute 'run mode'
* 
* @return String
*/
	public String getRunMode()
	{
		return getAttribute("run mode");
	}
/**
* Returns value of attribute 'component type'
* 
* @return String
*/
	public String getType()
	{
		return getAttribute("component type");
	}
/**
* Is this Component enabled?
* 
* @return boolean
*/
	public boolean isEnabled()
	{
		// Throws NullPointerException when "enable state" is absent at both levels, because
		// getAttribute then returns null.
		if ( !getAttribute("enable state").equalsIgnoreCase("enabled") )
			return false;
		
		// A server-level component is enabled only if the enterprise copy is enabled too, when one
		// exists.
		SiebelComponent ec=getEnterpriseComponent();
		if ( ec == null ) return true;
		return ec.isEnabled();
	}
/**
* Compares this component with another one
* 
* @param comp SiebelComponent
* @return boolean
*/
	public boolean compare(SiebelComponent comp )
	{
		if ( super.compare(comp))
		{
			return true;	
		}
		return false;
	}


}
