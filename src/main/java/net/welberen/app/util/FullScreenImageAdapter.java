/*
 * PagerAdapter for a ViewPager gallery. Each page is inflated from gallery_page, its
 * TouchImageView gets the shared click listener, and a BitmapLoadTask loads that position's URL
 * while the page's progress bar is shown. The page view itself is the key object, so pages are
 * matched by identity and removed as the same view.
 */
package net.welberen.app.util;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

import net.welberen.app.R;

import unnamed.BitmapLoadTask;

/**
 * Gallery pages: one zoomable image per URL, loaded in the background behind a progress bar.
 */
public class FullScreenImageAdapter extends PagerAdapter
{
	private final Activity			activity;
	private final List<String>		images;
	/**
	 * Read only when a page is built, so set it before pages are instantiated. Pages made earlier
	 * keep the listener they were given, which may be null.
	 */
	private View.OnClickListener	imageClickListener;

	public FullScreenImageAdapter( Activity activity, List<String> images )
	{
		this.activity = activity;
		this.images = images;
	}

	public static Activity getActivity( FullScreenImageAdapter adapter )
	{
		return adapter.activity;
	}

	/** The click listener (a single tap) of every page's image. */
	public void setOnImageClickListener( View.OnClickListener listener )
	{
		imageClickListener = listener;
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public boolean isViewFromObject( View view, Object object )
	{
		// Identity works because instantiateItem returns the page view as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem( ViewGroup container, int position )
	{
		View page = activity.getLayoutInflater().inflate( R.layout.gallery_page, container, false );
		TouchImageView image = (TouchImageView)page.findViewById( R.id.gallery_image );
		image.setOnClickListener( imageClickListener );
		// A new task starts on each instantiation, so a page that scrolls away and back downloads
		// its image again.
		new BitmapLoadTask( this, image, (ProgressBar)page.findViewById( R.id.gallery_progress ) ).execute( images.get( position ) );
		// The page was inflated without attaching it, so it is added to the container here exactly
		// once.
		container.addView( page );
		return page;
	}

	@Override
	public void destroyItem( ViewGroup container, int position, Object object )
	{
		container.removeView( (View)object );
	}
}
