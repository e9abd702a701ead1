/*
 * Robolectric tests of the Gallery activity: paging, double-tap and pinch zoom, dragging a zoomed
 * image and the single tap that toggles full screen. open starts the server replacement and opens
 * Gallery at the second of three URLs, then returns the image on screen. touch builds raw
 * multi-pointer MotionEvents, and tap and pinch string them into gestures. The matrix assertions
 * follow from that image: 800x600 shown at scale 0.4 in a 320x470 view.
 */
package net.welberen.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.welberen.app.util.SystemUiHider;
import net.welberen.app.util.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;
import unnamed.NoOpVisibilityListener;

@RunWith( RobolectricTestRunner.class )
public class GalleryTest
{
	static final String	UP	= "http://www.newsportal.example/wp-content/uploads/";
	Gallery				gallery;
	ViewPager			pager;

	TouchImageView open() throws Exception
	{
		PortalServer.start();
		TouchImageView.atMinScale = true;
		Intent intent = new Intent( RuntimeEnvironment.getApplication(), Gallery.class );
		intent.putExtra( "source", UP + "slika1213-800x600.png" );
		// The first URL names no uploaded file, so that page's load fails; the source is the
		// second URL, hence the "2/3" indicator.
		intent.putExtra( "images", "[\"" + UP + "none.png\",\"" + UP + "slika1213-800x600.png\",\"" + UP + "f1213-1600x1200.png\"]" );
		gallery = Robolectric.buildActivity( Gallery.class, intent ).setup().get();
		pager = (ViewPager)gallery.findViewById( R.id.gallery_pager );
		// Waits on child 2, because the failed page never gets a drawable.
		AppRun.waitFor( () -> image( 2 ).getDrawable() != null );
		return image( 0 );
	}

	TouchImageView image( int child )
	{
		// Children are indexed in the order the pager added them, not by page; pagesLoadFromSource
		// shows child 0 is the page on screen.
		return (TouchImageView)pager.getChildAt( child ).findViewById( R.id.gallery_image );
	}

