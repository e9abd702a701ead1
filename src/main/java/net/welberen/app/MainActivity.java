/*
 * Hosts the news reader: a navigation drawer of eight categories, a fragment container and a
 * banner ad below it. Category and section data live in static parallel arrays of titles and
 * numeric ids. The selected category is kept in a static field that pager adapters and section
 * fragments read, so it must be set before their views are built. Drawer picks go through
 * selectItem, which replaces the container's content with a tabbed MainFragment or, for the two
 * one-section categories, with a single SectionFragment. Static accessors expose private state to
 * listener classes, and load tasks from every section are collected in one shared list.
 */
package net.welberen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainDrawerToggle;
import unnamed.AdLoadedListener;
import unnamed.BackPressResetTask;
import unnamed.DialogDismissListener;
import unnamed.LatestCategory;
import unnamed.NewsCategory;
import unnamed.SandzakCategory;
import unnamed.SportCategory;
import unnamed.EntertainmentCategory;
import unnamed.MobileCategory;
import unnamed.TechnologyCategory;
import unnamed.VideoCategory;
import unnamed.ItemSelectListener;
import unnamed.NewsEntry;
import unnamed.NewsLoadTask;

public class MainActivity extends ActionBarActivity
{
	private CharSequence		drawerTitle;
	private DrawerLayout		drawerLayout;
	private ListView			drawerList;
	private ActionBarDrawerToggle drawerToggle;
	
	private CharSequence		title;
	
	/**
	 * Drawer list adapter. Its selected item is re-synced with the category index after a restore
	 * and on restart.
	 */
	private DrawerCategoryAdapter		categoryAdapter;
	
	/** Varijabla koja opisuje trenutnu kategoriju */
	private static Integer			currentCategory	= 0;
	
	/**
	 * Static copy of the support fragment manager from the latest onCreate. selectItem removes the
	 * old fragments through it, so it must be set before any drawer pick.
	 */
	private static FragmentManager	fragmentManager;
	/**
	 * Latest created instance, assigned in onCreate. SectionFragment uses it as the context for
	 * its list adapter and to reach the application's tracker.
	 */
	static Activity					activity;
	
	/**
	 * Shared analytics tracker. It is fetched in onCreate and fetched again by each
	 * SectionFragment as it builds its view, which renames the screen after its section id.
	 */
	static Tracker					analyticsTracker				= null;
	/**
	 * Raw string from the launching intent's json extra, read in inicijalizacija. It stays until
	 * clearJsonData sets it back to null.
	 */
	private static String			jsonData						= null;
	
	private static Integer			selectedSection					= 0;
	// //////////////////////
	// IDEVI KATEGORIJA
	// //////////////////////
	
	static final String[]			mainTitles						= { "Najnovije", "Vijesti", "Sand\u017eak", "Sport", "Zabava", "Mobile", "Tehnologija", "Video" };
	/**
	 * Drawer positions double as indexes here. AppSectionsPagerAdapter uses mainIds[category] as
	 * the id of tab 0, so for Sport (position 3) tab 0 loads id 7, the same id as sportIds[0].
	 * Titles and ids are read in pairs by index, and the pager's page count is ids.length, so each
	 * pair of arrays must keep equal lengths.
	 */
	static final Integer[]			mainIds							= { 0, 1, 3, 7, 12, 14, 13, 2634 };
	
	static final String[]			politicsTitles					= { "Najnovije", "Politika", "Hronika", "Srbija", "BIH", "Turska", "Svet", "Biznis" };
	/**
	 * The first entry of each table is the category's own id, shown as Najnovije, and the rest are
	 * its sub-sections: 1, 3, 7, 12 and 13 each match mainIds at that category's position.
	 */
	static final Integer[]			politicsIds						= { 1, 8, 293, 10, 294, 5, 11, 9 };
	
	static final String[]			regionTitles					= { "Najnovije", "Novi Pazar", "Tutin", "Sjenica", "Prijepolje", "Priboj", "Nova Varo\u0161" };
	static final Integer[]			regionIds						= { 3, 32, 34, 33, 37, 35, 36 };
	
	static final String[]			sportTitles						= { "Najnovije", "Fudbal", "Rukomet", "Odbojka", "Ko\u0161arka", "Atletika", "Borila\u010dki sportovi", "Intervjui" };
	static final Integer[]			sportIds						= { 7, 15, 20, 17, 16, 18, 19, 24 };
	
