package de.lorletec.api.job;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.settings.AppSettings;

/**
 * Asks the shop whether the user's subscription of a product (the calculator) is active and for
 * the link to its web app. The product's flag in the settings records whether it is active; the
 * answer is posted as a {@link Result}.
 */
public class CalculateLinkJob extends BaseJob<ShopApi.ProductLink> {
    ShopApi api;
    AppSettings prefs;

    private final String product;
    private final String project;
    private final boolean userInitiated;
    private final boolean refreshOnly;

    /**
     * @param userInitiated the user tapped the calculator button
     * @param refreshOnly   only the flag is refreshed (no link is opened)
     */
    public CalculateLinkJob(String product, String project, String eventId, boolean userInitiated, boolean refreshOnly) {
        super(eventId);
        this.product = product;
        this.project = project;
        this.userInitiated = userInitiated;
        this.refreshOnly = refreshOnly;
    }

    @Override
    protected BaseRequest<ShopApi.ProductLink> createCallback() {
        return new Result(eventId, userInitiated, refreshOnly);
    }

    @Override
    protected ShopApi.ProductLink runOperation() throws Throwable {
        ShopApi.ProductLink link = api.getProductLink(product, project).data;
        prefs.putBoolean(product, link != null && link.active);
        return link;
    }

    public static class Result extends BaseRequest<ShopApi.ProductLink> {
        public final boolean userInitiated;
        public final boolean refreshOnly;

        public Result(String eventId, boolean userInitiated, boolean refreshOnly) {
            super(eventId);
            this.userInitiated = userInitiated;
            this.refreshOnly = refreshOnly;
        }
    }
}
