package oracle.sysman.siebel.management.emagent.discovery;

/**
* Locates the installation directory of a product
*/
public interface Discoverer
{
	/**
	 * Returns a single chosen installation; the search may fail with any Exception.
	 */
	public DiscoveryResult getInstallDir() throws Exception;
}