	static final String[]			youthTitles						= { "Najnovije", "Mladi", "Kultura", "Muzika", "Ludi svet", "Blog" };
																	
	static final Integer[]			youthIds						= { 12, 77, 168, 972, 169, 295 };
	static final String[]			mobileTitles					= { "Mobile" };
	/**
	 * Mobile and video have one section each, so selectItem opens them as a single SectionFragment
	 * with no tab strip.
	 */
	static final Integer[]			mobileIds						= { 14 };
	static final String[]			technologyTitles				= { "Najnovije", "Internet", "Softver", "Hardver", "Android" };
	static final Integer[]			technologyIds					= { 13, 21, 22, 23, 25 };
	static final String[]			videoTitles						= { "Video" };
	static final Integer[]			videoIds						= { 2634 };
	
	// Lista svih Async Task-ova koji se izvršavaju, posto se pokrecu konstantno
	// treba prekinuti njihov rad
	public static List<NewsLoadTask>runningTasks = new ArrayList<NewsLoadTask>();

	/**
	 * Accessors like this one take the instance as an argument, so listener classes can read its
	 * private fields.
	 */
	public static CharSequence getActivityTitle( MainActivity mainActivity )
	{
		return mainActivity.title;
	}

	public static Integer getCurrentCategory()
	{
		return currentCategory;
	}

	public static Integer setSelectedSection( Integer selectedSection )
	{
		MainActivity.selectedSection = selectedSection;
		return selectedSection;
	}

	/**
	 * Postavlja fragment za izabranu kategoriju iz drawera
	 */
	public static void selectItem( MainActivity mainActivity, int position )
	{
		Fragment fragment;
		// Positions 5 and 7 leave currentCategory unchanged, so the previous category stays in
		// effect for code that reads it.
		if( position == 5 )
		{
			// Mobile ima samo jednu sekciju
			fragment = new SectionFragment();
			Bundle args = new Bundle();
			args.putInt( SectionFragment.ARG_SECTION_NUMBER, mobileIds[0] );
			fragment.setArguments( args );
		}
		else if( position == 7 )
		{
			// Video ima samo jednu sekciju
			fragment = new SectionFragment();
			Bundle args = new Bundle();
			args.putInt( SectionFragment.ARG_SECTION_NUMBER, videoIds[0] );
			fragment.setArguments( args );
		}
		else
		{
			// Set before the fragment is added, because the MainFragment's pager adapter chooses
			// its tab tables from currentCategory, not from the kat argument.
			currentCategory = position;
			fragment = new MainFragment();
			Bundle args = new Bundle();
			args.putInt( "kat", position );
			fragment.setArguments( args );
		}
		// Uklanja sve prethodne fragmente
		List<Fragment> fragments = fragmentManager.getFragments();
		// Each non-null fragment is removed in its own transaction before the new one is added, so
		// only the new content remains in the container.
		for( int i = 0; i < fragments.size(); i++ )
		{
			if( fragments.get( i ) != null )
			{
				fragmentManager.beginTransaction().remove( fragments.get( i ) ).commit();
			}
		}
		// The new fragment is added without a tag. The drawer row is then checked and the drawer
		// closed.
		mainActivity.getSupportFragmentManager().beginTransaction().add( R.id.fragment_container, fragment ).commit();
		mainActivity.drawerList.setItemChecked( position, true );
		mainActivity.drawerLayout.closeDrawer( mainActivity.drawerList );
	}

	public static CharSequence getDrawerTitle( MainActivity mainActivity )
	{
		return mainActivity.drawerTitle;
	}

	public static AdView getAdView( MainActivity mainActivity )
	{
		return mainActivity.adView;
	}

	/**
	 * Clears the double-back flag and always returns false.
	 */
	public static boolean resetBackPressed( MainActivity mainActivity )
	{
		mainActivity.backPressedOnce = false;
		return false;
	}

	public static DrawerCategoryAdapter getCategoryAdapter( MainActivity mainActivity )
	{
		return mainActivity.categoryAdapter;
	}

	public static String getJsonData()
	{
		return jsonData;
	}

