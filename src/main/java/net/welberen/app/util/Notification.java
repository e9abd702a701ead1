package net.welberen.app.util;

import android.app.Activity;
import android.os.Bundle;

import unnamed.NewsNotificationTask;

/**
 * Turns the post id it is started with (extra "id") into a system notification; the task
 * finishes this activity once the post is fetched or the fetch failed.
 */
public class Notification extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		String id = String.valueOf( getIntent().getExtras().get( "id" ) );
		new NewsNotificationTask( this ).execute( id );
	}
}
