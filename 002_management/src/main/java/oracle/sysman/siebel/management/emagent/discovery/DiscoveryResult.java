package oracle.sysman.siebel.management.emagent.discovery;

/**
* One installation found by a discoverer
*/
public class DiscoveryResult
{
	private String dir;
	private String version;
	private int installCount;

/**
* Constructor
* 
* @param dir String - installation directory
* @param version String
* @param installCount int - number of registered entries in dir
*/
	public DiscoveryResult(String dir, String version, int installCount)
	{
		this.dir=dir;
		this.version=version;
		// Built by getResults, installCount is at least 1: the number of matching registry lines
		// for dir.
		this.installCount=installCount;
	}

	public String getDir()
	{
		return dir;
	}

	public String getVersion()
	{
		return version;
	}

	public int getInstallCount()
	{
		return installCount;
	}

}
