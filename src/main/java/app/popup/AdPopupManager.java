/*
 * Shows banner ads and one-time offer popups for app screens. Banner ads are cached in memory and
 * in AppSettings, filtered per screen by display location and date window, sorted, and drawn as
 * clickable ImageViews in a LinearLayout; a click opens an in-app web view or an ACTION_VIEW
 * intent. One-time offers are read from the database per screen or per key, cached in two maps,
 * reduced to one due offer that honours its repeat interval, and pushed onto a queue that loads
 * one offer image at a time before showing a PopupFragment. updateAds replaces ad and offer data,
 * and applyConfig or applyProjectSettings set the flag that gates loadOffers.
 */
package app.popup;

import app.offer.OfferItem;

import app.projectstate.ListUtils;

import app.web.ApiEndpoints;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.core.db.model.MediaItem;
import de.lorletec.core.settings.AppSettings;

import java.util.concurrent.ConcurrentHashMap;

import tracking.ProfileTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;

import app.ads.AdItem;
import tracking.TrackingScreen;

import app.contracts.FeatureFlags;

import app.contracts.ImageLoader;

import app.util2.BundleUtils;
import app.util2.GlideTarget;
import app.util2.IceServerFactory;
import app.util2.StringUtils;
import app.util2.StringUtils2;

/**
 * Ads handler
 */
public class AdPopupManager {
    /**
     * Backing store for the ad list; it may be null, and then ads live only in memory.
     */
    private final AppSettings settings;

    /**
     * Turns each banner's relative in-app uri into the address opened on click.
     */
    private final ApiEndpoints repository;
    /**
     * Null until read from settings or set by updateAds; getAdsForLocation filters it again on
     * every call.
     */
    private List<AdItem> ads;
    /**
     * Last offer list accepted by updateAds, kept only to detect changes.
     */
    private List<MediaItem> oneTimeOffers;

    /**
     * Gates loadOffers and the offer half of updateAds; whichever of applyConfig or
     * applyProjectSettings ran last decides it.
     */
    private boolean enablePopups;

    /**
     * Per-screen offer cache filled from database queries; updateAds swaps in an empty map when
     * offers change, so the next loadOffers queries again.
     */
    private ConcurrentHashMap<TrackingScreen, List<MediaItem>> offersByLocation;
    /**
     * The same kind of cache, keyed by the string given to loadOffersByKey.
     */
    private ConcurrentHashMap<String, List<MediaItem>> offersByKey;

    /**
     * FIFO of offers waiting for a popup; it and showing are created together on the first
     * enqueueOffer, and showPopup is only reached from there or from itself.
     */
    private ConcurrentLinkedQueue<MediaItem> pendingOffers;
    /**
     * True while an offer image is loading, so further showPopup calls return and leave their
     * offers queued.
     */
    private AtomicBoolean showing;

    public AdPopupManager(AppSettings settings, ApiEndpoints repository) {
        this.settings = settings;
        this.repository = repository;
    }

    /**
     * Adds the offer unless it is null or already queued (by equals), then tries to show the queue
     * head; a duplicate returns without calling showPopup.
     */
    private void enqueueOffer(MediaItem offer, Activity act, Fragment fragment, FragmentManager fm) {
        if (offer == null) {
            return;
        }

        if (pendingOffers == null) {
            pendingOffers = new ConcurrentLinkedQueue<>();
            showing = new AtomicBoolean(false);
        }
        if (pendingOffers.contains(offer)) {
            return;
        }

        pendingOffers.add(offer);
        showPopup(act, fragment, fm);
    }

