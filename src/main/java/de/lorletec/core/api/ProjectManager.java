/*
 * Chooses which project id a request uses, based on the CUSTOM_APP and MULTI_PROJECT flags, an
 * optional explicit project and the project kept in a PreferenceStore. It also offers two
 * yes-or-no checks on project and poi ids.
 */
package de.lorletec.core.api;

import app.eventbus.BooleanFlags;

import app.contracts.PreferenceStore;

import app.util2.StringUtils2;

public class ProjectManager {

    public static final String APP_PROJECT = BooleanFlags.CUSTOM_APP ? "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41" : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

    public static String getAppProject(PreferenceStore storage) {
        return getAppProject(storage, null);
    }

    /**
     * Under MULTI_PROJECT a non-empty project argument wins. Failing that, a null store gives
     * APP_PROJECT; otherwise the stored project is used, or the standard-app id if it is empty,
     * even when CUSTOM_APP is on. Without MULTI_PROJECT, both the argument and the store are
     * ignored.
     */
    public static String getAppProject(PreferenceStore storage, String project) {
        if (BooleanFlags.MULTI_PROJECT) {
            if (StringUtils2.isEmpty(project)) {
                if (storage == null) {
                    return APP_PROJECT;
                }
                String currentProject = storage.getProject();
                return StringUtils2.isEmpty(currentProject) ?
                        "prj::01f61104-4bde-431a-9c59-3a7e592cef22" : currentProject;
            }
            return project;
        } else {
            return APP_PROJECT;
        }
    }

    /**
     * Returns false only for the two listed ids; null or any other id returns true.
     */
    public static boolean isCustomAppProjectNormal(String customAppProject) {
        return !"prj::a239afc4-136d-48ee-9515-ba20e297a15c".equals(customAppProject)
                && !"prj::52c84255-897b-462b-a4af-e3781ffa77e7".equals(customAppProject);
    }

    /**
     * Returns false only when the project is the standard-app id and poiId is empty; a null
     * project gives true.
     */
    public static boolean isPoiFromCustomApp(String projectId, String poiId) {
        return !"prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(projectId) || !StringUtils2.isEmpty(poiId);
    }
}
