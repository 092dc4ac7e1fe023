/*
 * Runs a title search for points of interest and publishes the result as an
 * OnGetPoiTitlesListEvent. Callers set titleQuery on the params and call createJob, and
 * runOperation passes the whole params object to PoiService.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.BuildConfig;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.Configuration;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.poi.event.OnGetPoiTitlesListEvent;
import de.lorletec.core.model.gyms.Poi;

import java.util.List;

import javax.inject.Inject;

public class SearchPoiTitlesListJob extends LSJob<List<Poi>> {
  
  public static class SearchPoiTitleParams extends JobParams {
    public String titleQuery;
    public SearchPoiTitleParams(String eventId) {
      super(eventId);
    }

    @Override
    public SearchPoiTitlesListJob createJob() {
      return new SearchPoiTitlesListJob(this);
    }

    public SearchPoiTitleParams setTitleQuery(String titleQuery) {
      this.titleQuery = titleQuery;
      return this;
    }
  }
  public static SearchPoiTitleParams createParams(String eventId) {
    return new SearchPoiTitleParams(eventId);
  }

  @Inject
  PoiService poiService;

  @Inject
  Configuration configuration;
  /**
   * Read only when jobParams is null.
   */
  private String searchText;

  public SearchPoiTitlesListJob(SearchPoiTitleParams jobParams) {
    super(jobParams);
  }

  @Override
  protected BaseEventIdJobEvent<List<Poi>> createEvent() {
    return new OnGetPoiTitlesListEvent(page, eventId);
  }

  @Override
  protected List<Poi> runOperation() {
    // Load-all mode sets the limit to 0 before the search.
    if(jobParams != null && configuration.isLoadAll()) {
      jobParams.limit = 0;
    }
    List<Poi> returnList = null;

    // Without params, the search falls back to the searchText field.
    if(jobParams != null) {
      returnList = poiService.searchPoiTitles(((SearchPoiTitleParams) jobParams));
    } else {
      returnList = poiService.searchPoiTitles(searchText);
    }
    // When FILTER_POIS is set, Configuration filters the list from either branch before it is
    // returned.
    return BuildConfig.FILTER_POIS ? configuration.filterPois(returnList) : returnList;
  }

}
