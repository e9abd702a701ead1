/*
 * Robolectric tests that drive MainActivity through its real views: choosing a category in the
 * drawer, the tab pager, the section lists, pull-to-refresh and retry, the double-back exit, the
 * menu and the ad banner. Each test starts the screen through AppRun.startMain. The static helpers
 * find fragments by pager tag or by container, and they idle the main looper so that posted work
 * runs before the asserts. Some tests stop PortalServer to force load failures and restart it in a
 * finally block, so later steps find it serving again. MainActivity.runningTasks and
 * getCurrentCategory are static, so they are read directly on the class.
 */
package net.welberen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.welberen.app.pro.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import unnamed.NewsEntry;
import unnamed.NewsPostEntry;

/**
 * Runs on Robolectric's simulated Android, where main-looper time only moves when a test idles it.
 */
@RunWith( RobolectricTestRunner.class )
public class MainScreenTest
{
	/**
	 * Finds the pager tab at position i by the tag format FragmentPagerAdapter gives its
	 * fragments, "android:switcher:" plus the pager id and the position. The result is null for a
	 * tab the adapter has not created yet.
	 */
	private static Fragment tab( MainActivity main, int i )
	{
		return main.getSupportFragmentManager().findFragmentByTag( "android:switcher:" + R.id.pager + ":" + i );
	}

	/**
	 * Returns the fragment now in R.id.fragment_container. Drawer picks that replace the pager
	 * with one section show up here.
	 */
	private static Fragment shown( MainActivity main )
	{
		return main.getSupportFragmentManager().findFragmentById( R.id.fragment_container );
	}

	/**
	 * Reads the section id a fragment was created with. It throws NullPointerException if the
	 * fragment has no arguments.
	 */
	private static int section( Fragment f )
	{
		return f.getArguments().getInt( SectionFragment.ARG_SECTION_NUMBER );
	}

	private static String text( View row, int id )
	{
		return ( (TextView)row.findViewById( id ) ).getText().toString();
	}

