/*
 * Request for a club's PhotoStream list, passing result code and club id to BaseRequest.
 */
package news;

import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.news.PhotoStream;

import java.util.List;

public class PhotoStreamListRequest extends BaseRequest<List<PhotoStream>> {

	public PhotoStreamListRequest(int resultCode, String clubId) {
		super(resultCode, clubId);
	}
}
