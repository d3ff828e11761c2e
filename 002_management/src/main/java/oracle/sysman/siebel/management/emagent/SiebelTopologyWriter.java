/*
 * Declares the calls a topology writer receives: start and end methods for the enterprise, server,
 * gateway, database store, component group, component, web server and application sections.
 * writeParam and writeProps add values, and writeHeader and writeFooter frame the whole output.
 */
package oracle.sysman.siebel.management.emagent;

import java.util.Properties;

// ============================================================
// SiebelTopologyWriter
//  Interface used to write the topology.
// ============================================================
public interface SiebelTopologyWriter {
    public void writeHeader();
    public void writeFooter();
    public void startEnterprise(String enterprise, String gateway, String server);
    public void endEnterprise();
    public void startServer(String server);
    public void startGateway(String name);
    public void endGateway();
    public void startDBStore(String name);
    public void endDBStore();
    public void writeParam(String name, String value);
    /**
     * An interface enforces no call order, so callers must match each start with its end.
     */
    public void endServer();
    public void startCompGroup(String name);
    public void endCompGroup();
    public void startComponent(String name);
    public void endComponent(); 
    public void writeProps(Properties props);
    public void startWebServer(String host, String appName, String id, String desc, String appObjMgr);
    public void endWebServer();
    public void startApplication(String appName, String id, String desc, String appObjMgr, String lang);
    public void endApplication();
}
