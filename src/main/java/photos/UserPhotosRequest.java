package photos;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.ui.home.model.StreamItem;

/**
 * A page of a member's photos (as stream entries); page is the page that was asked for.
 */
public class UserPhotosRequest extends BaseRequest<List<StreamItem>> {

    public UserPhotosRequest(Integer page, String eventId) {
        super(page == null ? 1 : page, eventId);
    }
}
