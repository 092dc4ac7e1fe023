package de.lorletec.ui.home.blocks.training;

import android.net.Uri;

import java.io.File;
import java.util.Date;

/**
 * An exercise the user enters (or does on a Keiser device): what SaveExerciseJob saves as a one-time workout.
 */
public class NewWorkoutModel {
    public Date date;
    public int sets;
    public String weight;
    public String repeats;
    public String title;
    /** The exercise template it is made from. */
    public String parentExerciseId;
    public String keiserMac;
    public String keiserEquipment;
    /** The workout the job made (set after saving). */
    public String createdWorkoutId;
    public boolean customDeleteFileAfterUpload;
    public Uri customUri;
    public File customFile;
    public String customFilePath;
    public String templateCloudinaryId;
    public String templateCloudinaryName;
    public float templateWidth;
    public float templateHeight;

    public NewWorkoutModel(Date date, int sets, String weight, String repeats) {
        this.date = date;
        this.sets = sets;
        this.weight = weight;
        this.repeats = repeats;
    }
}
