package net.welberen.app;

import net.welberen.app.pro.News;

/**
 * Set as NewsLoadTask.callback. It receives the loaded News array, which may be null.
 */
public interface MainActivity$NewsResponse
{
	public void postResult( News[] news );
}
