/*
 * Parses the image list with Jackson, opens a ViewPager at the tapped image and keeps a page
 * indicator text in step through PageIndicatorListener. A missing extra or a parse failure leaves
 * an empty list, so the activity still opens. The hider is set up on the pager before the
 * adapter's click listener can toggle it.
 */
package net.welberen.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.welberen.app.util.FullScreenImageAdapter;
import net.welberen.app.util.SystemUiHider;

import unnamed.CloseGalleryListener;
import unnamed.PageIndicatorListener;

/**
 * Full screen pager of an article's images (extra "images", a JSON array of URLs), opened at the
 * tapped one (extra "source"). A single tap on an image hides or shows the system bars.
 */
public class Gallery extends Activity
{
	private FullScreenImageAdapter	adapter;
	private SystemUiHider			hider;

	/**
	 * Static accessor for the private adapter. It stays null until onCreate has run.
	 */
	public static FullScreenImageAdapter getAdapter( Gallery gallery )
	{
		return gallery.adapter;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.gallery );

		List<String> images = null;
		String json = getIntent().getStringExtra( "images" );
		if( json != null )
		{
			try
			{
				// The anonymous TypeReference subclass keeps the generic type List<String> for
				// Jackson at runtime.
				images = new ObjectMapper().readValue( json, new TypeReference<List<String>>()
				{
				} );
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}
		if( images == null )
		{
			images = new ArrayList<String>();
		}
		// indexOf gives -1 when the source is absent or null, and max turns that into page 0. A
		// source at index 2 opens page 2, and the indicator reads 3 of the list size.
		int start = Math.max( 0, images.indexOf( getIntent().getStringExtra( "source" ) ) );

		ViewPager pager = (ViewPager)findViewById( R.id.gallery_pager );
		TextView indicator = (TextView)findViewById( R.id.gallery_indicator );
		hider = SystemUiHider.getInstance( this, pager, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
		hider.setup();

		adapter = new FullScreenImageAdapter( this, images );
		adapter.setOnImageClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				hider.toggle();
			}
		} );
		pager.setAdapter( adapter );
		pager.setCurrentItem( start );
		pager.addOnPageChangeListener( new PageIndicatorListener( this, indicator ) );
		// Pages are shown counted from 1, so start 0 shows "1/" followed by the size.
		indicator.setText( ( start + 1 ) + "/" + images.size() );

		findViewById( R.id.gallery_close ).setOnClickListener( new CloseGalleryListener( this ) );
	}
}
