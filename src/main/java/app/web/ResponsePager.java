package app.web;

import java.util.List;

import app.request.BaseRequest;

/**
 * Applies a list answer to the paging of its list: the page it answers is the page shown, and
 * more pages follow while a page comes full.
 */
public final class ResponsePager {

    private ResponsePager() {
    }

    public static void apply(EndlessScroller<?, ?> scroller, BaseRequest<?> response, Integer pageSize) {
        int page = response.page == null ? 1 : response.page;
        scroller.page = scroller.currentPage = page;
        List<?> data = response.data instanceof List ? (List<?>) response.data : null;
        scroller.hasMore = data != null && !data.isEmpty() && (pageSize == null || data.size() >= pageSize);
    }
}
