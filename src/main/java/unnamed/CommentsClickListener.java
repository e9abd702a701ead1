/*
 * Click handler that opens the comments screen for one news item. It passes the item's newsId as
 * the "id" extra and starts the activity from that NewsItem.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.welberen.app.CommentsActivity;
import net.welberen.app.NewsItem;

public final class CommentsClickListener implements View.OnClickListener {
  public CommentsClickListener(NewsItem item) {
    super();
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent();
    // The item's base context is used only to name the target class; the start itself goes through
    // the item.
    intent.setClass(this.item.getBaseContext(), CommentsActivity.class);
    String newsId = this.item.newsId;
    intent.putExtra("id", newsId);
    this.item.startActivity(intent);
  }

  final NewsItem item;

}
