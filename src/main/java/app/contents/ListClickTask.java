/*
 * Runs one of many small jobs selected by kind, and target and argument hold whatever objects that
 * case casts them to. Some cases just forward a message, a consumer value or a result. Others
 * route a flagged value to an article or bookmarks screen, finish a settings data clear, or check
 * for new push messages. The rest update a list footer, the licensing status, a speech failure or
 * an address lookup callback. Because the meaning of both fields depends entirely on kind, every
 * constructor call must pass objects that match the case it selects.
 */
package app.contents;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;

import app.articles.ReaderApplication;
import app.async.EventLoop;
import config.ConfigStore;
import app.content.ArticleFragment;
import app.content2.AlertDialogHelper;
import app.content2.ProgressDialogHolder;
import app.content2.SpeechProgressListener;
import app.dialog.ClickListenerA;
import app.dialog.DialogClickHandler;
import app.futures.ContentCallback;
import app.items.PendingRequest;
import app.loader.ImageLoader;
import app.reader.FacebookCallback;
import app.reader.BookmarkFragment;
import app.reader.SettingsFragment;
import app.responses.Response;
import app.tasks.ContentFetchTask;
import app.tasks.TaskRunnable;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.phone.LicensingActivity;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache.RemovalNotification;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache.n1;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.i2_2;
import com.libs.dataBase.FlaggedValue;
import com.libs.dataBase.PushMessage;
import com.libs.userInterfaces.FragmentListView;

import java.net.InetAddress;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;

import org.pribeno.rodata.ROContent;

public final class ListClickTask implements Runnable {

    /**
     * Selects the branch in run: kinds 0 through 12 each have their own case, and every other
     * value falls to the pending-request branch.
     */
    public final int kind;
    public Object target;
    public Object argument;

