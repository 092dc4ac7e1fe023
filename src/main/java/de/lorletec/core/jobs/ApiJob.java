package de.lorletec.core.jobs;

import comments.CommentsRequest;
import images.ImageSize;
import okhttp3.RequestBody;
import search.SearchField;

/**
 * Parameters of a queued api job: the event id its result is posted under, the target (profile,
 * item), paging and the common query parts. A params class builds its job either in createJob or
 * in build (it overrides one of the two).
 */
public class ApiJob<J extends BaseJob> {

    public String eventId;
    public Integer page;
    public Integer limit;
    /** The same paging under the names the list jobs read. */
    public Integer pageNumber;
    public Integer pageSize;
    public String id;
    public String targetId;
    public String profileId;
    public String excludeProfileId;
    public String fields;
    public String expand;
    public String include;
    /** setInclude: the included references are populated. */
    public boolean populateInclude;
    public boolean relations;
    public String relationId;
    public String relationType;
    public String filter;
    public String extraFilter;
    public String query;
    public String type;
    public String sort;
    public String facet;
    public Boolean countOnly;
    public String gender;
    public String level;
    public Integer minAge;
    public Integer maxAge;
    public String lastStatus;
    public RequestBody payload;
    public ImageSize imageSize;
    public CommentsRequest commentsRequest;
    /** The project and studio the request is made for. */
    public de.lorletec.core.api.RequestParams requestOptions;
    /** Gets the result on the job's thread (see BaseJob.runNotUi). */
    public BaseJob.ResultCallback callback;

    public ApiJob(String eventId) {
        this.eventId = eventId;
    }

    public J createJob() {
        return build();
    }

    public J build() {
        return createJob();
    }

    public ApiJob<J> withFields(String fields) {
        this.fields = fields;
        return this;
    }

    public ApiJob<J> setPage(Integer page) {
        this.page = page;
        this.pageNumber = page;
        return this;
    }

    public ApiJob<J> setLimit(Integer limit) {
        this.limit = limit;
        this.pageSize = limit;
        return this;
    }

    public ApiJob<J> setType(String type) {
        this.type = type;
        return this;
    }

    public ApiJob<J> setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public ApiJob<J> setSort(SearchField sort) {
        this.sort = sort == null ? null : sort.getValue();
        return this;
    }

    public ApiJob<J> setOrderField(String orderField) {
        this.sort = orderField;
        return this;
    }

    public ApiJob<J> setFacet(String facet) {
        this.facet = facet;
        return this;
    }

    public ApiJob<J> setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ApiJob<J> setProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public ApiJob<J> setPayload(RequestBody payload) {
        this.payload = payload;
        return this;
    }

    public ApiJob<J> setBody(RequestBody body) {
        return setPayload(body);
    }

    public ApiJob<J> setComments(CommentsRequest commentsRequest) {
        this.commentsRequest = commentsRequest;
        return this;
    }

    public ApiJob<J> setCommentsRequest(CommentsRequest commentsRequest) {
        return setComments(commentsRequest);
    }

    public ApiJob<J> setInclude(String include, boolean populate) {
        this.include = include;
        this.populateInclude = populate;
        return this;
    }

    public ApiJob<J> withRelations() {
        this.relations = true;
        return this;
    }

    public ApiJob<J> setRelationId(String relationId) {
        this.relationId = relationId;
        return this;
    }

    public ApiJob<J> setRelationType(String relationType) {
        this.relationType = relationType;
        return this;
    }

    public ApiJob<J> setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    // short builder names the search screens use

    public ApiJob<J> select(String fields) {
        return withFields(fields);
    }

    public ApiJob<J> include(String include, boolean populate) {
        return setInclude(include, populate);
    }

    public ApiJob<J> populate(String include, boolean populate) {
        return setInclude(include, populate);
    }

    public ApiJob<J> sortBy(SearchField sort) {
        return setSort(sort);
    }

    public ApiJob<J> page(Integer page) {
        return setPage(page);
    }

    public ApiJob<J> limit(Integer limit) {
        return setLimit(limit);
    }

    public ApiJob<J> media(CommentsRequest commentsRequest) {
        return setCommentsRequest(commentsRequest);
    }

    /** The songs come with their albums. */
    public ApiJob<J> withAlbums(boolean albums) {
        if (albums) setInclude("albums", true);
        return this;
    }

    /** The search is made for this profile (its own profile is the one searching). */
    public ApiJob<J> forUser(String profileId) {
        return setProfileId(profileId);
    }

    /** The api client sends the signed-in session's token with every call; the token given here is that one. */
    public ApiJob<J> auth(String token) {
        return this;
    }
}
