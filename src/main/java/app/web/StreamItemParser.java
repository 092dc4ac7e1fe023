package app.web;

import android.content.Context;
import android.util.Pair;

import app.util2.ResourceHelper;
import comments.CommentsRequest;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a loaded page of activities into stream entries (imported workouts with their category and
 * stat lines): first = ids of the activities that have comments, second = the entries. Null when nothing was loaded.
 */
public final class StreamItemParser {

    private StreamItemParser() {
    }

    public static Pair<List<String>, List<StreamItem>> parse(Context context, List<UserActivity> list, AppSettings prefs,
                                                             EventProvider time, CommentsRequest sizes) {
        if (list == null) return null;
        ResourceHelper helper = new ResourceHelper(context);
        List<String> commentIds = new ArrayList<>();
        List<StreamItem> items = new ArrayList<>();
        app.contracts.ViewBinder enricher = app.eventbus.ActivityNavigator.createWithSettings(prefs);
        for (UserActivity activity : list) {
            // entries without a type can't be shown
            if (activity == null || activity.getActivityType() == null) continue;
            if (activity.getCommentCount() > 0) commentIds.add(activity.getId());
            StreamItem item = new StreamItem(activity, (de.lorletec.core.model.user.Profile) null, time, false, sizes, helper);
            enricher.enrich(item, helper); // an imported workout's category and stat lines
            items.add(item);
        }
        return new Pair<>(commentIds, items);
    }
}
