/*
 * Request for a club's list of News. It carries a ContentKind filter and a forceRefresh flag
 * beside the request code and club id given to BaseRequest.
 */
package news;

import app.request.BaseRequest;
import content.ContentKind;
import de.lorletec.api.modelnoproguard.news.News;

import java.util.List;

public class NewsListRequest extends BaseRequest<List<News>> {
	public ContentKind filter;
	public boolean forceRefresh;

	public NewsListRequest(Integer requestCode, final String clubId, ContentKind filter, boolean forceRefresh) {
		super(requestCode, clubId);
		this.filter = filter;
		this.forceRefresh = forceRefresh;
	}
}
