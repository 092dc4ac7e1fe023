/*
 * Background job that loads categories, either one category with its direct children or a
 * two-level tree for a category type or news section, returned as Categories entries. With caching
 * on, it first posts the list stored in DB as a fromCache event and may stop there, depending on
 * the last load time. Otherwise it fetches from CategoryService, attaches sub-categories to their
 * top-level parents, and can save the result to DB and record the load time. It then sorts by
 * order and appends fixed extra entries. Parameters come from GetCategoryListJobParams, built with
 * chained setters and turned into a job by createJob.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.R;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.enums.CategoryType;
import de.lorletec.api.enums.NewsSections;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.Language;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.db.DB;
import de.lorletec.core.db.Settings;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.category.event.OnGetCategoryListEvent;
import de.lorletec.core.model.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class GetCategoryListJob extends LSJob<List<Categories>> {

    @Inject
    CategoryService categoryService;
    @Inject
    Language language;
    @Inject
    NewsApi newsService;
    @Inject
    Settings settings;

    public GetCategoryListJob(GetCategoryListJobParams params) {
        super(params);
    }

    /**
     * Returns parameters with the defaults set in the params constructor; the caller chains
     * setters and then calls createJob.
     */
    public static GetCategoryListJobParams createParams(String eventId) {
        return new GetCategoryListJobParams(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<Categories>> createEvent() {
        // cacheDisabled mirrors useCache, so listeners can tell a run that skipped the cache.
        OnGetCategoryListEvent ev = new OnGetCategoryListEvent(((GetCategoryListJobParams) jobParams).newsSections, eventId);
        ev.cacheDisabled = !jobParams.useCache;
        return ev;
    }

    @Override
    protected BaseEventIdJobEvent<List<Categories>> createEventFromResult(List<Categories> categories) {
        // Builds the event through the base class so the result is attached, then sets the same
        // cacheDisabled flag as createEvent.
        OnGetCategoryListEvent ev = (OnGetCategoryListEvent) super.createEventFromResult(categories);
        ev.cacheDisabled = !jobParams.useCache;
        return ev;
    }

    @Override
    protected List<Categories> execute() {
        GetCategoryListJobParams lst = (GetCategoryListJobParams) jobParams;
        boolean cacheValid;
        if (lst.useCache) {
            // The news section takes precedence over the category type when choosing the key; any
            // case that is neither news nor course uses the events key. buildCategoryList writes
            // the same three keys, so the two must stay matched.
            if (NewsSections.article.equals(lst.newsSections)) {
                cacheValid = prefs.isLastLoadedTimePassed("CATEGORIES_NEWS");
            } else if (CategoryType.course.equals(lst.categoryType)) {
                cacheValid = prefs.isLastLoadedTimePassed("CATEGORIES_COURSES");
            } else {
                cacheValid = prefs.isLastLoadedTimePassed("CATEGORIES_EVENTS");
            }

            // The stored list is read with the inverse of includeNullParent and the optional
            // category id, then posted at once, before any network request.
            OnGetCategoryListEvent ev = (OnGetCategoryListEvent) createEventFromResult(
                    DB.getCategories(lst.categoryType, lst.newsSections, !lst.includeNullParent, lst.categoryId)
            );
            // Marks the event as coming from the cache, so listeners can tell it apart from the
            // fetched result posted later.
            ev.fromCache = true;
            ev.cacheDisabled = false;
            postEvent(ev);
            // When isLastLoadedTimePassed returns false for the key, the cached list is the only
            // output: publishResult is cleared and null is returned without fetching.
            if (!cacheValid) {
                publishResult = false;
                return null;
            }
        }
        // If it is for news, force pass lang
        String newsLanguage = "", language;
        Boolean filterLanguage;
        // News requests always pass true as the language filter; other types pass null. The
        // language value is the app's language code, or null when that code is empty.
        if (NewsSections.article.equals(lst.newsSections)){
            filterLanguage = true;
            language = Empty.isEmpty(newsLanguage)
                    ? (Empty.isEmpty(this.language.code) ? null : this.language.code) : newsLanguage;
        } else {
            filterLanguage = null;
            language = Empty.isEmpty(this.language.code) ? null : (this.language.code);
        }

        // Branch for a single category: it loads that category and attaches its direct children.
        if (!Empty.isEmpty(lst.categoryId)) { // categoryId is set, load that
            Category parent = categoryService.get(lst.categoryId,
                    "project,parent,sub_project,sub_sub_project,order_number,poi_departments,title,desc,category_type,sections,media",
                    language
            );

            // No such category: the job returns null and attaches no children.
            if (parent == null) { // category not found
                return null;
            }

            // Inside this branch the category id is non-empty, so the first argument is false. The
            // returned count is cast to int and stored, together with the current time in
            // milliseconds, only when it is greater than zero.
            int childCount = (int) newsService.getNewsCountInCategory((Empty.isEmpty(lst.categoryId)), lst.categoryId,
                    lst.newsSections == null ? null : lst.newsSections.getSectionName(), language, "1").data;
            if (childCount > 0) {
                parent.childsCount = childCount;
                parent.childsCountCachedDate = DateTime.now().getMillis();
            }

            // Only the fetched categories whose parent equals the requested id are attached; any
            // others in the list are ignored.
            List<Category> list = categoryService.get(lst, lst.categoryId, filterLanguage, null, null, null, language);
            if (!Empty.isEmptyList(list)) {
                for (Category c : list) {
                    if (Compare.isEqual(c.parent, lst.categoryId)) {
                        parent.addChild(c);
                    }
                }
            }

            List<Category> lst2 = new ArrayList<>(1);
            lst2.add(parent);
            // Returns a one-element list. This path skips buildCategoryList, so nothing is saved
            // to DB, no load time is recorded and nothing is sorted.
            return Categories.fromList(lst2, null, false);
        }

        // categoryId not set, get the whole tree
        RequestParams params = new RequestParams(5, settings, prefs, lst.categoryType);

        String primary = null;
        // With includeNullParent, the literal "$null" is passed as the parent filter; otherwise
        // the parent filter is null.
        if (lst.includeNullParent) {
            primary = "$null";
        }

        // For the course type the main request runs only if includeCourses is set; without it,
        // lst2 starts as null and only project categories can fill it.
        List<Category> lst2 = (lst.includeCourses || !CategoryType.course.equals(lst.categoryType)) ?
                categoryService.get(
                        lst, primary, filterLanguage,
                        params.project, params.subProject, params.subSubProject, language
                ) : null;

        // Categories of a fixed project are appended when requested, and lst2 is created if the
        // main request was skipped.
        if (lst.includeProjectCategories) {
            List<Category> lst3 = categoryService.get(lst, primary, filterLanguage, null,
                    "prj::965097fc-f718-4fd8-b673-4d62562e390f", null, language);
            if (!Empty.isEmptyList(lst3)) {
                if (lst2 == null) {
                    lst2 = new ArrayList<>();
                }
                lst2.addAll(lst3);
            }
        }

        // Neither request produced a list, so there is nothing to build.
        if (lst2 == null) {
            return null;
        }

        // Two-level tree: entries with an empty parent are keyed by id, and all others go to
        // toClean. For example, A (no parent), B (parent A) and C (parent X) give map {A}, and B
        // becomes A's child.
        Map<String, Category> map = new HashMap<>();
        Category c;
        ArrayList<Category> toClean = new ArrayList<>();
        for (Iterator<Category> it = lst2.iterator(); it.hasNext(); ) {
            c = it.next();
            if (Empty.isEmpty(c.parent)) {
                map.put(c.getId(), c);
            } else {
                toClean.add(c);
            }
        }

        if (!Empty.isEmptyList(toClean)) { // now that we have all parent categories, add other categories as sub to their parents
            for (Iterator<Category> it = toClean.iterator(); it.hasNext(); ) {
                c = it.next();
                Category top_level_c = map.get(c.parent);
                // Sub-categories whose parent is not a top-level entry are removed from toClean;
                // this covers a missing parent (C above) or a parent that is itself a
                // sub-category. Such entries appear nowhere in the result.
                if (top_level_c == null) { // parent category of sub-category is not loaded
                    it.remove();
                } else {
                    top_level_c.addChild(c);
                }
            }
        }

        // map.values() has no defined order; buildCategoryList sorts the entries afterwards.
        return buildCategoryList(lst, map.values(), toClean);
    }

    /**
     * Turns the top-level entries into Categories, optionally writes them and the attached
     * sub-categories to DB and records the load time. It then adds fixed extra entries and sorts
     * by order in descending order.
     */
    private List<Categories> buildCategoryList(GetCategoryListJobParams lst, Collection<Category> lst2,
                                               ArrayList<Category> sub) {

        boolean isPoi = CategoryType.poi.equals(lst.categoryType);
        // The isPoi flag is passed only for the top-level list; the sub list saved below always
        // gets false.
        ArrayList<Categories> categories = Categories.fromList(lst2, null, isPoi );

        if (lst.updateCache) {
            DB.saveCategories(lst.categoryType, lst.newsSections,
                    categories, Categories.fromList(sub, null, false));
        }

        // The same three keys are checked in execute, and each load time is written only when
        // updateCache is set.
        if (NewsSections.article.equals(lst.newsSections)) {
            if (lst.updateCache) {
                prefs.setLastLoadedTime("CATEGORIES_NEWS");
            }
            // extra entry for gym news
            if (!Empty.isEmpty(settings.getConfig().newsSource)) {
                Categories entry = new Categories();
                entry.order = 100000;
                entry.type = CategoryType.poi;
                entry.title = getContext().getString(R.string.gym_news);
                categories.add(entry);
            }
        } else if (CategoryType.course.equals(lst.categoryType)) { //cache time
            if (lst.updateCache) {
                prefs.setLastLoadedTime("CATEGORIES_COURSES");
            }
        } else {
            if (lst.updateCache) {
                prefs.setLastLoadedTime("CATEGORIES_EVENTS");
            }
        }

        for (Categories c : categories) {
            if (!Empty.isEmptyList(c.childs)) {
                // The negated compare sorts children in descending order of order: orders 3, 10
                // and 1 become 10, 3, 1.
                Collections.sort(c.childs, (o1, o2) -> -Integer.compare(o1.order, o2.order));
            }
        }
        Collections.sort(categories, (o1, o2) -> -Integer.compare(o1.order, o2.order));

        // The personal-trainer entry is added after sorting, so it always ends up last, whatever
        // its order of 0 would imply.
        if (isPoi && BaseLorleTecApp.hasPersonalTrainers()) {
            // Add the PT
            Categories poi = new Categories();
            poi.order = 0;
            poi.id = "PERSONAL_TRAINER";
            poi.title = getContext().getString(R.string.personal_trainers);
            poi.type = CategoryType.poi;
            categories.add(poi);
        }
        return categories;
    }

    /**
     * Parameters for GetCategoryListJob, built with chained setters that each return this.
     */
    public static class GetCategoryListJobParams extends JobParams {

        private String categoryId;
        private boolean updateCache;
        private boolean includeProjectCategories, includeCourses, includeNullParent;
        public CategoryType categoryType;
        public NewsSections newsSections;

        /**
         * Defaults: priority 0 and updateCache true; the include flags start as false, and the id,
         * type and section start as null.
         */
        public GetCategoryListJobParams(String eventId) {
            super(eventId);
            this.priority = 0;
            this.updateCache = true;
        }

        @Override
        public GetCategoryListJob createJob() {
            return new GetCategoryListJob(this);
        }

        public GetCategoryListJobParams setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public GetCategoryListJobParams setCategoryType(CategoryType categoryType) {
            this.categoryType = categoryType;
            return this;
        }

        public GetCategoryListJobParams setIncludeProjectCategories(boolean includeProjectCategories) {
            this.includeProjectCategories = includeProjectCategories;
            return this;
        }

        public GetCategoryListJobParams setIncludeCourses(boolean includeCourses) {
            this.includeCourses = includeCourses;
            return this;
        }

        public GetCategoryListJobParams setIncludeNullParent(boolean includeNullParent) {
            this.includeNullParent = includeNullParent;
            return this;
        }

        public GetCategoryListJobParams setUpdateCache(boolean updateCache) {
            this.updateCache = updateCache;
            return this;
        }

        public GetCategoryListJobParams setNewsSections(NewsSections sections) {
            this.newsSections = sections;
            return this;
        }
    }
}
