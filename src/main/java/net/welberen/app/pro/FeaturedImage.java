/*
 * Read-only Jackson model of a post's featured image. Unknown keys are skipped, and a key that is
 * absent leaves its getter returning null.
 */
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
	private String			source;
	/**
	 * Nested object holding the width and the generated sizes.
	 */
	@JsonProperty( "attachment_meta" )
	private AttachmentMeta	attachmentMeta;

	public String getGuid()
	{
		return guid;
	}

	public String getSource()
	{
		return source;
	}

	public AttachmentMeta getAttachmentMeta()
	{
		return attachmentMeta;
	}
}
