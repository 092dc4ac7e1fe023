/*
 * Feed adapter that keeps an optional header item at the top of the stream list and drops it once
 * the list holds an item whose profileId matches currentProfileId. Every list passes through
 * updateItems, which adds or strips the header item before handing the list to the parent adapter.
 * onDataRefreshed puts the header back at position 0 after the parent's refresh. The showHeader
 * flag is shared state: it starts from the constructor argument and afterwards is only ever
 * cleared.
 */
package app.profile2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.FieldViewAdapter;
import app.ui.rating.StreamCommentAdapter;
import app.util2.StringUtils2;
import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import feed.StreamAdapter;
import feed.StreamItemViewType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeaderFeedAdapter extends StreamCommentAdapter {
    public HeaderFeedAdapter(Activity activity, AppSettings appSettings, String currentProfileId, boolean shouldShowHeader, StreamAdapter.AdapterListener adapterListener) {
        super(activity, appSettings, currentProfileId, adapterListener, null, null);
        this.showHeader = shouldShowHeader;
        // Comment sections start hidden for every row in this feed.
        this.commentsVisible = false;
    }

    @Override
    protected FieldViewAdapter.BaseViewHolder createItemViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(viewGroup, R.layout.stream_item_filler);
    }

    @Override
    public void setItems(List<StreamItem> list) {
        updateItems(list, true);
    }

    @Override
    public void updateItems(List<StreamItem> list, boolean reset) {
        boolean found;
        if (list != null) {
            Iterator<StreamItem> it = list.iterator();
            // Checks whether any item belongs to the current profile. One match is enough to drop
            // the header for good, because nothing here sets showHeader back to true.
            while (true) {
                if (!it.hasNext()) {
                    found = false;
                    break;
                } else if (this.currentProfileId.equals(it.next().profileId)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                this.showHeader = false;
            }
        } else {
            list = new ArrayList<>();
        }
        // The list is edited in place. Example: with showHeader true, [A, B] becomes [header, A,
        // B]. With showHeader false, a leading header or null entry is removed, so [header, A]
        // becomes [A].
        if (this.showHeader) {
            if (StringUtils2.isEmptyList(list)) {
                list.add(new StreamItem(StreamItemViewType.TYPE_HEADER));
            } else if (list.get(0).viewType != StreamItemViewType.TYPE_HEADER) {
                list.add(0, new StreamItem(StreamItemViewType.TYPE_HEADER));
            }
        } else if (!list.isEmpty() && (list.get(0) == null || list.get(0).viewType == StreamItemViewType.TYPE_HEADER)) {
            list.remove(0);
        }
        super.updateItems(list, reset);
    }

    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();
        if (this.showHeader) {
            addItem(0, new StreamItem(StreamItemViewType.TYPE_HEADER));
        }
    }

    public class HeaderViewHolder extends FieldViewAdapter.BaseViewHolder {
        public HeaderViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, layoutRes);
            ((TextView) this.itemView.findViewById(R.id.empty_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header clicks pass no item, only the holder's current position.
                    HeaderFeedAdapter.this.listener.onItemClick(view, null, getBindingAdapterPosition());
                }
            });
        }
    }
}
