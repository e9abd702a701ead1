package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A post's "featured_image".
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class FeaturedImage
{
	private String			guid;
	@JsonProperty( "source" )
	private String			img;
	@JsonProperty( "attachment_meta" )
	private AttachmentMeta	fImage;

	public String getGuid()
	{
		return guid;
	}

	public String getImg()
	{
		return img;
	}

	public AttachmentMeta getfImage()
	{
		return fImage;
	}
}
