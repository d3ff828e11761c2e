package oracle.sysman.siebel.management.emagent.discovery;

import java.util.ArrayList;

/**
* Picks the installation to use among the DiscoveryResults found
*/
public interface DirectoryChecker
{
	/**
	 * results holds DiscoveryResult items; discoverers pass their default port as failsafeport.
	 */
	public DiscoveryResult findInstallDir(ArrayList results, int failsafeport)
		throws Exception;
}
