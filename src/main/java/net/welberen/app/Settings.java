package net.welberen.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings screen the menu opens: the app has no settings, so it only says so.
 */
public class Settings extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.settings );
	}
}
