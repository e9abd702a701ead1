/*
 * Loads and posts the comments of the post whose id arrives in the intent extra "id". onCreate
 * wires the new-comment button and starts a LoadCommentsTask on the post's comments endpoint, with
 * this activity as the task's listener; postResult stores whatever array it is handed in comments.
 * noviKomentar builds the dialog whose fields and buttons go to the submit and cancel listeners.
 * POST sends one JSON body to the same endpoint, and isConnected reports whether a network is
 * active.
 */
package net.welberen.app;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.welberen.app.pro.Comments;

import unnamed.CancelCommentClickListener;
import unnamed.LoadCommentsTask;
import unnamed.NewCommentClickListener;
import unnamed.SubmitCommentListener;

/**
 * Comments of one post: the list (with replies), a new comment and the POST that sends comments.
 */
public class CommentsActivity extends ActionBarActivity
{
	public Comments[]		comments;
	public Context			context;
	public String			postId;
	public ViewSwitcher		switcher;
	public Dialog			commentDialog;
	public EditText			authorField;
	public EditText			contentField;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_comments );
		context = this;
		// postId is read once here, and both the load URL and POST build the same endpoint from
		// it.
		postId = getIntent().getStringExtra( "id" );
		switcher = (ViewSwitcher)findViewById( R.id.switcher );
		findViewById( R.id.new_comment_button ).setOnClickListener( new NewCommentClickListener( this ) );
		LoadCommentsTask task = new LoadCommentsTask( this );
		// The listener field is set after construction, in addition to the activity passed to the
		// constructor.
		task.listener = this;
		task.execute( "http://www.newsportal.example/wp-json/posts/" + postId + "/comments" );
	}

	public void postResult( Comments[] result )
	{
		comments = result;
	}

	/**
	 * Each call builds a fresh dialog and overwrites authorField and contentField, so code reading
	 * those fields sees the fields of the dialog opened most recently.
	 */
	public void noviKomentar()
	{
		commentDialog = new Dialog( this );
		commentDialog.setContentView( R.layout.comment_dialog );
		commentDialog.setTitle( "Novi komentar" );
		authorField = (EditText)commentDialog.findViewById( R.id.comment_author );
		contentField = (EditText)commentDialog.findViewById( R.id.comment_content );
		( (Button)commentDialog.findViewById( R.id.submit_comment_button ) ).setOnClickListener( new SubmitCommentListener( this ) );
		( (Button)commentDialog.findViewById( R.id.cancel_comment_button ) ).setOnClickListener( new CancelCommentClickListener( this ) );
		commentDialog.show();
	}

	public boolean isConnected()
	{
		NetworkInfo info = ( (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/** Sends one comment (JSON) to this post's comments; true when the portal accepts it. */
	public Boolean POST( String json )
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection)new URL( "http://www.newsportal.example/wp-json/posts/" + postId + "/comments" ).openConnection();
			connection.setRequestMethod( "POST" );
			// setDoOutput lets the request carry a body, which getOutputStream below writes.
			connection.setDoOutput( true );
			connection.setRequestProperty( "Content-Type", "application/json; charset=UTF-8" );
			OutputStream out = connection.getOutputStream();
			out.write( json.getBytes( "UTF-8" ) );
			out.close();
			// getResponseCode waits for the reply. Any code from 200 to 299 counts as accepted:
			// 201 gives true and 400 gives false.
			int code = connection.getResponseCode();
			connection.disconnect();
			return code >= 200 && code < 300;
		}
		catch( IOException e )
		{
			// Any I/O failure, including an unreachable host, is returned as false rather than
			// thrown.
			return false;
		}
	}
}
