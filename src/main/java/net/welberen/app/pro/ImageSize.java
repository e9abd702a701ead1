package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One size of a featured image.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class ImageSize
{
	private String	url;

	public String getUrl()
	{
		return url;
	}
}
