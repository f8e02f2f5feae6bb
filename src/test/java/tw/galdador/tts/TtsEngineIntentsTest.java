package tw.galdador.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galdador.businessweek.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J17: the read-aloud engine's CHECK_TTS_DATA and GET_SAMPLE_TEXT answers. */
@RunWith(RobolectricTestRunner.class)
public class TtsEngineIntentsTest {

    private static Intent intent(String action, Class<?> type) {
        return new Intent(action).setClass(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void voiceDataCheckReportsMissingDataThenChineseOnceInstalled() throws Exception {
        Intent check = intent("android.speech.tts.engine.CHECK_TTS_DATA", CheckVoiceData.class);
        CheckVoiceData missing = Robolectric.buildActivity(CheckVoiceData.class, check).setup().get();

        assertTrue(missing.isFinishing());
        assertEquals(1, shadowOf(missing).getResultCode());
        Intent result = shadowOf(missing).getResultIntent();
        assertFalse(result.getBooleanExtra("passedAllChecks", true));
        assertTrue(result.getStringArrayListExtra("availableVoices").isEmpty());
        assertEquals(Arrays.asList(CheckVoiceData.LANGUAGE_CODES), result.getStringArrayListExtra("unavailableVoices"));
        assertEquals(CheckVoiceData.DATA_ROOT, result.getStringExtra("dataRoot"));

        for (String name : CheckVoiceData.DATA_FILES) {
            File file = new File(CheckVoiceData.DATA_ROOT + name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile() || file.exists());
        }
        CheckVoiceData installed = Robolectric.buildActivity(CheckVoiceData.class, check).setup().get();
        Intent ok = shadowOf(installed).getResultIntent();
        assertTrue(ok.getBooleanExtra("passedAllChecks", false));
        assertEquals(new ArrayList<String>(Arrays.asList("zho")), ok.getStringArrayListExtra("availableVoices"));
        assertTrue(ok.getStringArrayListExtra("unavailableVoices").isEmpty());
    }

    @Test
    public void sampleTextIsOfferedForEditingAndReturned() {
        Intent get = intent("android.speech.tts.engine.GET_SAMPLE_TEXT", GetSampleText.class).putExtra("language", "zho");
        GetSampleText page = Robolectric.buildActivity(GetSampleText.class, get).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals(page.getString(R.string.zho), input.getText().toString());

        input.setText("你好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());
        assertEquals("你好", shadowOf(page).getResultIntent().getStringExtra("sampleText"));
    }

    @Test
    public void unknownLanguageGetsNoTextAndIsRefusedWhenCancelled() {
        Intent get = intent("android.speech.tts.engine.GET_SAMPLE_TEXT", GetSampleText.class).putExtra("language", "fra");
        ActivityController<GetSampleText> controller = Robolectric.buildActivity(GetSampleText.class, get).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", ((EditText) shadowOf(dialog).getView()).getText().toString());

        dialog.cancel();
        ShadowLooper.idleMainLooper();

        GetSampleText page = controller.get();
        assertTrue(page.isFinishing());
        assertEquals(-2, shadowOf(page).getResultCode());
        assertEquals("", shadowOf(page).getResultIntent().getStringExtra("sampleText"));
    }
}
