/*
 * Handles the text-to-speech toggle for two owner types: KeyContent for kind 0 and KeyMap for any
 * other kind, both held as CustomLogin. Turning it on compares the shared engine's default with
 * the owner's package name; on a mismatch it shows an install prompt with OK and Cancel, otherwise
 * it speaks a start message once and sets GlobalFlags.debugFlag. Turning it off clears that flag
 * and stops speech. The flag is static, so both kinds and every instance share it.
 */
package app.tasks;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import app.content2.GlobalFlags;
import app.dialog.AlertOkClickListener;
import app.dialog.DialogClickHandler;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.newone.android.CustomLogin;
import com.galdador.newone.android.KeyContent;
import com.galdador.newone.android.KeyMap;

import java.util.HashMap;

public final class TtsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomLogin owner;
    public final ToggleButton toggle;
    public final int kind;

    public TtsToggleListener(CustomLogin customLogin, ToggleButton toggleButton, int kind) {
        this.kind = kind;
        this.owner = customLogin;
        this.toggle = toggleButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                KeyContent customLoginPhone = (KeyContent) this.owner;

                if (isChecked) {
                    String title = customLoginPhone.title;
                    customLoginPhone.getImplemetationHolder_2();
                    ImplemetationHolder.mTts.getDefaultEngine();
                    customLoginPhone.getImplemetationHolder_2();
                    // The prompt appears whenever the default engine differs from the app's own
                    // package name, and its cancel button is handled by a DialogClickHandler given
                    // this listener and code 8.
                    if (!ImplemetationHolder.mTts.getDefaultEngine().equals(customLoginPhone.content.getPackageName())) {
                        new AlertDialog.Builder(customLoginPhone.content)
                                .setMessage(R.string.msg_tts_install)
                                .setPositiveButton(R.string.btn_ok, new AlertOkClickListener(16))
                                .setNegativeButton(R.string.btn_cancel, new DialogClickHandler(this, 8))
                                .show();
                    } else if (!GlobalFlags.debugFlag) {
                        // Reached only while the flag is false, so the start message is spoken
                        // once until the toggle is turned off again.
                        String utterance = customLoginPhone.getResources().getString(R.string.msg_tts_start);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("utteranceId", "TTS_Finished_Message_ID");
                        customLoginPhone.getImplemetationHolder_2();
                        // Queue mode 0 is QUEUE_FLUSH, which drops anything already queued; the
                        // utteranceId parameter tags this utterance so progress callbacks can
                        // recognise it.
                        ImplemetationHolder.mTts.speak(utterance, 0, hashMap);
                        GlobalFlags.debugFlag = true;
                    }
                } else {
                    // Clearing the flag means the next switch-on announces again.
                    GlobalFlags.debugFlag = false;
                    customLoginPhone.getImplemetationHolder_2();
                    ImplemetationHolder.mTts.stop();
                }
                return;
            }

            // Same flow as kind 0, but the package name and dialog context come from the KeyMap's
            // activity field.
            default: {
                KeyMap customLogin = (KeyMap) this.owner;
                if (isChecked) {
                    String title = customLogin.title;
                    customLogin.getImplemetationHolder_2();
                    ImplemetationHolder.mTts.getDefaultEngine();
                    customLogin.getImplemetationHolder_2();
                    if (!ImplemetationHolder.mTts.getDefaultEngine().equals(customLogin.activity.getPackageName())) {
                        new AlertDialog.Builder(customLogin.activity).setMessage(R.string.msg_tts_install).setPositiveButton(R.string.btn_ok, new AlertOkClickListener(16)).setNegativeButton(R.string.btn_cancel, new DialogClickHandler(this, 8)).show();
                    } else if (!GlobalFlags.debugFlag) {
                        String string = customLogin.getResources().getString(R.string.msg_tts_start);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("utteranceId", "TTS_Finished_Message_ID");
                        customLogin.getImplemetationHolder_2();
                        ImplemetationHolder.mTts.speak(string, 0, hashMap);
                        GlobalFlags.debugFlag = true;
                    }
                } else {
                    GlobalFlags.debugFlag = false;
                    customLogin.getImplemetationHolder_2();
                    ImplemetationHolder.mTts.stop();
                }
                return;
            }
        }
    }
}