	static void touch( View v, int action, float... xy )
	{
		// xy holds one x,y pair per pointer, and pointer ids are their indexes, so the second
		// finger has id 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for( int i = 0; i < n; i++ )
		{
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0; meta and button state, device, edge flags, source and flags
		// are 0, and both precisions are 1.
		v.dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0 ) );
	}

	static void tap( View v )
	{
		// (100, 235) lies left of centre on the vertical middle of the 320x470 view.
		touch( v, MotionEvent.ACTION_DOWN, 100, 235 );
		touch( v, MotionEvent.ACTION_UP, 100, 235 );
	}

	static void pinch( View v, float... spans )
	{
		touch( v, MotionEvent.ACTION_DOWN, 160 - spans[0] / 2, 235 );
		for( int i = 0; i <= spans.length; i++ )
		{
			float s = spans[Math.max( 0, i - 1 )];
			// 0x105 is ACTION_POINTER_DOWN (5) with pointer index 1 in the index bits; both
			// fingers then move through the spans, centred on x = 160.
			touch( v, i == 0 ? 0x105 : MotionEvent.ACTION_MOVE, 160 - s / 2, 235, 160 + s / 2, 235 );
		}
		float s = spans[spans.length - 1];
		// 0x106 is ACTION_POINTER_UP for pointer index 1; the first finger then lifts alone.
		touch( v, 0x106, 160 - s / 2, 235, 160 + s / 2, 235 );
		touch( v, MotionEvent.ACTION_UP, 160 - s / 2, 235 );
	}

	static float[] spans( float from, float step, int n )
	{
		float[] s = new float[n];
		for( int i = 0; i < n; i++ )
			s[i] = from * (float)Math.pow( step, i );
		return s;
	}

	static void assertMatrix( TouchImageView v, float scale, float x, float y )
	{
		float[] m = new float[9];
		v.getImageMatrix().getValues( m );
		// Only scale x and the x and y translations, m[0], m[2] and m[5], are compared, to within
		// 0.01.
		assertArrayEquals( new float[] { scale, x, y }, new float[] { m[0], m[2], m[5] }, 0.01f );
	}

	/** Pages: start at the source, BitmapLoadTask fills each page (big ones scaled) and hides its bar, a failed load keeps it; "n/N"; close finishes. */
	@Test
	public void pagesLoadFromSource() throws Exception
	{
		open();
		assertEquals( 1, pager.getCurrentItem() );
		// Child 0 sitting at the pager's scroll position is the page on screen.
		assertEquals( pager.getScrollX(), pager.getChildAt( 0 ).getLeft() );
		assertEquals( "2/3", ( (TextView)gallery.findViewById( R.id.gallery_indicator ) ).getText().toString() );
		// Per child: the 800x600 source as is; nothing for the failed URL, whose progress bar
		// stays; and the 1600x1200 image decoded at 960x720.
		int[][] sizes = { { 800, 600 }, null, { 960, 720 } };
		for( int i = 0; i < 3; i++ )
		{
			assertEquals( sizes[i] == null ? View.VISIBLE : View.GONE, pager.getChildAt( i ).findViewById( R.id.gallery_progress ).getVisibility() );
			if( sizes[i] == null )
				assertNull( image( i ).getDrawable() );
			else
				assertArrayEquals( sizes[i], new int[] { image( i ).getDrawable().getIntrinsicWidth(), image( i ).getDrawable().getIntrinsicHeight() } );
		}
		pager.setCurrentItem( 2, false );
		assertEquals( "3/3", ( (TextView)gallery.findViewById( R.id.gallery_indicator ) ).getText().toString() );
		gallery.findViewById( R.id.gallery_close ).performClick();
		assertTrue( gallery.isFinishing() );
	}

	/** Zoom: double tap to maxScale about the tap and back to minScale centred; pinch 5 % a step within min/max; zoomListener hears each flip. */
	@Test
	public void doubleTapAndPinchZoom() throws Exception
	{
		TouchImageView v = open();
		final List<Boolean> heard = new ArrayList<>();
		v.zoomListener = atMin -> heard.add( atMin );
		// At min scale 800x600 shows as 320x240, and y = (470 - 240) / 2 = 115 centres it.
		assertMatrix( v, 0.4f, 0, 115 );
		tap( v );
		tap( v );
		assertEquals( 3f, v.currentScale, 0 );
		// 1.2 is 0.4 times scale 3; about the tap, x = 100 - 100 * 3 = -200 and y = 235 - (235 -
		// 115) * 3 = -125.
		assertMatrix( v, 1.2f, -200, -125 );
		tap( v );
		tap( v );
		assertEquals( 1f, v.currentScale, 0 );
		assertMatrix( v, 0.4f, 0, 115 );
		// One entry per flip: false on leaving min scale, true on returning to it.
		assertEquals( Arrays.asList( false, true ), heard );
		pinch( v, 200, 240, 480 );
		assertEquals( 1.05f, v.currentScale, 0.0001f );
		// Forty steps of growing spans would pass maxScale, so the scale stops at 3; the shrinking
		// series then stops at 1.
		pinch( v, spans( 200, 1.1f, 40 ) );
		assertEquals( 3f, v.currentScale, 0 );
		pinch( v, spans( 9000, 0.9f, 40 ) );
		assertEquals( 1f, v.currentScale, 0 );
		assertMatrix( v, 0.4f, 0, 115 );
		assertEquals( Arrays.asList( false, true, false, true ), heard );
	}

	/** Drag: no move at minScale; zoomed, the image follows the finger up to its edges, and a pinch-in at an edge stays in bounds. */
	@Test
	public void dragWhileZoomed() throws Exception
	{
		TouchImageView v = open();
		touch( v, MotionEvent.ACTION_DOWN, 160, 200 );
		touch( v, MotionEvent.ACTION_MOVE, 200, 230 );
		touch( v, MotionEvent.ACTION_UP, 200, 230 );
		// At min scale a drag leaves the matrix unchanged.
		assertMatrix( v, 0.4f, 0, 115 );
		tap( v );
		tap( v );
		touch( v, MotionEvent.ACTION_DOWN, 160, 200 );
		touch( v, MotionEvent.ACTION_MOVE, 200, 230 );
		// The finger's (40, 30) move is added to (-200, -125).
		assertMatrix( v, 1.2f, -160, -95 );
		touch( v, MotionEvent.ACTION_MOVE, 2000, 2000 );
		// A far move down-right clamps at the image's left and top edges, x = y = 0.
		assertMatrix( v, 1.2f, 0, 0 );
		touch( v, MotionEvent.ACTION_MOVE, -2000, -2000 );
		touch( v, MotionEvent.ACTION_UP, -2000, -2000 );
		// 800 * 1.2 = 960 wide in a 320 view leaves 640; vertically 720 - 470 = 250.
		assertEquals( 640f, v.maxTransX, 0.01f );
		assertMatrix( v, 1.2f, -640, -250 );
		pinch( v, 400, 360, 300 );
		// 3 * 0.95 = 2.85 gives scale 1.14, so the bounds shrink to 912 - 320 = 592 and 684 - 470
		// = 214, and the image stays at its right and bottom edges.
		assertEquals( 2.85f, v.currentScale, 0.001f );
		assertMatrix( v, 1.14f, -592, -214 );
	}

	/** Tap: one tap clicks after 300 ms and toggles full screen (SystemUiHiderHoneycomb, HoneycombVisibilityListener); a double tap does not click. */
	@Test
	public void singleTapTogglesFullScreen() throws Exception
	{
		TouchImageView v = open();
		// hider is private, so it is read by reflection.
		Field f = Gallery.class.getDeclaredField( "hider" );
		f.setAccessible( true );
		final SystemUiHider hider = (SystemUiHider)f.get( gallery );
		assertTrue( hider.mOnVisibilityChangeListener instanceof NoOpVisibilityListener );
		tap( v );
		// Idling runs the work posted to the main looper; the bars are still visible straight
		// after the tap and hide later.
		shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( hider.isVisible() );
		AppRun.waitFor( () -> !hider.isVisible() );
		assertEquals( View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, pager.getSystemUiVisibility() );
		// The pause keeps the coming taps apart from the earlier one.
		Thread.sleep( 700 );
		tap( v );
		tap( v );
		// 400 ms exceeds the 300 ms click delay, so a pending single-tap click would run at the
		// idle below.
		Thread.sleep( 400 );
		shadowOf( Looper.getMainLooper() ).idle();
		assertFalse( hider.isVisible() );
		tap( v );
		AppRun.waitFor( () -> hider.isVisible() );
		assertEquals( View.SYSTEM_UI_FLAG_VISIBLE, pager.getSystemUiVisibility() );
	}
}
