package de.lorletec.core.jobs.profile;

import app.brand.Analytics;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;

/**
 * Sets the four dependencies of PhotomissionWodJob. fetchResult calls them without null checks, so
 * all must be set first.
 */
public final class PhotomissionWodJobBinder {
  public static void setLanguage(PhotomissionWodJob object, Analytics var) {
    object.language = var;
  }

  public static void setNewsApi(PhotomissionWodJob object, NewsApi var) {
    object.newsApi = var;
  }

  public static void setPhotomissionApi(PhotomissionWodJob object, PhotomissionApi var) {
    object.photomissionApi = var;
  }

  public static void setSettings(PhotomissionWodJob object, SessionState var) {
    object.settings = var;
  }
}
