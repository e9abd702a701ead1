/*
 * Click handler that opens the URL given to the constructor with an ACTION_VIEW intent started
 * from the news item, so the system picks the app that handles it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.welberen.app.NewsItem;

public final class OpenLinkListener implements View.OnClickListener {
  public OpenLinkListener(NewsItem item, String url) {
    super();
    this.item = item;
    this.url = url;
  }

  @Override
  public final void onClick(View view) {
    // Uri.parse does no validation; if no app can handle the URI, startActivity throws
    // ActivityNotFoundException.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
    this.item.startActivity(intent);
  }

  final NewsItem item;
  final String url;

}
