/*
 * Lists category titles in the navigation drawer from NewsEntry items and marks one position as
 * selected. setSelectedItem records the position and calls notifyDataSetChanged, so getView
 * redraws the visible rows. The selected row is painted green with white text and the others are
 * transparent with grey text.
 */
package net.welberen.app;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import unnamed.NewsEntry;

/**
 * The drawer's category titles; the selected category's row is highlighted.
 */
public class DrawerCategoryAdapter extends BaseAdapter
{
	private MainActivity	activity;
	private List<NewsEntry>	categories;
	/**
	 * Starts at 0, so the first category is highlighted until setSelectedItem is called.
	 */
	private int				selectedItem	= 0;

	public DrawerCategoryAdapter( MainActivity activity, List<NewsEntry> categories )
	{
		this.activity = activity;
		this.categories = categories;
	}

	public void setSelectedItem( int position )
	{
		selectedItem = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public NewsEntry getItem( int position )
	{
		return categories.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		if( convertView == null )
		{
			convertView = LayoutInflater.from( activity ).inflate( R.layout.drawer_list_item, parent, false );
		}
		TextView title = (TextView)convertView.findViewById( R.id.drawer_item_title );
		title.setText( categories.get( position ).title );
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// highlight of another position.
		if( position == selectedItem )
		{
			title.setBackgroundColor( Color.rgb( 102, 153, 0 ) );
			title.setTextColor( Color.WHITE );
		}
		else
		{
			title.setBackgroundColor( Color.TRANSPARENT );
			title.setTextColor( Color.rgb( 207, 216, 220 ) );
		}
		return convertView;
	}
}
