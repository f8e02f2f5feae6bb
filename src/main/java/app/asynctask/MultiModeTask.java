/*
 * Runs one of several background jobs on an AsyncTask, chosen by the mode fixed at construction:
 * loading a picture for the zoom viewer, saving an image to the public Pictures folder for the
 * zoom viewer or for the image viewer fragment, loading an article by id, or installing the
 * security provider. Each constructor sets mode, stores the receiver of results in target and puts
 * its input in extra. doInBackground does the work on a worker thread and returns a drawable, a
 * Boolean, a content object or a status code. onPreExecute and onPostExecute switch on the same
 * mode on the UI thread to prepare the screen and then apply that result.
 */
package app.asynctask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galdador.activities.ImageWithZoomer;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseBitmapDrawable;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import app.account.ImageViewerFragment;

import org.pribeno.rodata.ROContent;

/**
 *
 * mode分成五種
 *
 * 0. load image mode : 讀取 {@link ImageWithZoomer} 要顯示的圖片
 *
 * 1. download image mode for {@link ImageWithZoomer}
 *
 * 2. article mode : 讀取文章的資訊
 *
 * 3. download image mode for {@link ImageViewerFragment}
 *
 * others. security provider install mode.
 *
 */
public final class MultiModeTask extends AsyncTask<Object, Object, Object> {

    /**
     * Selects the branch in every callback: 0 loads a picture, 1 and 3 save one, 2 loads an
     * article, and any other value installs the security provider.
     */
    public final int mode;
    /**
     * Per-mode input: the drawable to save, the article id or the context; mode 0 overwrites it
     * with the image key inside doInBackground.
     */
    public Object extra;
    /**
     * Cast in each branch to the type that mode expects, so a target of the wrong type throws
     * ClassCastException at the first cast.
     */
    public final Object target;

    /**
     * Mode 0 takes its image key later, as the first execute argument.
     */
    public MultiModeTask(ImageWithZoomer target) {
        mode = 0x0;
        this.target =  target;
    }

    /**
     *
     * @param context android.content.Context context
     * @param listener listener notified of the install result
     */
    public MultiModeTask(Context context , ProviderInstaller.ProviderInstallListener listener) {
        // Mode 4 has no case of its own and is handled by every default branch.
        mode = 0x4;
        this.target =  listener;
        this.extra = context;
    }

    /**
     *
     * @param drawable android.graphics.drawable.Drawable draw
     */
    public MultiModeTask(Object target , Drawable drawable , int mode) {
        // Meant for the save modes 1 and 3; when non-null the drawable is cast to BitmapDrawable,
        // and its bitmap is written instead of downloading from the URL.
        this.mode =  mode;
        this.target = target;
        this.extra =  drawable;
    }

