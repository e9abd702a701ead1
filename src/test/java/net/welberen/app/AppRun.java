package net.welberen.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import portal.PortalServer;

/**
 * Test helper: runs the app from its launcher against the server replacement and waits for the
 * results of its background tasks, which reach the main looper only when it is idled.
 */
public final class AppRun
{
	public static void waitFor( Callable<Boolean> done ) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while( !done.call() )
		{
			if( System.currentTimeMillis() > end )
				throw new AssertionError( "timed out waiting" );
			shadowOf( Looper.getMainLooper() ).idle();
			Thread.sleep( 20 );
		}
	}

	/** Starts Splash, waits for its preload and starts the MainActivity it opens, from a fresh static state. */
	public static MainActivity startMain() throws Exception
	{
		PortalServer.start();
		Field category = MainActivity.class.getDeclaredField( "currentCategory" );
		category.setAccessible( true );
		category.set( null, 0 );
		MainActivity.runningTasks.clear();
		final Splash splash = Robolectric.buildActivity( Splash.class ).setup().get();
		waitFor( () -> shadowOf( splash ).peekNextStartedActivity() != null );
		Intent next = shadowOf( splash ).getNextStartedActivity();
		return Robolectric.buildActivity( MainActivity.class, next ).setup().get();
	}

	/** The list of the tab at this position, once its first result is shown. */
	public static ListView sectionList( final MainActivity main, int tab ) throws Exception
	{
		final String tag = "android:switcher:" + R.id.pager + ":" + tab;
		waitFor( () -> {
			SectionFragment f = (SectionFragment)main.getSupportFragmentManager().findFragmentByTag( tag );
			return f != null && f.getView() != null && ( (ListView)f.getView().findViewById( R.id.section_news_list ) ).getAdapter() != null;
		} );
		return (ListView)main.getSupportFragmentManager().findFragmentByTag( tag ).getView().findViewById( R.id.section_news_list );
	}
}
