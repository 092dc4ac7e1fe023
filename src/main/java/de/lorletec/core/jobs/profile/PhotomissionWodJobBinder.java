/*
 * Static setters that fill PhotomissionWodJob's Analytics, NewsApi, PhotomissionApi and
 * SessionState fields; the job uses them without checks, so each must be set before it runs.
 */
package de.lorletec.core.jobs.profile;

import app.brand.Analytics;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;

public final class PhotomissionWodJobBinder {
  /**
   * The Analytics value goes into the field named language, which supplies the playlist language
   * code.
   */
  public static void setLanguage(PhotomissionWodJob job, Analytics language) {
    job.language = language;
  }

  public static void setNewsApi(PhotomissionWodJob job, NewsApi newsApi) {
    job.newsApi = newsApi;
  }

  public static void setPhotomissionApi(PhotomissionWodJob job, PhotomissionApi photomissionApi) {
    job.photomissionApi = photomissionApi;
  }

  public static void setSettings(PhotomissionWodJob job, SessionState settings) {
    job.settings = settings;
  }
}
