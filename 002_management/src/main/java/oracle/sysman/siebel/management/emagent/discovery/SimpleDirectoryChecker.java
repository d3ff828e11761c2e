package oracle.sysman.siebel.management.emagent.discovery;

import java.util.ArrayList;
import java.util.Iterator;

/**
* implements the DirectoryChecker interface by returning the result
* with the largest install count
*/
public class SimpleDirectoryChecker implements DirectoryChecker
{
/**
* returns the result with the largest install count. If more than
* one result has the same count, the first of them in the list
* is returned.
* 
* @param servers ArrayList
* @param failsafeport int
* @returns DiscoveryResult (largest install count)
*/
	public DiscoveryResult findInstallDir(ArrayList servers, int failsafeport)
		throws Exception
	{
		DiscoveryResult lastPick=null;
		// Starts at -1 so even a result with count 0 is picked; an empty list returns null.
		int lastsize = -1;

		Iterator i=servers.iterator();
		while ( i.hasNext() )
		{
			DiscoveryResult current=(DiscoveryResult)i.next();
			// Strict greater-than keeps the first of any tied results.
			if ( current.getInstallCount() > lastsize )
			{
				lastPick=current;
				lastsize=current.getInstallCount();
			}
		}

		return lastPick;
	}

}
