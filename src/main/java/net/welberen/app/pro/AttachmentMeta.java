package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The featured image's "attachment_meta": its width and the sizes made from it.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class AttachmentMeta
{
	private Integer		width;
	@JsonProperty( "sizes" )
	private ImageSizes	imageAttachmentSize;

	public Integer getWidth()
	{
		return width;
	}

	public ImageSizes getImageAttachmentSize()
	{
		return imageAttachmentSize;
	}
}
