/*
 * Popup button handler for the read-aloud feature. Mode 0 starts playback, first asking for
 * confirmation when Wi-Fi is not connected; any other mode switches the fragment to paid mode.
 * Both paths dismiss the popup.
 */
package app.reader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;

import app.tasks.DismissDialogClickListener;
import app.dialog.DialogClickHandler;

public final class WifiPromptListener implements View.OnClickListener {
    public final int mode;

    public final ArticleFragment fragment;
    public final PopupWindow popup;

    public WifiPromptListener(ArticleFragment owner, PopupWindow popup, int mode) {
        this.mode = mode;
        this.fragment = owner;
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ArticleFragment playerFragment =
                        fragment;
                // Player state 2 plays at once with no network check; other states go on to the
                // Wi-Fi test, where getNetworkInfo(1) asks about ConnectivityManager.TYPE_WIFI.
                if (playerFragment.getPlayerState() != 1 && playerFragment.getPlayerState() == 2) {
                    playerFragment.handlePlayAction();
                } else if (!((ConnectivityManager) playerFragment.getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1)
                        .isConnected()) {
                    // not on Wi-Fi: ask before using mobile data
                    playerFragment.showConfirmDialog(
                            "您目前未連接Wifi，朗讀功能將會使用行動數據用量，可能造成電信費用產生，請確定是否要啟用朗讀服務？",
                            new DialogClickHandler(this, 2),
                            new DismissDialogClickListener(2));
                } else {
                    // Reached only when Wi-Fi is connected, so playback starts without the
                    // mobile-data dialog.
                    playerFragment.handlePlayAction();
                }
                // The popup closes on every mode 0 path, including while the mobile-data
                // confirmation is still open; that dialog's DialogClickHandler with mode 2 handles
                // the reply.
                popup.dismiss();
                return;
            default:
                fragment.setPaidMode(true);
                popup.dismiss();
                return;
        }
    }
}
