package net.welberen.app.util;

import android.app.Activity;
import android.view.View;

import unnamed.NoOpVisibilityListener;

/**
 * Shows and hides the system UI (status and navigation bars) of an activity.
 */
public abstract class SystemUiHider
{
	public interface OnVisibilityChangeListener
	{
		void onVisibilityChange( boolean visible );
	}

	public Activity						mActivity;
	public View							mAnchorView;
	public OnVisibilityChangeListener	mOnVisibilityChangeListener	= new NoOpVisibilityListener();

	protected SystemUiHider( Activity activity, View anchorView )
	{
		mActivity = activity;
		mAnchorView = anchorView;
	}

	/**
	 * flags: the View.SYSTEM_UI_FLAG_* bits hide() sets (e.g. SYSTEM_UI_FLAG_FULLSCREEN |
	 * SYSTEM_UI_FLAG_HIDE_NAVIGATION); the anchor view carries them.
	 */
	public static SystemUiHider getInstance( Activity activity, View anchorView, int flags )
	{
		return new SystemUiHiderHoneycomb( activity, anchorView, flags );
	}

	public abstract void setup();

	public abstract boolean isVisible();

	public abstract void hide();

	public abstract void show();

	public void toggle()
	{
		if( isVisible() )
		{
			hide();
		}
		else
		{
			show();
		}
	}
}
