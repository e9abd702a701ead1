/*
 * Robolectric tests of the push path. The util Notification activity is started with a post id as
 * a string extra; it fetches that post from PortalServer, posts notification 0 and finishes
 * itself. Each test waits for the activity to finish, then reads the notification through the
 * NotificationManager shadow and reads the PendingIntent's saved intent to check the extras
 * NewsItem opens with. The cases are a post with an image, a post without one, a post whose
 * thumbnail request is held by a blocking server handler, and an id the portal does not have.
 */
package net.welberen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith( RobolectricTestRunner.class )
public class NotificationTest
{
	/** A pushed post id becomes notification 0 that opens the post in NewsItem; back there opens Splash. */
	@Test
	public void pushedPostBecomesNotificationOpeningIt() throws Exception
	{
		// Each test starts the server itself, since there is no shared setup method.
		PortalServer.start();
		// The id goes in as the string "1213". The NewsItem intent checked below carries it as an
		// int.
		final Activity screen = Robolectric.buildActivity( net.welberen.app.util.Notification.class, new Intent().putExtra( "id", "1213" ) ).setup().get();
		// Finishing marks the work as done. waitFor polls because the fetch runs off the main
		// thread.
		AppRun.waitFor( () -> screen.isFinishing() );
		Notification n = shadowOf( (NotificationManager)screen.getSystemService( Activity.NOTIFICATION_SERVICE ) ).getNotification( 0 );
		String title = "FK Novi Pazar \u2013 pobjeda u derbiju";
		// The ticker is the fixed prefix followed by the decoded title.
		assertEquals( "Najnovija vijest: " + title, n.tickerText.toString() );
		assertEquals( title, n.extras.getCharSequence( Notification.EXTRA_TITLE ).toString() );
		assertEquals( "Procitaj vijest!", n.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
		assertEquals( R.drawable.ic_launcher, n.icon );
		// The large icon is the downloaded image, checked by its centre pixel.
		Bitmap large = ( (BitmapDrawable)n.getLargeIcon().loadDrawable( screen ) ).getBitmap();
		assertEquals( 0xffb46569, large.getPixel( large.getWidth() / 2, large.getHeight() / 2 ) );
		Intent open = shadowOf( n.contentIntent ).getSavedIntent();
		assertEquals( NewsItem.class.getName(), open.getComponent().getClassName() );
		assertEquals( 1213, open.getIntExtra( "id", 0 ) );
		// notif is set to 1 for a launch from a notification, and it decides the back behaviour
		// checked at the end.
		assertEquals( 1, open.getIntExtra( "notif", 0 ) );
		assertEquals( "http://www.newsportal.example/wp-content/uploads/f1213-1600x1200.png", open.getStringExtra( "featured" ) );
		assertEquals( "http://www.newsportal.example/2026/12/pobjeda-u-derbiju/", open.getStringExtra( "link" ) );
		assertEquals( "2026-12-13T20:45:00+0100", open.getStringExtra( "date" ) );
		assertTrue( open.getStringExtra( "text" ).startsWith( "<p>Fudbaleri Novog Pazara" ) );
		// The title extra keeps the HTML entity as served. Only the notification's title was
		// decoded.
		assertEquals( "FK Novi Pazar &#8211; pobjeda u derbiju", open.getStringExtra( "title" ) );
		NewsItem item = Robolectric.buildActivity( NewsItem.class, open ).setup().get();
		// Back in a NewsItem opened from a notification starts Splash and finishes, so the user
		// lands in the app instead of leaving it.
		item.onBackPressed();
		assertEquals( Splash.class.getName(), shadowOf( item ).getNextStartedActivity().getComponent().getClassName() );
		assertTrue( item.isFinishing() );
	}

	/** A post without a featured image gives notification 0 without a large icon that opens it with featured "". */
	@Test
	public void postWithoutImageNotifiesWithoutLargeIcon() throws Exception
	{
		PortalServer.start();
		final Activity screen = Robolectric.buildActivity( net.welberen.app.util.Notification.class, new Intent().putExtra( "id", "1210" ) ).setup().get();
		AppRun.waitFor( () -> screen.isFinishing() );
		Notification n = shadowOf( (NotificationManager)screen.getSystemService( Activity.NOTIFICATION_SERVICE ) ).getNotification( 0 );
		assertEquals( "Saop\u0161tenje: prekid u snabdijevanju vodom", n.extras.getCharSequence( Notification.EXTRA_TITLE ).toString() );
		assertEquals( "Procitaj vijest!", n.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
		assertEquals( R.drawable.ic_launcher, n.icon );
		// Without a featured image no large icon is set, and featured is the empty string rather
		// than null.
		assertNull( n.getLargeIcon() );
		Intent open = shadowOf( n.contentIntent ).getSavedIntent();
		assertEquals( NewsItem.class.getName(), open.getComponent().getClassName() );
		assertEquals( "", open.getStringExtra( "featured" ) );
	}

	/** A post whose image is slow to come is notified within seconds, without a large icon. */
	@Test
	public void slowImageIsNotAwaited() throws Exception
	{
		PortalServer.start();
		// The latch lets finally release the handler, so its server thread is not held for the
		// full 10 s after the test.
		final CountDownLatch release = new CountDownLatch( 1 );
		// The running HttpServer is read from a system property. A context on the exact thumbnail
		// path takes that path over any broader context, because HttpServer picks the longest
		// matching prefix.
		HttpServer server = (HttpServer)System.getProperties().get( "portal.server" );
		server.createContext( "/wp-content/uploads/f1213-150x150.png", ex -> {
			try
			{
				release.await( 10, TimeUnit.SECONDS );
			}
			catch( InterruptedException e )
			{
			}
			// After waiting up to 10 s, the handler answers 404 with no body, which is what the -1
			// length means.
			ex.sendResponseHeaders( 404, -1 );
			ex.close();
		} );
		try
		{
			long start = System.currentTimeMillis();
			final Activity screen = Robolectric.buildActivity( net.welberen.app.util.Notification.class, new Intent().putExtra( "id", "1213" ) ).setup().get();
			AppRun.waitFor( () -> screen.isFinishing() );
			// The notification must be out within 8 s, less than the 10 s hold, so the app stopped
			// waiting for the image.
			assertTrue( System.currentTimeMillis() - start < 8000 );
			assertNull( shadowOf( (NotificationManager)screen.getSystemService( Activity.NOTIFICATION_SERVICE ) ).getNotification( 0 ).getLargeIcon() );
		}
		finally
		{
			release.countDown();
			server.removeContext( "/wp-content/uploads/f1213-150x150.png" );
		}
	}

	/** An id the portal does not know posts nothing and still finishes the screen. */
	@Test
	public void unknownPostPostsNothingAndFinishes() throws Exception
	{
		PortalServer.start();
		final Activity screen = Robolectric.buildActivity( net.welberen.app.util.Notification.class, new Intent().putExtra( "id", "99999" ) ).setup().get();
		AppRun.waitFor( () -> screen.isFinishing() );
		// An unknown id posts no notification 0, but the activity still finishes, since waitFor
		// returned.
		assertNull( shadowOf( (NotificationManager)screen.getSystemService( Activity.NOTIFICATION_SERVICE ) ).getNotification( 0 ) );
	}
}
