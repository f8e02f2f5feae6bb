/*
 * Dispatches a click to one of nineteen behaviours chosen by the integer mode given at
 * construction, and casts the stored target to whatever screen, fragment or widget that mode
 * expects. Modes 0 and 4 pass an image drawable and its source to a MultiModeTask. Modes 1 and 14
 * animate a list row out through a BookmarkRemoveListener. Modes 7, 8, 10 and every unmatched
 * value open the same accept, deny or later dialog for a shared clip described by the clicked
 * view's tag. The other modes start or finish activities, show messages, send mail, check a
 * license or consume purchases, and a wrong pairing of mode and target fails with
 * ClassCastException only when the click happens.
 */
package app.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import app.dialog.AlertOkClickListener;
import app.reader.BookmarkRemoveListener;
import app.reader.SettingsFragment;
import app.account.BaseMemberFragment;
import app.account.ImageViewerFragment;
import app.account.UiTaskRunner;
import app.tasks.DismissDialogClickListener;
import app.tasks.DialogUtils;
import app.tasks.NotificationClickListener;
import app.tasks.NotificationDismissListener;
import app.tasks.NotifyDismissListener;
import app.tasks.SectionView;
import app.contents.ResponseHandler;
import app.holder.ArticleViewHolder;
import app.socket.bridge.CancelTask;

import com.galdador.activities.ImageWithZoomer;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.custmizeUI.ViewPagerFixed;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Help;
import com.galdador.newone.android.KeyContent;
import com.galdador.newone.android.KeyMap;
import com.galdador.newone.android.Loading;
import com.galdador.newone.android.Login;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.Rule;
import com.galdador.newone.android.YoutubeSampleActivity;
import com.galdador.newone.android.ui.phone.LicensingActivity;
import com.galdador.newone.android.ui.phone.PurchaseActivity;
import com.galdador.newoner.android.Contents;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.libs.dataBase.ROContent;