    public ListClickTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Same as the three-argument constructor, with the two objects in reverse order.
    public ListClickTask(int kind, Object argument, Object target, boolean reversed) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Leaves target and argument null. Both are public and not final, so they can be assigned
     * before run is called.
     */
    public ListClickTask() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((android.os.Handler) this.target).sendMessage((android.os.Message) this.argument);
                break;
            }
            case 1: {
                ((androidx.core.app.o_2) this.target).b = this.argument;
                break;
            }
            case 2: {
                ((Consumer) this.target).accept(this.argument);
                break;
            }
            case 3: {
                TaskRunnable taskRunnable = (TaskRunnable) this.argument;
                OnerMainBW onerMainBW = (OnerMainBW) taskRunnable.second;
                // The progress dialog is dismissed before anything else, so every outcome below,
                // including the toasts, starts with it gone.
                onerMainBW.dismissProgressDialog();

                FlaggedValue flaggedValue = (FlaggedValue) this.target;
                // A null value shows a fixed toast and ends the case.
                if (flaggedValue == null) {
                    Utils.toastText("目前尚無連線，請稍後再試。", true);
                    break;
                }

                onerMainBW.getClass();
                // For a selected value the label picks the outcome. "0" opens its ROContent in an
                // article fragment, "1" opens bookmarks, and any other label shows a fixed toast.
                // Each of these returns before reaching the key toast below.
                if (flaggedValue.selected) {
                    if (flaggedValue.label.equals("0")) {
                        ROContent article = (ROContent) flaggedValue.value;
                        ArticleFragment articleFragment = onerMainBW.getImplemetationHolder().createArticleFragment();
                        articleFragment.content = article;
                        articleFragment.pendingAction = 1;
                        onerMainBW.switchFragment(articleFragment, ArticleFragment.class.getName(), true);
                        return; // no need to show toast
                    } else if (flaggedValue.label.equals("1")) {
                        BookmarkFragment f = onerMainBW.createBookmarkFragment();
                        // The static tab index is set to 1 before the fragment is switched in.
                        BookmarkFragment.selectedTab = 1;
                        onerMainBW.switchFragment(f, BookmarkFragment.class.getName(), true);
                        onerMainBW.updateSelectedTab(R.id.tv_home, R.id.tv_bookmark);
                        return; // no need to show toast
                    } else {
                        Utils.toastText("免費閱讀贈品已領取", true, onerMainBW);
                        return;
                    }
                }

                // For an unselected value the key itself is the toast text. An empty key only
                // toasts a fixed error string, and only in develop mode.
                if (TextUtils.isEmpty(flaggedValue.key)) {
                    final String errorMsg = "OnerMainBW: Error Place";
                    if (Utils.getDevelopMode()) {
                        Utils.toastText(errorMsg, true);
                    }
                    return;
                }

                // show toast message
                Utils.toastText(flaggedValue.key, true, onerMainBW);
                break;
            }
            case 4: {
                EventLoop.post(ImageLoader.mainHandler, new androidx.activity.f_2(this, 4));
                break;
            }
            case 5: {
                n1 hashTablePool = (n1) this.argument;
                hashTablePool.i.onRemoval((RemovalNotification) this.target);
                break;
            }
            case 6: {
                i2_2 task = (i2_2) this.argument;
                // The flag is cleared before target runs, so it already reads false during that
                // call.
                task.b = false;
                ((Runnable) this.target).run();
                break;
            }
            case 7: {

                // Clears the stored articles through the activity's database adapter, resets the
                // bookmark update time preference to "0" and purges cached files, all before
                // touching any dialog.
                ClickListenerA application = (ClickListenerA) this.argument;
                ((ReaderApplication)((SettingsFragment)application.fragment).getHolder()).getDataManager().clearArticles(((RootActivity)((SettingsFragment)application.fragment).activityRef.get()).getOneDbadapter());
                Utils.setPrefValue("BookmarkUpdateTime", "0");
                ((ReaderApplication) ((SettingsFragment)application.fragment).getHolder()).purgeCachedFile();

                ProgressDialogHolder progressDialogHolder = (ProgressDialogHolder) this.target;
                // getClass() makes a null holder throw here, outside the try, rather than being
                // swallowed by the catch below.
                progressDialogHolder.getClass();

                // A failure while cancelling the progress dialog is ignored, so the success dialog
                // still appears.
                try {
                    progressDialogHolder.progressDialog.cancel();
                } catch (Exception ignored) {

                }

                // The success dialog is built only after cleanup has finished, and data access is
                // re-enabled before it is shown.
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper((Context)((SettingsFragment)application.fragment).activityRef.get());
                alertDialogHelper.builder = alertDialogHelper.builder.setMessage("資料清除成功！");
                alertDialogHelper.builder = alertDialogHelper.builder.setCancelable(true);
                ((ReaderApplication) ((SettingsFragment)application.fragment).getHolder()).setStopDataAccess(false);

                alertDialogHelper.addPositiveButton(null, new DialogClickHandler(alertDialogHelper, 6));
                alertDialogHelper.show();
                break;
            }
            case 8: {
                ConfigStore configStore =  (ConfigStore) this.argument;
                // onCheckFinished runs on every path: with network, without network, and after any
                // exception, which is otherwise discarded.
                try {
                    if (Utils.hasNetwork()) {
                        // The push callback is created once and kept on the store for later
                        // checks.
                        if (configStore.pushCallback == null) {
                            configStore.pushCallback = new FacebookCallback(configStore, 8);
                        }
                        FacebookCallback cb = configStore.pushCallback;

                        // 取得PushMessage
                        String messageType = configStore.owner.getVariableStore().getPushMessageType();
                        String lastNotifiedDatetimeKey = ConfigStore.class.getName() + "lastNotifiedDatetime";
                        // On the first check the stored time is seeded with the current time, so
                        // only messages after that moment count as new.
                        if (Utils.getPrefValue(lastNotifiedDatetimeKey) == null) {
                            Utils.setPrefValue(lastNotifiedDatetimeKey, Utils.toJson(new Date()));
                        }

                        Date lastNotifiedDatetime = Utils.fromJson(Utils.getPrefValue(lastNotifiedDatetimeKey), Date.class);
                        AbstractCollection pushMessages = cb.getNewPushMessages(messageType, lastNotifiedDatetime, configStore.owner.getVariableStore().getIssuedID());

                        if (pushMessages != null) {
                            configStore.getPushMessages().addAll(pushMessages);
                        }
                        // The saved time comes from the last element of the whole accumulated
                        // list. After an empty fetch it is therefore rewritten with the time of
                        // the list's existing last message.
                        if (configStore.getPushMessages().size() > 0) {
                            Utils.setPrefValue(ConfigStore.class.getName() + "lastNotifiedDatetime", Utils.toJson(((PushMessage) configStore.getPushMessages().get(configStore.getPushMessages().size() - 1)).getUpdateTime()));
                        }
                        // Notifications are shown only when this fetch itself returned messages,
                        // not merely because older ones remain in the list.
                        if (pushMessages != null && pushMessages.size() > 0) {
                            configStore.showNotifications((Context) this.target);
                        }
                    }

                    ConfigStore.onCheckFinished();
                } catch (Exception e) {
                    ConfigStore.onCheckFinished();
                }
                break;
            }
            case 9: {
                SpeechProgressListener listener = (SpeechProgressListener) this.argument;
                String msg = (String) this.target;

                // The failure is reported to the owner before its speech queue is replaced with a
                // new empty list.
                listener.owner.onPlaybackFailed(new Exception(msg));
                listener.owner.speechQueue = new ArrayList<>();
                break;
            }
            case 10: {
                Boolean active = Boolean.TRUE;
                Boolean forceCheck = Boolean.FALSE;

                FragmentListView fragmentListView = (FragmentListView) this.argument;
                fragmentListView.updateFooter((View) this.target, active, forceCheck);
                break;
            }
            case 11: {
                LicensingActivity licensingActivity = (LicensingActivity) this.argument;
                String status = (String) this.target;
                // Shows the status text, turns off the activity's indeterminate progress indicator
                // and re-enables the check button.
                licensingActivity.statusText.setText(status);
                licensingActivity.setProgressBarIndeterminateVisibility(false);
                licensingActivity.checkButton.setEnabled(true);
                break;
            }
            case 12: {
                ContentFetchTask contentFetchTask = (ContentFetchTask) this.argument;
                InetAddress[] addresses = (InetAddress[]) this.target;
                ((ContentCallback) contentFetchTask.callback).setComplete(null, addresses, null);
                break;
            }
            default: {
                PendingRequest pendingRequest = (PendingRequest) this.target;
                Response response = (Response) this.argument;
                // The callback receives the response before response.start() is called.
                pendingRequest.callback.onResult(null, response);
                response.start();
            }
        }
    }
}
