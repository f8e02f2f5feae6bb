/*
 * Full-screen image viewer base: it inflates the zoom layout, reads an image key and a JSON
 * content record from the launch extras, then starts a background task on the thread pool with
 * that key while a rotating animation plays on the loading view. The download button is shown only
 * when the content record allows saving, and its clicks go to an ActionClickListener built with
 * mode 0.
 */
package com.galdador.activities;

import app.asynctask.ActionClickListener;
import app.asynctask.MultiModeTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;

import org.pribeno.rodata.ROContent;

import uk.co.senab.photoview.PhotoView;

public abstract class ImageWithZoomer extends BaseActivity
{
    public static final int DEFAULT_MODE;
    public Button downloadButton;
    public ImageView loadingImage;
    public String selectedImage;
    public ROContent content;
    public PhotoView photoView;
    public MultiModeTask loadTask = null;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void setThisContentView()
    {
        setContentView(R.layout.image_zoom);
    }

    @Override
    public final void init(Bundle savedInstanceState)
    {
        photoView = findViewById(R.id.pv_expend);
        downloadButton = findViewById(R.id.btn_download_image);
        loadingImage = findViewById(R.id.iv_loading);

        if(downloadButton != null)
        {
            // Hidden unless content was parsed and its save value is non-zero, so a missing or
            // null CONTENT extra hides the button.
            downloadButton.setVisibility(content != null && content.getCouldSaveImage() != 0 ? View.VISIBLE : View.GONE);
            downloadButton.setOnClickListener(new ActionClickListener(this, 0));
        }

        // The task is created once per instance; the image key is its only execute argument, so it
        // is null when the extras had no SELECTED_IMAGE.
        if(loadTask == null)
        {
            loadTask = new MultiModeTask(this);
        }

        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedImage);

        if(loadingImage != null)
        {
            loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        }
    }

    @Override
    public final void getExtrasFromIntent()
    {
        Intent intent;
        BaseBundle bundle;

        // Both fields stay null when the activity was started without extras.
        if((intent = getIntent()) != null && (bundle = intent.getExtras()) != null)
        {
            selectedImage = bundle.getString("SELECTED_IMAGE");
            content = Utils.fromJson(bundle.getString("CONTENT"), ROContent.class,true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false keeps the options menu from being shown.
        return false;
    }
}
