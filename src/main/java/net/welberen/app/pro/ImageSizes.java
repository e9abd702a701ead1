/*
 * Holds the two named image sizes that Jackson reads from a "sizes" object; other size keys are
 * ignored.
 */
package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "sizes" of a featured image.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class ImageSizes
{
	/**
	 * Bound to the "thumbnail" key; null when the server sent no such size.
	 */
	@JsonProperty( "thumbnail" )
	private ImageSize	featuredImageThumb;
	@JsonProperty( "medium" )
	private ImageSize	featuredImageMedium;

	public ImageSize getFeaturedImageThumb()
	{
		return featuredImageThumb;
	}

	public ImageSize getFeaturedImageMedium()
	{
		return featuredImageMedium;
	}
}
