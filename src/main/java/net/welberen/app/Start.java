package net.welberen.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: makes each analytics tracker once and hands the same one out afterwards.
 */
public class Start extends Application
{
	private static final String			TRACKING_ID	= "UA-00000000-1";
	
	private final Map<Start$TrackerName, Tracker>	trackers	= new HashMap<Start$TrackerName, Tracker>();

	public synchronized Tracker getTracker( Start$TrackerName name )
	{
		Tracker tracker = trackers.get( name );
		if( tracker == null )
		{
			tracker = GoogleAnalytics.getInstance( this ).newTracker( TRACKING_ID );
			trackers.put( name, tracker );
		}
		return tracker;
	}
}
