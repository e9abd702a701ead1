/*
 * Callback through which a finished news load returns its News array.
 */
package net.welberen.app;

import net.welberen.app.pro.News;

public interface NewsResponse
{
	public void postResult( News[] news );
}