import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 17 each have their own case, and any other value,
     * negative ones included, falls to the default clip dialog.
     */
    public final int mode;
    /**
     * The object each branch casts and acts on, so its required type depends on mode, for example
     * a SettingsFragment for mode 2, a Help activity for mode 6 and a ToggleButton for mode 17.
     */
    public final Object target;
    /**
     * Holds the same reference as target, because the only constructor assigns both from its
     * single argument.
     */
    public final Object source;

    public ActionClickListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
        this.source = target;
    }

    /**
     * Each branch returns right after its work, so no case falls through into the next one.
     */
    @Override
    public final void onClick(final View view) {
        // Shared by modes 0 and 4; it stays null when no image view is found, and that null is
        // still handed to MultiModeTask.
        Drawable drawable;
        switch (this.mode) {
            case 0:
                ImageWithZoomer imageWithZoomer = (ImageWithZoomer) this.target;
                // In log mode a toast names the selected image before the download task starts.
                if (imageWithZoomer.getLogMode()) {
                    Utils.toastText(new StringBuilder("Download image: ").append(
                            imageWithZoomer.selectedImage).toString(), true);
                }
                ImageView imageView = imageWithZoomer.photoView;
                if (imageView != null) {
                    drawable = imageView.getDrawable();
                } else {
                    drawable = null;
                }
                // The task gets a two-element array of the content title, or an empty string when
                // no content is set, followed by the selected image source.
                String[] strArr = new String[2];
                ROContent rOContent = imageWithZoomer.content;
                strArr[0] = rOContent != null ? rOContent.getTitle() : "";
                strArr[1] = imageWithZoomer.selectedImage;
                // This branch uses mode 1 of MultiModeTask; the pager branch below uses mode 3
                // with the same argument layout.
                new MultiModeTask(imageWithZoomer, drawable, 1).execute(strArr);
                return;
            case 1:
                Animation a = AnimationUtils.loadAnimation(view.getContext(), R.anim.push_right_out);
                // The clicked button's tag must hold the row view, and that row's tag must hold
                // its ArticleViewHolder; the listener gets the holder and mode 0, while the
                // otherwise identical branch 14 passes 1.
                final View itemView = (View) view.getTag();
                a.setAnimationListener(new BookmarkRemoveListener(this, (ArticleViewHolder) itemView.getTag(),
                                                                  0));
                itemView.startAnimation(a);
                return;
            case 2:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.showLogoutDialog();
                // The adapter refresh and menu toggle run right after the dialog is requested, and
                // the cast requires the fragment to be attached to an OnerMainBW.
                settingsFragment.getAdapter().notifyDataSetChanged();
                ((OnerMainBW) settingsFragment.getActivity()).toggleMoreMenu();
                return;
            case 3:
                RootActivity rootActivity = (RootActivity) this.target;
                // The no-connection message is the default and is replaced only when
                // isNetworkConnected reports true.
                String text = rootActivity.getResources().getString(R.string.msg_network_no_connected);
                if (rootActivity.isNetworkConnected()) {
                    text = rootActivity.getResources().getString(R.string.msg_network_ok);
                }
                new AlertDialog.Builder(rootActivity).setMessage(text).setPositiveButton(R.string.btn_ok,
                                                                             new AlertOkClickListener(7)).show();
                return;
            case 4:
                PhotoView photoView;
                ImageViewerFragment imageViewerFragment = (ImageViewerFragment) this.target;
                ViewPagerFixed pager = imageViewerFragment.viewPager;
                // findViewWithTag compares tags with equals, so the current page is found only if
                // its PhotoView is tagged with the Integer equal to getCurrentItem(), e.g. page 2
                // needs tag 2.
                photoView = (PhotoView) pager.findViewWithTag(pager.getCurrentItem());
                if (photoView != null) {
                    drawable = photoView.getDrawable();
                } else {
                    drawable = null;
                }
                // No title is sent for a pager image, so the first task argument is an empty
                // string.
                new MultiModeTask(imageViewerFragment, drawable, 3).execute((Object[]) new String[]{"", imageViewerFragment.imgSrc});
                return;
            case 5:
                StringBuffer stringBuffer = new StringBuffer();
                BaseMemberFragment baseMemberFragment = (BaseMemberFragment) this.target;
                // The mail body holds the account's issued ID and the device's SDK level, each on
                // its own line, then a blank line and a fixed note.
                stringBuffer.append(new StringBuilder("服務識別碼:").append(
                        baseMemberFragment.getAccountHelper().getAccountInfo().getIssuedID()).append("\n").toString()).append(
                        new StringBuilder("sdk版本:").append(Build.VERSION.SDK_INT).append("\n\n").toString()).append(
                        "＊若使用上有任何問題，請提供目前使用的載具型號、作業系統版本");
                // ACTION_SEND with the message/rfc822 type asks for apps that handle email, and
                // the chooser lets the user pick one.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL",
                                new String[]{baseMemberFragment.getResources().getString(R.string.feedback_mail)});
                intent.putExtra("android.intent.extra.SUBJECT",
                                baseMemberFragment.getResources().getString(R.string.suggestion_mail_subtitle));
                intent.putExtra("android.intent.extra.TEXT", stringBuffer.toString());
                try {
                    ((Activity) baseMemberFragment.activityRef.get()).startActivity(Intent.createChooser(intent,
                                                                                                  "Send mail..."));
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            case 6:
                Help help = (Help) this.target;
                // The fade transition is requested after startActivity and finish, so it replaces
                // the default animation for this switch to Login.
                help.startActivity(new Intent(help, Login.class));
                help.finish();
                help.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 7:
                // The clicked view's tag must be a HashMap with User, Name and ID entries; User
                // and Name fill the two format arguments of the accept message.
                final HashMap clipInfo = (HashMap) view.getTag();
                String string = String.format(((KeyContent) ((CancelTask) this.target).secondary).getResources().getString(R.string.msg_clipboard_accept),
                                              new Object[]{(String) clipInfo.get("User"),
                                                            (String) clipInfo.get("Name")});
                String logTag = ((KeyContent) ((CancelTask) this.target).secondary).logTag;
                String clipId = (String) clipInfo.get("ID");
                // Accept passes 1 and deny passes 0 to a NotificationClickListener together with
                // this listener and the clip map, and the later button gets an
                // AlertOkClickListener instead.
                new AlertDialog.Builder(((KeyContent) ((CancelTask) this.target).secondary).content).setMessage(
                        string).setPositiveButton(R.string.btn_accept,
                                                  new NotificationClickListener(this, clipInfo,
                                                                                1)).setNegativeButton(R.string.btn_deny,
                                                                                                      new NotificationClickListener(
                                                                                                              this,
                                                                                                              clipInfo,
                                                                                                              0)).setNeutralButton(
                        R.string.btn_later,
                        new AlertOkClickListener(17)).show();
                return;
            case 8:
                // Same dialog as mode 7, but the host is a KeyMap, its activity field is the
                // dialog context and the buttons use NotificationDismissListener.
                final HashMap clipInfo2 = (HashMap) view.getTag();
                String string2 = String.format(((KeyMap) ((CancelTask) this.target).secondary).getResources().getString(R.string.msg_clipboard_accept),
                                               new Object[]{(String) clipInfo2.get("User"),
                                                             (String) clipInfo2.get("Name")});
                String logTag2 = ((KeyMap) ((CancelTask) this.target).secondary).logTag;
                String clipId2 = (String) clipInfo2.get("ID");
                new AlertDialog.Builder(((KeyMap) ((CancelTask) this.target).secondary).activity).setMessage(
                        string2).setPositiveButton(R.string.btn_accept,
                                                   new NotificationDismissListener(this, clipInfo2,
                                                                                   1)).setNegativeButton(R.string.btn_deny,
                                                                                                         new NotificationDismissListener(
                                                                                                                 this,
                                                                                                                 clipInfo2,
                                                                                                                 0)).setNeutralButton(
                        R.string.btn_later,
                        new AlertOkClickListener(19)).show();
                return;
            case 9:
                // Disabled views get no further clicks, so a second tap cannot start the next
                // activity twice; playback stops before this screen finishes.
                view.setEnabled(false);
                Loading loading = (Loading) this.target;
                ((VideoView) loading.findViewById(R.id.vv_loading)).stopPlayback();
                int i = Loading.DEFAULT_RESULT;
                loading.startActivity(loading.nextIntent);
                loading.finish();
                return;
            case 10:
                // Same dialog again with OneMan as host, its self field as dialog context and
                // NotifyDismissListener on the accept and deny buttons.
                final HashMap clipInfo3 = (HashMap) view.getTag();
                String string3 = String.format(((OneMan) ((CancelTask) this.target).secondary).getResources().getString(R.string.msg_clipboard_accept),
                                               new Object[]{(String) clipInfo3.get("User"),
                                                             (String) clipInfo3.get("Name")});
                String logTag3 = ((OneMan) ((CancelTask) this.target).secondary).tag4;
                String clipId3 = (String) clipInfo3.get("ID");
                new AlertDialog.Builder(((OneMan) ((CancelTask) this.target).secondary).self).setMessage(
                        string3).setPositiveButton(R.string.btn_accept,
                                                   new NotifyDismissListener(this, clipInfo3,
                                                                             1)).setNegativeButton(R.string.btn_deny,
                                                                                                   new NotifyDismissListener(
                                                                                                           this,
                                                                                                           clipInfo3,
                                                                                                           0)).setNeutralButton(
                        R.string.btn_later,
                        new AlertOkClickListener(24)).show();
                return;
            case 11:
                ((Rule) this.target).finish();
                return;
            case 12:
                // Nothing happens once the section is loaded; otherwise the message asks for a
                // network connection when none exists and for login when one does.
                if (!((SectionView) this.target).loaded) {
                    if (!Utils.hasNetwork()) {
                        DialogUtils.showMessage(((SectionView) this.target).getContext(), R.string.msg_network_connect_first);
                        return;
                    } else {
                        DialogUtils.showMessage(((SectionView) this.target).getContext(), R.string.msg_login_need);
                        return;
                    }
                }
                return;
            case 13:
                Context youtubeSampleActivity = (YoutubeSampleActivity) this.target;
                // The player activity is named explicitly by class, so the fixed video URI is
                // delivered to it without resolving the intent by its scheme.
                youtubeSampleActivity.startActivity(new Intent(null,
                                                               Uri.parse("ytv://6m_cU1LzGIM"),
                                                   youtubeSampleActivity,
                                                   OpenYouTubePlayerActivity.class));
                return;
            case 14:
                Animation a2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.push_right_out);
                final View itemView2 = (View) view.getTag();
                a2.setAnimationListener(new BookmarkRemoveListener(this, (ArticleViewHolder) itemView2.getTag(),
                                                                  1));
                itemView2.startAnimation(a2);
                return;
            case 15:
                byte[] bArr = LicensingActivity.SALT;
                ((LicensingActivity) this.target).checkLicense();
                return;
            case 16:
                PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                // Each stored purchase is consumed in turn, each with its own UiTaskRunner
                // callback in mode 14, and with none stored an alert is shown instead.
                if (purchaseActivity.getImplemetationHolder_2().getPurchases().size() > 0) {
                    for (Purchase purchase : purchaseActivity.getImplemetationHolder_2().getPurchases().values()) {
                        purchaseActivity.getBillingProxy().consume(purchase, new UiTaskRunner(this, 14));
                    }
                } else {
                    purchaseActivity.alertMessage("您尚未訂閱任何產品", Integer.valueOf(1000));
                }
                return;
            case 17:
                ((ToggleButton) this.target).setChecked(false);
                return;
            default:
                // Any mode outside 0 to 17 lands here: the same clip dialog with Contents as host,
                // reached through the ResponseHandler's target field, and a
                // DismissDialogClickListener on the later button.
                final HashMap clipInfo4 = (HashMap) view.getTag();
                String string4 = String.format(((Contents) ((ResponseHandler) this.target).target).getResources().getString(R.string.msg_clipboard_accept),
                                               new Object[]{(String) clipInfo4.get("User"),
                                                             (String) clipInfo4.get("Name")});
                String logTag4 = ((Contents) ((ResponseHandler) this.target).target).logTag;
                String clipId4 = (String) clipInfo4.get("ID");
                new AlertDialog.Builder(((Contents) ((ResponseHandler) this.target).target).contentsInstance).setMessage(
                        string4).setPositiveButton(R.string.btn_accept,
                                                   new app.contents.NotificationDismissListener(this, clipInfo4,
                                                                                   1)).setNegativeButton(R.string.btn_deny,
                                                                                                         new app.contents.NotificationDismissListener(
                                                                                                                 this,
                                                                                                                 clipInfo4,
                                                                                                                 0)).setNeutralButton(
                        R.string.btn_later,
                        new DismissDialogClickListener(14)).show();
                return;
        }
    }
}
