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


import backend.TestBackend;
import de.lorletec.R;

/**
 * The EGYM Wellpass dialog: the typed TAN is saved on the profile; when the server takes it the
 * dialog closes, when it refuses the dialog stays for another try (back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class EgymWellpassDialogTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TestBackend backend = new TestBackend();

    private EgymWellpassDialog open(Host host) {
        EgymWellpassDialog.Companion.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        return (EgymWellpassDialog) host.getSupportFragmentManager().findFragmentByTag("EgymWellpassFragment");
    }

    @Test
    public void anAcceptedTanIsSavedAndTheDialogCloses() throws Exception {
        assertTrue(backend.login());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);
        assertNotNull(dialog);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("TAN-42");
        dialog.requireView().findViewById(R.id.save).performClick();

        TestBackend.waitFor("dialog closed", () -> dialog.isRemoving() || !dialog.isAdded());
        assertFalse(dialog.isAdded());
        assertTrue(backend.get("api/profile/p00000000000000000000001").contains("TAN-42"));
    }

    @Test
    public void aRefusedTanKeepsTheDialogForAnotherTry() throws Exception {
        // no session: the server refuses the change
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EgymWellpassDialog dialog = open(host);

        ((EditText) dialog.requireView().findViewById(R.id.egym_wellpass)).setText("WRONG");
        android.view.View save = dialog.requireView().findViewById(R.id.save);
        save.performClick();
        assertFalse(save.isEnabled());

        TestBackend.waitFor("save enabled again", save::isEnabled);
        assertTrue(save.isEnabled());
        assertTrue(dialog.isAdded());
    }
}
