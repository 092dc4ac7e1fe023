package de.lorletec.core.jobs;

import com.birbit.android.jobqueue.Job;

/**
 * Parameters of a queued api job: the event id its result is posted under, paging and the common
 * query parts. createJob builds the job that runs with them.
 */
public abstract class ApiJob<J extends Job> {

    public String eventId;
    public Integer page;
    public Integer limit;
    public String id;
    public String fields;
    public String expand;
    public String include;
    public String filter;
    public String type;
    public String sort;
    public String facet;
    public Boolean countOnly;

    public ApiJob(String eventId) {
        this.eventId = eventId;
    }

    public abstract J createJob();

    public J build() {
        return createJob();
    }

    public ApiJob<J> withFields(String fields) {
        this.fields = fields;
        return this;
    }

    public ApiJob<J> setPage(Integer page) {
        this.page = page;
        return this;
    }

    public ApiJob<J> setLimit(Integer limit) {
        this.limit = limit;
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

    public ApiJob<J> setFacet(String facet) {
        this.facet = facet;
        return this;
    }
}
