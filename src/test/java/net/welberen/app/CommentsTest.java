/*
 * Robolectric tests of CommentsActivity against the server replacement: loading a post's comments,
 * and sending new comments and replies through their dialogs. open builds the activity for a post
 * id and waits until the progress bar is gone, which marks the load as over whether it succeeded
 * or failed. Rows are built from the list adapter, so rows(a, "") gives every row. A nanoTime tag
 * picks out only the comments a test sends. Sending is checked by reopening the activity after the
 * confirmation toast and counting the rows that carry the tag.
 */
package net.welberen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith( RobolectricTestRunner.class )
public class CommentsTest
{
	static CommentsActivity open( String id ) throws Exception
	{
		// The activity is opened directly with the id as a String extra, without going through an
		// article.
		Intent intent = new Intent().setClass( RuntimeEnvironment.getApplication(), CommentsActivity.class ).putExtra( "id", id );
		final CommentsActivity a = Robolectric.buildActivity( CommentsActivity.class, intent ).setup().get();
		AppRun.waitFor( () -> a.findViewById( R.id.progressBar1 ).getVisibility() == View.GONE );
		return a;
	}

	static List<View> rows( CommentsActivity a, String containing )
	{
		ListView list = (ListView)a.findViewById( R.id.listView );
		List<View> rows = new ArrayList<View>();
		// A load that set no adapter yields no rows instead of failing.
		for( int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++ )
		{
			// A null convertView makes the adapter inflate a fresh, unattached row for each
			// position.
			View row = list.getAdapter().getView( i, null, list );
			if( text( row, R.id.comment_row_content ).contains( containing ) )
				rows.add( row );
		}
		return rows;
	}

	static String text( View v, int id )
	{
		// Trimmed, so whitespace around the row texts does not affect the comparisons.
		return ( (TextView)v.findViewById( id ) ).getText().toString().trim();
	}

	static boolean isReply( View row )
	{
		// A row counts as a reply exactly when its reply label is visible.
		return row.findViewById( R.id.comment_reply_label ).getVisibility() == View.VISIBLE;
	}

	static String row( View r )
	{
		// Gives author|date|content|isReply, such as "Ana|13.12.2026. 21:10|Bravo momci, zaslužena
		// pobjeda!|false".
		return text( r, R.id.comment_row_author ) + "|" + text( r, R.id.comment_row_date ) + "|" + text( r, R.id.comment_row_content ) + "|" + isReply( r );
	}

	/**
	 * Serves both the new-comment and the reply dialog: the caller passes that dialog's field and
	 * button ids, the fields are filled, then the button is clicked.
	 */
	static void type( Dialog d, int author, String a, int content, String c, int button )
	{
		( (TextView)d.findViewById( author ) ).setText( a );
		( (TextView)d.findViewById( content ) ).setText( c );
		d.findViewById( button ).performClick();
	}

	static void network( CommentsActivity a, NetworkInfo info )
	{
		// Sets what the shadowed ConnectivityManager reports; null means there is no active
		// network.
		shadowOf( (ConnectivityManager)a.getSystemService( Context.CONNECTIVITY_SERVICE ) ).setActiveNetworkInfo( info );
	}

	static void waitForToast() throws Exception
	{
		AppRun.waitFor( () -> ShadowToast.shownToastCount() > 0 );
		// The toast text is the only sign the send finished, so the rows are read only after it
		// appears.
		assertEquals( "Komentar je sačuvan!", ShadowToast.getTextOfLatestToast() );
	}

	/** List: post 1213's comments with author, date and text, Emir's as a reply; empty or failed loads show the no-comments view. */
	@Test
	public void listShowsCommentsOrNoCommentsView() throws Exception
	{
		PortalServer.start();
		TimeZone zone = TimeZone.getDefault();
		// The expected date texts are written for a GMT+01:00 default zone; the zone is set just
		// around open and restored at once for the tests that follow.
		TimeZone.setDefault( TimeZone.getTimeZone( "GMT+01:00" ) );
		CommentsActivity a = open( "1213" );
		TimeZone.setDefault( zone );
		assertEquals( 3, a.comments.length );
		// The switcher shows child 0, the list, when there are comments and child 1, the
		// no-comments view, otherwise.
		assertEquals( 0, a.switcher.getDisplayedChild() );
		List<View> rows = rows( a, "" );
		assertEquals( 3, rows.size() );
		assertEquals( "Ana|13.12.2026. 21:10|Bravo momci, zaslužena pobjeda!|false", row( rows.get( 0 ) ) );
		assertEquals( "Emir|13.12.2026. 21:25|Slažem se, odlična utakmica.|true", row( rows.get( 1 ) ) );
		assertEquals( "Marko|13.12.2026. 22:00|Sudija je bio loš.|false", row( rows.get( 2 ) ) );
		a = open( "1201" );
		// Post 1201 loads as an empty array, not null, and still gets the no-comments view.
		assertEquals( 0, a.comments.length );
		assertEquals( 1, a.switcher.getDisplayedChild() );
		// Stopping the server makes the load fail; finally restarts it so an assertion error
		// inside cannot leave other tests without a server.
		PortalServer.stop();
		try
		{
			a = open( "1213" );
		}
		finally
		{
			PortalServer.start();
		}
		// A failed load leaves comments null, unlike the empty array of a post without comments.
		assertNull( a.comments );
		assertEquals( 1, a.switcher.getDisplayedChild() );
	}

