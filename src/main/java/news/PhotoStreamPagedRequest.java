/*
 * Request for a club's PhotoStream list, taking the same constructor arguments as
 * PhotoStreamListRequest and adding no fields.
 */
package news;

import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.news.PhotoStream;

import java.util.List;

public class PhotoStreamPagedRequest extends BaseRequest<List<PhotoStream>> {

	public PhotoStreamPagedRequest(int resultCode, String clubId) {
		super(resultCode, clubId);
	}
}
