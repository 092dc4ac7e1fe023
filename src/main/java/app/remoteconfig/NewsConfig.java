/*
 * Flags, one per news source, each false unless set; NewsSettings holds one of these for the home
 * list and one for the news page.
 */
package app.remoteconfig;

/** Which news sources one news list shows. */
public class NewsConfig {
    public boolean appsProjectNews;
    public boolean subSubProjectNews;
    public boolean locationNews;
    public boolean videoTutorials;
    public boolean videoTutorialsFN;
    public boolean companyFitness;
    public boolean companyFitnessFN;
    public boolean departmentsNews;
}
