/*
 * Checks the start path: AppRun.startMain goes through Splash to MainActivity, and the first tab
 * lists ten posts, with id 1215 at the top and 1206 at the bottom.
 */
package net.welberen.app;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class StartTest
{
	/** Splash preloads the newest posts; MainActivity's first tab lists their titles, newest first. */
	@Test
	public void splashOpensMainWithNewestPosts() throws Exception
	{
		MainActivity main = AppRun.startMain();
		ListView list = AppRun.sectionList( main, 0 );
		CustomListViewAdapter adapter = (CustomListViewAdapter)list.getAdapter();
		assertEquals( 10, adapter.getCount() );
		assertEquals( Integer.valueOf( 1215 ), adapter.getItem( 0 ) );
		assertEquals( Integer.valueOf( 1206 ), adapter.getItem( 9 ) );
	}
}
