package net.welberen.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import unnamed.MainPageChangeListener;

/**
 * Ovo je klasa koja definise fragmente u glavnom dijelu aplikacije
 */
public class MainFragment extends Fragment
{
	private PagerSlidingTabStrip	tabStrip;
	private ViewPager				viewPager;
	
	private AppSectionsPagerAdapter	pagerAdapter;
	
	Integer							category				= 0;
									
	/**
	 * Vrati instancu {@link ViewPager}-a instaciranog unutar
	 * MainFragment-a
	 * 
	 * @param aMainFragment
	 *            MainFragment sa kojeg se prikazuje ViewPager
	 * @return ViewPager instanciran u MainFragment-u
	 */
	public static ViewPager getViewPager( MainFragment aMainFragment )
	{
		return aMainFragment.viewPager;
	}

	/**
	 * Kreira novu instancu klase {@link MainFragment}.
	 * 
	 * @return Nova instanca {@link MainFragment} klase
	 */
	public static MainFragment newInstance()
	{
		MainFragment mainFragment = new MainFragment();
		return mainFragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.fragment_main_dummy, container, false );
		// With no arguments, getArguments() is null. The caught NullPointerException then leaves
		// kat at 0.
		Bundle args = this.getArguments();
		
		// Bez argumenata kategorija je 0
		Integer kat = 0;
		try
		{
			kat = args.getInt( "kat" );
		}
		catch( NullPointerException e )
		{
			kat = 0;
		}
		// Uses the activity's fragment manager rather than a child manager, so the section
		// fragments belong to the activity. selectItem's removal loop over that manager therefore
		// removes them as well.
		pagerAdapter = new AppSectionsPagerAdapter( getActivity().getSupportFragmentManager(), kat );
		viewPager = (ViewPager)rootView.findViewById( R.id.pager );
		tabStrip = (PagerSlidingTabStrip)rootView.findViewById( R.id.tabs );
		viewPager.setAdapter( pagerAdapter );
		
		// Converts 4 dp to pixels, for example 8 px at density 2.0.
		int pageMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics() );
		viewPager.setPageMargin( pageMargin );
		
		tabStrip.setViewPager( viewPager );
		tabStrip.setIndicatorColor( Color.rgb( 102, 153, 0 ) );
		tabStrip.setDividerColor( Color.DKGRAY );
		tabStrip.setTextColor( Color.rgb( 0, 81, 92 ) );
		
		viewPager.setPageTransformer( true, new ZoomOutPageTransformer() );
		
		// ViewPager raises a limit below 1 to 1, so one page on each side is still kept.
		viewPager.setOffscreenPageLimit( 0 );
		
		// The tab strip owns the pager's listener and passes page changes on to this one.
		tabStrip.setOnPageChangeListener( new MainPageChangeListener(this) );
		return rootView;
	}
}
