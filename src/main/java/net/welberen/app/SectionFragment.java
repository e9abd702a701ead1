/*
 * Shows the news list of one section, whose numeric id arrives in the fragment arguments. Loads
 * run as NewsLoadTask instances that report back through postResult, which stores the array and
 * lets updateNews fill the list. The first view build, the pull gesture, refreshFragment and
 * update, which the pager adapter calls, each start such a task. Every start appends the task to
 * MainActivity.runningTasks and cancels the oldest once more than three are listed. The
 * refreshRequested flag tells updateNews whether a result answers a pull gesture.
 */
package net.welberen.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

import net.welberen.app.pro.News;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import unnamed.NewsEntry;
import unnamed.NewsLoadTask;
import unnamed.NewsPostEntry;
import unnamed.RefreshClickListener;
import unnamed.NewsItemClickListener;

public class SectionFragment extends Fragment implements NewsResponse, UpdateableFragment, OnRefreshListener
{
	/**
	 * Bundle key for the section id. AppSectionsPagerAdapter and MainActivity.selectItem write it,
	 * and onCreateView reads it.
	 */
	public static final String	ARG_SECTION_NUMBER	= "section_number";
	private Integer				sectionNumber;
	private News[]				news;
	private CustomListViewAdapter	listAdapter;
	private PullToRefreshLayout	pullToRefresh;
	private View				emptyView;
	private View				contentView;
	private List<NewsEntry>		items				= new ArrayList<NewsEntry>();
	/**
	 * Set to 1 while a pull-to-refresh load is pending, and reset to 0 by updateNews when a
	 * non-null result arrives.
	 */
	private Integer				refreshRequested	= 0;
	private ViewSwitcher		switcher			= null;
	private Integer				refreshCount		= 0;
	private Activity	activity			= null;
	/**
	 * Set to this in onCreateView. update passes it as the task callback, so results land in this
	 * fragment's list.
	 */
	private SectionFragment		currentFragment		= null;
	private Integer				initialSection		= null;

	/**
	 * Static accessors let listener classes reach this fragment's private fields.
	 */
	public static ViewSwitcher getSwitcher( SectionFragment fragment )
	{
		return fragment.switcher;
	}

	public static View getContentView( SectionFragment fragment )
	{
		return fragment.contentView;
	}

	public static SectionFragment getCurrentFragment( SectionFragment fragment )
	{
		return fragment.currentFragment;
	}

	public static Activity getActivityOf( SectionFragment fragment )
	{
		return fragment.activity;
	}

