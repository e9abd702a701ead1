package net.welberen.app.util;

import android.app.Activity;
import android.view.View;

import unnamed.HoneycombVisibilityListener;

/**
 * SystemUiHider through View.setSystemUiVisibility on the anchor view. The visible state follows
 * what the system reports to HoneycombVisibilityListener.
 */
public class SystemUiHiderHoneycomb extends SystemUiHider
{
	/** The bits set only while hidden: the listener reads any of them as "hidden". */
	private final int	hideFlags;
	private boolean		visible	= true;

	public SystemUiHiderHoneycomb( Activity activity, View anchorView, int flags )
	{
		super( activity, anchorView );
		hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | flags;
	}

	public static int getLayoutFlags( SystemUiHiderHoneycomb hider )
	{
		return hider.hideFlags;
	}

	public static int getShowFlags( SystemUiHiderHoneycomb hider )
	{
		return View.SYSTEM_UI_FLAG_VISIBLE;
	}

	public static void setVisible( SystemUiHiderHoneycomb hider, boolean visible )
	{
		hider.visible = visible;
	}

	@Override
	public void setup()
	{
		mAnchorView.setOnSystemUiVisibilityChangeListener( new HoneycombVisibilityListener( this ) );
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}

	@Override
	public void hide()
	{
		mAnchorView.setSystemUiVisibility( hideFlags );
	}

	@Override
	public void show()
	{
		mAnchorView.setSystemUiVisibility( getShowFlags( this ) );
	}
}
