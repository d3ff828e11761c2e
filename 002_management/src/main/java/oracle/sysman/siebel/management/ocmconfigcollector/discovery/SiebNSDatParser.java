/*
 * Parses a siebns.dat name-server file, read line by line, into a tree of SiebelEnterprise,
 * SiebelServer, SiebelCompGroup and SiebelComponent objects. Section headers are bracketed paths
 * such as [/enterprises/E/servers/S]. Each parse method builds regexes for paths under its own
 * base, then either reads the key=value block after a header with parseParam or recurses into a
 * child section. All methods share one BufferedReader and a one-line pushback held in lastLine and
 * nextLine, so the caller sees the header that ended a nested section.
 */
package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.siebel.management.emagent.discovery.SiebelCompGroup;
import oracle.sysman.siebel.management.emagent.discovery.SiebelComponent;
import oracle.sysman.siebel.management.emagent.discovery.SiebelEnterprise;
import oracle.sysman.siebel.management.emagent.discovery.SiebelObject;
import oracle.sysman.siebel.management.emagent.discovery.SiebelServer;

import org.apache.log4j.Category;

/**
 * The pushback and version fields are instance state shared by every nested parse call, so two
 * parses running at once on one instance would disturb each other.
 */
public class SiebNSDatParser
{

	// -- private fields --
	// -----------------------------------------------------------------------------------------
	/**
	 * Constants for literals in siebns.dat
	 */
	static final String MASK = "\\";

	static final String ENT = "[/enterprises/";

	static final String SUBSYS = "/named subsystems/";

	static final String SRV = "/servers/";

	/**
	 * The optional "(fixed )?" is capture group 1, which is why parameter names are read from
	 * group 2 while other sections use group 1.
	 */
	static final String PAR = "/(fixed )?parameters/";

	static final String EVT = "/events/";

	static final String ATTR = "/attributes/";

	static final String CGR = "/component groups/";

	static final String CMP = "/components/";

	static final String DEF = "/definition/";

	/**
	 * The closing bracket must end the line, so a pattern only matches a header whose path stops
	 * exactly after the captured name.
	 */
	static final String TRAILER = "(\\])($)";

	/**
	 * Section names must start with a letter and cannot contain '/', so a deeper path such as
	 * .../servers/S/parameters/X never matches the plain server pattern.
	 */
	static final String ID = "([a-zA-Z][a-zA-Z0-9 _-]*)";

	/**
	 * Unlike ID, enterprise names may also begin with a digit.
	 */
	static final String ENTID = "([a-zA-Z0-9][a-zA-Z0-9 _-]*)";

	static final String SV = "/version/VersionString";

	/**
	 * Event ids may contain slashes, so multi-level event paths match; callers later turn each '/'
	 * into '_', e.g. "a/b" becomes "a_b".
	 */
	static final String EVTID = "([a-zA-Z0-9\\/]+)";

	private String version = null; // The version of this file

	private String lastLine = null; // the line just read

	/**
	 * False means lastLine was read by a nested parser that did not own it, and the next getLine
	 * must return it again instead of reading.
	 */
	private boolean nextLine = true; // whether to read a new line

	/**
	 * Returns the next line of the reader, or the last line again if it was pushed back.
	 * @param f
	 * @throws IOException
	 */
	private String getLine(BufferedReader f) throws IOException {
		if (nextLine) {
			lastLine = f.readLine();
		}
		// Reset so a pushed-back line is replayed only once.
		nextLine = true;
		return (lastLine);
	}

