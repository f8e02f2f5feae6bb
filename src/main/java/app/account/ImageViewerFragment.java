/*
 * Fragment that shows a list of images in a swipeable pager, with an optional download button and
 * a spinning loading indicator. createContentView restores imgSrc, images and couldSaveImage from
 * saved state and inflates the layout. onContentViewCreated then binds an ImagePagerAdapter to
 * images and sets up the button and indicator. onSaveState writes the same three keys, so they
 * survive recreation.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.asynctask.ActionClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.custmizeUI.ViewPagerFixed;

import java.util.ArrayList;

public class ImageViewerFragment extends app.content2.BaseSpeechFragment {
    public Button downloadButton;
    public ImageView loadingView;
    /**
     * Drives the download button's visibility: VISIBLE when true, GONE when false.
     */
    public boolean couldSaveImage;
    /**
     * Must be non-null by the time onContentViewCreated runs, since its size is read there and it
     * becomes the adapter's URL list.
     */
    public ArrayList images;
    public String imgSrc;
    public ViewPagerFixed viewPager;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored state overrides imgSrc, couldSaveImage and images.
        if (savedInstanceState != null) {
            imgSrc = savedInstanceState.getString("imgSrc");
            images = (ArrayList) savedInstanceState.getSerializable("images");
            couldSaveImage = savedInstanceState.getBoolean("couldSaveImage");
        }

        Context context = (Context) activityRef.get();

        return LayoutInflater.from(context).inflate(R.layout.image_viewer, container, false);
    }

    @Override
    public final void onSaveState(Bundle outState) {
        // Keys must match the ones read back in createContentView.
        outState.putString("imgSrc", imgSrc);
        outState.putBoolean("couldSaveImage", couldSaveImage);
        outState.putSerializable("images", images);
    }

    @Override
    public final void onContentViewCreated(View view, Bundle savedInstanceState) {
        viewPager = getView().findViewById(R.id.viewPager);
        FragmentActivity fragmentActivity = getActivity();
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        // The context is set before setAdapter because instantiateItem reads it once the pager
        // starts building pages.
        imagePagerAdapter.context = fragmentActivity;
        imagePagerAdapter.imageUrls = images;
        int imgSize = images.size();
        SparseArray viewArrayRef = new SparseArray<View>(imgSize);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setOnPageChangeListener(new NoOpPageChangeListener());

        downloadButton = getView().findViewById(R.id.btn_download_image);
        loadingView = getView().findViewById(R.id.iv_loading);

        // The null checks let layouts that lack these views still work.
        if (downloadButton != null) {
            downloadButton.setVisibility(couldSaveImage ? View.VISIBLE : View.GONE);
            downloadButton.setOnClickListener(new ActionClickListener(this, 4));
        }
        if (loadingView != null) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            loadingView.startAnimation(rotateAnimation);
        }
    }
}
