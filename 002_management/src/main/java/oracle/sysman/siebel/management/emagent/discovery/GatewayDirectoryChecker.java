package oracle.sysman.siebel.management.emagent.discovery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.siebel.management.util.FileUtils;

/**
* Reads the port of the name server installed beneath a directory
*/
public class GatewayDirectoryChecker
{
	/**
	 * The trailing dot is part of the file name searched for.
	 */
	static final String SERVICE_FILE = "svc.gtwyns.";
	// the number after "/t" on the service start line
	static final Pattern PORT = Pattern.compile("/t\\s*([0-9]+)");

/**
* Returns the port the name server beneath dir listens on, as given after
* "/t" in its service start file, or the default port where dir holds no
* such file
* 
* @param dir String
* @returns int
*/
	public static int getGatewayPort(String dir) throws Exception
	{
		String location=null;
		// A dir that is not a directory gives the default port without searching.
		if (new File(dir).isDirectory())
			location=FileUtils.getFileLocation(dir, SERVICE_FILE);
		if (location == null)
			return GatewayServerDiscoverer.GATEWAY_DEFAULT_PORT;

		BufferedReader in=new BufferedReader(new FileReader(new File(location, SERVICE_FILE)));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				Matcher m=PORT.matcher(line);
				// The first "/t" number wins: "/f siebns.dat /t 2321" gives 2321. A number past
				// int range makes parseInt throw.
				if (m.find())
					return Integer.parseInt(m.group(1));
			}
		}
		finally
		{
			in.close();
		}
		// A start file without "/t" also gives the default port.
		return GatewayServerDiscoverer.GATEWAY_DEFAULT_PORT;
	}

}
