/*
 * Feeds a ListView with the NewsEntry rows of one section: a title, a date, an excerpt and a
 * thumbnail loaded through ImageLoader. setItems replaces the list, and the caller must then call
 * notifyDataSetChanged for the rows to redraw. getItem returns the post id rather than the entry.
 * The accessors from getTitle to getFeatured read the other fields of the entry at a position.
 */
package net.welberen.app;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import net.welberen.app.util.ImageLoader;

import unnamed.NewsEntry;

/**
 * The posts of one section: title, date, excerpt and thumbnail per row.
 */
public class CustomListViewAdapter extends BaseAdapter
{
	private Context				context;
	private List<NewsEntry>		items;
	private Activity			activity;
	private ImageLoader			imageLoader	= new ImageLoader();
	private SimpleDateFormat	dateFormat	= new SimpleDateFormat( "dd.MM.yyyy. HH:mm" );

	public CustomListViewAdapter( Context context, List<NewsEntry> items, Activity activity )
	{
		this.context = context;
		this.items = items;
		this.activity = activity;
	}

	/**
	 * The given list itself is kept without a copy, so later changes to it appear at the next
	 * redraw.
	 */
	public void setItems( List<NewsEntry> items )
	{
		this.items = items;
	}

	public List<NewsEntry> getItems()
	{
		return items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	/**
	 * The post id of the row.
	 */
	@Override
	public Integer getItem( int position )
	{
		// The Integer return narrows BaseAdapter's Object, so callers get the id without a cast.
		return items.get( position ).id;
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	public String getTitle( int position )
	{
		return items.get( position ).title;
	}

	public String getLink( Integer position )
	{
		// position is an Integer that unboxes for List.get, so a null position throws
		// NullPointerException.
		return items.get( position ).link;
	}

	public String getDateRaw( int position )
	{
		return items.get( position ).dateText;
	}

	public String getText( int position )
	{
		return items.get( position ).content;
	}

	public String getFeatured( int position )
	{
		return items.get( position ).featuredImageUrl;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		if( convertView == null )
		{
			// The ListView hands back rows for reuse, so every view below is set again on each
			// call.
			convertView = LayoutInflater.from( context ).inflate( R.layout.list_row, parent, false );
		}
		// The title passes through Html.fromHtml, so its tags and entities render as text. The
		// date shows the parsed value as day.month.year. hour:minute when present and the raw text
		// otherwise.
		NewsEntry item = items.get( position );
		( (TextView)convertView.findViewById( R.id.row_title ) ).setText( Html.fromHtml( item.title ) );
		( (TextView)convertView.findViewById( R.id.row_date ) ).setText( item.date != null ? dateFormat.format( item.date ) : item.dateText );
		( (TextView)convertView.findViewById( R.id.row_excerpt ) ).setText( item.excerpt );
		// A row without thumbnail gets the placeholder (the loader handles a null url).
		imageLoader.displayImage( item.thumbUrl, (ImageView)convertView.findViewById( R.id.row_thumb ) );
		return convertView;
	}
}
