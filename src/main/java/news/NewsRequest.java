/*
 * Request for one News item by id; getNews returns the inherited data field.
 */
package news;

import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.news.News;

public class NewsRequest extends BaseRequest<News> {

	public NewsRequest(String newsId) {
		super(newsId);
	}

	public News getNews() {
		return data;
	}
}
