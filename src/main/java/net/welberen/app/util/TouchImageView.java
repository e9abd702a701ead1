package net.welberen.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Timer;

import unnamed.ClickHandler;
import unnamed.TouchImageViewTouchListener;
import unnamed.ZoomScaleListener;

/**
 * ImageView with pinch and double tap zoom, drag with fling and a delayed single click. The image
 * is fitted to the view at scale 1 (bitmapWidth/Height are its fitted size, spaceX/Y the empty
 * margin on each side); the touch listeners move and scale matrix within -maxTransX..0 and
 * -maxTransY..0. Modes: 0 none, 1 drag, 2 zoom.
 */
public class TouchImageView extends ImageView
{
	/** Told when the view reaches or leaves the minimum scale. */
	public interface ZoomListener
	{
		void onZoomChangeListener( boolean atMinScale );
	}

	public static boolean				atMinScale		= true;

	public int							mode			= 0;
	public float						currentScale	= 1f;
	public float						minScale		= 1f;
	public float						maxScale		= 3f;
	public Matrix						matrix			= new Matrix();
	public Matrix						savedMatrix		= new Matrix();
	public float[]						matrixValues	= new float[9];
	public PointF						lastPoint		= new PointF();
	public PointF						startPoint		= new PointF();
	public PointF						mid				= new PointF();
	public PointF						lastDelta		= new PointF();
	public float						lastSpacing;
	public long							lastTapTime;
	public long							lastDragTime;
	public float						velocity;
	public boolean						touchReleased;
	public float						viewWidth, viewHeight;
	public float						bitmapWidth, bitmapHeight;
	public float						spaceX, spaceY;
	public float						maxTransX, maxTransY;
	public float						transX, transY;
	public ZoomListener					zoomListener	= new ZoomListener()
	{
		public void onZoomChangeListener( boolean atMinScale )
		{
		}
	};

	private ScaleGestureDetector		scaleDetector;
	private Timer						clickTimer;
	private Handler						clickHandler;
	private OnClickListener				clickListener;

	public TouchImageView( Context context )
	{
		super( context );
		init( context );
	}

