/*
 * Robolectric tests of the article screen. Each test starts the app against the server replacement
 * through AppRun, taps a post in the first tab's list and builds the NewsItem activity that tap
 * started. Helpers click views and read the next started Intent, or pick children of news_content
 * by index. The assertions therefore depend on the order in which NewsItem lays out post 1213's
 * paragraphs, image and links. Images load in the background, so size checks poll with
 * AppRun.waitFor.
 */
package net.welberen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class ArticleTest
{
	/**
	 * Shared prefix of the upload URLs; FEAT and IMG are post 1213's featured and content images.
	 */
	static final String	UP		= "http://www.newsportal.example/wp-content/uploads/";
	static final String	FEAT	= UP + "f1213-1600x1200.png";
	static final String	IMG		= UP + "slika1213-800x600.png";

	/** Taps the row of this post in the Latest list and opens the NewsItem it starts. */
	static NewsItem open( int id ) throws Exception
	{
		MainActivity main = AppRun.startMain();
		ListView list = AppRun.sectionList( main, 0 );
		int pos = 0;
		// Matches by Integer equality, so the adapter's items must be post ids boxed as Integer;
		// the first matching row wins.
		while( !Integer.valueOf( id ).equals( list.getAdapter().getItem( pos ) ) )
			pos++;
		// No row view is passed; position and id are both pos.
		list.performItemClick( null, pos, pos );
		// Robolectric records the started Intent instead of launching it; building from that
		// Intent gives NewsItem the extras the tap set.
		return Robolectric.buildActivity( NewsItem.class, shadowOf( main ).getNextStartedActivity() ).setup().get();
	}

	static Intent click( NewsItem item, View view )
	{
		view.performClick();
		// getNextStartedActivity removes the Intent it returns, so each click yields the Intent of
		// that click alone.
		return shadowOf( item ).getNextStartedActivity();
	}

	static View content( NewsItem item, int i )
	{
		return ( (LinearLayout)item.findViewById( R.id.news_content ) ).getChildAt( i );
	}

	static int width( ImageView view )
	{
		// -1 stands for "no bitmap yet", so waitFor can poll until the loaded image replaces a
		// missing or non-bitmap drawable.
		return view.getDrawable() instanceof BitmapDrawable ? ( (BitmapDrawable)view.getDrawable() ).getBitmap().getWidth() : -1;
	}

	/** NewsItem shows title, date, content (text, image, links) and the featured image scaled to the screen; 1210 has none. */
	@Test
	public void showsArticle() throws Exception
	{
		final NewsItem item = open( 1213 );
		assertEquals( "FK Novi Pazar \u2013 pobjeda u derbiju", ( (TextView)item.findViewById( R.id.news_title ) ).getText().toString() );
		assertEquals( "2026-12-13T20:45:00+0100", ( (TextView)item.findViewById( R.id.news_date ) ).getText().toString() );
		List<String> seen = new ArrayList<String>();
		LinearLayout content = (LinearLayout)item.findViewById( R.id.news_content );
		for( int i = 0; i < content.getChildCount(); i++ )
		{
			View v = content.getChildAt( i );
			// A trailing asterisk marks text views with click listeners, showing which content
			// parts are links.
			seen.add( v instanceof ImageView ? "image" : ( (TextView)v ).getText() + ( v.hasOnClickListeners() ? "*" : "" ) );
		}
		assertEquals( "[Fudbaleri Novog Pazara slavili su rezultatom 2:1 pred punim tribinama., image, Vi\u0161e o utakmici pro\u010ditajte na, sajtu kluba*, ., Video*]", seen.toString() );
		final int screen = item.getResources().getDisplayMetrics().widthPixels;
		final ImageView featured = (ImageView)item.findViewById( R.id.news_featured );
		// Both images are scaled to the display width; the check waits until each has been
		// replaced at that width.
		AppRun.waitFor( () -> width( featured ) == screen && width( (ImageView)content( item, 1 ) ) == screen );
		// Height keeps the 1600x1200 aspect ratio: on a 480-pixel screen, round(1200 * 480 / 1600)
		// = 360.
		assertEquals( Math.round( 1200f * screen / 1600 ), ( (BitmapDrawable)featured.getDrawable() ).getBitmap().getHeight() );
		assertEquals( View.VISIBLE, featured.getVisibility() );
		NewsItem plain = open( 1210 );
		// Post 1210 has no featured image, so the view is hidden and holds no drawable.
		assertEquals( View.GONE, plain.findViewById( R.id.news_featured ).getVisibility() );
		assertNull( ( (ImageView)plain.findViewById( R.id.news_featured ) ).getDrawable() );
		assertEquals( "[]", plain.images.toString() );
	}

	/** The article link, a content link and the embedded video open ACTION_VIEW for their URL. */
	@Test
	public void linksOpenTheirUrl() throws Exception
	{
		NewsItem item = open( 1213 );
		String[] urls = { "http://www.newsportal.example/2026/12/pobjeda-u-derbiju/", "http://www.example.org/izvor/derbi", "http://www.video.example/embed/derbi2026" };
		// Content children 3 and 5 are "sajtu kluba" and "Video", the clickable entries in the
		// expected list of showsArticle.
		View[] views = { item.findViewById( R.id.news_link ), content( item, 3 ), content( item, 5 ) };
		for( int i = 0; i < 3; i++ )
		{
			Intent intent = click( item, views[ i ] );
			assertEquals( Intent.ACTION_VIEW, intent.getAction() );
			assertEquals( urls[ i ], intent.getDataString() );
		}
	}

	/** The featured image opens Gallery at itself with all the article's images; a content image opens it at that image. */
	@Test
	public void imagesOpenGallery() throws Exception
	{
		NewsItem item = open( 1213 );
		// Expected JSON array of every image in the article, featured first, then the content
		// image; both clicks pass the same list.
		String images = "[\"" + FEAT + "\",\"" + IMG + "\"]";
		Intent intent = click( item, item.findViewById( R.id.news_featured ) );
		assertEquals( Gallery.class.getName(), intent.getComponent().getClassName() );
		assertEquals( FEAT, intent.getStringExtra( "source" ) );
		assertEquals( images, intent.getStringExtra( "images" ) );
		intent = click( item, content( item, 1 ) );
		assertEquals( Gallery.class.getName(), intent.getComponent().getClassName() );
		assertEquals( IMG, intent.getStringExtra( "source" ) );
		assertEquals( images, intent.getStringExtra( "images" ) );
	}

	/** The comments button opens CommentsActivity with the post id. */
	@Test
	public void commentsButtonOpensComments() throws Exception
	{
		NewsItem item = open( 1213 );
		Intent intent = click( item, item.findViewById( R.id.news_comments ) );
		assertEquals( CommentsActivity.class.getName(), intent.getComponent().getClassName() );
		// The post id travels as a String extra, not an int.
		assertEquals( "1213", intent.getStringExtra( "id" ) );
	}
}
