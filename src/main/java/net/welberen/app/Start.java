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
	/**
	 * The trackers Start hands out, one per name.
	 */
	public enum TrackerName
	{
		GLOBAL_TRACKER
	}

	private static final String			TRACKING_ID	= "UA-00000000-1";
	
	private final Map<TrackerName, Tracker>	trackers	= new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker( TrackerName name )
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
