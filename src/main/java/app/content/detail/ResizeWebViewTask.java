/*
 * Runs on the UI thread to set a web view's layout height from the page scroll height passed on by
 * resizeWebView.
 */
package app.content.detail;

import com.galdador.logger.Utils.Utils;
import com.libs.userInterfaces.MyWebView;

public final class ResizeWebViewTask implements Runnable {

    public final MyWebView webView;
    public final float height;

    public ResizeWebViewTask(MyWebView webView, float height) {
        this.webView = webView;
        this.height = height;
    }

    @Override
    public final void run() {
        MyWebView webView = this.webView;
        if(webView != null) {
            // The cast requires the web view to sit in a LinearLayout.
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) webView.getLayoutParams();
            int flag = 0;
            float height = this.height;
            // A view not yet laid out (height 0) always takes the new height; a laid-out one takes
            // it only when the requested height is positive and passes the ratio check.
            if(webView.getHeight() == 0) {
                flag = 1;
            } else if(webView.getHeight() > 0) {
                if((height > 0.0f) && (((height / webView.getHeight()) <= 1.5) || ((height / webView.getHeight()) >= 0.7))) {
                    flag = 1;
                }
            }
            if(flag > 0) {
                // The page height is in CSS pixels and is scaled by density, e.g. 1200 × 2.0 =
                // 2400; setLayoutParams runs only on a change, avoiding a needless layout pass.
                int result = (int) (this.height * Utils.getDeviceDensity());
                if(layoutParams.height != result) {
                    layoutParams.height = result;
                    webView.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