	public TouchImageView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init( context );
	}

	private void init( Context context )
	{
		setScaleType( ScaleType.MATRIX );
		// the touch listener returns false: being clickable makes the view take the whole gesture
		setClickable( true );
		scaleDetector = new ScaleGestureDetector( context, new ZoomScaleListener( this ) );
		clickHandler = new ClickHandler( this );
		setOnTouchListener( new TouchImageViewTouchListener( this ) );
	}

	/** Kept here only: ClickHandler calls it after its delayed single tap. */
	@Override
	public void setOnClickListener( OnClickListener listener )
	{
		clickListener = listener;
	}

	@Override
	public void setImageBitmap( Bitmap bitmap )
	{
		super.setImageBitmap( bitmap );
		fit();
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged( w, h, oldw, oldh );
		viewWidth = w;
		viewHeight = h;
		fit();
	}

	/** Fit-centre: the whole image in the view at scale 1, centred in the spare space. */
	private void fit()
	{
		Drawable d = getDrawable();
		if( d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 )
		{
			return;
		}
		float scale = Math.min( viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight() );
		bitmapWidth = scale * d.getIntrinsicWidth();
		bitmapHeight = scale * d.getIntrinsicHeight();
		spaceX = ( viewWidth - bitmapWidth ) / 2;
		spaceY = ( viewHeight - bitmapHeight ) / 2;
		matrix.setScale( scale, scale );
		matrix.postTranslate( spaceX, spaceY );
		currentScale = 1f;
		updateBounds( this );
		readTranslation( this );
		setImageMatrix( matrix );
	}

	/** Fling: after the finger lifts, the last drag step goes on, slowing down each frame. */
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		if( !touchReleased || velocity < 0.05f )
		{
			return;
		}
		float dx = lastDelta.x * velocity;
		float dy = lastDelta.y * velocity;
		velocity *= 0.9f;
		if( !( Math.abs( dx ) <= viewWidth && Math.abs( dy ) <= viewHeight ) )
		{
			velocity = 0;
			return;
		}
		checkAndSetTranslate( this, dx, dy );
		setImageMatrix( matrix );
		invalidate();
	}

	/** Inside a ViewPager: a zoomed image takes horizontal drags until it reaches its edge. */
	@Override
	public boolean canScrollHorizontally( int direction )
	{
		if( bitmapWidth * currentScale <= viewWidth )
		{
			return false;
		}
		readTranslation( this );
		return direction < 0 ? transX < -0.5f : transX > 0.5f - maxTransX;
	}

	public static ScaleGestureDetector getScaleDetector( TouchImageView view )
	{
		return view.scaleDetector;
	}

	public static void readTranslation( TouchImageView view )
	{
		view.matrix.getValues( view.matrixValues );
		view.transX = view.matrixValues[Matrix.MTRANS_X];
		view.transY = view.matrixValues[Matrix.MTRANS_Y];
	}

	/** How far the image at the current scale overhangs the view on each axis. */
	public static void updateBounds( TouchImageView view )
	{
		view.maxTransX = view.viewWidth * view.currentScale - view.viewWidth - ( 2 * view.spaceX * view.currentScale );
		view.maxTransY = view.viewHeight * view.currentScale - view.viewHeight - ( 2 * view.spaceY * view.currentScale );
	}

	/** Moves the image by dx, dy as far as it stays over the view; an axis that fits does not move. */
	public static void checkAndSetTranslate( TouchImageView view, float dx, float dy )
	{
		readTranslation( view );
		dx = view.bitmapWidth * view.currentScale <= view.viewWidth ? 0 : clamp( view.transX + dx, view.maxTransX ) - view.transX;
		dy = view.bitmapHeight * view.currentScale <= view.viewHeight ? 0 : clamp( view.transY + dy, view.maxTransY ) - view.transY;
		view.matrix.postTranslate( dx, dy );
	}

	/** Centres the image on each axis where it is smaller than the view and keeps the others in bounds. */
	public static void center( TouchImageView view )
	{
		readTranslation( view );
		float width = view.bitmapWidth * view.currentScale;
		float height = view.bitmapHeight * view.currentScale;
		float dx = width < view.viewWidth ? ( view.viewWidth - width ) / 2 - view.transX : clamp( view.transX, view.maxTransX ) - view.transX;
		float dy = height < view.viewHeight ? ( view.viewHeight - height ) / 2 - view.transY : clamp( view.transY, view.maxTransY ) - view.transY;
		view.matrix.postTranslate( dx, dy );
		readTranslation( view );
	}

	private static float clamp( float trans, float maxTrans )
	{
		return Math.max( -maxTrans, Math.min( 0, trans ) );
	}

	/** Distance between the first two pointers. */
	public static float spacing( WrapMotionEvent event )
	{
		float x = event.getX( 0 ) - event.getX( 1 );
		float y = event.getY( 0 ) - event.getY( 1 );
		return (float)Math.sqrt( x * x + y * y );
	}

	public static void setMidPoint( PointF point, WrapMotionEvent event )
	{
		point.set( ( event.getX( 0 ) + event.getX( 1 ) ) / 2, ( event.getY( 0 ) + event.getY( 1 ) ) / 2 );
	}

	public static PointF getMidPoint( WrapMotionEvent event )
	{
		PointF point = new PointF();
		setMidPoint( point, event );
		return point;
	}

	public static double distance( PointF a, PointF b )
	{
		return Math.hypot( a.x - b.x, a.y - b.y );
	}

	/** After a manual pinch step: bounds for the new scale and the new translation. */
	public static void afterScale( TouchImageView view )
	{
		updateBounds( view );
		readTranslation( view );
	}

	public static Timer getClickTimer( TouchImageView view )
	{
		return view.clickTimer;
	}

	/** The previous timer has fired or been cancelled by now: it is cancelled to end its thread. */
	public static void setClickTimer( TouchImageView view, Timer timer )
	{
		if( view.clickTimer != null )
		{
			view.clickTimer.cancel();
		}
		view.clickTimer = timer;
	}

	public static Handler getClickHandler( TouchImageView view )
	{
		return view.clickHandler;
	}

	public static OnClickListener getClickListener( TouchImageView view )
	{
		return view.clickListener;
	}
}
