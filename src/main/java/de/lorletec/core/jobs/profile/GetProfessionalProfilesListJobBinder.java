package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.PoiApi;

/**
 * Assigns the PoiApi the job loads the professionals from.
 */
public final class GetProfessionalProfilesListJobBinder {
  public static void setPoiApi(GetProfessionalProfilesListJob job, PoiApi poiApi) {
    job.poiApi = poiApi;
  }
}