	/**
	 * Lets the drawer finish moving. The one-second idle runs the posted frames, computeScroll
	 * pushes the drawer's settle step, and the final idle runs whatever that posts, so open and
	 * close callbacks such as the title change have happened before the asserts.
	 */
	private static void settle( DrawerLayout layout )
	{
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
		layout.computeScroll();
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/**
	 * Clicks a drawer row as a user would. The row view is built from the adapter because the
	 * ListView may not have laid it out, and the idle runs the work the click posts.
	 */
	private static void pick( MainActivity main, int position )
	{
		ListView drawer = (ListView)main.findViewById( R.id.left_drawer );
		drawer.performItemClick( drawer.getAdapter().getView( position, null, drawer ), position, position );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** Drawer: 8 categories; a choice shows its tabs and ids and is marked; opening and closing swap the title. */
	@Test
	public void drawerChoosesCategory() throws Exception
	{
		MainActivity main = AppRun.startMain();
		ListView drawer = (ListView)main.findViewById( R.id.left_drawer );
		DrawerCategoryAdapter categories = (DrawerCategoryAdapter)drawer.getAdapter();
		// A comma follows every title, including the last, so the expected string also ends in a
		// comma.
		String titles = "";
		for( int i = 0; i < categories.getCount(); i++ )
			titles += categories.getItem( i ).title + ",";
		assertEquals( "Najnovije,Vijesti,Sand\u017eak,Sport,Zabava,Mobile,Tehnologija,Video,", titles );
		DrawerLayout layout = (DrawerLayout)main.findViewById( R.id.drawer_layout );
		layout.openDrawer( GravityCompat.START );
		settle( layout );
		assertEquals( "Kategorije", main.getSupportActionBar().getTitle() );
		// Position 3 is the category checked next: eight tabs, section ids 7 and 15 on the first
		// two tabs, and four posts in the first list.
		pick( main, 3 );
		settle( layout );
		assertEquals( "Portal Vijesti", main.getSupportActionBar().getTitle() );
		PagerAdapter tabs = ( (ViewPager)main.findViewById( R.id.pager ) ).getAdapter();
		assertEquals( 8, tabs.getCount() );
		assertEquals( "Najnovije", tabs.getPageTitle( 0 ) );
		assertEquals( "Intervjui", tabs.getPageTitle( 7 ) );
		assertEquals( 3, drawer.getCheckedItemPosition() );
		// A row view built fresh by the adapter is still white, so the checked mark comes from the
		// adapter reading the selection, not from an old view.
		TextView row = (TextView)categories.getView( 3, null, drawer ).findViewById( R.id.drawer_item_title );
		assertEquals( Color.WHITE, row.getCurrentTextColor() );
		assertEquals( 7, section( tab( main, 0 ) ) );
		assertEquals( 15, section( tab( main, 1 ) ) );
		CustomListViewAdapter sport = (CustomListViewAdapter)AppRun.sectionList( main, 0 ).getAdapter();
		assertEquals( 4, sport.getCount() );
		// List items are post ids, and 1213 is at the top of this category.
		assertEquals( Integer.valueOf( 1213 ), sport.getItem( 0 ) );
		// Position 5 puts a single section fragment (id 14) in the container. getCurrentCategory
		// still reports 3 afterwards, so this kind of pick leaves the current category unchanged.
		pick( main, 5 );
		assertEquals( 14, section( shown( main ) ) );
		assertEquals( 5, drawer.getCheckedItemPosition() );
		assertEquals( Integer.valueOf( 3 ), MainActivity.getCurrentCategory() );
		pick( main, 7 );
		assertTrue( shown( main ) instanceof SectionFragment );
		assertEquals( 2634, section( shown( main ) ) );
	}

	/** Recreated with saved state (after a change that the manifest does not take itself), the screen keeps its drawer and category. */
	@Test
	public void recreatedKeepsCategory() throws Exception
	{
		MainActivity first = AppRun.startMain();
		pick( first, 3 );
		// Passing the saved bundle to setup replays creation with saved state, as happens when the
		// system recreates the activity.
		Bundle state = new Bundle();
		first.onSaveInstanceState( state );
		MainActivity main = Robolectric.buildActivity( MainActivity.class, first.getIntent() ).setup( state ).get();
		assertEquals( 8, ( (ListView)main.findViewById( R.id.left_drawer ) ).getAdapter().getCount() );
		// The container holds the pager fragment again. The eighth tab's title and the four-row
		// first list match category 3, not the ten-row default that a fresh start shows.
		assertTrue( shown( main ) instanceof MainFragment );
		assertEquals( "Intervjui", ( (ViewPager)main.findViewById( R.id.pager ) ).getAdapter().getPageTitle( 7 ) );
		assertEquals( 4, AppRun.sectionList( main, 0 ).getAdapter().getCount() );
	}

	/** A post whose image has a source but no size data, or no thumbnail among its sizes, still makes a list entry. */
	@Test
	public void entryWithoutImageSizes() throws Exception
	{
		// The %s slot stays empty for a bare image source, or takes an attachment_meta block for
		// the second case.
		String post = "{\"ID\":7,\"title\":\"T\",\"content\":\"<p>Tekst</p>\",\"date\":\"2026-12-16T10:00:00+0100\",\"featured_image\":{\"source\":\"http://www.newsportal.example/a.png\"%s}}";
		NewsEntry bare = new NewsPostEntry( null, new ObjectMapper().readValue( String.format( post, "" ), News.class ) );
		// Without attachment_meta there is no thumbnail URL, but the image source still comes
		// through.
		assertNull( bare.thumbUrl );
		assertEquals( "http://www.newsportal.example/a.png", bare.imageSource );
		String meta = ",\"attachment_meta\":{\"width\":600,\"sizes\":{\"medium\":{\"url\":\"http://www.newsportal.example/a-300x200.png\"}}}";
		NewsEntry noThumb = new NewsPostEntry( null, new ObjectMapper().readValue( String.format( post, meta ), News.class ) );
		// The sizes object has only a medium entry, so thumbUrl stays null while the medium URL
		// and the width 600 are taken.
		assertNull( noThumb.thumbUrl );
		assertEquals( "http://www.newsportal.example/a-300x200.png", noThumb.mediumImageUrl );
		assertEquals( Integer.valueOf( 600 ), noThumb.imageWidth );
	}

	/** Section list: rows show title, date, excerpt, thumbnail; Latest uses Splash's JSON; a screen hit per section. */
	@Test
	public void sectionListShowsRows() throws Exception
	{
		MainActivity first = AppRun.startMain();
		// With the server down, the new activity can fill its first tab only from the posts that
		// the earlier start already fetched, and every image request fails.
		PortalServer.stop();
		try
		{
			MainActivity main = Robolectric.buildActivity( MainActivity.class, first.getIntent() ).setup().get();
			ListView list = AppRun.sectionList( main, 0 );
			CustomListViewAdapter adapter = (CustomListViewAdapter)list.getAdapter();
			assertEquals( 10, adapter.getCount() );
			View row = adapter.getView( 0, null, list );
			assertEquals( "Skup\u0161tina usvojila bud\u017eet za 2027. godinu", text( row, R.id.row_title ) );
			// The time is matched loosely because the hour shown depends on the test JVM's time
			// zone.
			assertTrue( text( row, R.id.row_date ).matches( "15\\.12\\.2026\\. \\d\\d:\\d\\d" ) );
			// The excerpt is trimmed because the row text can carry whitespace around it.
			assertEquals( "Poslanici su ve\u010de...", text( row, R.id.row_excerpt ).trim() );
			ImageView thumb = (ImageView)adapter.getView( 8, null, list ).findViewById( R.id.row_thumb );
			// A real sleep gives background loading wall-clock time, which idling the looper alone
			// does not. The idle that follows delivers the result. With the image failing, row 8
			// shows the launcher icon centred without scaling.
			Thread.sleep( 1000 );
			shadowOf( Looper.getMainLooper() ).idle();
			assertEquals( R.drawable.ic_launcher, shadowOf( thumb.getDrawable() ).getCreatedFromResId() );
			assertEquals( ImageView.ScaleType.CENTER_INSIDE, thumb.getScaleType() );
			List<String> screens = new ArrayList<String>();
			// The tracker records one hit per tab shown, named by position. Tab 0 and its
			// neighbour tab 1 must both have reported, since the ViewPager also creates the page
			// next to the current one.
			for( Map<String, String> hit : ( (Start)main.getApplication() ).getTracker( Start.TrackerName.GLOBAL_TRACKER ).hits )
				screens.add( hit.get( "screen" ) );
			assertTrue( screens.containsAll( Arrays.asList( "0", "1" ) ) );
		}
		finally
		{
			// Restarted in finally, so the steps below and later tests have the server even if an
			// assert above failed.
			PortalServer.start();
		}
		// A row shown once the server is back gets its thumbnail.
		ListView list = AppRun.sectionList( first, 0 );
		ImageView thumb = (ImageView)list.getAdapter().getView( 8, null, list ).findViewById( R.id.row_thumb );
		// The first activity is still alive. A row view made now loads its thumbnail from the
		// restored server and turns to FIT_XY. waitFor polls because the load is asynchronous.
		AppRun.waitFor( () -> thumb.getScaleType() == ImageView.ScaleType.FIT_XY );
	}

	/**
	 * Fakes a finger dragging down on the pull-to-refresh layout: one DOWN, then 15 MOVE events 4
	 * dp apart up to 60 dp, converted to pixels with the display density. The finger is never
	 * lifted.
	 */
	private static void pull( MainActivity main, ViewGroup ptr )
	{
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent( MotionEvent.obtain( t, t, MotionEvent.ACTION_DOWN, 20, 20, 0 ) );
		for( int dp = 4; dp <= 60; dp += 4 )
			ptr.dispatchTouchEvent( MotionEvent.obtain( t, t + dp, MotionEvent.ACTION_MOVE, 20, 20 + dp * main.getResources().getDisplayMetrics().density, 0 ) );
	}

	/** Reloads: pull-to-refresh (also after a failed one), page change, failure view and retry; at most 3 tasks kept. */
	@Test
	public void reloads() throws Exception
	{
		MainActivity main = AppRun.startMain();
		CustomListViewAdapter adapter = (CustomListViewAdapter)AppRun.sectionList( main, 0 ).getAdapter();
		// The list reference is kept, because a finished reload is detected by the adapter holding
		// a different list object.
		Object before = adapter.getItems();
		ViewGroup ptr = (ViewGroup)tab( main, 0 ).getView().findViewById( R.id.ptr_layout );
		// The refresh header is taken as the layout's last child.
		View header = ptr.getChildAt( ptr.getChildCount() - 1 );
		pull( main, ptr );
		assertEquals( View.VISIBLE, header.getVisibility() );
		AppRun.waitFor( () -> adapter.getItems() != before );
		// The extra second lets the header's hide animation finish before its visibility is
		// checked.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
		assertEquals( 10, adapter.getCount() );
		assertEquals( View.GONE, header.getVisibility() );
		ViewSwitcher latest = (ViewSwitcher)tab( main, 0 ).getView().findViewById( R.id.view_switcher );
		PortalServer.stop();
		try
		{
			pull( main, ptr );
			// With the server down the pull fails, and the Latest tab's switcher moves to child 1,
			// its failure view.
			AppRun.waitFor( () -> latest.getDisplayedChild() == 1 );
		}
		finally
		{
			PortalServer.start();
		}
		// Retry is clicked with the server back. The pull right after must still show the header,
		// so an earlier failed refresh does not block a new one.
		tab( main, 0 ).getView().findViewById( R.id.retry_button ).performClick();
		pull( main, ptr );
		assertEquals( View.VISIBLE, header.getVisibility() );
		AppRun.waitFor( () -> adapter.getCount() == 10 );
		CustomListViewAdapter second = (CustomListViewAdapter)AppRun.sectionList( main, 1 ).getAdapter();
		Object before1 = second.getItems();
		( (ViewPager)main.findViewById( R.id.pager ) ).setCurrentItem( 1 );
		// Showing tab 1 starts its load. That load sits at index 2 of runningTasks, with the tab's
		// fragment as its callback.
		assertSame( tab( main, 1 ), MainActivity.runningTasks.get( 2 ).callback );
		AppRun.waitFor( () -> second.getItems() != before1 );
		PortalServer.stop();
		try
		{
			// Choosing category 3 while the server is down makes its first tab fail.
			pick( main, 3 );
			ViewSwitcher switcher = (ViewSwitcher)tab( main, 0 ).getView().findViewById( R.id.view_switcher );
			AppRun.waitFor( () -> switcher.getDisplayedChild() == 1 );
		}
		finally
		{
			PortalServer.start();
		}
		View view = tab( main, 0 ).getView();
		view.findViewById( R.id.retry_button ).performClick();
		// Retry on the new first tab switches back to the list, and with the server up it loads
		// category 3's four posts.
		assertEquals( 0, ( (ViewSwitcher)view.findViewById( R.id.view_switcher ) ).getDisplayedChild() );
		ListView sport = AppRun.sectionList( main, 0 );
		assertEquals( View.VISIBLE, sport.getVisibility() );
		assertEquals( 4, sport.getAdapter().getCount() );
		// After all the loads above, runningTasks holds exactly three entries.
		assertEquals( 3, MainActivity.runningTasks.size() );
	}

	/** Exit: back once shows the toast, after 2 s once only toasts again, twice within 2 s finishes. */
	@Test
	public void backTwiceExits() throws Exception
	{
		MainActivity main = AppRun.startMain();
		// The first press only toasts. The second comes after exactly 2000 ms, so it counts as a
		// first press again and toasts a second time. The third comes 1900 ms later, inside the
		// window, and finishes the activity.
		main.onBackPressed();
		assertEquals( "Press again to exit", ShadowToast.getTextOfLatestToast() );
		assertFalse( main.isFinishing() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 2000 ) );
		main.onBackPressed();
		assertFalse( main.isFinishing() );
		assertEquals( 2, ShadowToast.shownToastCount() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1900 ) );
		main.onBackPressed();
		assertTrue( main.isFinishing() );
	}

