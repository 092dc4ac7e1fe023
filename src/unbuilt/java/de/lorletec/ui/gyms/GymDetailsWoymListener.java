/*
 * Implements WOYM.Listener for the gym details screen. Readiness is handed to the shared
 * WoymDefaults.onWoymChanged helper together with this listener, while user-activity callbacks go
 * to a static method on GymDetailsActivity along with the stored activity.
 */
package de.lorletec.ui.gyms;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

// Forwards WOYM callbacks to the gym details screen.
public final class GymDetailsWoymListener implements WOYM.Listener {
  public final GymDetailsActivity activity;

  public GymDetailsWoymListener(GymDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onWoymReady(WOYM woym) {
    callbacks.WoymDefaults.onWoymChanged(this, woym);
  }

  @Override
  public final void onWoymUserActivity(UserActivity userActivity, WOYM woym, String target) {
    GymDetailsActivity.forwardUserActivityTarget(activity, userActivity, woym, target);
  }
}
