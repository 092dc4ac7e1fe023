package headers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.lorletec.R;
import de.lorletec.ui.woym.WOYMActivity;

/**
 * The first row of a stream: the "What's on your mind?" prompt, in the configured header style.
 */
public class StreamHeader {
    private final View view;
    public final int style;

    public StreamHeader(Context context, int style) {
        this.style = style;
        view = createPrompt(context);
    }

    public StreamHeader(View view) {
        this.view = view;
        this.style = 0;
    }

    /** The prompt row: a tap opens the composer for a new status post. */
    protected static View createPrompt(Context context) {
        TextView prompt = new TextView(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        prompt.setPadding(padding, padding, padding, padding);
        prompt.setGravity(Gravity.CENTER_VERTICAL);
        prompt.setText(R.string.stream_what_on_your_mind);
        prompt.setOnClickListener(v -> WOYMActivity.start(context, 0, 0, null));
        return prompt;
    }

    /** The header row of a stream's list (the adapter asks once per list it shows the header in). */
    public View getView() {
        return view;
    }
}