	/** Menu: settings opens Settings; contact opens the Kontakt dialog, whose button dismisses it. */
	@Test
	public void menuOpensSettingsAndContact() throws Exception
	{
		MainActivity main = AppRun.startMain();
		shadowOf( main ).clickMenuItem( R.id.action_settings );
		// Settings is started with an intent, read back from the activity shadow's queue of
		// started activities.
		assertEquals( Settings.class.getName(), shadowOf( main ).getNextStartedActivity().getComponent().getClassName() );
		shadowOf( main ).clickMenuItem( R.id.action_contact );
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog title is the standard android.R.id.title view in the window's decor. It must
		// carry the text and also be shown.
		TextView title = (TextView)dialog.getWindow().getDecorView().findViewById( android.R.id.title );
		assertEquals( "Kontakt", title.getText().toString() );
		assertTrue( title.isShown() );
		assertTrue( dialog.isShowing() );
		dialog.findViewById( R.id.dismiss_button ).performClick();
		assertFalse( dialog.isShowing() );
	}

	/** Banner: the loaded ad pads the container by its height; 45 s later it is destroyed and the padding is 1. */
	@Test
	public void bannerPadsThenGoes() throws Exception
	{
		MainActivity main = AppRun.startMain();
		View container = main.findViewById( R.id.fragment_container );
		// getAdView is a static accessor that returns the activity's banner view.
		View ad = MainActivity.getAdView( main );
		assertTrue( ad.getHeight() > 0 );
		// The container's bottom padding equals the loaded banner's height, so the content ends
		// above the ad.
		assertEquals( ad.getHeight(), container.getPaddingBottom() );
		// At 44 s the banner is still up. One more second reaches 45 s, when it is GONE and the
		// padding drops to 1, not 0.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 44 ) );
		assertEquals( View.VISIBLE, ad.getVisibility() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
		assertEquals( 1, container.getPaddingBottom() );
		assertEquals( View.GONE, ad.getVisibility() );
	}
}
