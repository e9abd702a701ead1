/*
 * List item click handler that opens the NewsItem screen for the tapped row. It copies the row's
 * id, title, link, raw date and text into intent extras, and the featured image when there is one,
 * all read from the list's CustomListViewAdapter.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import net.welberen.app.CustomListViewAdapter;
import net.welberen.app.SectionFragment;
import net.welberen.app.NewsItem;

public final class NewsItemClickListener implements AdapterView.OnItemClickListener {
  public NewsItemClickListener(SectionFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
    Intent intent = new Intent(this.fragment.getActivity(), NewsItem.class);
    // The adapter's getItem must return an Integer id, otherwise this cast throws.
    Integer id = (Integer)parent.getAdapter().getItem(position);
    String value;
    intent.putExtra("id", id);
    // The title comes as HTML; Html.fromHtml strips tags and decodes entities, so the new screen
    // gets plain text.
    value = Html.fromHtml(((CustomListViewAdapter)parent.getAdapter()).getTitle(position)).toString();
    intent.putExtra("title", value);
    value = ((CustomListViewAdapter)parent.getAdapter()).getLink(position);
    intent.putExtra("link", value);
    value = ((CustomListViewAdapter)parent.getAdapter()).getDateRaw(position);
    intent.putExtra("date", value);
    value = ((CustomListViewAdapter)parent.getAdapter()).getText(position);
    intent.putExtra("text", value);
    // When the row has no featured image the "featured" key is left out entirely, so hasExtra
    // tells the receiver it is absent.
    if (((CustomListViewAdapter)parent.getAdapter()).getFeatured(position) != null) {
      value = ((CustomListViewAdapter)parent.getAdapter()).getFeatured(position);
      intent.putExtra("featured", value);
    }

    this.fragment.startActivity(intent);
  }

  final SectionFragment fragment;

}
