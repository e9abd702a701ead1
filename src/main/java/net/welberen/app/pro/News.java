/*
 * Jackson model of one post as the API returns it. Unknown keys are ignored, absent ones stay
 * null, and there are no setters, so every value comes from parsing.
 */
package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One post of the portal's JSON API (WP-API v1).
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class News
{
	@JsonProperty( "ID" )
	private Integer			id;
	private String			title;
	private String			content;
	private String			link;
	/**
	 * Kept as the raw JSON string, unlike Comments, whose date is read into a Date.
	 */
	private String			date;
	/**
	 * Null for a post without a featured image, so callers must check it before reaching the
	 * sizes.
	 */
	@JsonProperty( "featured_image" )
	private FeaturedImage	img;

	public Integer getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getLink()
	{
		return link;
	}

	public String getDate()
	{
		return date;
	}

	public FeaturedImage getImg()
	{
		return img;
	}
}
