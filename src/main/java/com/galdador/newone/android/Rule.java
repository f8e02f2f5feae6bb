/*
 * Shows the asset page private.html in a WebView, with a close button handled by
 * ActionClickListener in mode 11.
 */
package com.galdador.newone.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import app.asynctask.ActionClickListener;

import com.galdador.businessweek.reader.R;

public class Rule  extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.contract);
        ((Button)findViewById(R.id.btn_close)).setOnClickListener(new ActionClickListener(this, 11));
        ((WebView)findViewById(R.id.wv_rule)).loadUrl("file:///android_asset/private.html");
    }
}
