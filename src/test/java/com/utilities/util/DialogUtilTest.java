/*
 * Checks DialogUtil.showDialogAccept under Robolectric: it shows an alert with the given title and
 * message resources and an Aceptar positive button, and it shows nothing over an activity that is
 * already finishing.
 */
package com.utilities.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorraria.mimundo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void acceptDialogShowsTheAppsTextsAndItsOwnButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.showDialogAccept(activity, R.string.app_name, R.string.error_unknown);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // app_name resolves to Mi Mundo, so the title is checked literally while the message is
        // compared against getString.
        assertEquals("Mi Mundo", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.error_unknown), shadowOf(dialog).getMessage().toString());
        assertEquals("Aceptar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void noDialogOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        DialogUtil.showDialogAccept(activity, R.string.app_name, R.string.error_unknown);
        // Robolectric clears the latest dialog between tests, so null here means showDialogAccept
        // showed nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
