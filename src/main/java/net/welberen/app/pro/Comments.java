/*
 * Jackson binding for one comment. Keys with no matching field are skipped. There are no setters,
 * so each getter returns only what parsing filled in, and null for a key the JSON lacked.
 */
package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * One comment of a post (WP-API v1).
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Comments
{
	/**
	 * The JSON key is upper-case "ID"; this annotation maps it onto id.
	 */
	@JsonProperty( "ID" )
	private Integer	id;
	private String	content;
	private Integer	parent;
	private Author	author;
	private Date	date;

	public Integer getID()
	{
		return id;
	}

	public String getContent()
	{
		return content;
	}

	public Integer getParent()
	{
		return parent;
	}

	public Author getAuthor()
	{
		return author;
	}

	public Date getDate()
	{
		return date;
	}
}
