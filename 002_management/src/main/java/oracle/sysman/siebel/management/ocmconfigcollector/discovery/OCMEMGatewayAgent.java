/*
 * Discovers a Siebel gateway's configuration and writes it as XML records through
 * OCMSiebelXMLWriter. main configures log4j from the command-line options and then takes one of
 * two paths. With the search-server option it asks the Windows service controller which Siebel
 * server runs from the install directory, and writes a single server record to standard output.
 * Otherwise generateDescription finds the gateway install directory and parses its siebns.dat
 * file. It then writes gateway, enterprise, server, component group and component records through
 * generateEnterprise, generateServer and generateCompGroup, in that nesting. The static buffOut
 * and agentOracleHome are shared across these calls.
 */
package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.siebel.management.emagent.Options;
import oracle.sysman.siebel.management.emagent.SiebelNames;
import oracle.sysman.siebel.management.emagent.discovery.GatewayDirectoryChecker;
import oracle.sysman.siebel.management.emagent.discovery.GatewayServerDiscoverer;
import oracle.sysman.siebel.management.emagent.discovery.SiebelCompGroup;
import oracle.sysman.siebel.management.emagent.discovery.SiebelComponent;
import oracle.sysman.siebel.management.emagent.discovery.SiebelEnterprise;
import oracle.sysman.siebel.management.emagent.discovery.SiebelObject;
import oracle.sysman.siebel.management.emagent.discovery.SiebelServer;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

public class OCMEMGatewayAgent implements SiebelNames {

	/**
	 * File name of the state copy; generateDescription places it under the log directory in
	 * state/temp.
	 */
	private static String SIEBEL_OUTPUT_FILE="siebel_config.cfg";
	/**
	 * Opened only by generateDescription and flushed and closed in main's finally block; on the
	 * search-server path it stays null, so that block does nothing.
	 */
	private static BufferedOutputStream buffOut = null;

	// oracle home used for the server associations
	private static String agentOracleHome = null;
	
	/**
	 * Its level and appender take effect only once main has called PropertyConfigurator.configure.
	 */
	private static final Category s_log = 
		Category.getInstance(OCMEMGatewayAgent.class);
	
