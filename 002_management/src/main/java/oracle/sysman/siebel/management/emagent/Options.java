package oracle.sysman.siebel.management.emagent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/** Options.java This class is used for decoding and managing
 * the command line arguments used by the other classes.
 *
 */

// ============================================================
// Options
//  Class used to parse the command line options
// ============================================================
public class Options {

    // gateway server
    private String gateway       = null; 
    // enterprise name
    private String enterprise    = null;
    // user name
    private String user          = null; 
    // user password
    private String password      = null; 
    // server name
    private String server        = null; 
    // component name
    private String component     = null; 
    // error message for the last problem
    private String optionErrMsg;
    // was there a problem
    private boolean  optionError   = false;
    // if true, the enterprise name is not required
    private boolean ignoreEnterprise = false;
    // the install directory
    private String installDir    = null;
    // the webserver name
    private String webServerHost = null;
    // the log directory
    private String logDir = null;
    // oracle home directory
    private String oracleHome    = null;
    // command to run
    private String command       = null;
    // configuration file name
    private String configFile    = null;
    // location of the application configuration file
    private String appConfig     = null;
    // backup file
    private String backupFile    = "";
    // siebel config xml file
    private String compDefFile   = "siebelcompdef.xml";
    // topology file name
    private String topologyFileName = null;
    // location of trace directory
    private String traceDir  = null;
    // trace level
    private String traceLevel = null;
    // search server setting
    private String searchServer = "no";
    // if true, ignore unknown options
    private boolean ignoreUnknowns = false;

    // constructor
    public Options(String [] argv) {
	processArgs(argv);
    }

    // option for ignoring the enterprise and unknown options
    public Options(String [] argv, boolean enterprise, boolean unknown) {
	ignoreEnterprise = enterprise;
	ignoreUnknowns = unknown;
	processArgs(argv);
    }

    // option for ignoring the enterprise
    public Options(String [] argv, boolean enterprise) {
	ignoreEnterprise = enterprise;
	processArgs(argv);
    }

    // Processes the command line args
    private void processArgs(String [] argv) {
	// Each flag consumes the next argument as its value; a flag given last is an option error.
	for(int i=0; i < argv.length; i++)  {
	    if(argv[i].startsWith("/") || argv[i].startsWith("-")) {
		// Flags are case-insensitive and may start with "/" or "-"; "/G" and "-g" both set the
		// gateway.
		String args = argv[i].substring(1).toLowerCase();
		if(i + 1 == argv.length) {
		    optionErrMsg = new StringBuffer ("No value for option \"")
			.append(args)
			.append("\"!").toString();
		    optionError = true;
		} else if(args.equalsIgnoreCase("ss")) {
		    searchServer = argv[++i];
		} else if (args.equalsIgnoreCase("f")) {
		    configFile = argv[++i];
		} else if (args.equalsIgnoreCase("b")) {
		    backupFile = argv[++i];
		} else if (args.equalsIgnoreCase("a")) {
		    appConfig = argv[++i];
		} else if (args.equalsIgnoreCase("g")) {
		    gateway = argv[++i];
		} else if (args.equalsIgnoreCase("e")) {
		    enterprise = argv[++i];
		} else if (args.equalsIgnoreCase("w")) {
		    webServerHost = argv[++i];
		} else if (args.equalsIgnoreCase("u")) {
		    user = argv[++i];
		} else if (args.equalsIgnoreCase("c")) {
		    component = argv[++i];
		} else if (args.equalsIgnoreCase("p")) {
		    password = argv[++i];
		} else if (args.equalsIgnoreCase("o")) {
		    oracleHome = argv[++i];
		} else if (args.equalsIgnoreCase("s")) {
		    server = argv[++i];
		} else if (args.equalsIgnoreCase("i")) {
		    installDir = argv[++i];
		} else if (args.equalsIgnoreCase("l")) {
		    logDir = argv[++i];
		} else if (args.equalsIgnoreCase("x")) {
		    compDefFile = argv[++i];
		} else if (args.equalsIgnoreCase("t")) {
		    topologyFileName = argv[++i];
		} else if (args.equalsIgnoreCase("td")) {
		    traceDir = argv[++i];
		} else if (args.equalsIgnoreCase("tl")) {
		    traceLevel = argv[++i];
		} else {
		    if(ignoreUnknowns) {
			// An unknown flag is assumed to take one value, which is skipped too; this lets
			// SarmOptions pass its own flags through.
			++i;	
		    } else {
		      optionErrMsg = new StringBuffer ("Unknown option \"")
			.append(args)
			.append("\"!").toString();
		      optionError = true;
		    }
		}
	    } else {
		// probably the command
		if(command == null) {
		    command = argv[i];
		} else {
		    optionErrMsg = new StringBuffer ("Not an option \"")
			.append(argv[i])
			.append("\"!").toString();
		    optionError = true;
		}
	    }
	}
	    
	// with an application config file no other args are required;
	// with a web server only the oracle home is required
	if(appConfig == null) {
	    if(webServerHost == null) {
		if(password == null) {
		    optionErrMsg = "Password not specified!";
		    optionError = true;
		}
		if(user == null) {
		    optionErrMsg = "User not specified!";
		    optionError = true;
		}
		if(gateway == null) {
		    optionErrMsg = "Gateway server not specified!";
		    optionError = true;
		}
	    } else {
		if(oracleHome == null) {
		    optionErrMsg = "OracleHome not specified";
		    optionError = true;
		}
	    }
	    // Enterprise is required in both the web server and the plain case unless ignoreEnterprise
	    // is set.
	    if(!ignoreEnterprise)
		if(enterprise == null) {
		    optionErrMsg = "Siebel Enterprise not specified!";
		    optionError = true;
		}
	}

    }

