/*
 * Robolectric tests of GalleryResults.applyImageResult, which merges the images returned in a
 * result intent into the shown list. Rows is a fixed three-row adapter whose observer records each
 * changed position, so a test can see which rows were told to redraw. The two tests differ in the
 * second argument: it equals the last argument (17) in the first test and differs from it (18) in
 * the second.
 */
package de.lorletec.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.lorletec.model.common.Image;
import parcel.ParcelableWrapper;

/**
 * What the gallery hands back (likes, shares, text of the images it showed) is merged into the
 * shown list: only rows whose state changed are redrawn, and only for the caller's own result.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryResultsTest {

    /**
     * Builds an image with only its id, like count and liked flag set.
     */
    private static Image image(String id, int likes, boolean liked) {
        Image i = new Image();
        i.id = id;
        i.likeCount = likes;
        i.isLiked = liked;
        return i;
    }

    /**
     * Puts the images, wrapped as one ArrayList, under EXTRA_IMAGES in a new intent.
     */
    private static Intent result(Image... images) {
        return new Intent().putExtra("EXTRA_IMAGES", ParcelableWrapper.wrap(new ArrayList<>(Arrays.asList(images))));
    }

    /**
     * Both onItemRangeChanged variants record the start position, so notifications with or without
     * a payload are caught; the fixed count of three matches the shown list.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> changed = new ArrayList<>();

        Rows() {
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    changed.add(positionStart);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    changed.add(positionStart);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are never bound to real views here, so a bare View is enough.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void onlyChangedRowsTakeTheGalleryState() {
        List<Image> shown = new ArrayList<>(Arrays.asList(image("a", 1, false), image("b", 2, true), image("c", 0, false)));
        Rows rows = new Rows();

        // Worked case: b comes back unchanged at 2 liked, while a comes back at 2 liked instead of
        // 1 unliked, so only row 0 is recorded. c is absent from the result and keeps its state,
        // and because b is listed before a, matching goes by id rather than by position.
        GalleryResults.applyImageResult(204, 17, result(image("b", 2, true), image("a", 2, true)), rows, shown, 17);

        assertEquals(Arrays.asList(0), rows.changed);
        assertEquals(2, shown.get(0).likeCount);
        assertTrue(shown.get(0).isLiked);
        assertEquals(2, shown.get(1).likeCount);
    }

    @Test
    public void anotherScreensResultChangesNothing() {
        List<Image> shown = new ArrayList<>(Arrays.asList(image("a", 1, false), image("b", 2, true), image("c", 0, false)));
        Rows rows = new Rows();

        // With 18 against the expected 17, the result is ignored: a keeps its single like and no
        // row is notified.
        GalleryResults.applyImageResult(204, 18, result(image("a", 5, true)), rows, shown, 17);

        assertTrue(rows.changed.isEmpty());
        assertEquals(1, shown.get(0).likeCount);
    }
}