	/**
	 * Runs parseFile on a fixed local path for enterprise "siebel", discards the result and prints
	 * any exception.
	 */
	public static void main(String[] args) {
		SiebNSDatParser test = new SiebNSDatParser();
		try {
			SiebelEnterprise ent = test.parseFile("D:\\sea80\\gtwysrvr\\admin\\siebns.dat", "siebel");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * With a null enterpriseName every enterprise section is parsed in turn and ent is
	 * overwritten, so the last one in the file is returned.
	 */
	public SiebelEnterprise parseFile(String fileNm, String enterpriseName)
																			 throws FileNotFoundException,
																					IOException, Exception {
		// Matches only the top-level "[/enterprises/NAME]" header; headers of deeper sections fail
		// at TRAILER.
		Pattern ENTNAME = Pattern.compile(MASK + ENT + ENTID + TRAILER);
		SiebelEnterprise ent = null;
		BufferedReader f = new BufferedReader(new FileReader(fileNm));
		String line = "";
		int count = 0;
		try {
			while ((line = getLine(f)) != null) {
				count++;
				// count only rises for lines returned to this loop, so the version is the second
				// line this loop sees.
				if (count == 2) version = line;
				String enName = getMatch(ENTNAME, line, 1);
				if (enName != null) {
					if ((enterpriseName != null && enName.equalsIgnoreCase(enterpriseName))
							|| (enterpriseName == null)) // null to parse every enterprise ...
					{
						// parseEnterprise consumes the whole section and pushes back the first
						// foreign header, which this loop then tests again.
						ent = parseEnterprise(enName, f);
					}
				}
			}
		} finally {
			f.close();
		}

		// Raised whenever no header matched the requested name, including for an empty file.
		if (ent == null) throw new Exception("Enterprise " + enterpriseName + " not found in " + fileNm);
		ent.setVersion(version);
		return ent;
	}

	/**
	 * Returns every top-level enterprise name in file order, duplicates kept, or an empty array
	 * when none is found.
	 */
	public String[] getEnterpriseNames(String fileNm) throws IOException {
		Pattern ENTNAME = Pattern.compile(MASK + ENT + ENTID + TRAILER);
		ArrayList<String> list = new ArrayList<String>();

		BufferedReader f = new BufferedReader(new FileReader(fileNm));
		String line = "";
		try {
			while ((line = getLine(f)) != null) {
				String enName = getMatch(ENTNAME, line, 1);
				if (enName != null) {
					list.add(enName);
				}
			}
		} finally {
			f.close();
		}

		return (list.toArray(new String[0]));
	}

	/**
	 * Uses find rather than matches, so the pattern may sit anywhere in the line; group 0 returns
	 * the whole matched text, and null means no match.
	 */
	private String getMatch(Pattern patt, String str, int match) {

		Matcher matcher = patt.matcher(str);
		boolean match_found = matcher.find();
		String matchStr = null;
		if (match_found) {
			matchStr = matcher.group(match);
		}
		return (matchStr);
	}

	private SiebelEnterprise parseEnterprise(String name, BufferedReader f)
																				 throws IOException, Exception {
		String enBase = ENT + name;
		// Patterns for elements under an enterprise
		Pattern server = Pattern.compile(MASK + enBase + SRV + ID + TRAILER);
		Pattern par = Pattern.compile(MASK + enBase + PAR + ID + TRAILER);
		Pattern attr = Pattern.compile(MASK + enBase + ATTR + ID + TRAILER);
		Pattern subsys = Pattern.compile(MASK + enBase + SUBSYS + ID + TRAILER);
		Pattern cgr = Pattern.compile(MASK + enBase + CGR + ID + TRAILER);

		SiebelEnterprise ent = new SiebelEnterprise(null, name);

		String line = "";
		while ((line = getLine(f)) != null) {
			// A header still under this enterprise (see matchElement) is handled below; any other
			// header ends the enterprise. Non-header lines that match nothing are skipped.
			if ((line.startsWith("[")) && (!matchElement(line, enBase))) // beginning of next
																																			 // element
			{
				nextLine = false;
				break;
			}

			String match;
			// Register any server sections
			if ((match = getMatch(server, line, 1)) != null) {
				SiebelServer srv = parseServer(ent, match, f);
				ent.getServers().put(match, srv);
			}

			// Get any enterprise parameters
			else if ((match = getMatch(par, line, 2)) != null) {
				String value = parseParam(f);
				if (match.equalsIgnoreCase("password")) {
					// Only the parameter literally named "password", in any case, is masked; the
					// key is still stored in lower case.
					value = "********"; // mask the password value
				}
				ent.addParam(match.toLowerCase(), value);
			}

			// Get any enterprise attributes
			else if ((match = getMatch(attr, line, 1)) != null) {
				String value = parseParam(f);
				if (s_log.isDebugEnabled()) {
					s_log.debug("extracting enterprise attribute : " + match + " = " + value);
				}
				ent.addParam(match.toLowerCase(), value);
			}

			// Register any component group sections
			else if ((match = getMatch(cgr, line, 1)) != null) {
				SiebelCompGroup cg = parseCompGroup(ent, match, f);
				ent.getCompGroups().put(match, cg);
			}

			// Register any enabled named subsystems
			else if ((match = getMatch(subsys, line, 1)) != null) {
				// parseSubSystems returns null for a subsystem that is not enabled, so only
				// enabled subsystems are kept.
				Map subparam = parseSubSystems(ent, match, f);
				if (subparam != null) {
					ent.getSubSystems().put(match, subparam);
				}

			}
		}

		// For any subsystems that are enabled
		Map mp = ent.getSubSystems();
		// Copies each enabled subsystem's parameters to the enterprise with no separator:
		// subsystem "X" with parameter "foo" gives key "SubSys_Xfoo", the subsystem part keeping
		// its case.
		for (Object key : mp.keySet()) {
			// Use "SubSys_" + subsysid as the prefix
			String sub = (String) key;
			String pre = "SubSys_" + sub;
			// Get the parameters for the subsystem
			Map param = (Map) mp.get(key);
			// Add parameters from subsystem to top level enterprise structure
			for (Object subkey : param.keySet()) {
				String subVal = (String) param.get(subkey);
				ent.addParam(pre + ((String) subkey).toLowerCase(), subVal);
			}
		}
		return (ent);
	}

	/**
	 * Reads lines until a blank line or end of file and returns the last "value=" entry, matched
	 * case-insensitively, with one leading and one trailing quote removed, e.g. Value="abc" gives
	 * abc; null if none. Lines without '=', headers included, are skipped rather than pushed back,
	 * so a blank line must end each block.
	 */
	private String parseParam(BufferedReader f)
																						 throws IOException {
		String value = null;
		String line;
		while ((line = getLine(f)) != null) {
			String trim = line.trim();
			if (trim.length() == 0) break; // end of value
			int eqInd = trim.indexOf("=");
			if (eqInd == -1) continue; // something like [Parameter]
			String key = trim.substring(0, eqInd);
			String val = trim.substring(eqInd + 1);
			if (key.equalsIgnoreCase("value")) {
				if (val.startsWith("\"")) val = val.substring(1);
				if (val.endsWith("\"")) val = val.substring(0, val.length() - 1);
				value = val;
			}
		}
		return (value);
	}

	private Map parseSubSystems(SiebelEnterprise parent, String name, BufferedReader f)
																											throws IOException {
		// Parameters are collected first and kept only if the "enable state" definition reads
		// "enabled".
		Map params = new HashMap();
		String base = ENT + parent.getName() + SUBSYS + name;
		// Match with parameters and enable state definition
		Pattern par = Pattern.compile(MASK + base + PAR + ID + TRAILER);
		Pattern def = Pattern.compile(MASK + base + DEF + ID + TRAILER);
		String line = "";
		boolean enabled = false;
		while ((line = getLine(f)) != null) {
			// If hit the next element - note we have already read it, so set nextline to false
			if ((line.startsWith("[")) && (!matchElement(line, base))) {
				nextLine = false;
				break;
			}

			String match;
			// Register any subsystem parameters
			if ((match = getMatch(par, line, 2)) != null) {
				String value = parseParam(f);
				params.put(match.toLowerCase(), value);
			} else if ((match = getMatch(def, line, 1)) != null) {
				String value = parseParam(f);
				if (match.equalsIgnoreCase("enable state")) {
					enabled = value.equalsIgnoreCase("enabled");
				}
			}
		}

		// Sections with no enable-state definition also give null, since enabled starts false.
		if (enabled)
			return params;
		else
			return null;

	}

	/**
	 * Definitions go to the server's attributes and the version to attribute "version";
	 * attributes, events and parameters all go to params, so equal lowercased names overwrite one
	 * another.
	 */
	private SiebelServer parseServer(SiebelEnterprise par, String name, BufferedReader f)
																																											 throws IOException {

		SiebelServer srv = new SiebelServer(par, name);
		String base = ENT + par.getName() + SRV + name;

		// Match with parameters
		Pattern par1 = Pattern.compile(MASK + base + PAR + ID + TRAILER);
		// Match with a component group section
		Pattern cgr = Pattern.compile(MASK + base + CGR + ID + TRAILER);
		// Match with version
		Pattern version = Pattern.compile(MASK + base + SV + TRAILER);
		// Matches with definition
		Pattern def = Pattern.compile(MASK + base + DEF + ID + TRAILER);
		// Matches with attributes like install root
		Pattern attr = Pattern.compile(MASK + base + ATTR + ID + TRAILER);
		// Matches with server events like beginjob and endjob ...
		Pattern event = Pattern.compile(MASK + base + EVT + EVTID + TRAILER);

		String line = "";
		while ((line = getLine(f)) != null) {
			// If hit the next element - note we have already read it, so set nextline to false
			if ((line.startsWith("[")) && (!matchElement(line, base))) {
				nextLine = false;
				break;
			}

			String match;
			// Register the version
			if ((match = getMatch(version, line, 0)) != null) {
				String value = parseParam(f);
				srv.addAttribute("version", value);
			}
			// Register any Definition
			else if ((match = getMatch(def, line, 1)) != null) {
				String value = parseParam(f);
				srv.getAttributes().put(match.toLowerCase(), value);
			}

			else if ((match = getMatch(attr, line, 1)) != null) {
				String value = parseParam(f);
				if (s_log.isDebugEnabled()) {
					s_log.debug("extracting attribute : " + match + " = " + value);
				}

				srv.addParam(match.toLowerCase(), value);
			}

			else if ((match = getMatch(event, line, 1)) != null) {
				String value = parseParam(f);
				// Events without a value are left out rather than stored as null.
				if (value != null) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("extracting event : " + match + " = " + value);
					}
					srv.addParam(match.replaceAll("/", "_").toLowerCase(), value);
				}
			}

			// Register any parameters
			else if ((match = getMatch(par1, line, 2)) != null) {
				String value = parseParam(f);
				srv.addParam(match.toLowerCase(), value);
			}

			// Register any component group sections
			else if ((match = getMatch(cgr, line, 1)) != null) {
				SiebelCompGroup cg = parseCompGroup(srv, match, f);
				srv.getCompGroups().put(match, cg);
			}
		}
		return (srv);
	}

