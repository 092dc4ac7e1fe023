/*
 * Hosts one fragment whose class name is passed in an intent extra, together with an optional
 * arguments bundle that can also supply the screen title. createIntent packs both, and onCreate
 * instantiates the class through the fragment factory on first creation only. The back key is
 * offered to the fragment before the activity handles it.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Shows one fragment, given by its class (and arguments), as a screen of its own.
 */
public class SingleFragmentActivityNew extends BaseActivity<ViewBinding> {

    private static final String EXTRA_FRAGMENT = "EXTRA_FRAGMENT";
    private static final String EXTRA_ARGS = "EXTRA_ARGS";

    public static Intent createIntent(Context context, Bundle args, Class<? extends Fragment> fragmentClass) {
        // Only the class name travels in the intent. args may be null, in which case the fragment
        // gets no arguments.
        return new Intent(context, SingleFragmentActivityNew.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.getName())
                .putExtra(EXTRA_ARGS, args);
    }

    public static void startFragment(Activity activity, Bundle args, Class<? extends Fragment> fragmentClass) {
        activity.startActivity(createIntent(activity, args, fragmentClass));
    }

    public static void startFragment(Activity activity, Class<? extends Fragment> fragmentClass) {
        startFragment(activity, null, fragmentClass);
    }

    public static void start(Activity activity, Bundle args, Class<? extends Fragment> fragmentClass) {
        startFragment(activity, args, fragmentClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        // the screen's title, when the arguments name one (EXTRA_TITLE)
        if (args != null && args.getString("EXTRA_TITLE") != null) {
            setTitle(args.getString("EXTRA_TITLE"));
        }
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. A missing name leaves the container empty.
        if (savedInstanceState == null && name != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(args);
            // The fragment replaces whatever is in the container and is tagged with its class
            // name, so it can be found again by that name.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.single_fragment_container, fragment, name)
                    .commit();
        }
    }

    /** Back goes to the screen's fragment first (it may close an inner view, as the search's full result list). */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.single_fragment_container);
        // A BaseBindingFragment that returns true has consumed the press, and the activity stays
        // open.
        if (fragment instanceof BaseBindingFragment && ((BaseBindingFragment<?>) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
