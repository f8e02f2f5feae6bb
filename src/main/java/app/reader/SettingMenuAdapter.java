/*
 * Supplies the rows of a settings menu list from the fragment's key array, one row per key. When
 * the first key is "login" and an account is signed in, that row is dropped and every position
 * shifts by one, so getCount and getItem must apply the same test. getView turns each key into a
 * title, an icon and an optional right-hand value. It reads account state, the host activity's
 * push settings and stored preferences, and rewrites some preferences when their stored value is
 * unknown. A key that matches no branch yields a blank row.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.articles.ReaderApplication;
import app.ui.BaseContentManager;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

public final class SettingMenuAdapter extends BaseAdapter {
    public final SettingsFragment fragment;

    public SettingMenuAdapter(SettingsFragment settingsFragment){
        fragment = settingsFragment;
    }

    /**
     * With key {"login","about","version"} the count is 2 when an account is signed in and 3 when
     * none is; a null or empty array gives 0.
     */
    public final int getCount(){
        if (fragment.key != null && fragment.key.length > 0) {
            if (fragment.key[0].equals("login")
                    && ((ReaderApplication) fragment.getReaderApplication()).accountManager.getAccount() != null)
                return fragment.key.length - 1;
            else
                return fragment.key.length;

        }
        return 0;
    }

    /**
     * Applies the same offset as getCount: when signed in, position 0 returns key[1], so the login
     * row is skipped.
     */
    public final Object getItem(int i) {
        if (fragment.key != null && fragment.key.length > 0) {
            if (fragment.key[0].equals("login")
                    && ((ReaderApplication) fragment.getReaderApplication()).accountManager.getAccount() != null)
                return fragment.key[i + 1];
            else
                return fragment.key[i];
        }
        return null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View menuItemView, ViewGroup parent) {
        // String.valueOf turns a null item into "null", which matches no branch, so that row gets
        // no icon and empty text.
        String key = String.valueOf(fragment.getAdapter().getItem(i));
        String title = null;
        String leftMenuText = null;
        int drawableId = -1;
        // Inflates only when the list offers no recycled row; activityRef must still hold an
        // Activity at this point.
        if (menuItemView == null) {
            menuItemView = ((Activity) fragment.activityRef.get()).getLayoutInflater()
                    .inflate(R.layout.setting_menus_style, parent, false);
        }
        // bind
        ImageView leftImage = (ImageView) menuItemView.findViewById(R.id.iv_left);
        TextView leftText = (TextView) menuItemView.findViewById(R.id.tv_left);
        TextView rightText = (TextView) menuItemView.findViewById(R.id.tv_right);
        ImageView rightImage = (ImageView) menuItemView.findViewById(R.id.iv_right);

        // Reset on every bind so a recycled row does not keep the other background that the go_
        // rows set.
        menuItemView.setBackgroundResource(R.color.drawer_bg);
        if (key.equals("login")) {
            if (((ReaderApplication)fragment.getReaderApplication()).accountManager.getAccount() != null) {
                // Tells the fragment whether an account exists, then labels the row as logout or
                // login to match.
                fragment.updateAccountSection(true);
                title = fragment.getResources().getString(R.string.title_account_logout);
            } else {
                fragment.updateAccountSection(false);
                title = fragment.getResources().getString(R.string.setting_account_login);
            }
            if (rightImage != null) {
                rightImage.setVisibility(View.VISIBLE);
            }
            // The login row uses the person icon whichever label it shows.
            drawableId = R.drawable.ic_person_black_24dp;

        } else if (key.equals("about")) {
            title = "關於/隱私/服務";
            drawableId = R.drawable.ic_mood_black_24dp;
        } else if (key.equals("release")) {
            title = fragment.getResources().getString(R.string.setting_menu_release);
            if (rightImage != null) {
                rightImage.setVisibility(View.VISIBLE);
            }
            drawableId = R.drawable.ic_delete_black_24dp;

        } else if (key.equals("tts_mode")) {
            String curMode = ((ReaderApplication) fragment.getReaderApplication()).getReaderStore().getTssType();
            // A stored TTS type with no label in ttsModes is replaced with "multiple", so the
            // lookup below reads the value now stored.
            if (fragment.ttsModes.get(curMode) == null) {
                ((ReaderApplication) fragment.getReaderApplication()).getReaderStore().setTssType("multiple");
            }
            leftMenuText = fragment.ttsModes.get(((ReaderApplication) fragment.getReaderApplication()).getReaderStore()
                    .getTssType());

            if (rightImage != null) {
                rightImage.setVisibility(View.VISIBLE);
            }
            title = "朗讀模式";
            drawableId = R.drawable.ic_headset_black_24dp;
        } else if (key.equals("push")) {
            // The right-hand text is the pushModes label for the activity's first push type, and
            // the value "none" selects the off icon; the host activity must be an OnerMainBW.
            String firstPush = ((OnerMainBW)fragment.getActivity()).getFirstPushType();
            leftMenuText = fragment.pushModes.get(firstPush);

            if (!((OnerMainBW)fragment.getActivity()).getFirstPushType().equals("none"))
                drawableId = R.drawable.ic_notifications_none_black_24dp;
            else
                drawableId = R.drawable.ic_notifications_off_black_24dp;

            if (rightImage != null) {
                rightImage.setVisibility(View.VISIBLE);
            }
            title = "雜誌出刊通知/每週四";
        } else if (key.equals("push_random")) {
            Boolean hasPush = ((OnerMainBW)fragment.getActivity()).hasPromotePush();
            // extraModes is keyed by the Boolean result, so true and false each pick their own
            // label.
            leftMenuText = fragment.extraModes.get(hasPush);

            if (((OnerMainBW)fragment.getActivity()).hasPromotePush())
                drawableId = R.drawable.ic_notifications_none_black_24dp;
            else
                drawableId = R.drawable.ic_notifications_off_black_24dp;

            if (rightImage != null) {
                rightImage.setVisibility(View.VISIBLE);
            }
            title = "快訊推播通知/不定期";
        } else if (key.equals("encourage_us")) {
            title = fragment.getResources().getString(R.string.setting_menu_encourage_us);
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            drawableId = R.drawable.setting_like;
        } else if (key.equals("feedback")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            drawableId = R.drawable.ic_mail_outline_black_24dp;
            title = "讀者服務信箱";
        } else if (key.equals("faq")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            drawableId = R.drawable.ic_help_outline_black_24dp;
            title = "FAQ";
        } else if (key.equals("issue_code")) {
            // Embeds the issued ID from the reader store in the title.
            title = "服務代碼:(" + ((ReaderApplication) fragment.getReaderApplication()).getReaderStore().getIssuedID() + ")";
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            drawableId = R.drawable.ic_priority_high_black_24dp;
        } else if (key.equals("version")) {
            leftMenuText = Utils.getAppversion();
            title = fragment.getResources().getString(R.string.setting_menu_version);
            if (rightImage != null) {
                rightImage.setVisibility(View.INVISIBLE);
            }
            drawableId = R.drawable.ic_info_outline_black_24dp;
        } else if (key.equals("external_login")) {
            // This branch sets no icon, so drawableId stays -1 and the image is cleared below.
            if (((ReaderApplication) fragment.getReaderApplication()).accountManager.getExternalAccount() != null) {

                // user type 1 is a paying member, anything else a regular one
                String user_Type = ((ReaderApplication) fragment.getReaderApplication())
                        .accountManager.getExternalAccount().userType != 1 ? "一般會員" : "付費會員";

                // Builds a multi-line title: the logout text, then the membership label, then the
                // display name on its own line.
                title = fragment.getResources().getString(R.string.title_externalaccount_logout);
                title = title.concat("\n身份：").concat(" " + user_Type + "\n" + ((ReaderApplication) fragment.getReaderApplication()).accountManager.getExternalAccount().displayName);

            } else {
                title = fragment.getResources().getString(R.string.title_externalaccount_login);
            }
        } else if (key.equals("read_mode")) {
            // The preference holds a string resource id as decimal text; a missing or empty value
            // falls back to the day mode, which is then saved.
            if (Utils.getPrefValue("read_mode") != null && !"".equals(Utils.getPrefValue("read_mode"))) {
                int read_menu = Integer.parseInt(Utils.getPrefValue("read_mode"));
                if (read_menu == R.string.read_mode_day)
                    leftMenuText = fragment.getString(R.string.read_mode_day);
                else if (read_menu == R.string.read_mode_night)
                    leftMenuText = fragment.getString(R.string.read_mode_night);
                else {
                    // A stored id matching neither day nor night is shown as day and overwritten
                    // with the day id.
                    leftMenuText = fragment.getString(R.string.read_mode_day);
                    Utils.setPrefValue("read_mode", Integer.toString(R.string.read_mode_day));
                }
            } else {
                leftMenuText = fragment.getString(R.string.read_mode_day);
                Utils.setPrefValue("read_mode", Integer.toString(R.string.read_mode_day));
            }

            title = "顯示模式";
            drawableId = R.drawable.ic_brightness_4_black_24dp;
        } else if (key.equals("font_size")) {
            title = fragment.getResources().getString(R.string.setting_menu_font_size);
            // Font size is stored as a dimension resource id in the private "CustPrefs" file, and
            // the smallest size is assumed when nothing is stored.
            SharedPreferences prefs = ((Activity) fragment.activityRef.get()).getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);
            String textSize = "";
            int defsize = prefs.getInt(BaseContentManager.fontSizeKey, R.dimen.font_smallest_dp);
            if (defsize == R.dimen.font_smallest_dp) {
                textSize = fragment.getString(R.string.font_smaller);
            } else if (defsize == R.dimen.font_normal_dp) {
                textSize = fragment.getString(R.string.font_bigger);
            } else if (defsize == R.dimen.font_bigger_dp) {
                textSize = fragment.getString(R.string.font_biggest);
            } else {
                // Any stored id other than the three compared shows the normal label, and the
                // stored value is replaced with the smaller dimension id.
                textSize = fragment.getString(R.string.font_normal);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(BaseContentManager.fontSizeKey,
                        R.dimen.font_smaller_dp);
                editor.commit();
            }
            leftMenuText = textSize;

            drawableId = R.drawable.ic_format_size_black_24dp;

        } else if (key.equals("go_home")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            // Navigation rows override the drawer background set above.
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "首頁";
            drawableId = R.drawable.ic_home_black_24dp;
        } else if (key.equals("go_rank")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "熱門文章";
            drawableId = R.drawable.ic_whatshot_black_24dp;
        } else if (key.equals("go_new")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "最新文章";
            drawableId = R.drawable.ic_flash_on_black_24dp;
        } else if (key.equals("go_bookmark")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "知識盒";
            drawableId = R.drawable.ic_star_rate_black_18dp;
        } else if (key.equals("go_subscribe")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "訂閱設定";
            drawableId = R.drawable.ic_local_grocery_store_black_24dp;
        } else if (key.equals("go_settings")) {
            if (rightImage != null) {
                rightImage.setVisibility(View.GONE);
            }
            menuItemView.setBackgroundResource(R.color.setting_text);
            title = "閱讀設定";
            drawableId = R.drawable.ic_settings_black_24dp;
        }

        if (leftImage != null) {
            // drawableId stays -1 for keys that set no icon; resource ids are positive, so the
            // test fails and 0 is set, which clears the image.
            if (drawableId > 0)
                leftImage.setImageResource(drawableId);
            else
                leftImage.setImageResource(0);
        }
        // Text is reset even when empty, so a recycled row never shows a previous key's title or
        // value.
        if (leftText != null) {
            if (!TextUtils.isEmpty(title))
                leftText.setText(title);
            else
                leftText.setText("");
        }
        if (rightText != null) {
            if (!TextUtils.isEmpty(leftMenuText))
                rightText.setText(leftMenuText);
            else
                rightText.setText("");
        }
        return menuItemView;
    }
}
