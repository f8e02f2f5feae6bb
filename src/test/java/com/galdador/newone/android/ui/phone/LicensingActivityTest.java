package com.galdador.newone.android.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galdador.businessweek.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J16: the Play licence check, refused by the licence stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicensingActivityTest {

    /** The refused answer: status text, button usable again, the store-page dialog. */
    private static AlertDialog refusedDialog(LicensingActivity page) {
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.dont_allow), page.statusText.getText().toString());
        assertTrue(page.checkButton.isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void refusedCheckOffersTheStorePage() {
        LicensingActivity page = Robolectric.buildActivity(LicensingActivity.class).setup().get();
        AlertDialog dialog = refusedDialog(page);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=" + page.getPackageName(), store.getDataString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void quitClosesThePageAndCheckingAgainIsRefusedAgain() {
        LicensingActivity page = Robolectric.buildActivity(LicensingActivity.class).setup().get();
        refusedDialog(page).dismiss();

        page.checkButton.performClick();
        assertEquals(page.getString(R.string.checking_license), page.statusText.getText().toString());
        assertFalse(page.checkButton.isEnabled());
        AlertDialog again = refusedDialog(page);

        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
