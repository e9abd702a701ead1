/*
 * Pager adapter in which every page is a new MainFragment, whatever the position. The page count
 * starts at 1 and changes only through setCount. The enabled flag is only stored, by the second
 * constructor.
 */
package net.welberen.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Klasa adaptera ciji su svi elementi {@link MainFragment} fragmenti
 * 
 */
public class CategoriesPageAdapter extends FragmentPagerAdapter
{
	Integer	count	= 1;
					
	Boolean	enabled	= false;
					
	public CategoriesPageAdapter( FragmentManager fm )
	{
		super( fm );
	}
	public CategoriesPageAdapter( FragmentManager fm, Boolean enabled )
	{
		super( fm );
		this.enabled = enabled;
	}
	
	@Override
	public Fragment getItem( int i )
	{
		return new MainFragment();
	}
	
	public void setCount( int pCount )
	{
		count = pCount;
	}
	@Override
	public int getCount()
	{
		return count;
	}
}
