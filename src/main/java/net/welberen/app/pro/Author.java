package net.welberen.app.pro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The author of a comment.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Author
{
	private String	name;

	public String getName()
	{
		return name;
	}
}
