/*
 * Shows search results as rows whose layout and image loading both depend on a single view type.
 * The type-taking constructor picks the layout through updateLayoutRes and creates exactly one
 * loader: a rounded GlideImageLoader for types 8 and 11, or a Glide RequestManager for every other
 * type. The inner ViewHolder reads the adapter's viewType and that loader when it binds.
 * updateItem swaps a refreshed StreamItem into the matching result. The imageLoader field is
 * assigned from outside, for example by SearchAdapterInjector.
 */
package de.lorletec.ui.search.adapters;

import recycler.FieldViewAdapter;

import transition.GlideImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.search.SearchResultModel;

import app.contracts.ImageLoader;

import app.di.AppInjector;

import app.util2.StringUtils2;

/**
 * Adapter for search results
 */
public class SearchAdapter extends FieldViewAdapter.BaseItemAdapter<SearchResultModel, SearchAdapter.ViewHolder> {
    ImageLoader imageLoader;

    private RequestManager glideManager;
    private GlideImageLoader roundedTransform;

    private int viewType;

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * bind uses roundedTransform for types 8 and 11 and glideManager for the rest, so the loader
     * created here has to match the type stored by updateLayoutRes.
     */
    public SearchAdapter(Fragment host, int viewType) {
        super(2131559024);
        AppInjector.inject(this, host);

        updateLayoutRes(viewType);
        if (viewType != 8 && viewType != 11) {
            this.glideManager = Glide.with(host);
        } else {
            this.roundedTransform = new GlideImageLoader(host.requireContext(), true, true);
        }
    }

    /**
     * Never calls updateLayoutRes, so viewType stays 0 and the layout given to super is kept; bind
     * then loads images through glideManager.
     */
    public SearchAdapter(Fragment host) {
        super(2131559024);
        AppInjector.inject(this, host);
        this.glideManager = Glide.with(host);
    }

    /**
     * viewType is always stored, but only types 1, 2, 4, 6, 8, 10 and 11 change layoutRes. Any
     * other type, such as 3, keeps the previous layout. Types 1 and 2 share one layout, and so do
     * 6 and 10.
     */
    public void updateLayoutRes(int newType) {
        viewType = newType;
        switch (newType) {
            case 1:
            case 2:
                this.layoutRes = 2131558703;
                break;
            case 4:
                this.layoutRes = 2131558681;
                break;
            case 6:
            case 10:
                this.layoutRes = 2131558952;
                break;
            case 8:
                this.layoutRes = 2131559037;
                break;
            case 11:
                this.layoutRes = 2131559038;
                break;
        }
    }


    /**
     * Replaces the source of the result whose source has the id of the given item.
     */

    public void updateItem(StreamItem streamItem) {
        // A null item, or one without an id, changes nothing.
        if (streamItem == null || StringUtils2.isEmpty(streamItem.id)) {
            return;
        }
        String id = streamItem.id;
        // Linear scan that stops at the first matching source, so a later result with the same id
        // is never updated. If nothing matches, nothing changes.
        for (SearchResultModel srm : items) {
            Object source = srm.source;
            if (source instanceof StreamItem && ((StreamItem) source).id != null && ((StreamItem) source).id.equals(id)) {
                // The loaded flags are copied from the new item before it replaces the old source.
                srm.isSourceDetailLoaded = streamItem.detailsLoaded;
                srm.isSourceCommentsLoaded = streamItem.commentsLoaded;
                srm.source = streamItem;
                return;
            }
        }
    }

    /**
     * Inner class, so every holder reads the adapter's current viewType, loaders and imageLoader.
     */
    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<SearchResultModel> {
        private final ImageView image;
        private final TextView title;
        private final TextView date;

        @Keep
        public ViewHolder(View root) {
            super(root);
            image = (ImageView) root.findViewById(R.id.image);
            title = (TextView) root.findViewById(R.id.title);
            date = (TextView) root.findViewById(R.id.date);

            // The description is hidden once, when the holder is created, and only for type 4.
            if (viewType == 4) {
                hideView(R.id.desc);
            }

            registerViewHolder(this);
        }

        @SuppressWarnings("SameParameterValue")
        private void hideView(int id) {
            // Layouts without that id are left as they are.
            View v = itemView.findViewById(id);
            if (v != null) v.setVisibility(View.GONE);
        }

        @Override
        public void bind(SearchResultModel srm, int position) {
            // A result with an empty id is skipped, so its image, title and date are not set.
            if (StringUtils2.isEmpty(srm.id)) {
                return;
            }
            // Type 8 binds only the image and never sets title or date.
            if (viewType == 8) {
                roundedTransform.load(srm.imgSrc, image);
                return;
            }
            if (viewType == 11) {
                roundedTransform.load(srm.imgSrc, image);
            } else if (viewType == 6) {
                // Type 6 goes through the injected imageLoader, handing it the Glide manager.
                imageLoader.loadImage(glideManager, srm.imgSrc, image);
            } else {
                glideManager.load(srm.imgSrc).into(image);
            }

            // The null checks allow layouts that lack a title or date view. Only type 2 shows the
            // date.
            if (title != null) {
                title.setText(srm.title);
            }
            if (viewType == 2 && date != null) {
                date.setText(srm.date);
            }
        }
    }
}
