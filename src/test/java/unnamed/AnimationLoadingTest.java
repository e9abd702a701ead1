/*
 * Drives the AnimationLoading screen. The first child of its content root is the start button and
 * the second is a MyAnimationView holding the balls. After the click the test idles the looper for
 * 300, 600 and 1200 ms, reaching 300, 900 and 2100 ms in total. At each step it samples ball 1's
 * alpha, requires the drawable's 0 to 255 alpha to match that value, and requires the view to have
 * been invalidated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import net.welberen.app.util.AnimationLoading;
import net.welberen.app.util.AnimationLoading.MyAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class AnimationLoadingTest
{
	/** The start button fades ball 1 out and back in; its drawable's alpha follows while the view redraws. */
	@Test
	public void startButtonFadesSecondBall() throws Exception
	{
		AnimationLoading screen = Robolectric.buildActivity( AnimationLoading.class ).setup().get();
		ViewGroup box = (ViewGroup)( (ViewGroup)screen.findViewById( android.R.id.content ) ).getChildAt( 0 );
		MyAnimationView view = (MyAnimationView)box.getChildAt( 1 );
		Ball ball = view.balls.get( 1 );
		box.getChildAt( 0 ).performClick();
		float[] seen = new float[3];
		int[] steps = { 300, 600, 1200 };
		for( int i = 0; i < 3; i++ )
		{
			// The invalidation flag is cleared before each step, so wasInvalidated proves a redraw
			// happened during that step.
			shadowOf( view ).clearWasInvalidated();
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( steps[i] ) );
			seen[i] = ball.alpha;
			// Alpha is scaled to 0 to 255 and rounded; for example alpha 0.7 gives 0.7 x 255 + 0.5
			// = 179.0, so the drawable alpha is 179.
			assertEquals( (int)( ball.alpha * 255 + 0.5f ), ball.drawable.getAlpha() );
			assertTrue( shadowOf( view ).wasInvalidated() );
		}
		// At 300 ms the ball is partly faded, at 900 ms nearly gone, and at 2100 ms fully back.
		// Ball 0 stays at 1 throughout.
		assertTrue( seen[0] > 0.5f && seen[0] < 1f && seen[1] < 0.1f );
		assertEquals( 1f, seen[2], 0f );
		assertEquals( 1f, view.balls.get( 0 ).alpha, 0f );
	}
}
