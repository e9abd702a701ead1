/*
 * Retry click handler that shows the loading view again and starts a NewsLoadTask. The task sends
 * its result back to the section's current fragment. Each task is recorded in
 * MainActivity.runningTasks, and the list is then cut back toward the newest three.
 */
package unnamed;

import android.view.View;

import net.welberen.app.MainActivity;
import net.welberen.app.SectionFragment;

public final class RefreshClickListener implements View.OnClickListener
  {
      public RefreshClickListener(SectionFragment fragment, Integer categoryId, String query)
    {
      super();
      this.fragment = fragment;
      this.categoryId = categoryId;
      this.query = query;
    }

    @Override
    public final void onClick(View view)
    {
      // The switcher flips back only when it shows the content view, so a click while loading
      // leaves it where it is.
      if (SectionFragment.getSwitcher(this.fragment).getCurrentView() == SectionFragment.getContentView(this.fragment)) {
        SectionFragment.getSwitcher(this.fragment).showPrevious();
      }

      NewsLoadTask task = new NewsLoadTask();
      task.callback = SectionFragment.getCurrentFragment(this.fragment);
      task.activity = SectionFragment.getActivityOf(this.fragment);
      task.viewSwitcher = SectionFragment.getSwitcher(this.fragment);
      try {
        // Category 0, when MainActivity has no category or also category 0, sends an empty query.
        // The task then uses the preloaded JSON or the latest-posts feed.
        if (this.categoryId == 0 && (MainActivity.getCurrentCategory() == null || MainActivity.getCurrentCategory() == 0)) {
          task.execute("");
        } else {
          task.execute(this.query);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // Keep at most three tasks: cancel and drop the oldest ones
      MainActivity.runningTasks.add(task);
      if (MainActivity.runningTasks.size() > 3) {
        Integer removed = 0;
        // cancel(true) allows interrupting the task's thread, so a download blocked on I/O may
        // stop early.
        for(int i = 0;i < MainActivity.runningTasks.size() - 3; ++i) {
          MainActivity.runningTasks.get(i).cancel(true);
        }

        for(int i = 0;i < MainActivity.runningTasks.size() - 3; ++i) {
          MainActivity.runningTasks.remove(i - removed);
          removed++;
        }
      }
    }

    final SectionFragment fragment;
    final Integer categoryId;
    final String query;
  }
