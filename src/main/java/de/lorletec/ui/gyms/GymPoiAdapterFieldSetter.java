/*
 * Sets the three injected fields of GymPoiAdapter by direct assignment, one static method each.
 * The adapter constructor reads settings and eventBus right after AppInjector.inject, so both must
 * be filled by then.
 */
package de.lorletec.ui.gyms;

import org.greenrobot.eventbus.EventBus;

import de.lorletec.core.settings.AppSettings;

import com.birbit.android.jobqueue.JobManager;

// Member injection for GymPoiAdapter.
public final class GymPoiAdapterFieldSetter {
  public static void setEventBus(GymPoiAdapter target, EventBus value) {
    target.eventBus = value;
  }

  public static void setPoiSearchService(GymPoiAdapter target, JobManager value) {
    target.poiSearchService = value;
  }

  public static void setSettings(GymPoiAdapter target, AppSettings value) {
    target.settings = value;
  }
}
