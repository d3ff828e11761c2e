/*
 * Holds one object loaded by a subclass's retrieveData and hands it out through getData, reloading
 * it only once the refresh interval has passed since the last successful load.
 */
package oracle.sysman.siebel.management.emagent;

// ============================================================
// CacheBase
//  Base class for the cache functionality
// ============================================================
public abstract class CacheBase {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60000;
    /**
     * Milliseconds, 2 * 60000 = 120000 by default; the seconds constructor replaces it, e.g. 30
     * gives 30000.
     */
    private long interval = 2 * MINUTE;
    private long snapshot = 0;
    private Object cache;

    // val is the refresh interval in seconds
    public CacheBase(long val) { interval = val * SECOND; }
    public CacheBase() { interval = 2 * MINUTE; }
    protected abstract Object retrieveData() throws Exception;

    private synchronized void checkAndRefresh() throws Exception {
	if(isStale()) {
	    // If retrieveData throws, snapshot keeps its old value, so the next getData tries the load
	    // again.
	    cache = retrieveData();
	    snapshot = System.currentTimeMillis();
	}
    }
    
    private boolean isStale() {
	if(snapshot == 0) return true;
	return (System.currentTimeMillis() -  snapshot > interval);
    }    

    protected Object getData() throws Exception {
	checkAndRefresh();
	return cache;
    }

}
