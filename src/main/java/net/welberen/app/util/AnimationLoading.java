/*
 * Demo activity that builds its layout in code: a Start button above a custom view that draws two
 * oval balls. The button's click listener is handed the view. startAnimation runs a reversing
 * animator whose updates go first to AlphaUpdateListener and then to the view itself. The view
 * invalidates on each update, so onDraw repaints every ball at its stored position.
 */
package net.welberen.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

import unnamed.AlphaUpdateListener;
import unnamed.Ball;
import unnamed.StartAnimationClickListener;

/**
 * Two balls; the start button fades the second one out and back in.
 */
public class AnimationLoading extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		LinearLayout container = new LinearLayout( this );
		container.setOrientation( LinearLayout.VERTICAL );
		MyAnimationView animationView = new MyAnimationView( this );
		Button startButton = new Button( this );
		startButton.setText( "Start" );
		startButton.setOnClickListener( new StartAnimationClickListener( this, animationView ) );
		container.addView( startButton );
		// Zero height with weight 1 lets the animation view take all the height left below the
		// button.
		container.addView( animationView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f ) );
		setContentView( container );
	}

	public static class MyAnimationView extends View implements ValueAnimator.AnimatorUpdateListener
	{
		/**
		 * List order is draw order: blue at index 0, red at index 1, so red is painted over blue
		 * where they overlap.
		 */
		public final ArrayList<Ball>	balls	= new ArrayList<Ball>();

		public MyAnimationView( Context context )
		{
			super( context );
			addBall( 20, 20, Color.BLUE );
			addBall( 100, 20, Color.RED );
		}

		// Position and size are in dp.
		private void addBall( float x, float y, int color )
		{
			// Converts dp to pixels. At density 2 a 50 dp ball is 100 px square.
			float density = getResources().getDisplayMetrics().density;
			int size = (int)( 50 * density );
			ShapeDrawable drawable = new ShapeDrawable( new OvalShape() );
			drawable.getPaint().setColor( color );
			// Bounds start at the origin; onDraw places each ball by translating the canvas
			// instead.
			drawable.setBounds( 0, 0, size, size );
			Ball ball = new Ball( drawable );
			// The stored position is in pixels. For example, the red ball's x of 100 dp becomes
			// 200 px at density 2.
			ball.x = x * density;
			ball.y = y * density;
			ball.color = color;
			balls.add( ball );
		}

		/** Fades ball 1 out over a second and back in. */
		public void startAnimation()
		{
			// Goes from 1 to 0 over 1000 ms, then one REVERSE repeat brings it back from 0 to 1,
			// so a cycle lasts two seconds.
			ValueAnimator fade = ValueAnimator.ofFloat( 1f, 0f );
			fade.setDuration( 1000 );
			fade.setRepeatCount( 1 );
			fade.setRepeatMode( ValueAnimator.REVERSE );
			fade.addUpdateListener( new AlphaUpdateListener( this ) );
			// Update listeners run in the order they were added, so this redraw follows
			// AlphaUpdateListener's work on every frame.
			fade.addUpdateListener( this );
			fade.start();
		}

		@Override
		public void onAnimationUpdate( ValueAnimator animation )
		{
			invalidate();
		}

		@Override
		protected void onDraw( Canvas canvas )
		{
			for( Ball ball : balls )
			{
				// save and restore keep each translate local, so offsets do not pile up from one
				// ball to the next.
				canvas.save();
				canvas.translate( ball.x, ball.y );
				ball.drawable.draw( canvas );
				canvas.restore();
			}
		}
	}
}
