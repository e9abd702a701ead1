package net.welberen.app.util;

import android.view.MotionEvent;

/**
 * Thin wrapper of a MotionEvent: the touch code reads coordinates and the action through it.
 */
public class WrapMotionEvent
{
	private final MotionEvent	event;

	private WrapMotionEvent( MotionEvent event )
	{
		this.event = event;
	}

	public static WrapMotionEvent wrap( MotionEvent event )
	{
		return new WrapMotionEvent( event );
	}

	public int getAction()
	{
		return event.getAction();
	}

	public float getX()
	{
		return event.getX();
	}

	public float getY()
	{
		return event.getY();
	}

	public float getX( int pointerIndex )
	{
		return event.getX( pointerIndex );
	}

	public float getY( int pointerIndex )
	{
		return event.getY( pointerIndex );
	}
}
