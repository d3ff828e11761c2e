package oracle.sysman.siebel.management.emagent.discovery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* Represents component groups
*/
public class SiebelCompGroup extends SiebelObject
{
	private Map components; // map of SiebelComponent with key= componentName

/**
* Constructor
* 
* @param parent SiebelObject
* @param name String
*/
	public SiebelCompGroup(SiebelObject parent, String name)
	{
		super(parent,name);
		components=new HashMap();
	}

/**
* Return a Map of components of this group;
* key=componentName, value= SiebelComponent
* 
* @return Map
*/
	public Map getComponents()
	{
		return components;
	}

/**
* Is this Component Group enabled?
* 
* @return boolean
*/
	public boolean isEnabled()
	{
		return "enabled".equalsIgnoreCase(getAttribute("enable state"));
	}

/**
* Compares this group, and its components, with another group
* definition.  Sets the state of the components and adds the
* ones only found in the other group as REMOVED.
* 
* @param cg SiebelCompGroup
* @return boolean
*/
	public boolean compare(SiebelCompGroup cg)
	{
		// The group's own comparison starts the result; any component difference below turns it
		// false.
		boolean ok=super.compare(cg);
		Map other=cg.getComponents();

		for( Iterator i= components.keySet().iterator(); i.hasNext(); )
		{
			String compName = (String)i.next();
			SiebelComponent comp  = (SiebelComponent)components.get(compName);
			SiebelComponent ocomp = (SiebelComponent)other.get(compName);
			if ( ocomp == null )
			{
				ok=false;
				// A component absent from cg is new here and is not compared.
				comp.setState(SiebelObject.NEW);
			}
			else if ( !comp.compare(ocomp) )
			{
				ok=false;
			}
		}

		// Runs after the first pass, so components added below are not revisited there.
		for( Iterator i= other.keySet().iterator(); i.hasNext(); )
		{
			String compName = (String)i.next();
			if ( !components.containsKey(compName) )
			{
				ok=false;
				SiebelComponent ocomp = (SiebelComponent)other.get(compName);
				ocomp.setState(SiebelObject.REMOVED);
				// cg's own object is added, so its REMOVED state shows in cg too, and
				// getComponents on this group now returns it.
				components.put(compName,ocomp);
			}
		}

		// Dispatches to this class's setState; CHANGED and UNCHANGED leave the component states
		// set above.
		setState(ok ? SiebelObject.UNCHANGED : SiebelObject.CHANGED);
		return ok;
	}

/**
* Set the state of this group and its components accordingly
* 
* @param state int
*/
	public void setState(int state)
	{
		super.setState(state);
		// Only NEW and REMOVED cascade to the components.
		if (( state == SiebelObject.REMOVED) || ( state == SiebelObject.NEW))
		{
			for( Iterator i= components.values().iterator(); i.hasNext(); )
			{
				((SiebelComponent)i.next()).setState(state);
			}
		}
	}

}
