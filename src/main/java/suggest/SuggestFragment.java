package suggest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.lorletec.R;
import de.lorletec.ui.woym.model.WOYM;

/**
 * Lets the user pick what to post (a status, a meal, a workout) and hands the new post to the host.
 */
public class SuggestFragment extends Fragment {

    /** The host that writes the picked post. */
    public interface OnWoymSelectedListener {
        void onWoymSelected(WOYM woym);
    }

    private static final int[] TYPES = {0, 1, 2};
    private static final int[] LABELS = {R.string.suggest_status, R.string.suggest_nutrition, R.string.suggest_workout};

    private OnWoymSelectedListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnWoymSelectedListener) {
            listener = (OnWoymSelectedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            Button button = new Button(inflater.getContext());
            button.setText(LABELS[i]);
            button.setOnClickListener(v -> select(type));
            list.addView(button);
        }
        return list;
    }

    private void select(int type) {
        if (listener == null) return;
        WOYM woym = new WOYM();
        woym.type = type;
        listener.onWoymSelected(woym);
    }

    /** True when the back press was used here (nothing to undo in this list). */
    public boolean consumeBackPress() {
        return false;
    }
}
