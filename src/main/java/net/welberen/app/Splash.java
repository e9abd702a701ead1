package net.welberen.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.SplashLoadTask;

/**
 * Launcher screen: preloads the newest posts as JSON and then opens MainActivity with them.
 */
public class Splash extends Activity
{
	/** The preloaded JSON, null when the download failed. */
	public String	json;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.splash );
		new SplashLoadTask( this ).execute();
	}

	/**
	 * Opens the main screen with the preloaded JSON and closes the splash.
	 */
	public void pokreni()
	{
		Intent intent = new Intent( this, MainActivity.class );
		intent.putExtra( "json", json );
		startActivity( intent );
		finish();
	}
}
