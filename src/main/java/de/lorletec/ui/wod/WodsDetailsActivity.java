package de.lorletec.ui.wod;

import android.app.Activity;

import app.di.AppInjector;
import app.web.ApiEndpoints;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.ui.base.SimpleTextActivity;

/**
 * The page of a workout of the day (a news entry of the portal).
 */
public final class WodsDetailsActivity {

    private WodsDetailsActivity() {
    }

    public static void start(Activity activity, News news) {
        String url = AppInjector.get(ApiEndpoints.class).fetchNewsUrl(news._id);
        SimpleTextActivity.start(activity, news.title, url, false);
    }
}
