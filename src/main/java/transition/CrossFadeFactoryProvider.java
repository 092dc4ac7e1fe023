/*
 * Gives Glide a drawable cross-fade whose length depends on the image's source: 150 ms when it
 * comes from the memory cache, 300 ms from any other source. Each of the two transitions is
 * created on first use and then reused for all later builds.
 */
package transition;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import android.graphics.drawable.Drawable;

public class CrossFadeFactoryProvider implements TransitionFactory<android.graphics.drawable.Drawable> {

    private DrawableCrossFadeTransition memoryCache, diskCache;

    private Transition<Drawable> memoryTransition() {
        if (memoryCache == null) memoryCache = new DrawableCrossFadeTransition(150, false);
        return memoryCache;
    }

    private Transition<Drawable> diskTransition() {
        if (diskCache == null) diskCache = new DrawableCrossFadeTransition(300, false);
        return diskCache;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored. Disk, remote and local sources all get the 300 ms
        // transition.
        return dataSource == DataSource.MEMORY_CACHE ? memoryTransition() : diskTransition();
    }
}
