package oracle.sysman.siebel.management.emagent.discovery;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* Base class for Siebel Discovery and Monitoring objects
*/
public class SiebelObject
{		private String name;
		private  HashMap parameters;

		/**
		 * This value also works as the default until a compare sets the state.
		 */
		private  int  state        = SiebelObject.NEW; // status of this 
															 // object wrt another
		protected SiebelObject parent;
		protected Map attributes;
		public final static int NEW        = 1;
		public final static int CHANGED    = 2;
		public final static int REMOVED    = 3;
		public final static int UNCHANGED  = 0;

/**
* Constructor
* 
* @param parent   SiebelObject
* @param key     String
*/
	public SiebelObject(SiebelObject parent, String key)
	{
		this.parent=parent;
		parameters  = new HashMap();
		attributes  = new HashMap();
		name       = key;
	}
/**
* One-way comparison between two sets of string-string pairs
* contained within maps (e.g. attributes, parameters) 
* 
* @param m1    Map
* @param m2    Map
* @return boolean
*/
	protected boolean oneWayCompare(Map m1, Map m2)
	{
		// Keys present only in m2 are not checked here; compare() runs both directions to cover
		// them.
		for( Iterator i= m1.keySet().iterator(); i.hasNext(); )
		{
			String key= (String)i.next();
			String v1 = (String)m1.get(key);
			String v2 = (String)m2.get(key);
			// A key mapped to null on both sides counts as equal.
			if ((v1 == null ) && (v2 == null))
			{
				continue;
			}
			if ((v1 == null ) && (v2 != null))
			{
				return false;
			}
			if ((v2 == null ) && (v1 != null))
			{
				return false;
			}
			if ( !v1.equals(v2))
			{
				return false;
			}
		}
		return true;
	}
/**
* Two-way comparison between pairs of strings
* 
* @param m1 Map
* @param m2 Map
* @return boolean
*/
	protected boolean compare(Map m1, Map m2)
	{
		// True only when both maps hold the same keys with equal values, e.g. {a=1} and {a=1,b=2}
		// differ.
		return ( oneWayCompare(m2,m1) && oneWayCompare(m1,m2));
	}
/**
* Compare this object with another
* 
* @param obj SiebelObject
* @return boolean
*/
	public boolean compare(SiebelObject obj)
	{
		if ( compare(attributes,obj.getAttributes()) &&
		     compare(parameters,obj.getParameters()))
		{
			// The comparison sets the state as a side effect, besides returning the result.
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
* Return parent SiebelObject definition
* 
* @return Parent SiebelObject  
*/
	public SiebelObject getParent()
	{	return parent; }

/**
* Return the Siebel installalation directory associated 
* with this object, as provided by its parent
* 
* @returns String
*/
	public String getInstalldir()
	{
		// Walks up parents until an override such as SiebelServer answers; a null parent throws
		// NullPointerException.
		return getParent().getInstalldir();
	}
/**
* Return the name of this object
* 
* @return String
*/
	public String getName()
	{
		return name;
	}

/**
* Return parameters Map for this object 
* 
* @return parameters Map  
*/
	public  Map getParameters()
	{
		return parameters;
	}

/**
* Return attributes Map for this object 
* 
* @return attributes Map  
*/
	public  Map getAttributes()
	{
		return attributes;
	}

/**
* Returns value for requested parameter
* 
* @param key String
* @return Value String
*/
	public String getParam(String key)
	{
		String ret = (String)( getParameters().get(key) );

		return sanitize(ret);
	}
/**
* Returns value for requested attribute
* 
* @param key String
* @return Value String
*/
	public String getAttribute(String key)
	{
		String ret = (String)( getAttributes().get(key) );

		return sanitize(ret);
	}
/**
* Adds a parameter and its value into the parameter map
* 
* @param key String
* @param value String
*/
	public void addParam(String key, String value)
	{
		getParameters().put(key,value);
	}
/**
* Adds an attribute and its value into the attribute map
* 
* @param key String
* @param value String
*/
	public void addAttribute(String key, String value)
	{
		getAttributes().put(key,value);
	}
/*
* Collapses '\\' into '\' within the string value
* 
* @param str
* @return final string
*/
	protected String sanitize(String str)
	{
		int index=0;
		// Each pair of backslashes becomes one. index++ moves past the kept backslash, so
		// "\\\\\\\\" (four) becomes two, not one.
		while (( str != null ) && ((index=str.indexOf("\\\\",index)) >= 0))
		{
			str=new StringBuffer().append(                       
				str.substring(0,index)).append(str.substring(index+1)).toString();
			index++;
		}
		return str;
	}
/**
* Return the state of this object (NEW,REMOVED,CHANGED,UNCHANGED)
* 
* @return state int
*/
	public int getState()
	{
		return state;
	}
/**
* Sets the conversational state int of this object
* 
* @param state int
*/
	public void setState(int state)
	{
		this.state=state;
	}
/**
* Returns the state of this object as a descriptive string
* 
* @return state String
*/
	public String getStateString()
	{
		// Unknown values are reported as "UNCHANGED".
		switch ( state )
		{
			case SiebelObject.NEW : 
				return "NEW";
			case SiebelObject.REMOVED : 
				return "REMOVED";
			case SiebelObject.CHANGED : 
				return "CHANGED";
			case SiebelObject.UNCHANGED : 
			default:
				break;
		}
		return "UNCHANGED";

	}


}
