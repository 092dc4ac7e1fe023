package de.lorletec.api.modelnoproguard.base;

/**
 * An api object with id and title.
 */
public class BaseIdTitleModel extends BaseIdModel {

    public String title;
}
