/*
 * Shows one article in a WebView. The article arrives as the serialized "CONTENT" intent extra,
 * and the layout's pager reports page changes to a FacebookCallback. init sets ad-panel visibility
 * from the article type, then fills the bundled content.html template with the title, the
 * decrypted body and a local image path. init dereferences content, so the extra must already be
 * read.
 */
package com.galdador.newone.android.ui;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.HorizontalPager;
import com.libs.dataBase.DataBase;

import app.reader.FacebookCallback;

import app.ui.CipherHelper;

import java.io.File;
import java.io.InputStream;

import org.pribeno.rodata.ROContent;

public abstract class Content1 extends RootActivity {

    public ROContent content;

    public final FacebookCallback pagerChangeListener;

    public Content1() {
        this.pagerChangeListener = new FacebookCallback(this, 23);
    }

    @Override
    public final void init() {
        View adView = (LinearLayout) this.findViewById(R.id.ll_ad);
        DataBase dataBase = this.getImplemetationHolder_2().config.getDataBase();
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The panel shows for type "1", or for type "2"
        // when the config has no DataBase; every other case hides it.
        adView.setVisibility(!"1".equals(this.content.getType())
                && (!"2".equals(this.content.getType()) || dataBase != null) ? 4 : 0);

        String html = "";
        AssetManager assets = this.getApplicationContext().getResources().getAssets();
        try {
            InputStream stream = assets.open("content.html");
            // The whole asset is read with a single read() into a buffer sized by available().
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            // $1$ gets the HTML-escaped title. $2$ gets the full text passed through
            // CipherHelper.decryptString, with the title as the second argument.
            html = new String(buffer, "utf-8").replace("$1$", TextUtils.htmlEncode(this.content.getTitle()))
                    .replace("$2$", CipherHelper.decryptString(this.content.getFulltext(), this.content.getTitle()));
            File imageFile = this.getImplemetationHolder_2().getFile(this.content.getImgURL());
            // $3$ is replaced only when the manager returns a local file for the image URL;
            // otherwise the placeholder stays in the page.
            if (imageFile != null) {
                String imageUrl = "file://" + imageFile.getAbsolutePath();
                this.getTAG();
                html = html.replace("$3$", imageUrl);
            }

            this.getTAG();
            stream.close();
        } catch (Exception e) {
            this.getTAG();
        }

        WebView webView = (WebView) this.findViewById(R.id.wv_rule);
        webView.getSettings().setDefaultFontSize(40);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public final void setThisContentView() {
        // The listener is attached right after setContentView because the pager exists only once
        // the layout is inflated.
        this.setContentView(R.layout.article1);
        ((HorizontalPager) this.findViewById(R.id.pagger)).pageChangeListener = this.pagerChangeListener;
    }

    @Override
    public final void getExtrasFromIntent() {
        super.getExtrasFromIntent();
        this.getIntent().getExtras();
        this.content = ((ROContent) this.getIntent().getSerializableExtra("CONTENT"));
    }
}
