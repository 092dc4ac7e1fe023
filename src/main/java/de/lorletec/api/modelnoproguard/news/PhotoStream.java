package de.lorletec.api.modelnoproguard.news;

/**
 * A photo gallery of the content service.
 */
public class PhotoStream {
    public String _id;
    public String title;
}
