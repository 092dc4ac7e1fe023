/*
 * Binds studio search results to list cards on top of FieldViewAdapter.BaseItemAdapter, which
 * holds the items and their marks and provides setItems and addItems. The owner fills the rows
 * with setPois and changes the search text with setQuery. setQuery rebinds every row so highlight
 * can bold the match of the new query in each title. In bind, each ViewHolder fills its card and
 * sends its three buttons to the Listener. Whether the guest pass button is enabled depends on
 * either the row or the fallback for the whole adapter, as the constructor flags decide.
 */
package list;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.brand.BrandThemeController;
import de.lorletec.R;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.databinding.FragmentGymsLocationsListItemBinding;
import recycler.FieldViewAdapter;

/**
 * Studio search results as cards, with guest pass, membership and 10-visit card buttons. The
 * part of a title that matches the current query is shown bold.
 */
public class SearchResultAdapter extends FieldViewAdapter.BaseItemAdapter<SearchResultPoi, SearchResultAdapter.ViewHolder> {

    public interface Listener {
        void onActionClicked(SearchResultPoi poi, View v, boolean smsActivation);

        void onLinkClicked(SearchResultPoi poi, View v);

        void onCatalogClicked(SearchResultPoi poi, View v);
    }

    private final Fragment fragment;
    private final boolean perPoiGuestPass;
    private final boolean guestPassFallback;
    private final boolean ticketsFallback;
    private final Listener listener;
    private String query;

    /**
     * @param perPoiGuestPass   the results carry their own guest pass flag
     * @param guestPassFallback guest pass state of every row when they do not
     * @param ticketsFallback   the 10-visit card is sold app-wide
     */
    public SearchResultAdapter(Fragment fragment, BrandThemeController theme, String query, boolean perPoiGuestPass,
                               boolean guestPassFallback, boolean ticketsFallback, Listener listener) {
        super(R.layout.fragment_gyms_locations_list_item);
        this.fragment = fragment;
        this.query = query;
        this.perPoiGuestPass = perPoiGuestPass;
        this.guestPassFallback = guestPassFallback;
        this.ticketsFallback = ticketsFallback;
        this.listener = listener;
    }

    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    public void setPois(List<SearchResultPoi> pois, boolean append) {
        if (append) {
            addItems(pois, false);
        } else {
            // A null list clears the adapter. A non-null list is copied, so later changes to the
            // caller's list do not reach the rows.
            setItems(pois == null ? new ArrayList<>() : new ArrayList<>(pois));
        }
    }

    @Override
    public long getItemId(int position) {
        SearchResultPoi p = getItem(position);
        // Rows without an id report NO_ID. Other rows use the hash of the id string, which is the
        // same value bind passes to isMarked.
        return p == null || p.id == null ? androidx.recyclerview.widget.RecyclerView.NO_ID : p.id.hashCode();
    }

    private CharSequence highlight(String title) {
        if (title == null || query == null || query.isEmpty()) {
            return title;
        }
        // The match ignores case by lowercasing with Locale.ROOT, and only the first occurrence is
        // bolded. For example, the query "fit" in the title "Fit & Fit" is found at 0, so
        // characters 0 to 3 turn bold.
        int start = title.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start < 0) {
            return title;
        }
        SpannableString s = new SpannableString(title);
        s.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<SearchResultPoi> {
        final FragmentGymsLocationsListItemBinding b;

        public ViewHolder(View itemView) {
            super(itemView);
            b = FragmentGymsLocationsListItemBinding.bind(itemView);
            registerViewHolder(this);
        }

        @Override
        public void bind(SearchResultPoi p) {
            b.priceText.setText(highlight(p.title));
            b.addressText.setText(p.address);
            b.distanceText.setText(p.cityZip);
            b.nameText.setText(p.services);
            b.nameText.setVisibility(p.services == null || p.services.isEmpty() ? View.GONE : View.VISIBLE);
            b.ratingBar.setRating(p.ratingAvg);
            b.photosList.setVisibility(View.GONE);
            // Rows that the base adapter marks under the hash of their id are drawn at half
            // opacity. Rows without an id stay fully opaque.
            itemView.setAlpha(p.id != null && isMarked(p.id.hashCode()) ? 0.5f : 1f);
            Glide.with(fragment).load(p.imgSrc).into(b.avatar);

            // With perPoiGuestPass set, each row's own flag decides. Otherwise guestPassFallback
            // applies to every row. For example, perPoiGuestPass false with a fallback of true
            // enables the button even when p.enableGuestpass is false.
            boolean guestPass = perPoiGuestPass ? p.enableGuestpass : guestPassFallback;
            b.primaryButton.setEnabled(guestPass);
            // The guest pass button always reports smsActivation as true to the listener.
            b.primaryButton.setOnClickListener(v -> listener.onActionClicked(p, v, true));
            b.tertiaryButton.setEnabled(p.enableOnlineMembership);
            b.tertiaryButton.setOnClickListener(v -> listener.onLinkClicked(p, v));
            // The 10-visit card button is enabled when the studio sells the card or when
            // ticketsFallback is set.
            b.secondaryButton.setEnabled(p.enableTencard || ticketsFallback);
            b.secondaryButton.setOnClickListener(v -> listener.onCatalogClicked(p, v));
        }
    }

}
