/*
 * Contract for a fragment that can reload its own content on request.
 */
package net.welberen.app;

public interface UpdateableFragment
{
	void update();
}
