package oracle.sysman.siebel.management.emagent;

/**
 * Interface used to hold the various names for metrics retrieved from a Siebel Server
 */

public interface SiebelMetric extends SiebelNames {

	/**
	 * Constants in upper case name property keys; mixed-case values name metrics as the server
	 * reports them.
	 */
	public static final String SIEBEL_COLUMNS = "SIEBEL_COLUMNS";
	public static final String SIEBEL_MAXTASKS = "SIEBEL_MAXTASKS";
	public static final String SIEBEL_TASKS = "SIEBEL_TASKS";
	public static final String SIEBEL_STARTTIME = "SIEBEL_STARTTIME";
	public static final String SIEBEL_RESPTIME = "RespTime";
	public static final String SIEBEL_COMPCRASHES = "NumCompCrashes";
	public static final String SIEBEL_SQLPARSES =  "SQLParses";
    public static final String SIEBEL_REQSIZE = "ReqSize";
    public static final String SIEBEL_REQUESTS = "ReqMsgs";
    public static final String SIEBEL_RESPONSES = "RepMsgs";
    public static final String SIEBEL_RESPSIZE = "RepSize";
    public static final String SIEBEL_SQLEXECTIME = "SQLExecTime";

// SARM specific metrics 
  
    // avg response time
    public static final String SIEBEL_SARM_AVGRESPTIME = "AvgRespTime";
    // avg cpu time
    public static final String SIEBEL_SARM_AVGCPUTIME = "AvgCPUTime";
    // number of requests
    public static final String SIEBEL_SARM_REQUESTS = "Requests";
    // aggregate response time
    public static final String SIEBEL_SARM_TOTALRESPTIME = "TotalRespTime";
    // aggregated cpu time
    public static final String SIEBEL_SARM_TOTALCPUTIME = "TotalCPUTime";
    
}
