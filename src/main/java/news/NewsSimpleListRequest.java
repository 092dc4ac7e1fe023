/*
 * Request for a club's NewsSimple list, passing result code and club id to BaseRequest.
 */
package news;

import app.request.BaseRequest;
import de.lorletec.core.db.model.NewsSimple;

import java.util.List;

public class NewsSimpleListRequest extends BaseRequest<List<NewsSimple>> {

	public NewsSimpleListRequest(int resultCode, String clubId) {
		super(resultCode, clubId);
	}
}