    /**
     * Keeps ads whose optional start/end window contains the current time and sorts them by
     * order_number, highest first: order numbers 1, 5, 3 come out as 5, 3, 1, and equal numbers
     * keep their relative order because Collections.sort is stable.
     */
    private ArrayList<AdItem> filterActive(ArrayList<AdItem> list) {
        ArrayList<AdItem> newList = new ArrayList<>();

        DateTime now = new DateTime();
        for (AdItem ad : list) {
            if (ad.start != null && ad.end != null) {
                // Joda's Interval includes its start, excludes its end, and throws
                // IllegalArgumentException when end is before start.
                Interval interval = new Interval(ad.start.getTime(), ad.end.getTime());
                if (interval.contains(now)) {
                    newList.add(ad);
                }
            } else if (ad.start != null) {
                DateTime start = new DateTime(ad.start);
                if (start.isBefore(now)) {
                    newList.add(ad);
                }
            } else if (ad.end != null) {
                DateTime end = new DateTime(ad.end);
                if (end.isAfter(now)) {
                    newList.add(ad);
                }
            } else {
                // An ad with neither date is always active.
                newList.add(ad);
            }
        }

        Collections.sort(newList, (lhs, rhs) -> {
            if (lhs.order_number == rhs.order_number) {
                return 0;
            } else if (lhs.order_number > rhs.order_number) {
                return -1;
            }
            return 1;
        });
        return newList;
    }

    /**
     * Does nothing without an activity or when both ad.url and the resolved uri are empty;
     * otherwise it records the click, opens the in-app uri in a web view when present, and falls
     * back to ad.url with ACTION_VIEW. location must be non-null because its name is tracked.
     */
    public static void onAdClicked(Activity a, AdItem ad, String uri, TrackingScreen location) {
        if (a == null || (StringUtils2.isNullOrEmpty(ad.url) && StringUtils2.isNullOrEmpty(uri))) {
            return;
        }
        ProfileTracker.trackAdClick(ad._id, ad.name, location.name());

        if (!StringUtils2.isNullOrEmpty(uri)) {
            // The intent of de.lorletec.ui.webview.WebViewActivity's launchFromContext(a, title,
            // uri, args).
            String title = a.getString(2131953627);
            // The web screen is addressed by class name, and one resource string serves as both
            // title and analytics screen.
            Intent web = new Intent().setClassName(a, "de.lorletec.ui.webview.WebViewActivity")
                    .putExtra("key_url", uri).putExtra("KEY_HEADER", true).putExtra("KEY_TITLE", title)
                    .putExtra("analytics_screen", title)
                    .putExtra("EXTRA_ARGS", BundleUtils.createBundle("EXTRA_SHOW_HOME", true));
            // The outcome returns to the calling activity's onActivityResult under this request
            // code.
            a.startActivityForResult(web, 237);
            return;
        }
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
    }