	/**
	 * Ponovo ucitava vijesti za ovu sekciju.
	 */
	public void refreshFragment()
	{
		// Unlike the first load, this task gets neither a view switcher nor a retry button.
		NewsLoadTask task = new NewsLoadTask();
		task.activity = getActivity();
		task.callback = this;
		
		if( sectionNumber == 0 && ( MainActivity.getCurrentCategory() == 0 || MainActivity.getCurrentCategory() == null ) )
		{
			task.execute( "0" );
		}
		else
		{
			task.execute( String.valueOf( sectionNumber ) );
		}
		MainActivity.runningTasks.add( task );
		final int MAX_ASYNCTASK = 3;
		// Ako ima vise od tri taska, prekidaju se i uklanjaju najstariji
		if( MainActivity.runningTasks.size() > MAX_ASYNCTASK )
		{
			// For example, when a fourth task joins three, each loop runs once: index 0 is
			// cancelled and removed, which leaves three.
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.get( i ).cancel( true );
			}
			// removed grows together with i, so remove(i - removed) always removes index 0.
			Integer removed = 0;
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.remove( i - removed );
				removed++;
			}
		}
	}
	
	public void updateNews()
	{
		// A null array is handled as a load that brought nothing.
		if( news != null )
		{
			// Ako je postavljeno da se refresha, cisti se prvo lista
			if( refreshRequested == 1 )
			{
				// Refresh path: the adapter's items are replaced in place and the pull indicator
				// stops. The flag returns to 0, so the next plain result takes the other path.
				List<NewsEntry> newItems = new ArrayList<NewsEntry>();
				newItems.addAll( buildItems() );
				listAdapter.setItems( newItems );
				listAdapter.notifyDataSetChanged();
				refreshRequested = 0;
				pullToRefresh.setRefreshComplete();
			}
			else
			{
				// Prikazuje listu i sakriva progressbar
				ListView listView;
				// getView is null once the fragment's view is gone, and the catch then drops the
				// result.
				try
				{
					listView = (ListView)getView().findViewById( R.id.section_news_list );
					listView.setVisibility( View.VISIBLE );
					ProgressBar progress = (ProgressBar)getView().findViewById( R.id.progress_bar );
					progress.setVisibility( View.GONE );
				}
				catch( NullPointerException x )
				{
					return;
				}
				items = new ArrayList<NewsEntry>();
				items.addAll( buildItems() );
				// The adapter is made once, with MainActivity's static activity as context, and
				// later results only swap its items. It is attached only if the list has no
				// adapter yet.
				if( listAdapter == null )
				{
					listAdapter = new CustomListViewAdapter( MainActivity.activity, items, MainActivity.activity );
				}
				else
				{
					listAdapter.setItems( items );
					listAdapter.notifyDataSetChanged();
				}
				if( listView.getAdapter() == null )
					listView.setAdapter( listAdapter );
				
			}
		}
		else
		{
			// On a null result the pull indicator stops and the list empties. If the empty view is
			// showing, the switcher moves to its next child.
			pullToRefresh.setRefreshComplete();
			items = new ArrayList<NewsEntry>();
			if( listAdapter != null )
			{
				listAdapter.setItems( items );
				listAdapter.notifyDataSetChanged();
			}
			if( switcher.getCurrentView() == emptyView )
			{
				switcher.showNext();
			}
		}
	}

	/**
	 * Ovo se zove u {@link SectionFragment#updateNews()}
	 */
	private List<NewsEntry> buildItems()
	{
		// Makes one NewsPostEntry per News item, in array order. A null array gives an empty list.
		List<NewsEntry> newItems = new ArrayList<NewsEntry>();
		if( news != null )
		{
			for( int i = 0; i < news.length; i++ )
			{
				News newsItem = news[i];
				newItems.add( new NewsPostEntry(this,newsItem) );
			}
		}
		return newItems;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.fragment_section_dummy, container, false );
		Bundle args = getArguments();
		
		switcher = (ViewSwitcher)rootView.findViewById( R.id.view_switcher );
		emptyView = rootView.findViewById( R.id.empty );
		contentView = rootView.findViewById( R.id.scroll_view );
		Button retry = (Button)rootView.findViewById( R.id.retry_button );
		
		// This first load is the only one given the retry button; update also passes the switcher.
		NewsLoadTask task = new NewsLoadTask();
		task.callback = this;
		task.activity = getActivity();
		task.viewSwitcher = switcher;
		task.retryButton = retry;
		
		currentFragment = this;
		
		this.activity = getActivity();
		
		// Trenutni ID sekcije
		sectionNumber = args.getInt( ARG_SECTION_NUMBER );
		initialSection = sectionNumber;
		
		String iString = sectionNumber.toString();
		
		// The tracker is fetched again and its screen name set to the section id, so each built
		// section sends its own screen-view hit.
		MainActivity.analyticsTracker = ( (Start)(MainActivity.activity.getApplication()) ).getTracker( Start.TrackerName.GLOBAL_TRACKER );
		MainActivity.analyticsTracker.setScreenName( String.valueOf( sectionNumber ) );
		MainActivity.analyticsTracker.send( new HitBuilders.AppViewBuilder().build() );

		MainActivity.analyticsTracker.enableAutoActivityTracking( true );
		pullToRefresh = (PullToRefreshLayout)rootView.findViewById( R.id.ptr_layout );

		// Only the news list starts the pull gesture, which onRefreshStarted receives.
		ActionBarPullToRefresh.from( getActivity() ).theseChildrenArePullable( R.id.section_news_list ).listener( this ).setup(pullToRefresh);

		retry.setOnClickListener( new RefreshClickListener(this, sectionNumber, iString) );
		
		ListView newsList = (ListView)rootView.findViewById( R.id.section_news_list );
		newsList.setOnItemClickListener( new NewsItemClickListener(this) );
		
		try
		{
			// Section 0 under category 0 sends an empty string here, while the other load paths
			// send "0".
			if( sectionNumber == 0 && ( MainActivity.getCurrentCategory() == 0 || MainActivity.getCurrentCategory() == null ) )
			{
				task.execute( "" );
			}
			else
			{
				task.execute( iString );
			}
		}

		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		// The task is listed even if execute threw.
		MainActivity.runningTasks.add( task );
		
		final int MAX_ASYNCTASK = 3;
		// Ako ima vise od tri taska, prekidaju se i uklanjaju najstariji
		if( MainActivity.runningTasks.size() > MAX_ASYNCTASK )
		{
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.get( i ).cancel( true );
			}
			Integer removed = 0;
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.remove( i - removed );
				removed++;
			}
		}

		return rootView;
	}
	
	/**
	 * The array is stored before updateNews runs, because updateNews reads the field rather than
	 * taking an argument.
	 */
	@Override
	public void postResult( News[] pNews )
	{
		news = pNews;
		updateNews();
	}
	
	@Override
	public void onRefreshStarted( View view )
	{
		NewsLoadTask task = new NewsLoadTask();
		// Set before the task starts, so updateNews takes the refresh path when the result
		// arrives.
		refreshRequested = 1;
		task.callback = this;
		task.activity = getActivity();
		
		try
		{
			if( sectionNumber == 0 && ( MainActivity.getCurrentCategory() == 0 || MainActivity.getCurrentCategory() == null ) )
			{
				task.execute( "0" );
			}
			else
			{
				task.execute( String.valueOf( sectionNumber ) );
			}
		}

		catch( Exception e )
		{
			e.printStackTrace();
		}
		MainActivity.runningTasks.add( task );
		final int MAX_ASYNCTASK = 3;
		// Ako ima vise od tri taska, prekidaju se i uklanjaju najstariji
		if( MainActivity.runningTasks.size() > MAX_ASYNCTASK )
		{
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.get( i ).cancel( true );
			}
			Integer removed = 0;
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.remove( i - removed );
				removed++;
			}
		}
	}

	@Override
	public void update()
	{
		NewsLoadTask asyncTask = new NewsLoadTask();
		asyncTask.callback = currentFragment;
		
		asyncTask.activity = activity;
		asyncTask.viewSwitcher = switcher;
		
		try
		{
			// If the content is showing, the switcher steps back to its other child before the
			// reload. The catch covers a switcher that does not exist yet.
			if(switcher.getCurrentView() == contentView)
			{
				switcher.showPrevious();
			}
		}
		catch(Exception e)
		{
			
		}
		try
		{
			if( sectionNumber == 0 && MainActivity.getCurrentCategory() == 0 )
			{
				asyncTask.execute( "0" );

			}
			else
			{
				asyncTask.execute( String.valueOf( sectionNumber ) );
			}
		}

		catch( Exception e )
		{
			e.printStackTrace();
		}
		MainActivity.runningTasks.add( asyncTask );
		final int MAX_ASYNCTASK = 3;
		// Ako ima vise od tri taska, prekidaju se i uklanjaju najstariji
		if( MainActivity.runningTasks.size() > MAX_ASYNCTASK )
		{
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.get( i ).cancel( true );
			}
			Integer removed = 0;
			for( int i = 0; i < MainActivity.runningTasks.size() - MAX_ASYNCTASK; i++ )
			{
				MainActivity.runningTasks.remove( i - removed );
				removed++;
			}
		}

	}
	
}
