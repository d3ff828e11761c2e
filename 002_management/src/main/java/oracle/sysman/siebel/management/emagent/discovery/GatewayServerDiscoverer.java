package oracle.sysman.siebel.management.emagent.discovery;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import oracle.sysman.siebel.management.util.FileUtils;

/**
* locates the gateway name server installations and their data file
*/
public class GatewayServerDiscoverer extends DiscovererBase
{
	static final int GATEWAY_DEFAULT_PORT = 2320;
	static final String GATEWAY_KEY_STRING = "gtwysrvr";
	static final String GATEWAY_DATA_FILE = "siebns.dat";

/**
* Constructor
* 
* @param port int
*/
	public GatewayServerDiscoverer(int port)
	{
		super(GATEWAY_KEY_STRING, port);
	}

/**
* Returns every install directory the registry lists for the gateway
* 
* @returns String[]
*/
	public String[] getInstallDirectories() throws Exception
	{
		// Same order as the directories first appear in the registry; a missing registry throws.
		ArrayList results=getResults();
		String[] dirs=new String[results.size()];
		for (int i=0; i < dirs.length; i++)
		{
			dirs[i]=((DiscoveryResult)results.get(i)).getDir();
		}
		return dirs;
	}

/**
* Returns the full path of the name server data file found beneath installDir
* 
* @param installDir String
* @returns String
*/
	public static String getDataFile(String installDir) throws Exception
	{
		String dir=FileUtils.getFileLocation(installDir, GATEWAY_DATA_FILE);
		if (dir == null)
			throw new FileNotFoundException(GATEWAY_DATA_FILE+" not found beneath "+installDir);
		// FileUtils gives the directory holding the file, so the name is appended to make the full
		// path.
		return dir+File.separator+GATEWAY_DATA_FILE;
	}

/**
* Returns the port of a "host:port" gateway name, else the default port
* 
* @param gatewayName String
* @returns int
*/
	public static int getPort(String gatewayName)
	{
		// Without a colon, colon is -1 and the whole name is tested, but colon > 0 still sends it
		// to the default. "gw1:2321" gives 2321; "gw1", ":2321" and "gw1:x" give 2320. Too many
		// digits make parseInt throw.
		int colon=gatewayName.indexOf(':');
		String port=gatewayName.substring(colon+1);
		if ((colon > 0) && port.matches("[0-9]+"))
			return Integer.parseInt(port);
		return GATEWAY_DEFAULT_PORT;
	}

	protected DiscoveryResult findInstallDir(ArrayList results)
		throws Exception
	{
		DirectoryChecker dc=new SimpleDirectoryChecker();
		// defaultPort is the port given to the constructor.
		return dc.findInstallDir(results, defaultPort);
	}

}