    /**
     * Mode 2 ignores its execute arguments; a null or empty id makes the task return null and show
     * the failure toast.
     */
    public MultiModeTask(RootActivity target, String articleID) {
        mode = 0x2;
        this.target = target;
        this.extra = articleID;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (mode){
            case 0x0:
                extra = (String) objects[0];
                // The key maps to a cache file; a hit is decoded scaled to the window size, and a
                // miss is fetched from the network with 1.0 as the last argument.
                File diskImage = ((ImageWithZoomer) target).getImplemetationHolder().getFileFromCache((String) extra);
                Bitmap bitmap;
                if (diskImage.exists() ) {
                    bitmap = ((ImageWithZoomer) target).getImplemetationHolder().loadImageFile(diskImage, Utils.getWindowSize().x, Utils.getWindowSize().y , true);
                }    else{
                    bitmap = ((ImageWithZoomer) target).getImplemetationHolder().getImageFromNetwork((String) extra, null,  null,true , Double.parseDouble(String.valueOf(1)));
                }
                // A null bitmap from either source yields null, which onPostExecute treats as
                // failure and closes the viewer.
                return bitmap != null ? new BaseBitmapDrawable(((ImageWithZoomer) target).getResources() , bitmap ) : null;
            case 0x1:
                String[] saveImageParams = (String[]) objects;
                // Arguments are {name, url}. An empty name becomes the current epoch seconds plus
                // .jpg, e.g. 12345 gives 12345.jpg; a name ending in jpg or png is kept, e.g.
                // photo.png, and any other gets .jpg appended, e.g. cover gives cover.jpg.
                String name = TextUtils.isEmpty(saveImageParams[0]) ? Integer.toString((int) (new Date().getTime() / 1000)) + ".jpg" : saveImageParams[0] + (saveImageParams[0].endsWith("jpg") || saveImageParams[0].endsWith("png") ? "" : ".jpg");
                String url = saveImageParams[1];
                Boolean fileSave = false;
                InputStream input = null;
                OutputStream output = null;
                // create folder
                boolean flag = true;
                final ImplemetationHolder implementation = ((ImageWithZoomer) target).getImplemetationHolder();
                // Saves under Pictures/<cust value>; if that folder cannot be created the Pictures
                // root is used instead.
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), implementation.getVariableStore().getCust());
                if (!folder.exists()) {
                    flag = folder.mkdir();
                    // In log mode a toast reports the folder name and whether creating it
                    // succeeded.
                    if (((ImageWithZoomer)target).getLogMode()){
                        Utils.toastText("新增檔案至 ../Pictures/" + implementation.getVariableStore().getCust() + (flag ? " 成功":"失敗") , true);
                        implementation.getVariableStore().getCust();
                    }
                    if (!flag) folder = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                }
                Bitmap bmp = null;
                File file = new File(folder, name);
                try {
                    // A drawable passed at construction takes priority over the URL: its bitmap is
                    // re-encoded as JPEG at quality 100 and true is returned at once, without the
                    // media scan.
                    if (extra != null) {
                        bmp = ((BitmapDrawable) extra).getBitmap();
                        if (bmp != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.writeTo(new java.io.FileOutputStream(file));
                            fileSave = true;
                            return fileSave;
                        }
                    }
                    // Otherwise the URL is copied into the file 1024 bytes at a time until read
                    // returns -1.
                    input = new URL(url).openStream();
                    output = new java.io.FileOutputStream(file);
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data, 0, 1024)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.close();
                    fileSave = true;
                    // Runs only after the whole copy finished without an exception.
                    Utils.mediaScanExecute(file.toString(), "image/png");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The input stream is closed on success and on failure alike.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return fileSave;

            case 0x2:
                Void[] params = (Void[]) objects;
                String articleId = (String) extra;
                if (!TextUtils.isEmpty(articleId)) {
                    System.out.println("單獨開啟文章頁articleID: " + articleId);
                    try {
                        // Any exception from loading is printed and the branch falls through to
                        // return null.
                        return ((RootActivity)target).getImplemetationHolder_2().loadContent(articleId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return  null;
            case 0x3:
                // Same save flow as mode 1, except the folder name comes from the fragment's
                // holder and no log toasts are shown.
                String[] downloading = (String[])objects;
                String filename = TextUtils.isEmpty(downloading[0]) ? Integer.toString((int) (new Date().getTime() / 1000)) + ".jpg" : downloading[0] + (downloading[0].endsWith("jpg") || downloading[0].endsWith("png") ? "" : ".jpg");
                String downloadUrl = downloading[1];
                Boolean downloadSaved = false;
                InputStream downloadStream = null;
                OutputStream downloadOutput = null;
                // create folder
                File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), ((ImageViewerFragment) target).getHolder().getVariableStore().getCust());

                // If the named folder cannot be created the file goes to the Pictures root.
                if (!downloadFolder.exists()) {
                    if (!downloadFolder.mkdir())
                        downloadFolder = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES);
                }

