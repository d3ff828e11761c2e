package oracle.sysman.siebel.management.emagent.discovery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* Represent a Siebel Enterprise
*/
public class SiebelEnterprise extends SiebelObject
{ 
	private  Map          m_servers     = new HashMap();              
	private  Map          m_compGroups; 
	private  Map          m_subSystems;
	private  SiebelDBStore         m_siebelDBStore = null;              
	private  SiebelGateway         m_gateway;                               
	private  String       m_version;  
/**
* Constructor
* 
* @param parent     SiebelObject
* @param key        String - enterprise name as key
*/
	public SiebelEnterprise(SiebelObject parent, String key)
	{
		super(parent,key);
		m_compGroups  = new HashMap();
		m_subSystems  = new HashMap();
	}
/**
* Returns a Map of SiebelServers within this Enterprise
* 
* @return Map
*/
	public Map getServers()
	{
		return m_servers;
	}
/**
* Sets the Map of SiebelServer definitions of this Enterprise
* 
* @param servers
*/
	public void setServers(Map servers)
	{
		m_servers=servers;
	}

/**
* Returns Enterprise version string
* 
* @return String
*/
	public String getVersion()
	{
		return m_version;
	}
/**
* Sets Enterprise version string
* 
* @param version String
*/
	public void setVersion(String version)
	{
		m_version=version;
	}	

/**
* Returns Map of SiebelCompGroups defined at enterprise level
* 
* @return Map
*/
	public Map getCompGroups()
	{
		return m_compGroups;
	}
/**
* Sets Map of SiebelCompGroups at the enterprise level
* 
* @param compGroups Map
*/
	public void setCompGroups(Map compGroups)
	{
		m_compGroups=compGroups;
	}

/**
* Returns SiebelDBStore definition for this Enterprise
* 
* @return SiebelDBStore
*/
	public SiebelDBStore getSiebelDBStore()
	{
		return m_siebelDBStore;
	}
/**
* Sets SiebelDBStore definition for this Enterprise
* 
* @param siebelDBStore SiebelDBStore
*/
	public void setSiebelDBStore(SiebelDBStore siebelDBStore)
	{
		m_siebelDBStore = siebelDBStore;
	}
	
/**
* Returns SiebelGateway definition for this Enterprise
* 
* @return SiebelGateway
*/
	public SiebelGateway getGateway()
	{
		return m_gateway;
	}
/**
* Sets SiebelGateway definition for this Enterprise
* 
* @param gateway SiebelGateway
*/
	public void setGateway(SiebelGateway gateway)
	{
		m_gateway= gateway;
	}


/**
* Returns Map of SubSystems at enterprise level
* 
* @return Map
*/
	public Map getSubSystems()
	{
		return m_subSystems;
	}
/**
* Sets Map of SubSystems at enterprise level
* 
* @param ss Map
*/
	public void setSubSystems(Map ss)
	{
		m_subSystems=ss;
	}

/**
* Compares Server components of this Enterprise with those 
* of another Enterprise definition.  Sets this object state 
* values for child objects accordingly and adds any missing 
* definitions.
* 
* @param servers
*/
	private boolean compareServers(Map servers)
	{
		boolean ok=true;

		// First pass marks every local server as NEW (absent from the other map), UNCHANGED or
		// CHANGED.
		for( Iterator i= m_servers.keySet().iterator(); i.hasNext(); )
		{
			String srvName= (String)i.next();
			SiebelServer srv     = ( SiebelServer)m_servers.get(srvName);
			SiebelServer nsrv    = ( SiebelServer)servers.get(srvName);

			if ( nsrv == null )   // new installation
			{
				ok=false;
				srv.setState(SiebelObject.NEW);
			}
			else
			{
				if ( srv.compare(nsrv) )
				{	srv.setState(SiebelObject.UNCHANGED);}
				else
				{	srv.setState(SiebelObject.CHANGED); ok=false;}
			}

		}

		// Second pass adds servers found only in the other map, marked REMOVED, so the result
		// lists both sides.
		for( Iterator i= servers.keySet().iterator(); i.hasNext(); )
		{
			String srvName= (String)i.next();
			SiebelServer srv     = ( SiebelServer)m_servers.get(srvName);
			SiebelServer nsrv    = ( SiebelServer)servers.get(srvName);

			if (srv == null )  // only in the other definition
			{
				ok=false;
				nsrv.setState(SiebelObject.REMOVED);
				// This inserts into m_servers itself, so the servers map changes after the
				// compare; it is safe here because this loop iterates the other map.
				m_servers.put(srvName,nsrv);
			}
		}

		return ok;
	}

/**
* Set the state of this Enterprise and all its constituent 
* non-compared objects accordingly
* 
* @param state int
*/
	public void setState(int state)
	{
		super.setState(state);
		// NEW and REMOVED pass down to every server, and each server passes them on to its comp
		// groups; CHANGED and UNCHANGED stay at this level.
		if (( state == SiebelObject.REMOVED) || ( state == SiebelObject.NEW))
		{
			Map m=getServers();
			for( Iterator i= m.keySet().iterator(); i.hasNext(); )
			{
				String key=(String)i.next();
				SiebelServer so=(SiebelServer)m.get(key);
				so.setState(state);
			}
		}
	}

/**
* Compares this Enterprise defn with another Enterprise
* 
* @param ent SiebelEnterprise
* @return boolean
*/
	public boolean compare(SiebelEnterprise ent)
	{
		// A null other definition means this whole enterprise is new.
		if ( ent == null )
		{
			setState(SiebelObject.NEW);
			return false;
		}
		else
		{
			if ( compareServers(ent.getServers()) )
			{
				setState(SiebelObject.UNCHANGED);
				return true;
			}
			else
			{
				setState(SiebelObject.CHANGED);
				return false;
			}
		}

	}

}
