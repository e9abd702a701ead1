package net.welberen.app;

/**
 * The trackers Start hands out, one per name.
 */
public enum Start$TrackerName
{
	GLOBAL_TRACKER
}
