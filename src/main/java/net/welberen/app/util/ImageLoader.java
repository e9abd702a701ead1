package net.welberen.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.welberen.app.R;

import unnamed.ImageRequestLoader;
import unnamed.ImageRequest;

/**
 * Loads list thumbnails in the background, keeps them in a small memory cache and shows each
 * one only if its view still asks for it.
 */
public class ImageLoader
{
	public MemoryCache					memoryCache		= new MemoryCache();
	public Handler						handler			= new Handler( Looper.getMainLooper() );
	private Map<ImageView, String>		imageViews		= Collections.synchronizedMap( new WeakHashMap<ImageView, String>() );
	private ExecutorService				executorService	= Executors.newFixedThreadPool( 3 );

	/**
	 * Shows the cached bitmap at once, or the placeholder while the image is queued for download.
	 * A null url just shows the placeholder.
	 */
	public void displayImage( String url, ImageView imageView )
	{
		imageViews.put( imageView, url );
		Bitmap bitmap = url != null ? memoryCache.get( url ) : null;
		if( bitmap != null )
		{
			imageView.setScaleType( ScaleType.FIT_XY );
			imageView.setImageBitmap( bitmap );
			return;
		}
		imageView.setImageResource( R.drawable.ic_launcher );
		imageView.setScaleType( ScaleType.CENTER_INSIDE );
		if( url != null )
		{
			executorService.submit( new ImageRequestLoader( this, new ImageRequest( this, url, imageView ) ) );
		}
	}

	/**
	 * True when the request's view has since asked for another url.
	 */
	public boolean isReused( ImageRequest request )
	{
		String url = imageViews.get( request.imageView );
		return url == null || !url.equals( request.url );
	}

	/**
	 * Downloads and decodes the image; null on failure.
	 */
	public static Bitmap getBitmap( ImageLoader loader, String url )
	{
		try
		{
			InputStream in = new URL( url ).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream( in );
			in.close();
			return bitmap;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	/**
	 * The most recently used bitmaps by url (failed loads are not kept).
	 */
	public static class MemoryCache
	{
		private static final int		MAX_ENTRIES	= 40;
		private Map<String, Bitmap>		cache		= Collections.synchronizedMap( new LinkedHashMap<String, Bitmap>( 16, 0.75f, true )
		{
			@Override
			protected boolean removeEldestEntry( Map.Entry<String, Bitmap> eldest )
			{
				return size() > MAX_ENTRIES;
			}
		} );

		public void put( String url, Bitmap bitmap )
		{
			if( bitmap != null )
			{
				cache.put( url, bitmap );
			}
		}

		public Bitmap get( String url )
		{
			return cache.get( url );
		}
	}
}