	/**
	 * Entry point: every exception is caught here, logged, and not rethrown.
	 */
	public static void main( String argv[] )
	{
		Options cmndLineOptions = new Options( argv, true );
		String oracleHome = cmndLineOptions.getOracleHome();
		String traceDir = cmndLineOptions.getTraceDir();
		String traceLevel = cmndLineOptions.getTraceLevel();
		String logFileProperty = "log4j.appender.Rolling.File";
		
		String fileSeparator = System.getProperty("file.separator");
		// Default log location under the Oracle home; a trace directory given on the command line
		// replaces it.
		String logfileName = oracleHome + (fileSeparator) + "ocmsiebel.log";
		try
		{
			if(traceDir!=null)
			{
				logfileName = traceDir + (fileSeparator) + "ocmsiebel.log";
			}
			Properties props = new Properties();
			props.put("log4j.appender.Rolling", "org.apache.log4j.RollingFileAppender");
			props.put(logFileProperty, logfileName);
			props.put("log4j.appender.Rolling.Append", "true");
			// The rolling appender starts a new file at about 1,000,000 bytes and keeps three
			// backups.
			props.put("log4j.appender.Rolling.MaxFileSize", "1000000");
			props.put("log4j.appender.Rolling.MaxBackupIndex", "3");
			props.put("log4j.appender.Rolling.layout", "org.apache.log4j.PatternLayout");
			props.put("log4j.appender.Rolling.layout.ConversionPattern", "%d [%t] %-5p - %m%n");
			/* make the default as WARN priority */
		  try {
	        // Trace level 1 selects DEBUG and any other number selects WARN; a null or non-numeric
	        // level makes parseInt throw, and the catch below also selects WARN.
	        if(Integer.parseInt( traceLevel ) == 1 ) {
	           props.put("log4j.rootCategory", "DEBUG, Rolling");		
            }
            else
            {
               props.put("log4j.rootCategory", "WARN, Rolling");
            }
            
          } catch( Exception e ) { 
             	props.put("log4j.rootCategory", "WARN, Rolling");
          }
			PropertyConfigurator.configure(props);
			
			if(s_log.isDebugEnabled())
				s_log.debug("Loading configuration dir :"+traceDir);
			
			
			// The comparison is case-sensitive, so only the exact value "yes" takes the
			// service-search path.
			if(cmndLineOptions.getSearchServer().equals("yes"))
			{
				 // The Windows directory is the root under which system32 holds the sc tool used
				 // by getServiceNames and getServerName.
				 String windows_dir = System.getProperty("windir");
				 ArrayList serviceNames = OCMEMGatewayAgent.getServiceNames(windows_dir); 
				 String serverName = getServerName(serviceNames,cmndLineOptions.getInstallDir().toLowerCase(),windows_dir);
			
				// When no service binary path contains the install directory, nothing at all is
				// written.
				if(serverName == null || "".equals(serverName))
					return;
			
				OCMSiebelXMLWriter writer = new OCMSiebelXMLWriter(System.out);
			
			
				 String server = getHostname();
		         String hostname[]=null;
			
				 if (server != null) { // keep only the short host name
				 	// split takes a regular expression, so the dot is bracketed to match it
				 	// literally; "gw1.dom.local" gives "gw1" in element 0.
				 	hostname=server.split("[.]");
				 }
				 writer.startServer(serverName,hostname[0]);
				
				Properties p1 = new Properties();
				s_log.debug("Loading INSTALL DIR  :"+cmndLineOptions.getInstallDir());			
			
				String proxyServerOraHome = cmndLineOptions.getOracleHome();
				s_log.debug("Loading DEFAULT ORACLE HOME   :"+proxyServerOraHome);
						
			      //Modifying proxy's ORACLE HOME to siebsrvr level
			      if(proxyServerOraHome.toLowerCase().indexOf(fileSeparator+"siebsrvr"+fileSeparator) < 0)
			      	proxyServerOraHome = proxyServerOraHome+fileSeparator+"siebsrvr";
			      s_log.debug("Loading PROXY SEREVR  ORACLE HOME  :"+proxyServerOraHome);
						  
						  p1.put("filesystem:installdir", cmndLineOptions.getInstallDir());
						  p1.put("OcmProxyOracleHome", proxyServerOraHome);  //Changing proxy home
						  p1.put("OLD_ORACLE_HOME", cmndLineOptions.getOracleHome());  //passing old oraclehome as new property 
						  // These two flags mark the record as collected locally, the opposite of
						  // the values generateServer writes for servers found through the
						  // gateway.
						  p1.put("ProxyCollection","No");
						  p1.put("IsLocalConfigPresent","Yes");
			
				writer.writeProps(p1);
				writer.endServer();
					
			}
			else
			{
		
				// invoke the cmd line discoverer
				String oracle_logDir = cmndLineOptions.getLogDir();
				String gatewayHost = cmndLineOptions.getServer();
	
				if (s_log.isDebugEnabled())
				{
				s_log.debug("generate siebel targets" + " - oracle home : "
				+ oracleHome 
				+ " log dir : " + oracle_logDir
				+ " host : " + gatewayHost);
				}

				OCMEMGatewayAgent.generateDescription(
					oracleHome, oracle_logDir, gatewayHost);
			}

		}
		catch(IOException ioe)
		{
			// IOException is caught before the general handler so the two failure kinds get
			// separate log messages.
			s_log.error("OCMEMGatewayAgent : IOexception in generating targts : "+ioe.getMessage());
		}
		catch(Exception e)
		{
			s_log.error("OCMEMGatewayAgent : exception in generating targts : "+e.getMessage());
		}
		finally
		{
			// Runs on both paths, so the state file written by generateDescription is flushed and
			// closed even when it throws.
			if (buffOut != null)
			{
				try{
					buffOut.flush();
					buffOut.close();
				}
				catch(Exception e){}
				
			}
		}


	}


