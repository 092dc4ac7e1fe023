package thumbs;

import de.lorletec.core.model.GymMapClusterItem;
import web.MarkerIconSet;

/**
 * A map item with the marker icons made from its thumbnail (null when none could be made).
 */
public class ThumbnailItem {
    public final GymMapClusterItem item;
    public final MarkerIconSet.Icon icons;

    public ThumbnailItem(GymMapClusterItem item, MarkerIconSet.Icon icons) {
        this.item = item;
        this.icons = icons;
    }
}
