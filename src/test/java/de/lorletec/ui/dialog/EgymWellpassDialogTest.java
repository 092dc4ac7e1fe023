/*
 * Drives the EGYM Wellpass dialog inside a bare host activity against the TestBackend rule. The
 * typed TAN is sent by a click on save, and each test then waits with TestBackend.waitFor for the
 * visible outcome. With a login first, the TAN must reach the stored profile and no invalid toast
 * may appear. Without a login, the dialog must lock its save button, close and show the invalid
 * toast.
 */
package de.lorletec.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.TestBackend;
import de.lorletec.R;

/**
 * The EGYM Wellpass dialog: the typed TAN is saved on the profile; when the server takes it the
 * save button comes back without an error, when it refuses the TAN is called invalid and the
 * dialog closes (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class EgymWellpassDialogTest {

    /**
     * Minimal host activity; the app theme is set before super.onCreate so the dialog's themed
     * views can inflate.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Shows the dialog through its companion, runs the main looper so the fragment transaction is
     * carried out, and then looks the dialog up by its tag; the result is null if the tag does not
     * match.
     */
    private EgymWellpassDialog open(Host host) {
        EgymWellpassDialog.Companion.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        return (EgymWellpassDialog) host.getSupportFragmentManager().findFragmentByTag("EgymWellpassFragment");
    }

    @Test
    public void anAcceptedTanIsSavedAndNotCalledInvalid() throws Exception {
        assertTrue(backend.login());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);
        assertNotNull(dialog);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("TAN-42");
        android.view.View save = dialog.requireView().findViewById(R.id.save);
        save.performClick();
        String invalid = host.getString(R.string.wellpass_tan_invalid);

        // Either outcome ends the wait: the save button enabled again, or the invalid toast shown.
        TestBackend.waitFor("answered", () -> save.isEnabled() || ShadowToast.showedToast(invalid));
        assertFalse(ShadowToast.showedToast(invalid));
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("TAN-42"));
    }

    @Test
    public void aRefusedTanIsCalledInvalid() throws Exception {
        // no session: the server refuses the change
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("WRONG");
        android.view.View save = dialog.requireView().findViewById(R.id.save);
        save.performClick();
        // Save is already disabled right after the click, before any answer has come back.
        assertFalse(save.isEnabled());

        // A dialog that is being removed or is already detached both count as closed.
        TestBackend.waitFor("dialog closed", () -> dialog.isRemoving() || !dialog.isAdded());
        assertTrue(ShadowToast.showedToast(host.getString(R.string.wellpass_tan_invalid)));
    }
}
