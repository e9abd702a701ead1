/*
 * Renders one post from intent extras. The body HTML is scanned with BLOCKS: the text between
 * matches becomes plain TextViews, images become views loaded by ImageLoadTask and collected in
 * images, and links and embedded frames become tappable link rows. images starts with the featured
 * image when one is present, so it follows the on-screen order. Back from an instance opened by a
 * notification starts Splash before finishing.
 */
package net.welberen.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CommentsClickListener;
import unnamed.GalleryClickListener;
import unnamed.GallerySourceClickListener;
import unnamed.ImageLoadTask;
import unnamed.OpenLinkAltListener;
import unnamed.OpenLinkListener;

/**
 * One post: title, date, featured image and the content split into text, images, links and videos.
 */
public class NewsItem extends ActionBarActivity
{
	// Groups: 1 image src, 2 link href, 3 link text (no image inside), 4 video src
	private static final Pattern	BLOCKS	= Pattern.compile( "<img\\s[^>]*?src=[\"']([^\"']*)[\"'][^>]*>|<a\\s[^>]*?href=[\"']([^\"']*)[\"'][^>]*>((?:(?!<img).)*?)</a>|<iframe\\s[^>]*?src=[\"']([^\"']*)[\"'][^>]*>(?:\\s*</iframe>)?", Pattern.DOTALL | Pattern.CASE_INSENSITIVE );

	public String			newsId;
	public String			featuredImage;
	/**
	 * Filled during onCreate in display order: the featured image first, then each inline image in
	 * the order it appears.
	 */
	public List<String>		images	= new ArrayList<String>();
	private int				notif;
	private LinearLayout	content;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.news_item );
		Intent intent = getIntent();
		// The extra is read as an Object and turned into text, so an int or a String id both work.
		// A missing key gives the text "null".
		newsId = String.valueOf( intent.getExtras().get( "id" ) );
		featuredImage = intent.getStringExtra( "featured" );
		notif = intent.getIntExtra( "notif", 0 );
		String title = intent.getStringExtra( "title" );
		( (TextView)findViewById( R.id.news_title ) ).setText( Html.fromHtml( title == null ? "" : title ).toString() );
		( (TextView)findViewById( R.id.news_date ) ).setText( intent.getStringExtra( "date" ) );

		ImageView featured = (ImageView)findViewById( R.id.news_featured );
		// A missing or empty featured URL hides the view instead of loading an image.
		if( featuredImage != null && featuredImage.length() > 0 )
		{
			images.add( featuredImage );
			featured.setOnClickListener( new GalleryClickListener( this ) );
			new ImageLoadTask( this, featured ).execute( featuredImage );
		}
		else
		{
			featured.setVisibility( View.GONE );
		}

		content = (LinearLayout)findViewById( R.id.news_content );
		String html = intent.getStringExtra( "text" );
		if( html == null )
		{
			html = "";
		}
		Matcher m = BLOCKS.matcher( html );
		// start marks the end of the previous match. Each gap before a match goes through addText,
		// so text and blocks keep their order.
		int start = 0;
		while( m.find() )
		{
			addText( html.substring( start, m.start() ) );
			if( m.group( 1 ) != null )
			{
				ImageView image = new ImageView( this );
				image.setAdjustViewBounds( true );
				image.setOnClickListener( new GallerySourceClickListener( this, m.group( 1 ) ) );
				content.addView( image );
				images.add( m.group( 1 ) );
				new ImageLoadTask( this, image ).execute( m.group( 1 ) );
			}
			else if( m.group( 2 ) != null )
			{
				// The label is the anchor's inner HTML as plain text. An empty label falls back to
				// the href, so <a href="p"> </a> shows p.
				String text = Html.fromHtml( m.group( 3 ) ).toString().trim();
				addLink( text.length() > 0 ? text : m.group( 2 ), m.group( 2 ) );
			}
			else
			{
				// Only the iframe alternative reaches this branch, since a match of either of the
				// first two alternatives sets group 1 or group 2.
				addLink( "Video", m.group( 4 ) );
			}
			start = m.end();
		}
		// Adds the tail after the last match, or the whole body when nothing matched.
		addText( html.substring( start ) );

		View link = findViewById( R.id.news_link );
		link.setOnClickListener( new OpenLinkListener( this, intent.getStringExtra( "link" ) ) );
		findViewById( R.id.news_comments ).setOnClickListener( new CommentsClickListener( this ) );
	}

	private void addText( String html )
	{
		// Whitespace-only gaps, such as line breaks between tags, add no view.
		String text = Html.fromHtml( html ).toString().trim();
		if( text.length() > 0 )
		{
			TextView view = new TextView( this );
			view.setText( text );
			// Padding is in raw pixels, not dp.
			view.setPadding( 0, 8, 0, 8 );
			content.addView( view );
		}
	}

	private void addLink( String text, String url )
	{
		TextView view = new TextView( this );
		view.setText( text );
		view.setTextColor( 0xff0066cc );
		view.setPadding( 0, 8, 0, 8 );
		view.setOnClickListener( new OpenLinkAltListener( this, url ) );
		content.addView( view );
	}

	@Override
	public void onBackPressed()
	{
		// Opened from a notification: nothing lies behind, so the app's start opens instead
		if( notif == 1 )
		{
			startActivity( new Intent( this, Splash.class ) );
		}
		// finish runs in both cases, and the superclass back handling is not called.
		finish();
	}
}