	/**
	 * Writes one complete document: a header, then records for every install directory that
	 * contains oracleHome, then a fallback pass built from oracleHome itself, and a footer. Any
	 * exception produces an extra header and footer pair on the same stream before it is rethrown
	 * to main.
	 */
	public static void generateDescription(String oracleHome, String logDir,String gatewayHost)
	throws Exception
	{
		GatewayServerDiscoverer discoverer = getDiscoverer();
		
		boolean valid = false;
		String fileSeparator = System.getProperty("file.separator");
		// With logDir "/u01/agent/log" on Unix this is
		// "/u01/agent/log/state/temp/siebel_config.cfg"; the stream is opened outside the try, so
		// a missing directory propagates without any header being written.
		String outputfileName = logDir+(fileSeparator)+"state"+(fileSeparator)+"temp"+(fileSeparator)+SIEBEL_OUTPUT_FILE;
		OCMSiebelXMLWriter swriter;
		buffOut = new BufferedOutputStream(new FileOutputStream(outputfileName));

		// product root derived from ORACLE_HOME or from the installation directory
		String savedProductRoot = null;

		// The writer is given both standard output and the state file stream.
		swriter = new OCMSiebelXMLWriter(System.out,buffOut);
		try
		{
			swriter.writeHeader();

			String osname =(String) System.getProperties().get("os.name");
			boolean nullVPD = false;
			String[] dirs = null;
			
			try
			{
				if(s_log.isDebugEnabled())
				s_log.debug("Trying Installation directories from config file first : ");
				try
				{
					// A failure here only leaves dirs null, which sends the loop below into its
					// single oracleHome-derived pass.
					dirs = discoverer.getInstallDirectories();
				}
				catch(Exception e)
				{
					if(s_log.isDebugEnabled())
						s_log.debug("Installation directories not found : " + e.getMessage());
				}
				
				
				int maxDirs;
				
				// A null list still runs the loop once, with nullVPD marking that the directory
				// must come from oracleHome.
				if(dirs==null)
				{
					maxDirs=1;
					nullVPD = true;
				}
				else
				{
					maxDirs = dirs.length;
				}
				s_log.debug("Numd : "+maxDirs);
				s_log.debug("vpd : "+!nullVPD);
	
			
				for(int x=0; x<maxDirs; x++)
				{
					Properties gatewayProperties;
					Properties serverProperties;
	
					String dataFile = null;
	
					String installDir;
					String tmp;
					
					// flag indicating if the directory being processed is valid (a VALID directory is 
					// one from which we can fetch the config file name)
					boolean validOracleHomeIdentified = false;
	
					// Takes everything before the first "ccr": "/u01/sea/ccr" gives "/u01/sea/"
					// and the install directory "/u01/sea/gtwysrvr". It also sets valid, so the
					// fallback block after the loop is skipped.
					if( (maxDirs == 1) && nullVPD)
					{
						// ORACLE_HOME is assumed to be below the installation directory
						tmp = oracleHome.substring(0,oracleHome.indexOf("ccr"));
						
						savedProductRoot = tmp;
						
						valid = true;
						validOracleHomeIdentified = true;
						if( tmp.indexOf("gtwysrvr") < 0)
						{
							installDir = tmp + "gtwysrvr";
							s_log.debug("if DIR used :"+installDir);
						}
						else
						{
							installDir = tmp;
							s_log.debug("else DIR used :"+installDir);
						}
						
						s_log.debug("productroot : "+savedProductRoot);
					}
					else
					{
	
						installDir = dirs[x];
	
	
						// Windows paths are matched ignoring case; other systems compare
						// case-sensitively.
						if(osname.toLowerCase().startsWith("windows"))
						{
							//checking on windows
							if(installDir.endsWith("\\"))
								tmp = installDir;
							else
								tmp = installDir + "\\";
	
							// A direct match leaves savedProductRoot as it was; it is declared
							// outside the loop and is not cleared between directories.
							if(oracleHome.toLowerCase().startsWith(tmp.toLowerCase()))
							{
								validOracleHomeIdentified = true;
								valid = true;
							}
							else
							{
								// Cuts the path back to the product root, so "C:\sea\gtwysrvr\"
								// becomes "C:\sea", which matches an oracleHome of "C:\sea\ccr".
								// The index must be above 0, so a separator at position 0 is not
								// cut.
								int index = tmp.indexOf(fileSeparator+"gtwysrvr"+ fileSeparator);
	
								if(index > 0)
								{
									tmp = tmp.substring(0,index);
								}
	
								if(oracleHome.toLowerCase().startsWith(tmp.toLowerCase()))
								{
									savedProductRoot = tmp;
									validOracleHomeIdentified = true;
									valid = true;
								}
							}
						}
						else
						{
							if(installDir.endsWith("/"))
								tmp = installDir;
							else
								tmp = installDir + "/";
	
							if(oracleHome.startsWith(tmp))
							{
								validOracleHomeIdentified = true;
								valid = true;
							}
							else
							{
	
								// Same cut as the Windows branch: "/u01/sea/gtwysrvr/" becomes
								// "/u01/sea", which is then kept as the product root.
								int index = tmp.indexOf(fileSeparator+"gtwysrvr"+ fileSeparator);
								if(index > 0)
								{
									tmp = tmp.substring(0,index);
								}
	
								if(oracleHome.startsWith(tmp))
								{
									savedProductRoot = tmp;
									validOracleHomeIdentified = true;
									valid = true;
								}
							}
						}
					}
	
					if(s_log.isDebugEnabled())
						s_log.debug("installdir = " + installDir + ", final qualified directory = " + tmp);
	
					//this means that installation does not contain same oracle home as is being used for discovering
					//MEMagent
					if(!validOracleHomeIdentified)
					{
						if(s_log.isDebugEnabled())
						    s_log.debug("installdir = " + installDir + ", orahome = " + oracleHome	+ " ==> ignoring installdir");
						
						// Skipping leaves valid untouched, so if no directory matches, the
						// fallback after the loop runs.
						continue;
					 }
							
						

					//agentOracleHome determination
					if (savedProductRoot!= null)
					 agentOracleHome = savedProductRoot;
					else
					 agentOracleHome = installDir;
				 
					if (s_log.isDebugEnabled()) {
					 s_log.debug("Processing installation directory :" + installDir);	
					 s_log.debug("Processing with oracle home:" + oracleHome);
					 s_log.debug("Processing associations with: " + agentOracleHome);
					}
					
					dataFile = GatewayServerDiscoverer.getDataFile(installDir);
	
					gatewayProperties = new Properties();
					gatewayProperties.put("SIEBEL_GATEWAY",getHostname());
					// This port comes from the install directory; generateGateway replaces it in
					// the gateway record with the port looked up by gateway name.
					gatewayProperties.put("SIEBEL_PORT",Integer.toString(GatewayDirectoryChecker.getGatewayPort(installDir)));
	
					// Cloned before the install directory, proxy home and host are added, so
					// server records start with only the gateway name and port.
					serverProperties = (Properties)gatewayProperties.clone();
	
					// okay, now add the installation directory to the gateway
					// properties
					gatewayProperties.put("filesystem:installdir", installDir);
	
					gatewayProperties.put("OcmProxyOracleHome", installDir);
	
					gatewayProperties.put("host", getHostname());
	
					if (s_log.isDebugEnabled())
						s_log.debug("Generating gateway");
	
					// let's do the gateway
					generateGateway(swriter, gatewayProperties);
	
					// okay, now let's generate targets for the enterprises
					String enterpriseList[] = new SiebNSDatParser().getEnterpriseNames(dataFile);

					// now, first generate enterprise targets
					for(int k=0; k<enterpriseList.length; k++)
					{
						String enterprise = enterpriseList[k];
						// the data file is parsed again for each enterprise
						SiebelEnterprise ent = new SiebNSDatParser().parseFile(dataFile, enterprise);

						if (s_log.isDebugEnabled())
							s_log.debug("Generating targets for enterprise :" + enterprise);
						generateEnterprise(swriter, ent, serverProperties, enterprise,installDir,gatewayHost);
					}
				}
			}
			catch( FileNotFoundException ee)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("FileNotFoundException  :"+ee.getMessage());
				}
			}
			catch( IOException ee)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("IOException :"+ee.getMessage());
				}
			}
			

			// This fallback runs when the registry listed no directory or none contained
			// ORACLE_HOME; with no registry at all the loop above has already used ORACLE_HOME.
			if(!valid)
			{
				if(s_log.isDebugEnabled())
					s_log.debug("Could not resolve installation directory from vpd."
						+ "Processing ORACLE_HOME directory :" + oracleHome);
						
			 // Without "ccr" in oracleHome no directory can be derived, so the output is closed
			 // with only its header and footer.
			 int index = oracleHome.lastIndexOf("ccr");
			 if(index == -1)
			 {
			  swriter.writeFooter();
			  return ;
			 }

				// okay let's try the oracle home
				String installDir = oracleHome.substring(0, index-1);
				
				String tmp = installDir;
		
				if(!tmp.endsWith( fileSeparator ))
				{
					tmp = installDir + (fileSeparator);
				}
		
				// Builds the gateway directory to search, so "/u01/sea" becomes
				// "/u01/sea/gtwysrvr/", while a path that already contains gtwysrvr gets only the
				// trailing separator.
				if ((tmp.indexOf( (fileSeparator) + "gtwysrvr" + (fileSeparator))) < 0)
				{
					tmp = tmp + "gtwysrvr" + (fileSeparator);
				}

				s_log.debug("Searching for siebns.dat from home directory : " + tmp);
				
				String dataFile = GatewayServerDiscoverer.getDataFile(tmp);

				agentOracleHome = installDir;
			
				Properties gatewayProperties = new Properties();
				gatewayProperties.put("SIEBEL_GATEWAY",getHostname());
				// Unlike the loop, this pass reads the port with oracleHome rather than the
				// install directory.
				gatewayProperties.put("SIEBEL_PORT",Integer.toString(GatewayDirectoryChecker.getGatewayPort(oracleHome)));

				Properties serverProperties = (Properties)gatewayProperties.clone();

				// okay, now add the installation directory to the gateway properties
				gatewayProperties.put("filesystem:installdir", installDir);

				gatewayProperties.put("OcmProxyOracleHome", installDir);

				gatewayProperties.put("host", getHostname());


				if (s_log.isDebugEnabled())
					s_log.debug("Generating gateway");

				// let's do the gateway
				generateGateway(swriter, gatewayProperties);

				SiebNSDatParser parser = new SiebNSDatParser();
				s_log.debug("Feeding siebns.dat location : " + dataFile);
				String enterpriseList[] = parser.getEnterpriseNames(dataFile);

				// now, first generate enterprise targets
				for(int k=0; k<enterpriseList.length; k++)
				{
					String enterprise = enterpriseList[k];
					// the data file is parsed again for each enterprise
					SiebelEnterprise ent = new SiebNSDatParser().parseFile(dataFile, enterprise);
				
					if (s_log.isDebugEnabled())
						s_log.debug("Generating targets for enterprise :" + enterprise);
					generateEnterprise(swriter, ent, serverProperties, enterprise,installDir,gatewayHost);
				}
			}
			swriter.writeFooter();
			return;
		} 
		catch(Exception ee)
		{
			// A fresh writer on the same stream adds a header and footer after whatever was
			// already written, so a reader of the file still finds that pair before main logs the
			// error.
			OCMSiebelXMLWriter swriter2 = new OCMSiebelXMLWriter(System.out,buffOut);
			swriter2.writeHeader();
			swriter2.writeFooter();
			throw ee;
		}
	}

	/**
	 * Writes one enterprise record, then one server record per server in the enterprise. The
	 * caller's serverProperties is itself modified (host, proxy home, version, OLD_NAME), and
	 * generateDescription reuses it for later enterprises, which overwrite those keys.
	 */
	private static void generateEnterprise( OCMSiebelXMLWriter writer,
										 SiebelEnterprise ent,
										 Properties serverProperties,
										 String enterpriseName,
										 String installDir,
										 String gatewayHost)
									throws Exception
	{
		// Cloned before the enterprise-only keys are added, so servers inherit SIEBEL_ENTERPRISE
		// but not the enterprise version or OLD_NAME.
		Properties tmpProperties = (Properties)serverProperties.clone();
		String gatewayServerName = getHostname();
		// For enterprise "SBA" on gateway host "gw1.dom.local" this gives "SBA_gw1.dom.local".
		String oldName = enterpriseName + "_" + gatewayServerName;
		tmpProperties.put("SIEBEL_ENTERPRISE", enterpriseName);
		s_log.debug("Putting Server property SIEBEL_ENT :"+oldName);
		writer.startEnterprise(enterpriseName, null, null);
		serverProperties.put("host", getHostname());
		serverProperties.put("OcmProxyOracleHome", installDir);
		serverProperties.put("version_value", ent.getVersion());
		//changes for nomenclature 
		serverProperties.put("OLD_NAME",oldName);
		s_log.debug("Putting ENterprise prop = "+serverProperties);
		s_log.debug("Putting Server prop = "+tmpProperties);
		writer.writeProps(serverProperties);
		writer.writeOCMParams(ent.getParameters());
		writer.writeOCMParams(ent.getAttributes());
		writer.endEnterprise();

		Map servers = ent.getServers();
		Iterator serverit = servers.keySet().iterator();
		while(serverit.hasNext())
		{
			String serverName = (String)serverit.next();
			SiebelServer server = (SiebelServer)servers.get(serverName);
			//Writing SSVR properties here
			generateServer(writer, server, (Properties)tmpProperties.clone(),gatewayHost,enterpriseName);
		}
	}


	public static GatewayServerDiscoverer getDiscoverer()
	{
		// A new discoverer is built on every call.
		return new GatewayServerDiscoverer(-1);
	}

	public static SiebelEnterprise getEnterprise(String enterprise,
			String dataFile) throws FileNotFoundException, IOException, Exception
	{
		// Performs the same parse the generation loops do inline for each enterprise.
		return new SiebNSDatParser().parseFile(dataFile, enterprise);
	}

	private static void generateGateway(OCMSiebelXMLWriter writer,
						Properties properties) throws Exception
	{
		// The clone keeps the replaced SIEBEL_PORT out of the caller's properties.
		Properties tmpProperties = (Properties)properties.clone();
		String gatewayName = properties.getProperty("SIEBEL_GATEWAY");
		tmpProperties.put("SIEBEL_PORT" , Integer.toString(GatewayServerDiscoverer.getPort(gatewayName)));
		//put full format of name in the name
		writer.startGateway(gatewayName,getHostname());
		writer.writeProps(tmpProperties);
		writer.endGateway();
	}

	/**
	 * Writes the server record and then one component group record for each group that passes the
	 * enabled checks. The server's host comes from its "host" parameter, or else from "target".
	 * Default bin and log directories are built from its install directory, and the OLD_NAME and
	 * OLD_HOST keys from the gateway host.
	 */
	private static void generateServer(OCMSiebelXMLWriter writer,
										 SiebelServer server,
										 Properties serverProperties,
										 String gatewayServer,
										 String enterpriseName)
									throws Exception
	{
		String ssvrhost = server.getParam("host");
		if(s_log.isDebugEnabled())
			s_log.debug("Generating server :"+server.getName()+" on host :"
				+ssvrhost+" and gateway  : "+gatewayServer);
			
		//call the getFQDN method here and get the gatewayserver param out 
		if (ssvrhost == null)	
			ssvrhost = server.getParam("target");

		if(ssvrhost != null)
			serverProperties.put("host", ssvrhost);

		// gatewayServer is the server option from the command line, resolved to its canonical
		// name; it also feeds OLD_NAME and OLD_HOST.
		String localName = getFQDN(gatewayServer);
		
		String fqdnssvrhost = localName.toLowerCase();
		
	
		if(s_log.isDebugEnabled())
			s_log.debug("Writing server :"+server.getName());
		
		writer.startServer(server.getName(),ssvrhost.toLowerCase());

		/* Agent Oracle Home */
		serverProperties.put("agentOracleHome", agentOracleHome);
		
		/* Product root directory */
		String installdir = server.getInstalldir();
		if(installdir != null)
		{
			serverProperties.put("filesystem:installdir", installdir);
			serverProperties.put("OcmProxyOracleHome", installdir.toLowerCase());
		} 

		/* Proxy Collection Flag */
		serverProperties.put("ProxyCollection","Yes");
		
		/* Local Config Present Flag */
		String val = "No";
		// Only the first labels are compared, ignoring case: "srv1.dom.local" against "SRV1" both
		// give "srv1", so the value becomes "Yes".
		if(ssvrhost != null && localName != null)
		{
		  String hostName1[] = ssvrhost.split("[.]");
		  String hostName2[] = localName.split("[.]");
		  
		  if(hostName1[0].toLowerCase().equals(hostName2[0].toLowerCase()))
		  {
		  	val = "Yes";
		  }
		  // if server and gateway has same hostname then val as TRUE
		}
		serverProperties.put("IsLocalConfigPresent",val);
		
		/* Requirements to compute SIEBEL_BINDIR and the log directory */

		String bindir = server.getParam("SIEBEL_BINDIR");

		// The defaults apply only when the server has no explicit value: install directory
		// "/u01/sea/siebsrvr" gives "/u01/sea/siebsrvr/bin".
		if(bindir == null && installdir != null)
		bindir = getBinDir(installdir);

		if(bindir != null)
		serverProperties.put("SIEBEL_BINDIR", bindir);

		// The search order is "filesystem:logdir", then "logdir", then the install directory plus
		// "log".
		String logdir = server.getParam("filesystem:logdir");

		if(logdir == null)
		logdir = server.getParam("logdir");

		if(logdir == null && installdir != null)
		logdir = getLogDir(installdir);

		if(logdir != null)
		serverProperties.put("filesystem:logdir", logdir);

		//changes done for nomenclature
		String oldName = server.getName() + "_" + enterpriseName + "_" + localName;
		serverProperties.put("SIEBEL_SERVER", server.getName());
		//set the state
		serverProperties.remove("SIEBEL_DISCOVERY_STATE");
		serverProperties.put("SIEBEL_DISCOVERY_STATE",server.getStateString() );
		//changes done for nomenclature
		serverProperties.put("OLD_NAME",oldName);
		serverProperties.put("OLD_HOST", fqdnssvrhost);

		if(s_log.isDebugEnabled())
			s_log.debug("Writing server properties : "+serverProperties);
		writer.writeProps(serverProperties);

		// printParam drops null, empty and "CHANGE_ME" values.
		printParam(writer, "dschartserver",
				server.getParam("dschartserver"));

		String serverVersion = server.getParam("version");
		
		// The version falls back from the parameter to the attribute; when both are missing, no
		// version line is written.
		if(serverVersion == null)
		serverVersion = server.getAttribute("version");

	    if(serverVersion != null)
		{
		  writer.writeParam("version",serverVersion);
		}
		Map svrParams = server.getParameters();
		// remove the host address out of the property in order to put it in
		// properties
		svrParams.remove("host");
		if(s_log.isDebugEnabled()) s_log.debug("Writing OCM params :"+svrParams);
		writer.writeOCMParams(svrParams);


		writer.endServer();
		// now the component groups
		Map groups = server.getCompGroups();

		Iterator git = groups.keySet().iterator();
		if(s_log.isDebugEnabled()) s_log.debug("Processing component groups ");
		while(git.hasNext())
		{
			String groupName = (String)git.next();
			SiebelCompGroup monCompGrp = null;
			// if valid comp group then proceed else no mon config

			SiebelCompGroup compGrp = (SiebelCompGroup)server.getCompGroups().get(groupName);
			// Each group is looked up both on the server and on the enterprise that is the
			// server's parent; the enterprise copy supplies the full name and the second enabled
			// flag.
			monCompGrp = (SiebelCompGroup)((SiebelEnterprise)server.getParent()).getCompGroups()
										.get(groupName);

   			String cGrpFullName = monCompGrp.getAttribute("full name");
			// removed groups are kept regardless of the enabled flags
			if((compGrp.getState() == SiebelObject.REMOVED) 
			   ||
			   (compGrp.isEnabled() && monCompGrp.isEnabled()))
			{
			Properties comgrpProperties = (Properties)serverProperties.clone();
			// Group "GRP" gives "GRP_SRV1_SBA_gw1.dom.local"; components prefix their own name to
			// it.
			String oldName1 = groupName + "_" + server.getName() + "_" + enterpriseName 
								+ "_" + localName ;
			comgrpProperties.put("SIEBEL_COMPGROUP", groupName);
			//server version; Properties takes no null value, so a missing one is left out
			if(serverVersion != null)
			comgrpProperties.put("SERVER_VERSION", serverVersion);
			//Full Name of comp grp
			if(cGrpFullName != null)
			comgrpProperties.put("COMP_GROUP_FULL_NAME", cGrpFullName);
			// localName is passed in the gatewayHost position, so component OLD_HOST values are
			// the gateway's canonical name.
			generateCompGroup(writer,
				compGrp,
				comgrpProperties,
				ssvrhost,localName, oldName1);
			}
		}
	}
	/**
	 * Resolves the local machine's name and returns its canonical form through getFQDN.
	 */
	private static String getHostname() throws Exception
		{
			InetAddress address = InetAddress.getLocalHost();
			String hostname = address.getHostName();
			return getFQDN(hostname);	
		}

	private static String getFQDN(String localhost) throws Exception
	{
		// getCanonicalHostName returns the textual IP address when the reverse lookup yields no
		// name.
		return InetAddress.getByName(localhost).getCanonicalHostName();
		
	}
		
	
	
	/**
	 * Any forward slash means Unix style: "/u01/sea/siebsrvr" gives "/u01/sea/siebsrvr/bin", and
	 * "C:\sea\siebsrvr" gives "C:\sea\siebsrvr\bin".
	 */
	private static String getBinDir(String installdir)
	{
		if(installdir.indexOf("/") >= 0)
		return installdir + "/bin";
		else
		return installdir + "\\bin";
	}

	/**
	 * Uses the same slash rule as getBinDir, adding "log" instead of "bin".
	 */
	private static String getLogDir(String installdir)
	{
		if(installdir.indexOf("/") >= 0)
		return installdir + "/log";
		else
		return installdir + "\\log";
	}
	/**
	 * Writes the group record, then one record per component that is enabled or marked removed.
	 * Each component's own parameters are written first, followed by any enterprise-level
	 * parameters it does not override.
	 */
	private static void generateCompGroup(
								 OCMSiebelXMLWriter writer,
								 SiebelCompGroup group,
								 Properties properties,
								 String serverHost,
								 String gatewayHost,
								 String oldName1)
							throws Exception
	{
		String compGroupName = group.getName();
		writer.startCompGroup(compGroupName, serverHost.toLowerCase());
		//changes done for nomenclature
		properties.put("OLD_NAME",oldName1);
		properties.put("OLD_HOST", gatewayHost.toLowerCase());
		writer.writeProps(properties);
		writer.writeOCMParams(group.getParameters());
		writer.endCompGroup();
		Map components = group.getComponents();
		Iterator cit = components.keySet().iterator();

		while(cit.hasNext())
		{
			String compName = (String)cit.next();
			SiebelComponent cmp = (SiebelComponent)components.get(compName);
			
			// removed components are written even when disabled
			if((cmp.isEnabled() == false) && (cmp.getState() != SiebelObject.REMOVED))
			continue;
			
			String runMode = cmp.getRunMode();
			String type = cmp.getType();

			Properties componentProperties = (Properties)properties.clone();

			//set the state
			componentProperties.remove("SIEBEL_DISCOVERY_STATE");
			componentProperties.put("SIEBEL_COMPNAME", compName);
			//changes done for nomenclature
			componentProperties.put("OLD_NAME",compName + "_" + oldName1);
			componentProperties.put("OLD_HOST",gatewayHost.toLowerCase());
			writer.startComponent(compName, serverHost.toLowerCase());
			writer.writeParam("SIEBEL_DISCOVERY_STATE",cmp.getStateString() );
			
			writer.writeProps(componentProperties);
			writer.writeParam("SIEBEL_RUNMODE",runMode);
			writer.writeParam("SIEBEL_COMPTYPE", type);
			// Parameter keys are looked up in lower case, hence the toLowerCase calls on the
			// names.
			writer.writeParam("SIEBEL_APPNAME", cmp.getParam(
				"CFGApplicationName".toLowerCase()));

			// write out the high interactivity param
			writer.writeParam("SIEBEL_HIGHINTERACTIVITY",cmp.getParam(
				"HighInteractivity".toLowerCase()));

			// Only application object manager components carry the config file and report server
			// host.
			if(type != null && (type.equalsIgnoreCase("AppObjMgr")) )
			{
				printParam(writer,"configfile",cmp.getParam("configfile"));
				printParam(writer,"actuatereportserverhost",cmp.getParam("actuatereportserverhost"));
			}

			Map params = cmp.getParameters();
			writer.writeOCMParams(params);
			/* Requirements of parameters for comp from current state and enterprise configuration */
			
			//Getting Enterprise object from Agent state
			SiebelObject enterprise = null;
			// The group's parent is the server, whose parent is the enterprise whose configuration
			// supplies the defaults.
			SiebelObject parent = group.getParent().getParent();

			if((parent != null )&&(parent instanceof SiebelEnterprise))
			{
				enterprise = parent;
			}
	
			//Getting Enterprise Component from Agent object
			if(enterprise != null)
			{
			  SiebelCompGroup entCompGroup = (SiebelCompGroup)((SiebelEnterprise)enterprise).getCompGroups().get(compGroupName);
			  if(entCompGroup != null)
			  {
			  	SiebelComponent entComp = (SiebelComponent)entCompGroup.getComponents().get(compName);
			  	if(entComp != null)
			  	{
			  		if(s_log.isDebugEnabled()) s_log.debug("Loading enterprise configuration for : "+compName);
			  		Map entparams = entComp.getParameters();
					Map paramstoWrite = new HashMap();
			  		Iterator itt = entparams.keySet().iterator();
			  		while(itt.hasNext())
			  		{
			  			String key = (String)itt.next();
			  			// Keys already present at component level are left out, so server-level
			  			// values take precedence over enterprise defaults.
			  			if(!params.containsKey(key))
			  			{
			  			String value =(String)entparams.get(key);
			  			if(s_log.isDebugEnabled())
			  			   s_log.debug("key :"+key+" value :"+value);
			  			paramstoWrite.put(key,value);
			  			}
					}
					writer.writeOCMParams(paramstoWrite);
			  	}	
			  }
			}
			writer.endComponent();
		}
	}

	private static void printParam(OCMSiebelXMLWriter writer, String key, String value)
	throws Exception
	{
		// The "CHANGE_ME" check ignores case, so "change_me" is dropped as well.
		if ((value != null) && (!value.equalsIgnoreCase("CHANGE_ME")) &&
			(value.length() > 0))
		writer.writeParam(key, value);
	}
	
	/**
	 * Runs "sc query state= all" and collects the text after the first colon of each SERVICE_NAME
	 * line. The leading space is kept: "SERVICE_NAME: svcA" yields " svcA". On an IOException it
	 * logs and returns the names gathered so far.
	 */
	private static ArrayList getServiceNames(String root)	{

	ArrayList serviceNames = new ArrayList();
		try
		{
		  Runtime rt=Runtime.getRuntime();
		  // Runtime.exec splits a single command string on whitespace, so "state=" and "all" reach
		  // sc as separate arguments.
		  Process p=rt.exec(root+"\\system32\\"+"sc query state= all");
		  BufferedReader input =new BufferedReader(new InputStreamReader(p.getInputStream()));
		  
		  
		  String line = null;

		while ((line = input.readLine()) != null)
		{
		  if(line.startsWith("SERVICE_NAME"))
		  {
		  	StringTokenizer st1 = new StringTokenizer(line,":");
		  	int count = 0 ;
		  	// Every token after the first colon is added, so a line with further colons
		  	// contributes several entries.
		  	while(st1.hasMoreTokens())
			{
		  		if(count == 0)
		  		{
		  			st1.nextToken();
		  			count++;
		  			continue;
		  		}
		  		
		  		String value = st1.nextToken();
		  		serviceNames.add(value);
		  	}
		  }
		}	
		
		input.close();
		}
		catch(IOException ioe)
		{
			s_log.error("OCMEMGatewayAgent getServiceNames: exception in generating services names : " +ioe.getMessage());
		}
		return serviceNames;
		
	}
	
	
	/**
	 * Runs "sc qc" for each service and searches its BINARY_PATH_NAME line for the install
	 * directory, compared ignoring case. It returns the word following the last "-s", or null when
	 * nothing matches or an exception occurs.
	 */
	private static String getServerName(ArrayList serviceNames,String installDir,String root)	
	{
		
		Process p = null;
		String serverNamebyWIN = null;
		boolean serverNameFlag = false; 
		try
		{
		 for(int count = 0 ;count < serviceNames.size() ;count++)
		 {
		 	String service = (String)serviceNames.get(count);
		 	
		 	Runtime rt=Runtime.getRuntime();
		  	p = rt.exec(root+"\\system32\\" + "sc.exe qc "+service );
		  	BufferedReader input =new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
		  	
		  	// Once a name is found, the line loop stops at once for this and every later service,
		  	// though sc is still started for each remaining service.
		  	while ( ((line = input.readLine()) != null) && (serverNameFlag == false)) 
		  	{
		  		int labelLength=0;
 				// A position above 0 is required; sc indents its field labels, so the label never
 				// starts the line.
 				if(line.indexOf("BINARY_PATH_NAME") > 0)
 				{
 					
 				  StringTokenizer tokens = new StringTokenizer(line,":");
		  	  	  int tokenCount = 0 ;
		  	  	  // only the length of the first token is needed
		  	  	  while(tokens.hasMoreTokens() && tokenCount == 0)
		  	  	  {
		  	  			String label = tokens.nextToken();
		  	  			labelLength = label.length();
		  	  			tokenCount++;
		  	  	  }
		  	  	  
		  	  	  // labelLength is the length of the text before the first colon, so this keeps everything
		  	  	  // after it. For "  BINARY_PATH_NAME   : C:\sea\siebsrvr\bin\siebsvc.exe -s SRV1
		  	  	  // -a" the result is " C:\sea\siebsrvr\bin\siebsvc.exe -s SRV1 -a", colons inside
		  	  	  // the path included.
		  	  	  String binaryPath = line.substring(labelLength+1,line.length());
		  	  	  if(binaryPath.toLowerCase().indexOf(installDir.toLowerCase()) >= 0)
		  	  	  {
		  	  	    // "... siebsvc.exe -s SRV1 -a" gives i at "-s", and the name runs from i+3 up
		  	  	    // to the next space, yielding "SRV1".
		  	  	    int i = line.lastIndexOf("-s");
		  	  	    if(i == -1)
    	  		  	   continue;
    	  		
    	  		    int j = line.indexOf(" " , i+3);
    	  		
    	  		    // A name that ends the line has no following space, so that line is passed
    	  		    // over.
    	  		    if(j == -1)
    	  		  	  continue;
    	  		
    	  		  serverNamebyWIN = line.substring(i+3,j);
			  	  serverNameFlag = true;
		  	  	  }
		  	  	   
    	  		}   
            }

            input.close();
		 }
		}
		catch(Exception e)
		{
			s_log.error("OCMEMGatewayAgent getServerName: exception : " +e.getMessage());
		}
		// A null result makes main return without writing any record.
		return serverNamebyWIN;
		
		
	}
}
