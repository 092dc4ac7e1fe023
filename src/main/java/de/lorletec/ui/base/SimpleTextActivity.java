package de.lorletec.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Shows a title and a text: a web address is loaded as a page, any other text is shown as it is
 * (as HTML when html is set).
 */
public class SimpleTextActivity extends BaseActivity<ViewBinding> {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_TEXT = "EXTRA_TEXT";
    private static final String EXTRA_HTML = "EXTRA_HTML";

    public static void start(Context context, String title, String textOrUrl, boolean html) {
        Intent intent = new Intent(context, SimpleTextActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT, textOrUrl)
                .putExtra(EXTRA_HTML, html);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String title, String textOrUrl, boolean html) {
        start(context, title, textOrUrl, html);
    }

    public static void startWithText(Context context, String title, String text, boolean html) {
        start(context, title, text, html);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_text);
        Toolbar toolbar = findViewById(R.id.simple_text_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // A missing extra becomes empty text, which keeps startsWith from throwing and shows an
        // empty TextView.
        if (text == null) text = "";
        if (text.startsWith("http://") || text.startsWith("https://")) {
            // Hiding the scroll view leaves the WebView as the only body.
            findViewById(R.id.simple_text_scroll).setVisibility(View.GONE);
            WebView web = findViewById(R.id.simple_text_web);
            web.setVisibility(View.VISIBLE);
            web.loadUrl(text);
        } else {
            TextView view = findViewById(R.id.simple_text);
            view.setText(getIntent().getBooleanExtra(EXTRA_HTML, false)
                    ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : text);
        }
    }
}
