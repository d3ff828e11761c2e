/*
 * Shared string constants used as property names and lookup keys; Options.getProperties stores
 * command-line values under several of them, and SiebelMetric extends this interface to inherit
 * them.
 */
package oracle.sysman.siebel.management.emagent;

/**
 * Interface that holds the various names used for metrics retrieved from a Siebel Server
 *
 */


public interface SiebelNames {
// ======================================================================
//  Property Names
// ======================================================================
public static final String ORACLE_HOME = "ORACLE_HOME";
/**
 * Options.getProperties stores the -e value here, the -s value under SIEBEL_SERVER, and the -c
 * value under SIEBEL_COMPNAME.
 */
public static final String SIEBEL_ENTERPRISE = "SIEBEL_ENTERPRISE";
public static final String SIEBEL_SERVER = "SIEBEL_SERVER";
public static final String SIEBEL_COMPGROUP = "SIEBEL_COMPGROUP";
public static final String SIEBEL_COMPNAME = "SIEBEL_COMPNAME";
/**
 * Options stores the -g gateway, user and password here; user and password may be read from
 * standard input when they were not given as options.
 */
public static final String SIEBEL_GATEWAY = "SIEBEL_GATEWAY";
public static final String SIEBEL_USER = "SIEBEL_USER";
public static final String SIEBEL_PASSWORD = "SIEBEL_PASSWORD";
/**
 * Options.getProperties stores installDir, the platform file separator and bin under this key,
 * e.g. /opt/app gives /opt/app/bin where the separator is a slash.
 */
public static final String SIEBEL_BINDIR = "SIEBEL_BINDIR";
public static final String SIEBEL_PORT = "SIEBEL_PORT";
public static final String SIEBEL_RUNMODE = "SIEBEL_RUNMODE";
public static final String SIEBEL_COMPTYPE = "SIEBEL_COMPTYPE"; 
public static final String SIEBEL_APPNAME = "SIEBEL_APPNAME";
public static final String SIEBEL_NSBACKUP = "SIEBEL_NSBACKUP";
public static final String SIEBEL_HIGHINTERACTIVITY = "SIEBEL_HIGHINTERACTIVITY";
public static final String SIEBEL_COMPCLASS = "SIEBEL_COMPCLASS";

// ======================================================================
//  other Names
// ======================================================================
public static final String SIEBEL_APPOBJMGR = "AppObjMgr";
public static final String SIEBEL_CONFIGFILE = "configfile";



public static final String SIEBEL_REPORTSERVER = "actuatereportserverhost"; 
public static final String SIEBEL_CHARTSERVER = "dschartserver"; 
/**
 * Unlike the upper-case keys above, these values are lower case with a colon prefix; Options uses
 * installdir for -i and logdir for -l.
 */
public static final String SIEBEL_FILESYSTEM = "filesystem:filesystem";
public static final String SIEBEL_INSTALLDIR = "filesystem:installdir";
public static final String SIEBEL_LOGDIR = "filesystem:logdir";

// ======================================================================
//  non-siebel specific names
// ======================================================================

public static final String WEB_SERVER = "WEB_SERVER";

// ======================================================================
//  discovery, search server and database store names
// ======================================================================
public static final String SIEBEL_DISCOVERY_STATE = "SIEBEL_DISCOVERY_STATE";
/**
 * Options.getProperties always sets this key, because its search server value defaults to no when
 * -ss is absent.
 */
public static final String SEARCH_SERVER = "SEARCH_SERVER";
/**
 * The constant names differ from their values, so a lookup by literal string must use
 * SIEBEL_DBSTORE_USER and SIEBEL_DBSTORE_PASSWORD.
 */
public static final String SIEBEL_DB_USER = "SIEBEL_DBSTORE_USER";
public static final String SIEBEL_DB_PASSWORD = "SIEBEL_DBSTORE_PASSWORD";
public static final String SIEBEL_DB_CONNECTSTRING = "SIEBEL_DB_CONNECTSTRING";
public static final String SIEBEL_DB_TABLEOWNER = "SIEBEL_DB_TABLEOWNER";
public static final String SIEBEL_DB_QUERYCONFIG = "SIEBEL_DB_QUERYCONFIG";
}
