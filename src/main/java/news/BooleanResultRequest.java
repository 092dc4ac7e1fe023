/*
 * Request with a Boolean result that carries an ActivityAction and passes the news id to
 * BaseRequest.
 */
package news;

import app.request.BaseRequest;
import content.ActivityAction;

public class BooleanResultRequest extends BaseRequest<Boolean> {
	public ActivityAction request;

	public BooleanResultRequest(ActivityAction action, String newsId) {
		super(newsId);
		this.request = action;
	}
}