    public String getError() {
	return optionErrMsg;
    }

    public boolean isError() {
	return optionError;
    }

    public  String getGateway() {
	return gateway;
    }

    public String getUser() {
	// A missing user or password is read from stdin on first access, which fills both fields.
	if(user == null)
	    getAuthentication();
	return user;
    }

    public String getPassword() {
	if(password == null)
	    getAuthentication();
	return password;
    }

    public String getEnterprise() {
	return enterprise;
    }

    public String getComponent() {
	return component;
    }

    public String getServer() {
	return server;
    }

    public String getConfigFile() {
	return configFile;
    }

    public String getAppConfig() {
	return appConfig;
    }

    public String getWebserverHost () {
	return webServerHost;
    }

    public String getInstallDir() {
	return installDir;
    }

    // get the search server
    public String getSearchServer() {
	return searchServer;
    }
    
    /**
     * Only options that were given are put in; searchServer defaults to "no", so SEARCH_SERVER is
     * always present.
     */
    public Properties getProperties() 
    {
       Properties props = new Properties ();

       if(installDir != null) {
           // Example: install dir "/opt/siebel" on Unix gives bin dir "/opt/siebel/bin".
           props.put(SiebelNames.SIEBEL_BINDIR, 
               new StringBuffer(installDir).append(System.getProperty("file.separator")).append("bin").toString());
           props.put(SiebelNames.SIEBEL_INSTALLDIR, installDir);
       }
       if(searchServer != null) {
	   props.put(SiebelNames.SEARCH_SERVER, searchServer);
       }
       if(gateway != null) {
	   props.put(SiebelNames.SIEBEL_GATEWAY, gateway);
       }
       if(enterprise != null) {
	   props.put(SiebelNames.SIEBEL_ENTERPRISE, enterprise);
       }
       // getUser and getPassword may read stdin here, so building properties can consume the
       // authentication line.
       if(getUser() != null) {
	   props.put(SiebelNames.SIEBEL_USER, getUser());
       }
       if(getPassword() != null) {
	   props.put(SiebelNames.SIEBEL_PASSWORD, getPassword());
       }
       if(server != null) {
	   props.put(SiebelNames.SIEBEL_SERVER, server);
       }
       if(webServerHost != null) {
	   props.put(SiebelNames.WEB_SERVER, webServerHost);
       }
       if(logDir != null) {
	   props.put(SiebelNames.SIEBEL_LOGDIR, logDir);
       }
       if(component != null) {
           props.put(SiebelNames.SIEBEL_COMPNAME, component);
       }
       if(oracleHome != null) {
           props.put(SiebelNames.ORACLE_HOME, oracleHome);
       }
       return props;
    }

    public String getOracleHome() {
	return oracleHome;
    }

    public String getCommand() {
	return command;
    }

    public String getBackupFile() {
	return backupFile;
    }

    public String getXMLConfig() {
	return compDefFile;
    }

    public String getTopologyFileName () {
	return topologyFileName;
    }

    public String getTraceDir () {
	return traceDir;
    }

    public String getTraceLevel () {
	return traceLevel;
    }

    public String getLogDir() {
	return logDir;
    }

    protected boolean isOptionError() {
	return optionError;
    }

    protected void setOptionError(boolean er) {
	optionError = er;
    }

    // set whether we ignore unknowns on the cmd line
    protected void setIgnoreUnknowns (boolean val) 
    {
	ignoreUnknowns = val;
    }

    // reads user and password from a "/u <user> /p <password>" line on stdin
    private void  getAuthentication () 
    {
	try {
	  InputStreamReader isr = new InputStreamReader(System.in);
	  BufferedReader br = new BufferedReader(isr);
	  // Reads only if input is already waiting; otherwise user and password stay null.
	  if(br.ready()) {
	    String directions = br.readLine();
	    int start = directions.indexOf("/u");
	    if (start >= 0 )
	      start += 3;
	    int end = directions.indexOf("/p");
	    // a line without "/u" followed by "/p" leaves user and password null
	    if (start >= 0 && end >= start) {
	      user = directions.substring(start, end).trim();
	      start = end +3;
	      password = directions.substring(start);
	    }
	  }
	} catch (IOException ex) {
	  ex.printStackTrace ();
	} 
    }

    public static void main (String [] args) {
	Options opt = new Options (args);

	// Prints the password to stdout.
	System.out.println("user: "+opt.getUser() + ", passwd: >"+opt.getPassword()+"<");
    }
}