	/**
	 * The header base is rebuilt from the parent's type, so the same method serves groups defined
	 * at enterprise level and groups under a server; any other parent is rejected.
	 */
	private SiebelCompGroup parseCompGroup(SiebelObject parent, String name, BufferedReader f)
																																																	 throws IOException {

		SiebelCompGroup cg = new SiebelCompGroup(parent, name);

		String base;
		if (parent instanceof SiebelEnterprise) {
			base = ENT + parent.getName() + CGR + name;
		} else if (parent instanceof SiebelServer) {
			// A server's parent is its enterprise, which supplies the enterprise part of the path.
			base = ENT + parent.getParent().getName() + SRV + parent.getName() + CGR + name;
		} else {
			throw new IllegalArgumentException("Passed incorrect Siebel parent object "
																				 + parent.getClass().getName());
		}
		// Match with definition
		Pattern definition = Pattern.compile(MASK + base + DEF + ID + TRAILER);
		// Match with a component section
		Pattern comp = Pattern.compile(MASK + base + CMP + ID + TRAILER);
		Pattern attr = Pattern.compile(MASK + base + ATTR + ID + TRAILER);
		// Group events use ID, not EVTID, so only event names without '/' match here.
		Pattern event = Pattern.compile(MASK + base + EVT + ID + TRAILER);

		String line = "";

		while ((line = getLine(f)) != null) {
			// If hit the next element - note we have already read it so set nextline to false
			if ((line.startsWith("[")) && (!matchElement(line, base))) {
				nextLine = false;
				break;
			}

			String match;
			// Register any definition
			if ((match = getMatch(definition, line, 1)) != null) {
				String val = parseParam(f);
				cg.addAttribute(match.toLowerCase(), val);
			}

			// Get any cg attributes
			else if ((match = getMatch(attr, line, 1)) != null) {
				String value = parseParam(f);
				if (s_log.isDebugEnabled()) {
					s_log.debug("extracting cg attribute : " + match + " = " + value);
				}
				cg.addParam(match.toLowerCase(), value);
			}

			// Register any events
			else if ((match = getMatch(event, line, 1)) != null) {
				String value = parseParam(f);
				if (s_log.isDebugEnabled()) {
					s_log.debug("extracting cg event : " + match + " = " + value);
				}
				// Events and attributes share the params map, keyed by lowercased name.
				cg.addParam(match.toLowerCase(), value);
			}
			// Register any component sections
			else if ((match = getMatch(comp, line, 1)) != null) {
				SiebelComponent component = parseComponent(cg, match, f);
				cg.getComponents().put(match, component);
			}
		}
		return (cg);
	}

