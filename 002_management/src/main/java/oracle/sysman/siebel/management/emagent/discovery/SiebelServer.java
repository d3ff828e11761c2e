package oracle.sysman.siebel.management.emagent.discovery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.siebel.management.emagent.SiebelNames;

/**
* Represents Siebel servers
*/
public class SiebelServer extends SiebelObject implements SiebelNames
{
	private Map compGroups;// map of SiebelCompGroup  with key= compGroupName

/**
* Constructor
* 
* @param parent SiebelObject
* @param key String
*/
	public SiebelServer(SiebelObject parent, String key)
	{
		super(parent,key);
		compGroups=new HashMap();
	}

/**
* Return a Map of component groups associated with this
* SiebelServer;   key=compGroupName, value= SiebelCompGroup
* 
* @returns Map
*/
	public Map getCompGroups()
	{
		return compGroups;
	}



/**
* Returns the Siebel installalation directory associated 
* with this object
* 
* @returns String Installation Directory path
*/
	public String getInstalldir()
	{
		// "rootdir" takes precedence, and "filesystem:installdir" is the fallback; returns null if
		// neither is set.
		String ret=getParam("rootdir");
		if ( ret == null )
		{
			ret=getParam("filesystem:installdir");
		}
		// getParam has already collapsed doubled backslashes
		return  ret;
	}

/**
* Compare the CompGroup components of this Server with those 
* of another Server definition.  Sets this object state 
* values for child objects accordingly and adds any missing 
* definitions.
* 
* @param maps
* @returns boolean
*/
	static boolean compareCompGroups(Map maps, Map mapc)
	{
		boolean ok=true;

		// Same two-pass scheme as enterprise servers: entries only in maps become NEW, entries
		// only in mapc become REMOVED.
		for( Iterator i= maps.keySet().iterator(); i.hasNext(); )
		{
			String cgName = (String)i.next();
			SiebelCompGroup cgps     = (SiebelCompGroup)maps.get(cgName);
			// Null values are skipped here, but a null value in mapc would throw in the second
			// loop.
			if ( cgps != null )
			{
			SiebelCompGroup cgns    = (SiebelCompGroup)mapc.get(cgName);
			if ( cgns == null )
			{
				ok=false;
				cgps.setState(SiebelObject.NEW);
			}
			else
			{
				if ( cgps.compare(cgns)) 
				{												  							   
					cgps.setState(SiebelObject.UNCHANGED);
				}
				else
				{
					ok=false;
					cgps.setState(SiebelObject.CHANGED);
				}
			}
			}
		}

		for( Iterator i= mapc.keySet().iterator(); i.hasNext(); )
		{
			String cgName = (String)i.next();
			SiebelCompGroup cgps     = (SiebelCompGroup)maps.get(cgName);
			SiebelCompGroup cgns    = (SiebelCompGroup)mapc.get(cgName);
			if ( cgps == null )
			{
				ok=false;
				cgns.setState(SiebelObject.REMOVED);
				// Changes the caller's maps argument by adding entries from mapc marked REMOVED.
				maps.put(cgName,cgns);
			}
		}

		return ok;
	}

/**
* Compares this Server defn with another Server
* 
* @param srv
* @returns boolean
*/
	public boolean compare(SiebelServer srv)
	{
		// A server's own attributes and parameters are not compared, only its comp groups.
		if ( compareCompGroups(compGroups,srv.getCompGroups()) )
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
/**
* Set the state of this Server and all its constituent 
* non-compared objects accordingly
* 
* @param state int
*/
	public void setState(int state)
	{
		super.setState(state);
		// Passes NEW and REMOVED down to every comp group.
		if (( state == SiebelObject.REMOVED) || ( state == SiebelObject.NEW))
		{
			Map m=getCompGroups();
			for( Iterator i= m.keySet().iterator(); i.hasNext(); )
			{
				String key=(String)i.next();
				SiebelCompGroup cg=(SiebelCompGroup)m.get(key);
				cg.setState(state);
			}
		}
	}

}
