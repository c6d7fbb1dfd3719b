/*
 * Shows DialogBox on a bare Robolectric activity through an anonymous subclass whose callback
 * stores the user's choice, then reads the displayed dialog back through ShadowDialog. One test
 * covers an HTML message with a link and check-box text; the other covers plain text with no
 * check-box text.
 */
package net.cysavex.spywatchdog.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import net.cysavex.spywatchdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: DialogBox shows its message and hands the check box's state to callBackMethod.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBoxTest {

    /**
     * Holds whatever callBackMethod last received. It stays null until OK is pressed, so each
     * assert after the click proves the callback ran.
     */
    Object choice;

    Dialog show(String message, String checkBoxMessage, boolean isHtml) {
        new DialogBox("Title", message, checkBoxMessage, isHtml) {
            @Override
            public void callBackMethod(Object userChoice) {
                choice = userChoice;
            }
        }.showDialog(Robolectric.setupActivity(Activity.class));
        // getLatestDialog returns the dialog that showDialog has just displayed.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void htmlMessageWithLinksAndTheCheckBoxChoiceGoesToTheCallback() {
        Dialog dialog = show("Read <a href=\"http://terms.example\">the terms</a>", "Never show it again", true);
        TextView message = dialog.findViewById(R.id.dialogBoxMesssage);
        // The link markup is rendered, leaving only its text, and LinkMovementMethod makes the
        // link clickable.
        assertEquals("Read the terms", message.getText().toString());
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        // Clicking the label beside the check box toggles the box, so OK then passes true to the
        // callback.
        dialog.findViewById(R.id.neverShowAgainCheckBoxText).performClick();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(true, choice);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainMessageWithoutCheckBoxTextHidesTheCheckBox() {
        // With isHtml false the tags stay as literal text. A null check-box text hides both the
        // box and its label, so OK passes false.
        Dialog dialog = show("a <b>plain</b> text", null, false);
        assertEquals("a <b>plain</b> text", ((TextView) dialog.findViewById(R.id.dialogBoxMesssage)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.neverShowAgainCheckBox).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.neverShowAgainCheckBoxText).getVisibility());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(false, choice);
    }
}
