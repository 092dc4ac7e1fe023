/*
 * A BaseRequest that carries a list of GymMenu and passes its status and request id to the base
 * class.
 */
package app.gym;

import de.lorletec.core.model.gyms.GymMenu;

import java.util.List;

import app.request.BaseRequest;

public class GymMenuRequest extends BaseRequest<List<GymMenu>> {
    public GymMenuRequest(int status, String requestId) {
        super(status, requestId);
    }
}
