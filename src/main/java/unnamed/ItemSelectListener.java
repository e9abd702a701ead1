/*
 * Drawer list click handler that shows the chosen position in MainActivity and marks that position
 * as selected in the category adapter. It then resets the selected section to 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.welberen.app.MainActivity;

    public final class ItemSelectListener implements AdapterView.OnItemClickListener {
        public ItemSelectListener(MainActivity activity) {

            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.selectItem(this.activity, position);
            MainActivity.getCategoryAdapter(this.activity).setSelectedItem(position);
            MainActivity.setSelectedSection(0);
        }


        final MainActivity activity;

    }
