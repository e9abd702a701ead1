package net.welberen.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Klasa adaptera koja predstavlja model odnosno podatke za prikaz za viewpager koji se nalazi unutar
 * {@link MainFragment} klase
 * 
 */
public class AppSectionsPagerAdapter extends FragmentPagerAdapter
{
	Integer		category	= null;
	Integer[]	ids			= null;
	String[]	titles		= null;
	Integer		count;
	
	public AppSectionsPagerAdapter( FragmentManager fm )
	{
		super( fm );
	}
	/**
	 * The arrays come from MainActivity.getCurrentCategory(), not from pCategory. Unknown values
	 * fall back to the main arrays. count is the chosen array's length, for example 8 tabs for
	 * sport and 1 for mobile.
	 */
	public AppSectionsPagerAdapter( FragmentManager fm, Integer pCategory )
	{
		super( fm );
		category = pCategory;
		switch( MainActivity.getCurrentCategory() )
		{

			case 0:
				ids = MainActivity.mainIds;
				titles = MainActivity.mainTitles;
				break;
			case 1:
				ids = MainActivity.politicsIds;
				titles = MainActivity.politicsTitles;
				break;
			case 2:
				ids = MainActivity.regionIds;
				titles = MainActivity.regionTitles;
				break;
			case 3:
				ids = MainActivity.sportIds;
				titles = MainActivity.sportTitles;
				break;
			case 4:
				ids = MainActivity.youthIds;
				titles = MainActivity.youthTitles;
				break;
			case 5:
				ids = MainActivity.mobileIds;
				titles = MainActivity.mobileTitles;
				break;
			case 6:
				ids = MainActivity.technologyIds;
				titles = MainActivity.technologyTitles;
				break;
			case 7:
				ids = MainActivity.videoIds;
				titles = MainActivity.videoTitles;
				break;
			default:
				ids = MainActivity.mainIds;
				titles = MainActivity.mainTitles;
		}
		count = ids.length;
	}
	@Override
	public Fragment getItem( int i )
	{
		SectionFragment fragment;
		switch( i )
		{
			/**
			 * Položaj kategorije na pozicije 0 oslikava kategoriju vesti ali
			 * sama za sebe, dok ostale čine logičniji dio sekcija na razne
			 * teme
			 */
			case 0:
				// Ako je trenutna kategorija 0, onda je 0, ako nije onda je
				// trenutna kategorija zapravo Sekcija
				Integer sectionId0 = Integer.valueOf( 0 );
				// Tab 0 loads id 0 for the Latest category and otherwise the category's own id
				// from mainIds. For example, category 3 gives mainIds[3] = 7, which equals
				// sportIds[0].
				if( MainActivity.getCurrentCategory() == 0 )
					sectionId0 = 0;
				else
					sectionId0 = MainActivity.mainIds[MainActivity.getCurrentCategory()];
				// Najnovije
				fragment = new SectionFragment();
				Bundle args0 = new Bundle();
				args0.putInt( SectionFragment.ARG_SECTION_NUMBER, sectionId0 );
				
				fragment.setArguments( args0 );
				break;
			default:
				// Svi ostali tabovi, koji idu po ID
				fragment = new SectionFragment();
				Bundle args = new Bundle();
				// Indexes ids directly, so i must stay below ids.length.
				args.putInt( SectionFragment.ARG_SECTION_NUMBER, ids[i] );
				fragment.setArguments( args );
		}
		return fragment;
	}
	
	/**
	 * A count above ids.length makes getItem and getPageTitle index past the arrays.
	 */
	public void setCount( int pCount )
	{
		count = pCount;
	}
	@Override
	public int getCount()
	{
		return count;
	}
	@Override
	public int getItemPosition( Object object )
	{
		// Each position query makes a SectionFragment reload through update(). The superclass
		// answer keeps the page where it is.
		if( object instanceof SectionFragment )
		{
			( (SectionFragment)object ).update();
		}
		
		return super.getItemPosition( object );
	}
	
	@Override
	public CharSequence getPageTitle( int position )
	{
		return titles[position];
	}
}