	/** New comment: the button's dialog sends author and text once; empty fields, cancel and no connection send nothing. */
	@Test
	public void newCommentIsSentOnlyWhenComplete() throws Exception
	{
		PortalServer.start();
		// A nanoTime tag keeps this run's texts apart from comments already stored for post 1202.
		String tag = "c" + System.nanoTime();
		CommentsActivity a = open( "1202" );
		a.findViewById( R.id.new_comment_button ).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog the button shows is the activity's commentDialog field.
		assertTrue( d == a.commentDialog && d.isShowing() );
		type( d, R.id.comment_author, "Lejla", R.id.comment_content, tag + " cancel", R.id.cancel_comment_button );
		assertFalse( d.isShowing() );
		a.findViewById( R.id.new_comment_button ).performClick();
		d = ShadowDialog.getLatestDialog();
		type( d, R.id.comment_author, "", R.id.comment_content, tag + " no author", R.id.submit_comment_button );
		type( d, R.id.comment_author, "Lejla", R.id.comment_content, "", R.id.submit_comment_button );
		// Kept so the network can be restored after the offline attempt.
		NetworkInfo info = ( (ConnectivityManager)a.getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
		network( a, null );
		type( d, R.id.comment_author, "Lejla", R.id.comment_content, tag + " offline", R.id.submit_comment_button );
		// With no network the submit leaves the dialog open.
		assertTrue( d.isShowing() );
		network( a, info );
		type( d, R.id.comment_author, "Lejla", R.id.comment_content, tag, R.id.submit_comment_button );
		assertFalse( d.isShowing() );
		waitForToast();
		List<View> rows = rows( open( "1202" ), tag );
		// A single tagged row shows that the cancelled, author-less and offline texts, which also
		// contain the tag, were never stored.
		assertEquals( 1, rows.size() );
		assertEquals( "Lejla|" + tag + "|false", text( rows.get( 0 ), R.id.comment_row_author ) + "|" + text( rows.get( 0 ), R.id.comment_row_content ) + "|" + isReply( rows.get( 0 ) ) );
	}

	/** Reply: a row's reply dialog sends a reply to that comment once; empty fields, cancel and no connection send nothing. */
	@Test
	public void replyIsSentToItsComment() throws Exception
	{
		PortalServer.start();
		String tag = "r" + System.nanoTime();
		// A top-level comment (comment_parent 0) is first sent through POST directly, giving the
		// reply a known parent; POST returns true on success.
		assertTrue( open( "1204" ).POST( "{\"author\":\"Amar\",\"content\":\"" + tag + "\",\"comment_parent\":0}" ) );
		CommentsActivity a = open( "1204" );
		// The first tagged row is that seeded parent; its reply button opens the reply dialog.
		View parent = rows( a, tag ).get( 0 );
		parent.findViewById( R.id.comment_reply_button ).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue( d.isShowing() );
		type( d, R.id.reply_comment_author, "Nina", R.id.reply_comment_content, tag + " cancel", R.id.cancel_reply_button );
		assertFalse( d.isShowing() );
		parent.findViewById( R.id.comment_reply_button ).performClick();
		d = ShadowDialog.getLatestDialog();
		type( d, R.id.reply_comment_author, "", R.id.reply_comment_content, tag + " no author", R.id.send_reply_button );
		type( d, R.id.reply_comment_author, "Nina", R.id.reply_comment_content, "", R.id.send_reply_button );
		NetworkInfo info = ( (ConnectivityManager)a.getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
		network( a, null );
		type( d, R.id.reply_comment_author, "Nina", R.id.reply_comment_content, tag + " offline", R.id.send_reply_button );
		assertTrue( d.isShowing() );
		network( a, info );
		type( d, R.id.reply_comment_author, "Nina", R.id.reply_comment_content, tag + " reply", R.id.send_reply_button );
		assertFalse( d.isShowing() );
		waitForToast();
		a = open( "1204" );
		List<View> rows = rows( a, tag );
		// Parent and reply, whose text is the tag plus " reply"; the other attempts added nothing.
		assertEquals( 2, rows.size() );
		assertEquals( "Nina", text( rows.get( 1 ), R.id.comment_row_author ) );
		assertTrue( isReply( rows.get( 1 ) ) );
		// The last two comments are the parent and the reply; the reply's parent field holds the
		// parent's ID.
		assertEquals( a.comments[a.comments.length - 2].getID(), a.comments[a.comments.length - 1].getParent() );
	}
}
