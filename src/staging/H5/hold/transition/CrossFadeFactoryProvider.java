package transition;

import com.bumptech.glide.load.DataSource;

import imagetransition.CrossFadeTransition;
import imagetransition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import android.graphics.drawable.Drawable;

/**
 * Picks a fade by where the image came from. Memory-cache hits get the shorter fade (150),
 * everything else gets 300.
 */
public class CrossFadeFactoryProvider implements TransitionFactory<android.graphics.drawable.Drawable> {

    /**
     * Created on first use and then reused for every request.
     */
    private CrossFadeTransition memoryCache, diskCache;

    private Transition<Drawable> memoryTransition() {
        if (memoryCache == null) memoryCache = new CrossFadeTransition(150, false);
        return memoryCache;
    }

    private Transition<Drawable> diskTransition() {
        if (diskCache == null) diskCache = new CrossFadeTransition(300, false);
        return diskCache;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? memoryTransition() : diskTransition();
    }
}