	/**
	 * The component's path depends on whether its group belongs to an enterprise or to a server,
	 * decided by the grandparent's type.
	 */
	private SiebelComponent parseComponent(SiebelObject parent, String name, BufferedReader f)
																																													 throws IOException {

		SiebelComponent srvComponent = new SiebelComponent(parent, name);

		String base;
		SiebelObject grandParent = parent.getParent();

		if (grandParent instanceof SiebelEnterprise) {
			base = ENT + grandParent.getName() + CGR + parent.getName() + CMP + name;
		} else if (grandParent instanceof SiebelServer) {
			SiebelObject ggp = grandParent.getParent();
			base = ENT + ggp.getName() + SRV + grandParent.getName() + CGR + parent.getName() + CMP
						 + name;
		} else {
			throw new IllegalArgumentException("Passed incorrect Siebel grand parent object "
																				 + grandParent.getClass().getName());
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("component base string  : " + base);
		}
		// Match with definition
		Pattern definition = Pattern.compile(MASK + base + DEF + ID + TRAILER);
		// Match with parameter section
		Pattern par = Pattern.compile(MASK + base + PAR + ID + TRAILER);
		Pattern attr = Pattern.compile(MASK + base + ATTR + ID + TRAILER);
		// Component events accept slashes, which become underscores in the stored key.
		Pattern event = Pattern.compile(MASK + base + EVT + EVTID + TRAILER);

		String line = "";

		while ((line = getLine(f)) != null) {
			// If hit the next element - note we have already read it so set nextline to false
			if ((line.startsWith("[")) && (!matchElement(line, base))) {
				nextLine = false;
				break;
			}

			String match = null;
			// Register any definition
			if ((match = getMatch(definition, line, 1)) != null) {
				String value = parseParam(f);
				srvComponent.addAttribute(match.toLowerCase(), value);
			} else if ((match = getMatch(par, line, 2)) != null) {
				String val = parseParam(f);
				srvComponent.addParam(match.toLowerCase(), val);
			} else if ((match = getMatch(attr, line, 1)) != null) {
				String val = parseParam(f);
				srvComponent.addParam(match.toLowerCase(), val);
			} else if ((match = getMatch(event, line, 1)) != null) {
				String val = parseParam(f);
				// Events without a value are skipped, as in parseServer.
				if (val != null) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("extracting event : " + match + " = " + val);
					}
					srvComponent.addParam(match.replaceAll("/", "_").toLowerCase(), val);
				}
			}
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("component : " + name + " has " + srvComponent.getParameters().size()
									+ " parameters");
		}
		return (srvComponent);
	}

	/**
	 * True when elem starts with base, ignoring case, and the next character is ']' or '/'. With
	 * base "[/enterprises/e1/servers/s1", ".../s1/parameters/X]" gives '/' and true, while
	 * ".../s10]" gives '0' and false. A line of exactly base plus ']' has length base+1, so c
	 * stays a space and the result is false.
	 */
	private boolean matchElement(String elem, String base) {
		char c = ' ';
		if (elem.length() > base.length() + 1) c = elem.charAt(base.length());
		return ((elem.toLowerCase().startsWith(base.toLowerCase()))
						&& ((c == ']') || (c == '/')));
	}

	// ------------------------------------------------------------------------------------------

	private static final Category s_log = Category.getInstance(SiebNSDatParser.class);
}
