/*
 * Lets outside code set the dialog's package-private theme controller, which applyButtonTint
 * reads.
 */
package de.lorletec.ui.profile;

import app.brand.BrandThemeController;

public final class TrainTogetherFilterDialogHelper {
  public static void setTrainingPartnerData(TrainTogetherFilterDialog instance, BrandThemeController value) {
    instance.trainingPartnerData = value;
  }
}
