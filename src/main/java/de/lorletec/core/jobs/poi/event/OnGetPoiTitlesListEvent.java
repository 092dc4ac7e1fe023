/*
 * Declares a job event whose payload is a list of Poi, built from a page number and event id.
 */
package de.lorletec.core.jobs.poi.event;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.gyms.Poi;

import java.util.List;

public class OnGetPoiTitlesListEvent extends BaseEventIdJobEvent<List<Poi>> {
  public OnGetPoiTitlesListEvent(int page, String eventId) {
    super(page, eventId);
  }
}