    /**
     * Rebuilds the banner container from the ads or hides it when the list is empty; when the
     * container already shows the same ads in the same order it returns early, so images are not
     * reloaded and impressions are not counted again.
     */
    private void showAds(Fragment fragment, LinearLayout parent, final TrackingScreen location, final List<AdItem> ads) {
        if (parent == null) {
            return;
        }

        if (StringUtils2.isEmpty(ads)) {
            parent.setVisibility(View.GONE);
            return;
        }

        // Children are matched to ads through the AdItem set as each view's tag; a child with any
        // other tag does not break the match.
        if (parent.getChildCount() == ads.size()) {
            boolean same = true;
            for (int i = 0; i < ads.size(); i++) {
                Object tag = parent.getChildAt(i).getTag();
                if (tag instanceof AdItem) {
                    if (!((AdItem) tag).equals(ads.get(i))) {
                        same = false;
                        break;
                    }
                }
            }

            if (same) {
                return;
            }
        }

        parent.removeAllViews();
        // Width is 0 before the container is laid out, which sends every banner to WRAP_CONTENT
        // below.
        int w = parent.getWidth();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (final AdItem ad : ads) {
            // fragment must be non-null here, since its context builds each view.
            final ImageView view = new ImageView(fragment.getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setId(View.generateViewId());
            view.setTag(ad);

            // Height keeps the image's aspect ratio at the container width: a 960x540 image in a
            // 1080 px container gets 540 * 1080 / 960 = 607 after integer division; a result of 0
            // falls back to WRAP_CONTENT.
            if (w > 0 && ad.getImageHeight() > 0 && ad.getImageWidth() > 0) {
                int h = (ad.getImageHeight() * w / ad.getImageWidth());
                if (h != 0) {
                    lp.height = h;
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // each view gets its own copy, so later heights do not overwrite earlier ones
            parent.addView(view, new LinearLayout.LayoutParams(lp));

            // the banner keeps its shape (sized from the image above), so no round crop
            ImageLoader.load(fragment, ad.imageUrl, view, false);

            // Each rebuild counts one impression per banner.
            ProfileTracker.trackAdImpression(ad._id, ad.name, location.name());
            // The in-app link is resolved for this banner only: the stored AdItem keeps its
            // relative uri, so showing the screen again does not prefix it a second time.
            final String uri = repository.fetchRelativeUrl(ad.uri);
            view.setOnClickListener(v -> onAdClicked(fragment.getActivity(), ad, uri, location));
        }

        parent.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes expired offers from the database and picks the last offer in list order whose start
     * is not after now, so for [A started, B started, C starting tomorrow] it picks B. An offer
     * with lastShown and a positive repeatDays waits until that many calendar days have passed;
     * otherwise its lastShown is stored and it is queued.
     */
    private void showOneTimeOffers(Activity activity, Fragment fragment, FragmentManager fm, List<MediaItem> offersList) {
        if (StringUtils2.isEmpty(offersList)) {
            return;
        }

        ArrayList<MediaItem> readyForRemoval = new ArrayList<>();
        Date now = new Date();
        List<MediaItem> tempOffers = offersList;
        MediaItem offer = null;
        for (MediaItem item : tempOffers) {
            // An offer ending exactly now is not expired; endDate and startDate are dereferenced,
            // so both must be set.
            if (item.endDate.before(now)) {
                readyForRemoval.add(item);
            } else {
                boolean readyForView = !item.startDate.after(now);
                if (readyForView) {
                    offer = item;
                }
            }
        }

        if (!StringUtils2.isEmpty(readyForRemoval)) {
            // offers expired - delete them
            ListUtils.deleteOffers(readyForRemoval);
        }

        if (offer != null) {
            DateTime nowDateTime = DateTime.now();
            if (offer.lastShown != null && offer.repeatDays != null && offer.repeatDays > 0) {
                // Both dates are cut to the start of day, so with repeatDays 2 an offer shown late
                // yesterday gives days 1 and waits, and shows again the day after today whatever
                // the hour.
                DateTime showed = new DateTime(offer.lastShown).withTimeAtStartOfDay();
                DateTime today = nowDateTime.withTimeAtStartOfDay();
                // we have to check how many days elapsed since we last displayed it
                int days = Days.daysBetween(showed, today).getDays();
                if (days < offer.repeatDays) {
                    // do not display yet
                    return;
                }
            }

            // lastShown is written when the offer is queued, not when its popup appears.
            offer.lastShown = nowDateTime.toDate();
            // persist the display time
            offer.async().update();

            enqueueOffer(offer, activity, fragment, fm);
        }
    }

    /**
     * Shows the offers only if the fragment is added.
     *
     * @param fragment the fragment to be checked for isAdded
     * @param offers   the filtered list (directly from the db)
     */
    private void showOffersIfAdded(Fragment fragment, List<MediaItem> offers) {
        if (fragment == null || StringUtils2.isEmpty(offers) || !fragment.isAdded()) {
            return;
        }
        // No activity is passed, so showPopup builds its Glide request from the fragment and shows
        // the popup in its child FragmentManager.
        showOneTimeOffers(null, fragment, fragment.getChildFragmentManager(), offers);
    }

    /**
     * Peeks the queue head without removing it, skips it if a popup with the same tag is already
     * visible, and otherwise loads its image asynchronously; the item leaves the queue only once
     * shown or dropped, and each such exit clears showing and recurses to the next item.
     */
    private void showPopup(final Activity activity, Fragment fragment, final FragmentManager fm) {
        if (showing.get()) {
            return;
        }
        final MediaItem item = pendingOffers.peek();
        if (item == null) {
            return;
        }
        showing.set(true);
        final String imageUrl = IceServerFactory.buildImageUrl(item.cloudinaryName, item.cloudinaryId, 960, 540);
        // The tag comes from the image address, so two offers with the same image share one popup
        // tag.
        final String rawname = "PopupFragment_" + imageUrl;
        // if the fragment was there - we do not display the popup and not try to load the url again
        Fragment popupFragment = fm.findFragmentByTag(rawname);
        if (popupFragment != null && popupFragment.isVisible()) {
            showing.set(false);
            pendingOffers.remove(item);
            showPopup(activity, fragment, fm);
            return;
        }

        final String url = item.url;
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is fetched at its own size and
        // untransformed; submit() loads it without a target view.
        RequestBuilder<Drawable> rb = (activity != null ? Glide.with(activity) : Glide.with(fragment))
                .load(imageUrl)
                .dontTransform()
                .override(Integer.MIN_VALUE);

        rb.listener(new GlideTarget<Drawable>() {
            @Override
            public boolean onLoaded(Drawable bitmap, Object model) {
                if (bitmap == null) {
                    showing.set(false);
                    pendingOffers.remove(item);
                    showPopup(activity, fragment, fm);
                    return false;
                }

                // show() would throw once state is saved; the item stays at the head of the queue
                // and is only retried when a later enqueueOffer adds a different offer.
                if (fm.isStateSaved() || fm.isDestroyed()) {
                    // no longer in state to accepts
                    showing.set(false);
                    return false;
                }

                Fragment popupFragment = fm.findFragmentByTag(rawname);
                if (popupFragment != null) {
                    // After the load the tag is checked again with a wider test that also counts
                    // an added, unhidden popup not yet visible, so a popup shown meanwhile is not
                    // duplicated.
                    boolean visible = popupFragment.isVisible()
                            || (popupFragment.isAdded()
                                && !popupFragment.isHidden()
                                && !popupFragment.isRemoving()
                                && !popupFragment.isDetached());
                    if (visible) {
                        showing.set(false);
                        pendingOffers.remove(item);
                        showPopup(activity, fragment, fm);
                        return false;
                    }
                }

                PopupFragment pf = new PopupFragment();
                final Bundle b = new Bundle();
                b.putString("EXTRA_URL", url);
                b.putString("EXTRA_IMAGE_URL", imageUrl);
                b.putString("EXTRA_AD_ID", item.adId);
                b.putString("EXTRA_AD_TITLE", item.title);
                if (item.location != null) {
                    b.putString("EXTRA_LOCATION", item.location.name());
                }
                pf.setArguments(b);
                pf.show(fm, rawname);
                // The flag is cleared and the item removed before recursing; otherwise the next
                // call would return at once or peek the same item.
                showing.set(false);
                pendingOffers.remove(item);
                // there might be other offers queued - check if we can show them immediately
                showPopup(activity, fragment, fm);
                return false;
            }
        }).submit();
    }

    /**
     * Null is ignored; otherwise it overwrites the same flag applyProjectSettings sets.
     */
    public void applyConfig(final FeatureFlags config) {
        if (config == null) {
            return;
        }
        this.enablePopups = config.enablePopups();
    }

    /**
     * this will not fetch the data from the server - it works on the stored ads only
     */
    public ArrayList<AdItem> getAdsForLocation(TrackingScreen location) {
        ArrayList<AdItem> l = new ArrayList<>();
        if (location == null) return l;

        // ads stays null when settings is null or returns no list, so the load is tried again on
        // the next call.
        if (ads == null && settings != null) {
            // ads are not loaded - load them from the settings
            ads = settings.getAdList();
        }
        if (ads != null && !ads.isEmpty()) {
            for (AdItem ad : ads) {
                // display_locations is dereferenced, so every stored ad needs one.
                if (ad.display_locations.contains(location)) {
                    l.add(ad);
                }
            }
        }
        return filterActive(l);
    }

    /**
     * @param items     the list of ads
     * @param mediaList the list of oneTimeOffers
     * @return true if new ads or new oneTimeOffers are set
     */
    public boolean updateAds(final List<AdItem> items, final List<OfferItem> mediaList) {
        // Image addresses are built for every ad with media before the comparison, at the same
        // 960x540 size the offer popups use.
        if (!StringUtils2.isEmpty(items)) {
            for (AdItem ad : items) {
                if (ad.media != null) {
                    ad.imageUrl = IceServerFactory.buildImageUrl(ad.media.cloudinary_name, ad.media.cloudinary_id, 960, 540);
                }
            }
        }
        boolean result = false;

        // A changed list is persisted and replaces the cache; an equal one leaves both untouched.
        if (!StringUtils.isEqual(this.ads, items)) {
            if (settings != null) {
                settings.saveAdList(items);
            }
            this.ads = items;
            result = true;
        }
        // Offers are only taken while popups are enabled; a changed list empties both offer caches
        // so loadOffers and loadOffersByKey query the database again.
        if (this.enablePopups) {
            List<MediaItem> offers = ListUtils.toMediaItems(mediaList);
            if (!StringUtils.isEqual(offers, this.oneTimeOffers)) {
                this.oneTimeOffers = offers;
                offersByLocation = new ConcurrentHashMap<>();
                offersByKey = new ConcurrentHashMap<>();
                result = true;
            }
        }
        return result;
    }

    /**
     * Null is ignored; otherwise it overwrites the flag applyConfig sets, here from
     * enableOneTimeOffer.
     */
    public void applyProjectSettings(final ProjectSettings settings) {
        if (settings == null) {
            return;
        }
        this.enablePopups = settings.enableOneTimeOffer;
    }

    /**
     * Queues any due offer for the screen, then draws its banners from the stored ads only.
     */
    public void showAdsFor(Fragment fragment, LinearLayout container, TrackingScreen location) {
        loadOffers(fragment, location);
        showAds(fragment, container, location, getAdsForLocation(location));
    }

    /**
     * @param location should never be null
     */
    public void loadOffers(final Fragment fragment, TrackingScreen location) {
        if (!enablePopups) {
            return;
        }

        if (StringUtils2.isEmptyMap(offersByLocation)) {
            offersByLocation = new ConcurrentHashMap<>();
        }
        // location is a ConcurrentHashMap key, and that map throws NullPointerException for a null
        // key.
        List<MediaItem> offers = offersByLocation.get(location);
        // An empty or missing cached list triggers a fresh query, so a screen without offers
        // queries on every visit.
        if (StringUtils2.isEmpty(offers)) {
            ListUtils.loadOffersForLocation(location, new QueryTransaction.QueryResultListCallback<MediaItem>() {
                @Override
                public void onListQueryResult(QueryTransaction transaction, List<MediaItem> tResult) {
                    // store it in memory
                    offersByLocation.put(location, tResult);
                    showOffersIfAdded(fragment, tResult);
                }
            });
        } else {
            showOffersIfAdded(fragment, offers);
        }
    }

    /**
     * Same cache-then-query flow as loadOffers, keyed by a string, with the popup image requested
     * through the activity and shown in fm; this method does not check enablePopups.
     */
    public void loadOffersByKey(final Activity activity, final FragmentManager fm, final String key) {
        if (StringUtils2.isEmptyMap(offersByKey)) {
            offersByKey = new ConcurrentHashMap<>();
        }

        List<MediaItem> items = offersByKey.get(key);
        if (StringUtils2.isEmpty(items)) {
        ListUtils.loadOffersForKey(key, new QueryTransaction.QueryResultListCallback<MediaItem>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<MediaItem> tResult) {
                // store it in memory
                offersByKey.put(key, tResult);
                showOneTimeOffers(activity, null, fm, tResult);
            }
        });
        } else {
            showOneTimeOffers(activity, null, fm, items);
        }
    }
}