	/**
	 * Drops the intent data and always returns null.
	 */
	public static String clearJsonData()
	{
		jsonData = null;
		return null;
	}
	
	// AdView mora biti varijabla klase ako se vrsi onResume() ili onPause()
		private AdView adView;
		/**
		 * True after a first back press. While it is set, the next press falls through to the
		 * default back behaviour.
		 */
		private boolean backPressedOnce = false;
		private Toast exitToast = null;
		/**
		 * Replaced by a new Handler in onCreate.
		 */
		private Handler handler = new Handler();

	public static FragmentManager getStaticFragmentManager()
	{
		return fragmentManager;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// adView is created in onCreate. Without it, the container gets a 1 px bottom padding
		// instead.
		if( adView != null )
		{
			adView.resume();
		}
		else
		{
			findViewById( R.id.fragment_container ).setPadding( 0, 0, 0, 1 );
		}
	}

	public static Handler getHandler( MainActivity mainActivity )
	{
		return mainActivity.handler;
	}
	@Override
	protected void onDestroy()
	{
		if( adView != null )
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.main, menu );
		MenuItem item = menu.findItem( R.id.action_settings );
		MenuItemCompat.setShowAsAction( item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	protected void onPause()
	{
		// An exit toast that is still showing is cancelled when the activity leaves the
		// foreground.
		if( exitToast != null )
		{
			exitToast.cancel();
		}
		if( adView != null )
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		// Only the category index is saved. The drawer selection is rebuilt from it on restore.
		outState.putInt( "current", currentCategory );
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState )
	{
		super.onRestoreInstanceState( savedInstanceState );
		// The NullPointerException catch covers a missing bundle or drawer views that are not
		// built yet; the selection is then left as it is.
		try
		{
			drawerList.setSelection( savedInstanceState.getInt( "current" ) );
			categoryAdapter.setSelectedItem( savedInstanceState.getInt( "current" ) );
		}
		catch( NullPointerException e )
		{

		}
	}
	
	public void inicijalizacija()
	{
		// Runs at the end of onCreate, after drawerLayout is found, because the drawer toggle is
		// built around it.
		jsonData = getIntent().getStringExtra( "json" );
		
		drawerList = (ListView)findViewById( R.id.left_drawer );
		drawerList.setOnItemClickListener( new ItemSelectListener( this ) );
		
		drawerTitle = "Kategorije";
		title = "Portal Vijesti";
		drawerToggle = new MainDrawerToggle(this,this,drawerLayout);
		drawerLayout.setDrawerListener( drawerToggle );
		
		// The entries follow the order of mainTitles, positions 0 to 7, which selectItem and the
		// id tables use as category indexes.
		List<NewsEntry> categories = new ArrayList<NewsEntry>();
		categories.add( new LatestCategory(this) );
		categories.add( new NewsCategory(this) );
		categories.add( new SandzakCategory(this) );
		categories.add( new SportCategory(this) );
		categories.add( new EntertainmentCategory(this));
		categories.add( new MobileCategory(this) );
		categories.add( new TechnologyCategory(this) );
		categories.add( new VideoCategory(this) );
		
		categoryAdapter = new DrawerCategoryAdapter( this, categories );
		drawerList.setAdapter( categoryAdapter );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		
		try
		{
			// The static category outlives the views, so a restarted activity marks that drawer
			// row again.
			drawerList.setSelection( currentCategory );
			categoryAdapter.setSelectedItem( currentCategory );
		}
		catch( NullPointerException e )
		{
			
		}

	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// A screen-view hit named Main is sent on every call to onCreate, before the layout
		// exists.
		analyticsTracker = ( (Start)getApplication() ).getTracker( Start.TrackerName.GLOBAL_TRACKER );
		analyticsTracker.setScreenName( "Main" );
		analyticsTracker.send( new HitBuilders.AppViewBuilder().build() );
		analyticsTracker.enableAutoActivityTracking( true );
		try
		{
			drawerList.setSelection( savedInstanceState.getInt( "current" ) );
			categoryAdapter.setSelectedItem( savedInstanceState.getInt( "current" ) );
		}
		catch( NullPointerException e )
		{
			
		}
		// The layout, the action bar, the drawer and the ad are set up on every create. The first
		// fragment is added only without saved state: with it, the fragment manager restores the
		// fragments that were shown.
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );

		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		getSupportActionBar().setHomeButtonEnabled( true );
		ColorDrawable colorDrawable = new ColorDrawable();
		try
		{
			// The catch for NoSuchMethodError lets onCreate continue where setColor is absent at
			// runtime. The drawable is set as the icon either way.
			colorDrawable.setColor( Color.TRANSPARENT );
		}
		catch( NoSuchMethodError e )
		{
			
		}

		getSupportActionBar().setIcon( colorDrawable );
		activity = this;

		MainFragment main = new MainFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		if( savedInstanceState == null )
			fragmentManager.beginTransaction().add( R.id.fragment_container, main, "category" ).commit();
		// The static field is assigned through this, and selectItem depends on it.
		this.fragmentManager = fragmentManager;
		
		drawerLayout = (DrawerLayout)findViewById( R.id.drawer_layout );

		handler = new Handler();

		// The banner is built in code and placed in ad_container. Its listener and the resume,
		// pause and destroy calls in the lifecycle methods all go through this field.
		adView = new AdView( this );
		adView.setAdSize( AdSize.SMART_BANNER );
		adView.setAdUnitId( "ca-app-pub-0000000000000000/0000000000" );
		findViewById( R.id.fragment_container ).setPadding( 0, 0, 0, adView.getHeight() );

		adView.setAdListener( new AdLoadedListener(this) );

		LinearLayout layout = (LinearLayout)findViewById( R.id.ad_container );
		layout.addView( adView );

		AdRequest adRequest = new AdRequest.Builder().build();

		// Pokušavamo da učitamo reklamu preko request-a
		adView.loadAd( adRequest );
		// Must follow setContentView and the drawerLayout lookup, since it finds the drawer list
		// and builds the toggle around drawerLayout.
		inicijalizacija();

	}
	@Override
	public void finish()
	{
		super.finish();
		
	}
	@Override
	public void onBackPressed()
	{
		// The first press sets the flag, shows a toast and posts a task given this activity to run
		// 2000 ms later. A press while the flag is still set gets the default back behaviour.
		if( backPressedOnce )
		{
			super.onBackPressed();
		}
		else
		{
			backPressedOnce = true;
			if( exitToast == null )
			{
				exitToast = Toast.makeText( this, "Press again to exit", Toast.LENGTH_SHORT );
			}
			else
			{
				// The toast is reused, and a new one is made only when the old one has no view to
				// set text on.
				if( exitToast.getView() == null )
					exitToast = Toast.makeText( this, "Press again to exit", Toast.LENGTH_SHORT );
				else
					exitToast.setText( "Press again to exit" );
			}
			exitToast.show();
			new Handler().postDelayed( new BackPressResetTask(this), 2000 );
		}
	}
	@Override
	protected void onPostCreate( Bundle savedInstanceState )
	{
		super.onPostCreate( savedInstanceState );
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if( drawerToggle != null )
			drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
		// Pass any configuration change to the drawer toggle
		if( drawerToggle != null )
			drawerToggle.onConfigurationChanged( newConfig );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if( drawerToggle.onOptionsItemSelected( item ) )
			return true;
		// Handle action buttons
		switch( item.getItemId() )
		{
			// Settings opens as a new activity. The contact case shows its dialog and runs into
			// the empty default, so both cases reach the super call.
			case R.id.action_settings:
				Intent myIntent = new Intent( this, Settings.class );
				this.startActivity( myIntent );
				// Pokazi settings
				break;
			case R.id.action_contact:
				Dialog dialog = new Dialog( this );
				dialog.setContentView( R.layout.dialog_about );
				dialog.setTitle( "Kontakt" );
				
				View okButton = dialog.findViewById( R.id.dismiss_button );
				// The dialog's OK button gets a listener that is given both this activity and the
				// dialog.
				okButton.setOnClickListener( new DialogDismissListener(this,dialog) );
				dialog.show();
			default:
		}
		return super.onOptionsItemSelected( item );
	}
	
	public void refresh()
	{
		if( currentCategory != 5 )
		{
			currentCategory.intValue();
		}
	}
	
	@Override
	public void setTitle( CharSequence ctitle )
	{
		// Stored so getActivityTitle can return it, then shown in the support action bar.
		title = ctitle;
		getSupportActionBar().setTitle( title );
	}
}
