/*
 * Holds the public, mutable fields that a job reads when it is built: target type, id, action,
 * text or body for activity jobs, and fields, sort, populate, page and limit for list jobs. Each
 * setter stores one value and returns the builder so calls chain, and a subclass's build() hands
 * the builder to a job constructor, as ActivityJob and ActivityListJob do with anonymous
 * subclasses. Nothing is checked or defaulted here, so a field that is never set stays null, false
 * or zero, and the job has to handle that.
 */
package de.lorletec.core.jobs;

import content.ActivityAction;
import content.ContentType;
import okhttp3.RequestBody;
import search.SearchField;

/**
 * Collects what an activity job acts on (target, action, text or body) and how a list job loads
 * (fields, sort, page), then builds the job.
 */
public abstract class BaseRequestBuilder {
    /**
     * Fixed at construction; the built job passes it to BaseJob, where a non-null id also becomes
     * the job's queue tag.
     */
    public final String eventId;
    public ContentType contentType;
    public ActivityAction action;
    public String id;
    public String comment;
    public RequestBody body;
    public boolean isComment;
    public int commentLevel;
    public boolean random;
    public String sort;
    public String fields;
    public boolean lean;
    public String populate;
    public Integer page;
    public Integer limit;
    /** Handed on with the result event. */
    public Object params;

    protected BaseRequestBuilder(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Subclasses choose the job class; some jobs, such as ActivityListJob, keep the builder itself
     * and read it only when they run, so later changes to it can still reach them.
     */
    public abstract BaseJob build();

    public BaseRequestBuilder contentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public BaseRequestBuilder targetType(ContentType contentType) {
        return contentType(contentType);
    }

    /** The answer carries the total count (the list answers always do here). */
    public BaseRequestBuilder withTotalCount() {
        return this;
    }

    public BaseRequestBuilder include(String populate, boolean all) {
        return populate(populate, all);
    }

    public BaseRequestBuilder action(ActivityAction action) {
        this.action = action;
        return this;
    }

    public BaseRequestBuilder id(String id) {
        this.id = id;
        return this;
    }

    public BaseRequestBuilder comment(String comment) {
        this.comment = comment;
        return this;
    }

    public BaseRequestBuilder body(RequestBody body) {
        this.body = body;
        return this;
    }

    public BaseRequestBuilder isComment(boolean isComment) {
        this.isComment = isComment;
        return this;
    }

    public BaseRequestBuilder commentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
        return this;
    }

    public BaseRequestBuilder random(boolean random) {
        this.random = random;
        return this;
    }

    public BaseRequestBuilder sort(String sort) {
        this.sort = sort;
        return this;
    }

    /**
     * Stores the field's wire value, so this gives the same result as sort(field.getValue()).
     */
    public BaseRequestBuilder sortField(SearchField field) {
        this.sort = field.getValue();
        return this;
    }

    public BaseRequestBuilder select(String fields) {
        return fields(fields);
    }

    public BaseRequestBuilder fields(String fields) {
        this.fields = fields;
        return this;
    }

    /**
     * Only ever sets the flag to true; the builder has no call that turns it off again.
     */
    public BaseRequestBuilder lean() {
        this.lean = true;
        return this;
    }

    public BaseRequestBuilder populate(String populate, boolean all) {
        this.populate = populate;
        return this;
    }

    public BaseRequestBuilder page(Integer page) {
        this.page = page;
        return this;
    }

    public BaseRequestBuilder limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public BaseRequestBuilder params(Object params) {
        this.params = params;
        return this;
    }
}