                Bitmap downloadBitmap = null;
                File downloadTarget = new File(downloadFolder, filename);
                try {
                    // As in mode 1, a bitmap from the constructor is written as JPEG and returns
                    // true before any download.
                    if (extra  != null) {
                        downloadBitmap = ((BitmapDrawable) extra).getBitmap();
                        if (downloadBitmap != null) {
                            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                            downloadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, arrayOutputStream);
                            arrayOutputStream.writeTo(new java.io.FileOutputStream(downloadTarget));
                            downloadSaved = true;
                            return downloadSaved;
                        }
                    }
                    // The URL is streamed in 1024-byte chunks; any exception leaves downloadSaved
                    // false.
                    downloadStream = new URL(downloadUrl).openStream();
                    downloadOutput = new java.io.FileOutputStream(downloadTarget);
                    byte[] downloadData = new byte[1024];
                    int downloadCount;
                    while ((downloadCount = downloadStream.read(downloadData, 0, 1024)) != -1) {
                        downloadOutput.write(downloadData, 0, downloadCount);
                    }
                    downloadOutput.close();
                    downloadSaved = true;
                    Utils.mediaScanExecute(downloadTarget.toString(), "image/png");
                } catch (MalformedURLException throwable) {
                    throwable.printStackTrace();
                } catch (IOException throwable) {
                    throwable.printStackTrace();
                } finally {
                    if (downloadStream  != null) {
                        try {
                            downloadStream .close();
                        } catch (IOException throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }

                return downloadSaved;


            default:
                // Success returns 0; each Play services failure returns its status code so
                // onPostExecute can build a resolution intent from it.
                Object[] unusedVoids = objects;
                try {
                    ProviderInstaller.installIfNeeded((Context)extra);
                } catch (GooglePlayServicesRepairableException e) {
                    int errorCode = e.getConnectionStatusCode();
                    return errorCode;
                } catch (GooglePlayServicesNotAvailableException e) {
                    int errorCode = e.errorCode;
                    return errorCode;
                }

                return 0;
        }
    }


    @Override
    public void onPreExecute() {
        switch (mode){
            case 0x0:
                // Shows the loading image and hides the download button until a picture is in
                // place.
                ImageView coverImage = ((ImageWithZoomer) target).loadingImage;
                if (coverImage != null) coverImage.setVisibility(View.VISIBLE);
                View mDownloadButton = ((ImageWithZoomer) target).downloadButton;
                if (mDownloadButton != null) mDownloadButton.setVisibility(View.GONE);

                break;
            case 0x1:
                super.onPreExecute();
                // Tells the user the download has started before the worker thread runs.
                Utils.toastText(((ImageWithZoomer) target).getResources().getString(R.string.image_download), true);
                break;
            case 0x2:
                // The progress dialog opened here is dismissed in onPostExecute before the result
                // is checked.
                super.onPreExecute();
                ((RootActivity) target).showProgressDialog("載入中", false, true);
                break;
            case 0x3:
                super.onPreExecute();
                Utils.toastText(((ImageViewerFragment) target).getResources().getString(R.string.image_download ) , true);
                break;
            default :super.onPreExecute();
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (mode){
            case 0x1:
                Integer[] progress = (Integer[])values;
                super.onProgressUpdate(progress);
                // Integer percentage of the first value over the second: 30 and 120 give 25; a
                // second value of 0 throws ArithmeticException. The log toast shows their sum as
                // the total and the second as the remaining count.
                int lastPercent = progress[0] * 100 / progress[1];
                if (((ImageWithZoomer) target).getLogMode()) Utils.toastText("總共有 " + (progress[0] + progress[1]) + ", 剩餘 " + progress[1] + ", 已經取得 " + lastPercent + " %", true );
                break;
            case 0x3:
                Integer[] downloadProgress = (Integer[])values;
                super.onProgressUpdate(downloadProgress);
                // Computed the same way as in mode 1 but not displayed.
                int percentDownload = downloadProgress[0] * 100 / downloadProgress[1];
                break;
            default :super.onProgressUpdate(values);

        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode){
            case 0x0:
                BaseBitmapDrawable image = (BaseBitmapDrawable) result;
                // The loading image is hidden first so it also disappears when loading failed.
                if (((ImageWithZoomer) target).loadingImage != null) ((ImageWithZoomer) target).loadingImage.setVisibility(View.GONE);
                if (image != null) {
                    // Skipped when this drawable is already shown, so a repeated load does not
                    // restart the fade.
                    if (!image.equals(((ImageWithZoomer) target).photoView.getDrawable())) {
                        // The old drawable is cleared before the new one is marked displayed and
                        // set.
                        if (((ImageWithZoomer) target).photoView.getDrawable() != null) ((ImageWithZoomer) target).photoView.setImageDrawable(null);
                        image.setIsDisplayed(true);
                        ((ImageWithZoomer) target).photoView.setImageDrawable(image);
                        // Fades the new picture in over 300 ms.
                        Animation anim = AnimationUtils.loadAnimation((ImageWithZoomer) target, R.anim.fade_in);
                        anim.setDuration(300);
                        ((ImageWithZoomer) target).photoView.startAnimation(anim);

                        if (((ImageWithZoomer) target).downloadButton != null) {
                            // The download button appears only when getCouldSaveImage() is
                            // non-zero for the current content.
                            if (((ImageWithZoomer) target).content.getCouldSaveImage() != 0)
                                ((ImageWithZoomer) target).downloadButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // No picture: a toast is shown and the zoom activity is finished.
                    Utils.toastText("未取得圖片", false);
                    ((ImageWithZoomer) target).finish();
                }
                break;
            case 0x1:
                Boolean boolValue = (Boolean)result;
                String message = ((ImageWithZoomer) target).getResources().getString(boolValue ? R.string.image_download_success : R.string.image_download_failed);
                // The result message is toasted once, or twice when log mode is on.
                if (((ImageWithZoomer) target).getLogMode()) Utils.toastText(message, true);
                Utils.toastText( message, true);
                break;
            case 0x2:
                // The dialog is dismissed on every outcome, including null and withdrawn content.
                super.onPostExecute(result);
                ((RootActivity) target).dismissProgressDialog();
                String alertMessage;
                if (result != null) {
                    ROContent content = (ROContent) result;
                    // A status of "0" marks the article as withdrawn; a toast is shown and no page
                    // opens.
                    boolean contentQuery = "0".equals(content.getStatus());
                    if (contentQuery) {
                        alertMessage = "此篇文章已下架。";
                        Utils.toastText(alertMessage, true);
                        return;
                    }
                    // The title is trimmed before the content page is opened with the content's
                    // own section id.
                    content.setTitle(content.getTitle().trim());
                    String sectionID = ((ROContent) result).getSectionID();
                    ((RootActivity) target).callContentPage(null, content, sectionID, null, 0);
                } else {
                    alertMessage = "未取得文章。";
                    Utils.toastText(alertMessage, true);
                    return;
                }
                break;
            case 0x3:
                Boolean saveResult = (Boolean)result;
                String outputMessage = ((ImageViewerFragment) target).getResources().getString(saveResult ? R.string.image_download_success : R.string.image_download_failed);
                Utils.toastText(outputMessage, true );
                break;
            default:

                // Unboxes the Integer from doInBackground; ConnectionResult.SUCCESS is 0, matching
                // the plain return 0 on success.
                int initiation =  (int) result;
                ProviderInstaller.ProviderInstallListener listener = (ProviderInstaller.ProviderInstallListener) target;
                int isNoError = initiation;
                if (isNoError == ConnectionResult.SUCCESS) listener.onProviderInstalled(); else{
                    // Any other code is turned into a resolution intent using the context kept in
                    // extra and handed to the listener together with the code.
                    int errorCode = initiation;
                    Intent errorResolution = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent((Context)
                            extra , errorCode, "pi");
                    listener.onProviderInstallFailed(initiation , errorResolution);
                }

        }
    }



}
