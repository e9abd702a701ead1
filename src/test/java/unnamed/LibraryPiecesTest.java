/*
 * Tests small classes in the unnamed package that work with library types: a print helper and its
 * bitmap and Uri adapters, a transform over the public int fields of f, a controller that animates
 * view properties, a progress-bar show task, the smooth progress drawable's frame task, and a
 * pull-to-refresh header listener. Each test builds the objects directly, reaches private fields
 * with ReflectionHelpers, and moves time by idling the main looper or by running tasks by hand.
 * Observed values are printed before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.print.IPrintManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.google.android.gms.internal.f;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import fr.castorflex.android.smoothprogressbar.ContentLoadingSmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.AbcDefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;

@RunWith( RobolectricTestRunner.class )
public class LibraryPiecesTest
{
	/**
	 * Advances the main looper's clock by ms and runs everything due by then.
	 */
	private static void idle( int ms )
	{
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( ms ) );
	}

	/** printBitmap/printUri hand the PrintManager the adapter and attributes; the adapters lay out a photo page per copy and read the Uri. */
	@Test
	@GraphicsMode( GraphicsMode.Mode.NATIVE )
	public void printHelperHandsAdaptersToPrintManager() throws Exception
	{
		Activity a = Robolectric.buildActivity( Activity.class ).setup().get();
		PrintManager pm = (PrintManager)a.getSystemService( Context.PRINT_SERVICE );
		// The PrintManager gets the activity as its context, and its service is replaced by a
		// proxy that records the arguments of each call, so print jobs are captured instead of
		// sent.
		ReflectionHelpers.setField( pm, "mContext", a );
		List<Object[]> jobs = new ArrayList<>();
		ReflectionHelpers.setField( pm, "mService", Proxy.newProxyInstance( getClass().getClassLoader(), new Class<?>[] { IPrintManager.class }, ( p, m, args ) ->
		{
			jobs.add( args );
			return null;
		} ) );
		PrintHelperImpl helper = new PrintHelperImpl( a );
		helper.setCopies( 3 );
		helper.setColorMode2( PrintAttributes.COLOR_MODE_MONOCHROME );
		// A 40x20 bitmap is wider than tall, and its job comes out with landscape media.
		Bitmap wide = Bitmap.createBitmap( 40, 20, Bitmap.Config.ARGB_8888 );
		helper.printBitmap( "wide", wide );
		File png = File.createTempFile( "tall", ".png" );
		try( FileOutputStream out = new FileOutputStream( png ) )
		{
			Bitmap.createBitmap( 10, 30, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		// The next image is 10x30, taller than wide. With orientation 2 set, its job comes out
		// with portrait media.
		helper.setOrientation( 2 );
		helper.printUri( "tall", Uri.fromFile( png ) );
		assertEquals( 2, jobs.size() );
		// Argument 1 of a recorded call is the framework's wrapper, whose mDocumentAdapter field
		// is the helper's adapter. Argument 2 is the print attributes and argument 0 the job name.
		BitmapPrintAdapter b = ReflectionHelpers.getField( jobs.get( 0 )[1], "mDocumentAdapter" );
		PrintAttributes at = (PrintAttributes)jobs.get( 0 )[2];
		System.out.println( "SAW bitmap job " + jobs.get( 0 )[0] + " " + at + " copies " + b.config.copies );
		assertEquals( PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE, at.getMediaSize() );
		assertEquals( PrintAttributes.COLOR_MODE_MONOCHROME, at.getColorMode() );
		assertSame( wide, b.loadBitmap() );
		assertEquals( 3, b.config.copies );
		PrintDocumentInfo[] info = new PrintDocumentInfo[1];
		List<Boolean> changed = new ArrayList<>();
		PrintDocumentAdapter.LayoutResultCallback cb = new PrintDocumentAdapter.LayoutResultCallback()
		{
			@Override
			public void onLayoutFinished( PrintDocumentInfo i, boolean c )
			{
				info[0] = i;
				changed.add( c );
			}
		};
		// The first layout has no old attributes and reports changed. The second passes identical
		// old and new attributes and reports unchanged. The page count, 3, equals the copies set
		// above.
		b.onLayout( null, at, null, cb, null );
		b.onLayout( at, at, null, cb, null );
		System.out.println( "SAW layout " + info[0] + " changed " + changed );
		assertEquals( 3, info[0].getPageCount() );
		assertEquals( PrintDocumentInfo.CONTENT_TYPE_PHOTO, info[0].getContentType() );
		assertEquals( Arrays.asList( true, false ), changed );
		UriPrintAdapter u = ReflectionHelpers.getField( jobs.get( 1 )[1], "mDocumentAdapter" );
		PrintAttributes ut = (PrintAttributes)jobs.get( 1 )[2];
		Bitmap read = u.loadBitmap();
		System.out.println( "SAW uri job " + ut + " read " + read.getWidth() + "x" + read.getHeight() );
		assertEquals( PrintAttributes.MediaSize.UNKNOWN_PORTRAIT, ut.getMediaSize() );
		assertEquals( 30, read.getHeight() );
		// A second loadBitmap returns the same object, so the decoded bitmap is kept after the
		// first read.
		assertSame( read, u.loadBitmap() );
		File text = File.createTempFile( "text", ".txt" );
		Files.write( text.toPath(), "no image".getBytes() );
		try
		{
			// A file that holds text instead of an image must make loadBitmap throw IOException,
			// and fail() runs if it does not.
			new UriPrintAdapter( u.config, "text", Uri.fromFile( text ), 1 ).loadBitmap();
			fail();
		}
		catch( IOException e )
		{
			System.out.println( "SAW " + e.getMessage() );
		}
	}

	/** transform rewrites F to F ^ bK ^ (ci & ~(aD ^ aF)); a second call changes the state again. */
	@Test
	public void bitslicedTransformRewritesState() throws Exception
	{
		// Worked example: aD ^ aF = 1100 ^ 1010 = 0110, inverted that is ...1001, and ci & ...1001
		// = 0111 & 1001 = 0001. Then F ^ bK = 0100 ^ 1000 = 1100, and 1100 ^ 0001 = 1101.
		f s = new f();
		s.aD = 0b1100;
		s.aF = 0b1010;
		s.ci = 0b0111;
		s.bK = 0b1000;
		s.F = 0b0100;
		BitslicedTransform t = new BitslicedTransform( s );
		t.transform( null, null );
		assertEquals( 0b1101, s.F );
		// Every public int field of f is copied before and after a second transform. The two
		// arrays must differ, so a repeated call is not a no-op.
		int[] first = new int[f.class.getFields().length];
		int[] second = first.clone();
		for( int i = 0; i < first.length; i++ )
		{
			first[i] = f.class.getFields()[i].getInt( s );
		}
		t.transform( null, null );
		for( int i = 0; i < first.length; i++ )
		{
			second[i] = f.class.getFields()[i].getInt( s );
		}
		System.out.println( "SAW F 13 then " + s.F + " differ " + !Arrays.equals( first, second ) );
		assertFalse( Arrays.equals( first, second ) );
	}

	/** animate() posts a starter whose animator moves the view's properties start + delta x fraction; the listener hears start and end, then is dropped. */
	@Test
	public void animationControllerAnimatesViewProperties()
	{
		Activity a = Robolectric.buildActivity( Activity.class ).setup().get();
		View v = new View( a );
		a.setContentView( v );
		// The start translation of 10 and the target of 40 give a delta of 30, which the update
		// listener checks frame by frame.
		v.setTranslationX( 10f );
		AnimationController c = new AnimationController( v );
		List<String> heard = new ArrayList<>();
		List<Float> off = new ArrayList<>();
		c.setListener( new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart( Animator an )
			{
				// Each heard entry carries the number of animationStates at that moment. The
				// expected start1, start2, end2, end1 means the first animator starts alone, the
				// second joins, and each finished state is dropped only after its end callback.
				heard.add( "start" + c.animationStates.size() );
				( (ValueAnimator)an ).addUpdateListener( u -> off.add( v.getTranslationX() - 10f - 30f * u.getAnimatedFraction() ) );
			}

			@Override
			public void onAnimationEnd( Animator an )
			{
				heard.add( "end" + c.animationStates.size() );
			}
		} );
		c.animate( AnimationController.TRANSLATION_X, 40f );
		c.animate( AnimationController.ALPHA, 0.5f );
		// Both animate calls happen before the looper runs, so they share one posted starter and
		// nothing has started yet.
		assertTrue( heard.isEmpty() );
		idle( 0 );
		// A property asked for after the starter has run goes into a new animator, which is why
		// two starts are heard.
		c.animate( AnimationController.SCALE_X, 2f );
		idle( 1000 );
		System.out.println( "SAW heard " + heard + " frames " + off + " x " + v.getTranslationX() + " alpha " + v.getAlpha() + " scaleX " + v.getScaleX() );
		assertEquals( Arrays.asList( "start1", "start2", "end2", "end1" ), heard );
		for( float d : off )
		{
			assertEquals( 0f, d, 1e-4f );
		}
		assertTrue( off.size() > 10 );
		assertEquals( 40f, v.getTranslationX(), 0f );
		assertEquals( 0.5f, v.getAlpha(), 0f );
		assertEquals( 2f, v.getScaleX(), 0f );
		// The listener is cleared once both animations have ended.
		assertNull( c.listener );
	}

	/** show() after the delay shows the bar and stamps its time unless dismissed; an early hide() hides it later and clears the time. */
	@Test
	public void progressBarShowAndHideTasks()
	{
		Activity a = Robolectric.buildActivity( Activity.class ).setup().get();
		ContentLoadingSmoothProgressBar bar = new ContentLoadingSmoothProgressBar( a, null );
		a.setContentView( bar );
		bar.setVisibility( View.GONE );
		bar.hide();
		// The bar is GONE and hide() was called, so running the show task by hand leaves it GONE:
		// the dismissal wins.
		new ShowProgressTask( bar ).run();
		assertEquals( View.GONE, bar.getVisibility() );
		long before = System.currentTimeMillis();
		bar.show();
		idle( 500 );
		long stamp = ReflectionHelpers.getField( bar, "startTime" );
		assertEquals( View.VISIBLE, bar.getVisibility() );
		// After the delayed show, startTime holds a wall-clock stamp taken between before and now.
		assertTrue( stamp >= before && stamp <= System.currentTimeMillis() );
		bar.hide();
		// hide() right after showing does not hide at once. After another 500 ms the bar is GONE
		// and startTime is back to -1.
		assertEquals( View.VISIBLE, bar.getVisibility() );
		idle( 500 );
		System.out.println( "SAW stamp " + ( stamp - before ) + " after hide " + bar.getVisibility() + " " + ReflectionHelpers.getField( bar, "startTime" ) );
		assertEquals( View.GONE, bar.getVisibility() );
		assertEquals( -1L, (long)ReflectionHelpers.getField( bar, "startTime" ) );
	}

	/** Each frame moves the offset by the phase's speed x 0.01, wraps at the maximum, stops once finished and reschedules 16 ms on. */
	@Test
	public void progressAnimationTaskMovesOffset()
	{
		// With these arguments, one frame moves the offset by 0.25 while starting, by 0.02 after
		// that, and by 0.5 while finishing, that is 25, 2 and 50 times 0.01.
		SmoothProgressDrawable d = new SmoothProgressDrawable( 2f, 25f, 50f, 1, 2 );
		List<Long> when = new ArrayList<>();
		d.setCallback( new Drawable.Callback()
		{
			public void invalidateDrawable( Drawable who )
			{
			}

			public void scheduleDrawable( Drawable who, Runnable what, long at )
			{
				// Records each scheduled run's delay relative to now.
				when.add( at - SystemClock.uptimeMillis() );
			}

			public void unscheduleDrawable( Drawable who, Runnable what )
			{
			}
		} );
		d.start();
		Runnable task = SmoothProgressDrawable.getAnimationTask( d );
		task.run();
		assertEquals( 0.25f, SmoothProgressDrawable.getOffset( d ), 1e-5f );
		int frames = 1;
		// Four starting frames of 0.25 reach 1.0, where the offset wraps to 0 and the starting
		// phase ends.
		while( d.isStarting() )
		{
			task.run();
			frames++;
		}
		float wrapped = SmoothProgressDrawable.getOffset( d );
		task.run();
		float moved = SmoothProgressDrawable.getOffset( d ) - wrapped;
		d.progressiveStop();
		// After progressiveStop, one frame brings the finish offset to 0.5 with the drawable still
		// running. The next frame reaches 1.0 and stops it.
		task.run();
		float fin = SmoothProgressDrawable.getFinishOffset( d );
		boolean runningAtHalf = d.isRunning();
		task.run();
		System.out.println( "SAW frames " + frames + " wrapped " + wrapped + " moved " + moved + " finish " + fin + " then " + SmoothProgressDrawable.getFinishOffset( d ) + " running " + d.isRunning() + " delays " + when );
		assertEquals( 4, frames );
		assertEquals( 0f, wrapped, 1e-5f );
		assertEquals( 0.02f, moved, 1e-5f );
		assertEquals( 0.5f, fin, 1e-5f );
		assertTrue( runningAtHalf );
		assertFalse( d.isRunning() );
		// Seven schedulings were recorded, and each one was 16 ms ahead of the time it was made.
		assertEquals( 7, when.size() );
		for( long w : when )
		{
			assertEquals( 16L, w );
		}
	}

	/** The header hide listeners hide the header and reset the transformer; the pull-refresh one only for the exit animation. */
	@Test
	public void headerListenersHideAndReset()
	{
		Activity a = Robolectric.buildActivity( Activity.class ).setup().get();
		DefaultHeaderTransformer t = new DefaultHeaderTransformer();
		View h = new View( a );
		t.setHeaderView( h );
		// A refresh that starts and then completes plays the exit. After 400 ms the header is
		// GONE, with its alpha reset to 1.
		t.onRefreshStarted();
		t.onRefreshComplete();
		idle( 400 );
		System.out.println( "SAW header " + h.getVisibility() + " alpha " + h.getAlpha() );
		assertEquals( View.GONE, h.getVisibility() );
		assertEquals( 1f, h.getAlpha(), 0f );
		AbcDefaultHeaderTransformer x = new AbcDefaultHeaderTransformer();
		View h2 = new View( a );
		x.setHeaderView( h2 );
		h2.setAlpha( 0.3f );
		PullRefreshAnimationListener l = new PullRefreshAnimationListener( x );
		// The end of an unrelated AlphaAnimation is ignored: h2 stays visible at alpha 0.3.
		l.onAnimationEnd( new AlphaAnimation( 1f, 0f ) );
		assertEquals( View.VISIBLE, h2.getVisibility() );
		assertEquals( 0.3f, h2.getAlpha(), 0f );
		// Only the transformer's own exit animation hides the header and restores alpha 1.
		l.onAnimationEnd( AbcDefaultHeaderTransformer.getExitAnimation( x ) );
		assertEquals( View.GONE, h2.getVisibility() );
		assertEquals( 1f, h2.getAlpha(), 0f );
	}
}
