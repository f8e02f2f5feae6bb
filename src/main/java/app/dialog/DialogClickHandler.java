/*
 * Dispatches a dialog button press to one of its branches by kind and casts target to the type
 * that branch expects, so a kind paired with a target of another type ends in a
 * ClassCastException. Most branches call one method on the target or on an object reached through
 * it, such as finishing an activity, proceeding in a fragment or dismissing a dialog. Region
 * changes and content removal run on a CancellableThread, and case 19 posts its follow-up to a
 * view with a delay. Only cases 11 and 12 read which, as the index of the chosen item.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.emoji2.text.k_2;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.Loading;
import com.galdador.newone.android.Login;
import com.galdador.newone.android.Settings;
import com.galdador.newone.android.ui.BaseMain;
import com.galdador.newone.android.ui.phone.LicensingActivity;
import com.galdador.newone.android.ui.OneMain;
import com.galdador.newone.android.ui.phone.PurchaseActivity;
import com.galdador.newoner.android.Contents;

import app.reader.ActionClickListener2;
import app.reader.ArticleActionListener;
import app.reader.WifiPromptListener;

import app.account.BaseMemberFragment;
import app.account.UiTaskRunner;

import app.content2.AlertDialogHelper;


import app.contents.ActionClickListener;
import app.contents.CallbackTask;
import app.contents.ContentRemoveTask;
import app.contents.ContentsMessageHandler;

import prompts.ExitPrompt;

import app.tasks.LocationChangeTask;
import app.tasks.SettingsClickListener;
import app.tasks.TtsToggleListener;

import app.content2.CancellableThread;

import java.util.Locale;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    // selects which dialog action this handler performs
    public final int kind;

    /**
     * Held as Object; each branch casts it, so its runtime type must match what the chosen kind
     * expects, for example a WifiPromptListener for kind 2.
     */
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((OnerMainBW) target).exitApp();
                break;

            case 1:
                // The new object is posted to the target with a 100 ms delay instead of being run
                // inside the click callback.
                k_2 r = new k_2(1);
                ((android.support.v4.media.a_2) target).postDelayed(r, 100L);
                break;

            case 2:
                ((WifiPromptListener) target).fragment.confirm();
                break;

            // Kinds 3, 4 and 5 all end in proceed() on an ArticleActionListener's fragment. They
            // differ only in where that listener sits: inside a CallbackTask payload's f_2, in the
            // field i of an f_2 target, or as the target itself.
            case 3:
                ((ArticleActionListener) ((androidx.activity.f_2) ((CallbackTask) target).payload).i).fragment.proceed();
                break;

            case 4:
                ((ArticleActionListener) ((androidx.activity.f_2) target).i).fragment.proceed();
                break;

            case 5:
                ((ArticleActionListener) target).fragment.proceed();
                break;

            case 6:
                Dialog dlg = ((AlertDialogHelper) target).dialog;
                // The helper's dialog field may be null, in which case the press does nothing.
                if (dlg != null)
                    dlg.dismiss();
                break;

            case 7:
                ((BaseMemberFragment) target).continueAction();
                break;

            case 8:
                // Declining dismisses the dialog and then unchecks the listener's toggle, so the
                // switch ends up off.
                dialog.dismiss();
                ((TtsToggleListener) target).toggle.setChecked(false);
                break;

            case 9:
                // Kinds 9 and 10 dismiss the dialog before finishing the Loading or Login
                // activity.
                dialog.dismiss();
                ((Loading) target).finish();
                break;

            case 10:
                dialog.dismiss();
                ((Login) target).finish();
                break;

            case 11:
                Settings settings1 = ((SettingsClickListener) target).settings;
                androidx.localbroadcastmanager.content.a_2 handler = settings1.syncHandler;
                // which is the tapped item's index into the settings' toggleButtons; for example,
                // which 2 sends toggleButtons[2].code to the task as the region.
                String region = settings1.toggleButtons[which].code;
                LocationChangeTask task = new LocationChangeTask(settings1, handler, region);

                // The region change runs on a new thread, and the task is given the settings'
                // syncHandler; the dialog is dismissed as soon as the thread starts, without
                // waiting for it.
                CancellableThread thread = new CancellableThread(task);
                thread.start();
                dialog.dismiss();
                break;
            case 12:
                String lon;
                String lat;
                // which 0, 1 and 2 give the code pairs US/en, TW/tw and CN/cn; any other index
                // falls back to the first pair.
                switch (which) {
                    case 0:
                        lon = "US"; lat = "en";
                        break;
                    case 1:
                        lon = "TW"; lat = "tw";
                        break;
                    case 2:
                        lon = "CN"; lat = "cn";
                        break;
                    default:
                        lon = "US"; lat = "en";
                        break;
                }
                SettingsClickListener t = ((SettingsClickListener) target);
                Settings settings = t.settings;
                SharedPreferences preference = settings.getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                // The first code is stored under language in CustPrefs, and commit writes it
                // synchronously before the locale changes below.
                editor.putString("language", lon);
                editor.commit();
                Resources res = settings.activity.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                // The second code, lowercased, becomes the locale, so which 1 yields new
                // Locale("tw").
                conf.locale = new Locale(lat.toLowerCase());
                Context context1 = settings.getBaseContext();
                // The configuration read from the activity, with its locale replaced, is applied
                // to the base context's resources together with the activity's display metrics.
                context1.getResources().updateConfiguration(conf, dm);
                // initState holds 2 while the labels below are rewritten and goes back to 1 once
                // they are done.
                settings.initState = 2;
                ((TextView) settings.findViewById(R.id.tv_account)).setText(R.string.title_account);
                ((TextView) settings.findViewById(R.id.tv_firend_action)).setText(R.string.title_friend_action);
                ((TextView) settings.findViewById(R.id.tv_section_size)).setText(R.string.title_section_size);
                ((TextView) settings.findViewById(R.id.tv_tts)).setText(R.string.title_tts);
                ((TextView) settings.findViewById(R.id.tv_movie)).setText(R.string.title_movie_setting);

                ToggleButton google = (ToggleButton) settings.findViewById(R.id.tg_google_login);
                ToggleButton facebook = (ToggleButton) settings.findViewById(R.id.tg_facebook_login);

                google.setChecked(false);

                // The variable google is reused for each toggle below. Each toggle gets the same
                // caption for its on and off text, so its label does not change with its checked
                // state.
                google = (ToggleButton) settings.findViewById(R.id.tg_friend_on);
                google.setTextOn(settings.getResources().getString(R.string.caption_friend_action_on));
                google.setTextOff(settings.getResources().getString(R.string.caption_friend_action_on));

                google = (ToggleButton) settings.findViewById(R.id.tg_friend_off);
                google.setTextOn(settings.getResources().getString(R.string.caption_friend_action_off));
                google.setTextOff(settings.getResources().getString(R.string.caption_friend_action_off));

                google = (ToggleButton) settings.findViewById(R.id.tg_movie_show);
                google.setTextOn(settings.getResources().getString(R.string.caption_movie_show));
                google.setTextOff(settings.getResources().getString(R.string.caption_movie_show));
                // Only the two movie toggles also get setText, which replaces their visible label
                // at once rather than through the on and off text.
                google.setText(settings.getResources().getString(R.string.caption_movie_show));

                google = (ToggleButton) settings.findViewById(R.id.tg_movie_skip);
                google.setTextOn(settings.getResources().getString(R.string.caption_movie_skip));
                google.setTextOff(settings.getResources().getString(R.string.caption_movie_skip));
                google.setText(settings.getResources().getString(R.string.caption_movie_skip));

                google = (ToggleButton) settings.findViewById(R.id.tg_section_large);
                google.setTextOn(settings.getResources().getString(R.string.caption_section_large));
                google.setTextOff(settings.getResources().getString(R.string.caption_section_large));

                google = (ToggleButton) settings.findViewById(R.id.tg_section_small);
                google.setTextOn(settings.getResources().getString(R.string.caption_section_small));
                google.setTextOff(settings.getResources().getString(R.string.caption_section_small));

                google = (ToggleButton) settings.findViewById(R.id.tg_tts_child);
                google.setTextOn(settings.getResources().getString(R.string.caption_tts_child));
                google.setTextOff(settings.getResources().getString(R.string.caption_tts_child));

                google = (ToggleButton) settings.findViewById(R.id.tg_tts_female);
                google.setTextOn(settings.getResources().getString(R.string.caption_tts_female));
                google.setTextOff(settings.getResources().getString(R.string.caption_tts_female));

                google = (ToggleButton) settings.findViewById(R.id.tg_tts_man);
                google.setTextOn(settings.getResources().getString(R.string.caption_tts_man));
                google.setTextOff(settings.getResources().getString(R.string.caption_tts_man));

                Button btn = (Button) settings.findViewById(R.id.btn_about);
                btn.setText(R.string.btn_about);
                btn = (Button) settings.findViewById(R.id.btn_area);
                btn.setText(R.string.btn_area);
                btn = (Button) settings.findViewById(R.id.btn_language);
                btn.setText(R.string.btn_language);
                settings.initState = 1;

                dialog.dismiss();
                break;

            // Finishes the BaseMain returned by get() on the target's field b.
            case 13: ((BaseMain) ((androidx.appcompat.app.f_2) target).b.get()).finish(); break;

            case 14: ((ExitPrompt) target).activity.finish(); break;

            case 15: ((LicensingActivity) target).finish(); break;

            case 16:
                OneMain plain = (OneMain) target;
                // The other app opens only when the config holds a member; it is started through
                // its package launch intent, with the extra tag set to bookshelf.
                if (plain.getImplemetationHolder_2().config.getMember() != null) {
                    Intent intent = plain.getPackageManager().getLaunchIntentForPackage("com.galdador.newsstand");
                    // the newsstand app may not be installed
                    if (intent != null) {
                        intent.putExtra("tag", "bookshelf");
                        plain.startActivity(intent);
                    }
                }
                // finishApp runs on every path, whether or not the other app was launched.
                OneMain.finishApp(plain);
                break;

            case 17:
                // The listener's own target field holds the PurchaseActivity that starts the
                // purchase.
                PurchaseActivity purchase = ((PurchaseActivity) ((ActionClickListener2) target).target);
                purchase.launchPurchase();
                break;

            // Unwraps the same shape that case 19 builds: a UiTaskRunner whose target is a
            // DialogClickHandler whose target is the settings listener. It then calls finished on
            // that listener's settings.
            case 18: ((app.ui.handlers.SettingsClickListener) ((DialogClickHandler) ((UiTaskRunner) target).target).target).settings.finished(); break;

            case 19:
                app.ui.handlers.SettingsClickListener t2 = ((app.ui.handlers.SettingsClickListener) target);
                // The progress dialog is shown first; the follow-up UiTaskRunner, which holds this
                // handler with kind 15, is posted to the root view 100 ms later.
                t2.settings.showProgressDialog("清除中，請稍待。。。。。");
                t2.settings.getRootView().postDelayed(new UiTaskRunner(this, 15), 100L);
                break;

            default:
                // Any other kind removes content: it dismisses the confirm dialog, then shows a
                // progress dialog while a ContentRemoveTask runs on its own thread.
                dialog.dismiss();
                ActionClickListener listener = (ActionClickListener) target;
                Contents contents = listener.contents;
                ProgressDialog dlg_2 = contents.progressDialog;
                Contents contents3 = listener.contents;
                // contents and contents3 are both listener.contents, so the ProgressDialog is
                // created on first use, kept on that Contents and reused on later removals.
                if (dlg_2 == null) {
                    Context context3 = contents3;
                    contents.progressDialog = new ProgressDialog(context3);
                }
                contents3.progressDialog.setTitle(R.string.msg_content_removing);
                contents3.progressDialog.show();
                Contents contents2 = contents3.contentsInstance;
                ContentsMessageHandler messageHandler = contents3.dataLoader;
                int sectionId = contents3.sectionId;
                String contentId = contents3.contentId;
                // The task gets the dataLoader handler, sectionId and contentId read from that
                // same Contents.
                ContentRemoveTask task2 = new ContentRemoveTask(contents3, messageHandler, sectionId, contentId);

                CancellableThread t1 = new CancellableThread(task2);
                t1.start();
        }
    }
}
