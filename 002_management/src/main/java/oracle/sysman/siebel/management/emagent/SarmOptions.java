package oracle.sysman.siebel.management.emagent;

import java.util.Properties;

/** SarmOptions.java This class is used for decoding and managing
 * the command line arguments used to turn on SARM
 *
 */

public class  SarmOptions extends Options {
    /**
     * These names serve both as flag names and as property keys in getProperties.
     */
    public static String   SARMMaxFiles  = "SARMMaxFiles";
    public static String   SARMLevel  = "SARMLevel";
    public static String   SARMFileSize  = "SARMFileSize";
    public static String   SARMPeriod  = "SARMPeriod";
    public static String   SARMBufferSize  = "SARMBufferSize";

    // logging level for SARM info
    private String level = "0";
    // buffer size
    private String buffersize = "5000000";
    // file size
    private String filesize = "15000000";
    // period
    private String period ="3";
    // number of files to rotate
    private String number = "4";
    
    // constructor
    public SarmOptions(String [] argv) {
	// Unknown options are ignored in the base pass, so the SARM flags and their values don't set
	// an error there.
	super(argv, false, true);
	// Second pass over the same arguments picks up only the SARM flags; base flags and the command
	// are skipped here.
	processArgs(argv);
    }

    // Processes the command line args
    private void processArgs(String [] argv) {
	// a flag given last has no value; the base pass reports it
	for(int i=0; i < argv.length - 1; i++)  {
	    if(argv[i].startsWith("/") || argv[i].startsWith("-")) {
		String args = argv[i].substring(1).toLowerCase();
		if(args.equalsIgnoreCase(SarmOptions.SARMBufferSize)) {
		    buffersize = argv[++i];
		} else if (args.equalsIgnoreCase(SarmOptions.SARMFileSize)) {
		    filesize = argv[++i];
		} else if (args.equalsIgnoreCase(SarmOptions.SARMPeriod)) {
		    period = argv[++i];
		} else if (args.equalsIgnoreCase(SarmOptions.SARMLevel)) {
		    level = argv[++i];
		} else if (args.equalsIgnoreCase(SarmOptions.SARMMaxFiles)) {
		    number = argv[++i];
		} 
	    }
	}
    }

    public Properties getProperties()
    {
	 // SARM values are added on top of the base properties, always, defaults included.
	 Properties props = super.getProperties ();

	 props.put (SarmOptions.SARMLevel, level);
	 props.put (SarmOptions.SARMBufferSize, buffersize);
	 props.put (SarmOptions.SARMFileSize, filesize);
	 props.put (SarmOptions.SARMPeriod, period);
	 props.put (SarmOptions.SARMMaxFiles, number);

	 return props;
     }

    public  String getSARMBufferSize() {
	return buffersize;
    }

    public  String getSARMFileSize() {
	return filesize;
    }

    public  String getSARMLevel() {
	return level;
    }

    public  String getSARMPeriod() {
	return period;
    }

    public  String getSARMMaxFiles() {
	return number;
    }
}
