package de.lorletec.api.job.base;

/**
 * A page of a studio's items (photos, studio lists): which studio, fields and page.
 */
public class PoiPagedParams {
    public String id;
    public String project;
    public String language;
    public String include;
    public String sort;
    public String select;
    public String populate;
    public Boolean lean;
    public Integer page;
    public Integer limit;
}
