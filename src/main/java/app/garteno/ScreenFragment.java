/*
 * Describes one navigation screen of the main activity: its fragment class, tag, title, target
 * container and whether its fragment instance is reused. In reuse mode, show() pops the back stack
 * and replaces the container's contents. Otherwise it adds a new fragment on the back stack, or
 * pops back to an existing one with the same tag. Tag and title are resolved lazily from titleRes
 * through the activity and then cached, so the first show() fixes them.
 */
package app.garteno;

import suggest.SuggestFragment;

import app.contracts.TextCallback;
import app.util2.UiUtils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@Deprecated
public class ScreenFragment {

    private String fragmentClassName;
    private String tag;
    /**
     * A title can be changed after construction
     */
    protected String title;
    /**
     * 0 means no resource, so tag and title stay as they were given to the constructor.
     */
    private int titleRes;
    private boolean reuseFragment;
    public boolean secondaryContainer;

    /**
     * The last instance created by createFragment, kept for reuse mode and returned by
     * getFragment.
     */
    public Fragment fragment;


    protected Bundle arguments;

    public ScreenFragment(Class<? extends Fragment> c, int titleRes) {
        this(c, (String) null);
        this.titleRes = titleRes;
    }

    public ScreenFragment(Class<? extends Fragment> c, int titleRes, boolean reuse) {
        this(c, titleRes);
        this.reuseFragment = reuse;
    }

    public ScreenFragment(String fragmentClassName, int titleRes, boolean reuse) {
        this(fragmentClassName, (String) null);
        this.titleRes = titleRes;
        this.reuseFragment = reuse;
    }

    public ScreenFragment(Class<? extends Fragment> c, String tag) {
        this(c.getName(), tag);
    }

    public ScreenFragment(String fragmentClassName, String tag) {
        this.fragmentClassName = fragmentClassName;
        this.tag = tag;
        this.title = tag;
    }

    /**
     * Sent through TextCallback.setText when show() finds an existing fragment with this screen's
     * tag.
     */
    protected String pageTag;

    public ScreenFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    private String resolveTag(BaseMainActivity activity) {
        // The resolved string is cached in tag, so later calls return it without reading titleRes
        // again.
        if (tag == null && titleRes != 0) {
            tag = activity.getString(titleRes);
        }
        return tag;
    }

    private String resolveTitle(BaseMainActivity activity) {
        // A title from setTitle or the String constructors wins; only a null title is filled from
        // titleRes, which also supplies the tag when none is set.
        if (title == null && titleRes != 0) {
            title = activity.getString(titleRes);
            if (tag == null) {
                tag = title;
            }
        }
        return title;
    }

    protected Fragment createFragment(BaseMainActivity activity, FragmentManager fm) {
        // Without reuse, every call instantiates a new fragment through the fragment factory and
        // overwrites the fragment field.
        if (reuseFragment && fragment != null) {
            return fragment;
        }
        fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClassName);
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * Return the fragment onscreen
     *
     * @return fragment
     */
    public Fragment getContainerFragment(BaseMainActivity activity) {
        return activity.getFragment(secondaryContainer);
    }

    /**
     * Get current fragment of the screen
     *
     * @return fragment that implements this class
     */
    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Display this nav screen
     */
    public void show(BaseMainActivity activity) {
        setTitle(resolveTitle(activity));
        FragmentManager fm = activity.getSupportFragmentManager();

        if (reuseFragment) {
            // pop all until main
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            fm.beginTransaction().replace(activity.getContainerId(secondaryContainer), createFragment(activity, fm),
                    resolveTag(activity)).commitAllowingStateLoss();
        } else {
            Fragment f = fm.findFragmentByTag(resolveTag(activity));
            if (f == null) {
                FragmentTransaction transaction = fm.beginTransaction();
                f = getContainerFragment(activity);
                // A SuggestFragment in the target container is removed in the same transaction,
                // with the keyboard hidden, as in showFragmentWithTag.
                if (f != null && f instanceof SuggestFragment) {
                    UiUtils.hideKeyboard(activity);
                    transaction.remove(f);
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(resolveTag(activity)).add(activity.getContainerId(secondaryContainer),
                                createFragment(activity, fm), resolveTag(activity)).commit(); // Add the fragment to the activity, pushing this transaction
                // on to the back stack.

            } else {
                // An existing fragment with this tag is brought back by popping the entries above
                // it rather than adding a duplicate; it first receives pageTag when it is a
                // TextCallback.
                if (f instanceof TextCallback) {
                    ((TextCallback) f).setText(pageTag);
                }
                fm.popBackStack(resolveTag(activity), 0);
            }
        }
    }
}
