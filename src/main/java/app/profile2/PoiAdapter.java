/*
 * List adapter for points of interest. Items of view type 1 or 2 render as plain title headers,
 * and all others render as selectable POI rows. When withHeader is set, a blank ProfilePoi is kept
 * in the list: the constructor seeds one, and setItems inserts one after the first type-2 item.
 * getItemViewType reads each item's own type field, so the data decides which holder is used.
 */
package app.profile2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.FieldViewAdapter;
import app.util2.StringUtils2;
import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.ui.profile.ProfilePoi;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends FieldViewAdapter.BaseItemAdapter<ProfilePoi, FieldViewAdapter.BaseViewHolder> {
    /**
     * Set once in the constructor; it decides whether setItems inserts the blank entry.
     */
    private boolean withHeader;

    public static class HeaderPoiViewHolder extends FieldViewAdapter.BaseItemViewHolder<ProfilePoi> {
        TextView titleView = ((TextView) this.itemView.findViewById(R.id.title));

        public HeaderPoiViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, layoutRes);
        }

        @Override
        public void bind(ProfilePoi profilePoi) {
            this.titleView.setText(profilePoi.title);
        }
    }

    public class PoiViewHolder extends FieldViewAdapter.BaseItemViewHolder<ProfilePoi> {
        TextView addressView = ((TextView) this.itemView.findViewById(R.id.subtitle));
        TextView titleView = ((TextView) this.itemView.findViewById(R.id.title));

        public PoiViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, layoutRes);
            PoiAdapter.this.registerViewHolder(this);
        }

        @Override
        public void bind(ProfilePoi profilePoi) {
            // Rows take both clickability and the enabled look from the adapter-wide enabled flag,
            // so a change to that flag only shows on rows bound afterwards.
            this.itemView.setClickable(PoiAdapter.this.enabled);
            this.itemView.setEnabled(PoiAdapter.this.enabled);
            // A POI with an empty id shows placeholder text, chosen by AppFlags, and hides the
            // address line.
            if (StringUtils2.isEmpty(profilePoi.id)) {
                if (AppFlags.isEnabled()) {
                    this.titleView.setText(R.string.poi_no_title_selected_no_subtitle);
                } else {
                    this.titleView.setText(R.string.poi_no_title_selected);
                }
                this.addressView.setVisibility(View.GONE);
                return;
            }
            this.titleView.setText(profilePoi.title);
            this.addressView.setText(profilePoi.address);
            this.addressView.setVisibility(View.VISIBLE);
        }
    }

    public PoiAdapter(boolean withHeader) {
        super(R.layout.poi_get_item);
        this.withHeader = withHeader;
        if (withHeader) {
            ArrayList<ProfilePoi> arrayList = new ArrayList<>();
            this.items = arrayList;
            arrayList.add(new ProfilePoi());
        }
    }

    @Override
    public FieldViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2 || viewType == 1) {
            return new HeaderPoiViewHolder(viewGroup, R.layout.form_item_header);
        }
        return new PoiViewHolder(viewGroup, this.layoutRes);
    }

    @Override
    public void setItems(List<ProfilePoi> list) {
        // Scans for the first item of type 2 and puts the blank entry right after it, or at index
        // 0 when there is none. Example: types [1, 2, 0] become [1, 2, blank, 0]. The passed list
        // is modified and must not be null when withHeader is set.
        int position = 0;
        if (this.withHeader) {
            while (true) {
                if (position >= list.size()) {
                    list.add(0, new ProfilePoi());
                    break;
                } else if (list.get(position).type == 2) {
                    list.add(position + 1, new ProfilePoi());
                    break;
                } else {
                    position++;
                }
            }
        }
        super.setItems(list);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }
}
