/*
 * Item adapter over UserActivity entries, built on the base adapter with Object as its holder
 * type.
 */
package gallery;

import recycler.FieldViewAdapter;

import de.lorletec.core.model.useractivity.UserActivity;

public class UserActivityList extends FieldViewAdapter.BaseItemAdapter<UserActivity, Object> {
}
