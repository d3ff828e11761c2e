/*
 * Checks that CacheBase keeps returning the first retrieveData result until its interval has
 * passed, here exceeded by sleeping 1.1 seconds.
 */
package oracle.sysman.siebel.management.emagent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CacheBaseTest
{
	@Test
	public void refreshesOnlyAfterItsInterval() throws Exception
	{
		CacheBase cache = new CacheBase(1) {
			int loads = 0;
			protected Object retrieveData() { return ++loads; }
		};
		assertEquals(1, cache.getData());
		assertEquals(1, cache.getData());
		Thread.sleep(1100);
		assertEquals(2, cache.getData());
	}
}
