package oracle.sysman.siebel.management.emagent.discovery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
* Base class of the discoverers: reads the installer's product registry
* and hands the installations registered under the key string to
* findInstallDir
*/
public abstract class DiscovererBase
{
	/**
	 * Looked up in the directory getResults picks from windir or user.home.
	 */
	static final String REGISTRY_FILE = "vpd.properties";

	protected String keyString;
	protected int defaultPort;

/**
* Constructor
* 
* @param keyString String - component key prefix searched in the registry
* @param defaultPort int
*/
	public DiscovererBase(String keyString, int defaultPort)
	{
		this.keyString=keyString;
		this.defaultPort=defaultPort;
	}

/**
* Returns the installation picked among those registered for the key string
* 
* @returns DiscoveryResult
*/
	public DiscoveryResult getInstallDir() throws Exception
	{
		return findInstallDir(getResults());
	}

	protected abstract DiscoveryResult findInstallDir(ArrayList results)
		throws Exception;

/**
* Reads the registry (vpd.properties in the directory the system property
* windir names, else in user.home), one installed component a line:
* <component key>|<version>|<instance>=<install directory>.  Returns one
* DiscoveryResult per install directory whose entries' component key starts
* with the key string, ignoring case; the install count is the number of its
* entries.  A missing registry throws FileNotFoundException naming the file.
* 
* @returns ArrayList of DiscoveryResult
*/
	protected ArrayList getResults() throws Exception
	{
		// A windir system property wins over user.home; the tests set it to point at a temporary
		// registry.
		String dir=System.getProperty("windir", System.getProperty("user.home"));
		// Keying by install directory folds repeated entries into one result; LinkedHashMap keeps
		// first-seen order.
		Map found=new LinkedHashMap();
		BufferedReader in=new BufferedReader(new FileReader(new File(dir, REGISTRY_FILE)));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				int eq=line.indexOf('=');
				if (eq < 0)
					continue;
				String[] key=line.substring(0, eq).split("\\|");
				// A line needs at least key and version before the "=". The prefix match ignores
				// case, so "EAPPWEB_ext" counts for "eappweb".
				if ((key.length < 2) || !key[0].regionMatches(true, 0, keyString, 0, keyString.length()))
					continue;
				String installDir=line.substring(eq+1).trim();
				DiscoveryResult last=(DiscoveryResult)found.get(installDir);
				int count=(last == null) ? 1 : last.getInstallCount()+1;
				// Each entry replaces the directory's result, so the last entry's version wins and
				// the count grows by one: two matching lines for /opt/b/sweapp give count 2.
				found.put(installDir, new DiscoveryResult(installDir, key[1], count));
			}
		}
		finally
		{
			// Closed even when reading a line fails.
			in.close();
		}
		return new ArrayList(found.values());
	}

}
