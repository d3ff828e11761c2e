/*
 * Sets up the shared discovery base to look for files keyed "eappweb" with default port 80. It
 * fills in the selection step by handing the candidate list to SimpleDirectoryChecker, and main
 * runs one discovery and prints its result.
 */
package oracle.sysman.siebel.management.emagent.discovery;

import java.util.ArrayList;

/**
* locates eappweb files and returns the installation path to 
* this product.
*/
public class WebServerDiscoverer extends DiscovererBase implements Discoverer
{

	static final int WEBSERVER_DEFAULT_PORT   = 80;
	static final String WEBSERVER_KEY_STRING    = "eappweb";


/**
* Constructor
*/
	public WebServerDiscoverer()
	{
		super(WEBSERVER_KEY_STRING, WEBSERVER_DEFAULT_PORT);
	}
/**
* Standalone test harness
*
* @param args
*/
	public static void main(String args[])
	{
		WebServerDiscoverer d= new WebServerDiscoverer();
		try
		{
			DiscoveryResult dr=d.getInstallDir();
			System.out.println("dir = "+dr.getDir() );
			System.out.println("version = "+dr.getVersion() );
			System.out.println("installcount = "+dr.getInstallCount() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A strictly larger install count is needed to replace the pick, so ties keep the earliest
	 * entry and an empty list yields null; port 80 is passed but unused.
	 */
	protected DiscoveryResult findInstallDir(ArrayList eappFiles)
		throws Exception
	{
		DirectoryChecker dc=new SimpleDirectoryChecker();
		return dc.findInstallDir(eappFiles, WEBSERVER_DEFAULT_PORT);
	}

}
