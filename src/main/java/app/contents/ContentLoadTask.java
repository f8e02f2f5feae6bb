/*
 * Runnable with three jobs, picked by the constructor and stored in mode, with the Object fields
 * reused and cast per mode. Mode 0 fetches the comments of a content item, turns them into the
 * Contents screen's noteItems and then signals the screen's handler. Mode 1 reads a cached image
 * file from the ImageLoader's disk cache for a load request that is still current, and reports the
 * result or error to its LoadCallback. Mode 2 loads the icon of an installed app, named by the
 * host part of a URI, and reports it to a ContentCallback.
 */
package app.contents;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

import com.galdador.logger.Utils.ROJson;
import app.articles.ArticleDataSource;
import app.cache.DiskCache;
import app.future.ContentCallback;
import app.image.DecodeRequest;
import app.imageloader.DiskLoadRequest;
import app.imageloader.ImageLoader;
import app.imageloader.LoadCallback;
import org.pribeno.rodata.TextTriplet;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public final class ContentLoadTask implements Runnable {

    public final int mode;

    public final String id;
    public final Object target;
    public final Object callback;
    public final Object state;

    public ContentLoadTask(String id, ImageLoader imageLoader, String key, ContentCallback contentCallback) {
        this.mode = 2;
        this.id = id;
        this.target = imageLoader;
        this.callback = key;
        this.state = contentCallback;
    }

    public ContentLoadTask(ImageLoader imageLoader, String id, DiskLoadRequest loadRequest) {
        this.mode = 1;
        this.target = imageLoader;
        this.id = id;
        this.callback = loadRequest;


        this.state = null;
    }

    /**
     * For mode 0, state holds the Contents, target the handler and callback the Message tagged
     * with this class's hash code.
     */
    public ContentLoadTask(Contents e, ContentsMessageHandler handler, String contentId) {
        this.mode = 0;


        this.state = e;
        Utils.getAppContext();
        this.target = handler;
        this.callback = new Message();
        ((Message) this.callback).arg1 = ContentLoadTask.class.hashCode();
        this.id = contentId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Contents e = (Contents)this.state;
                // The list is cleared first, so a failed or offline fetch leaves it empty instead
                // of keeping earlier comments.
                e.noteItems.clear();
                ArticleDataSource contentApi = e.getImplemetationHolder_2().getArticleDataSource();
                // Empty default: with no network or a parse error the loop adds nothing, yet what
                // 512 is still sent, and the handler then hides the comment button.
                TextTriplet[] comments = new TextTriplet[0];
                if (Utils.hasNetwork()) {
                    ImplemetationHolder implHolder2 = contentApi.appContext;
                    Net net = Net.getInstance(implHolder2);
                    net.setUrl(implHolder2.getROConfig().getHost() + "Contents/GetComments");
                    net.setData("ID", this.id);
                    ROJson res = new ROJson(net.getDataWithAuth());
                    try {
                        comments = ArticleDataSource.parseComments(res);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                for (TextTriplet comment : comments) {
                    // Each comment becomes a map whose FROM_ID, FROM_NAME and MESSAGE come from
                    // the triplet's first, second and third text.
                    HashMap<String, String> item = new HashMap<>();
                    e.noteItems.add(item);
                    item.put("FROM_ID", comment.firstText);
                    item.put("FROM_NAME", comment.secondText);
                    item.put("MESSAGE", comment.thirdText);
                }


                Message msg = (Message) this.callback;
                msg.what = 512;
                ((Handler) this.target).sendMessage(msg);
            return;
            case 1:
               ImageLoader imageLoader = (ImageLoader) target;

                // only the request still registered for this key may deliver a result
                if (imageLoader.requests.get(id) != callback) {
                    return;
                }

                OutOfMemoryError outOfMemory;
                try {
                    try {
                        DiskCache diskCache = imageLoader.caches.diskCache;
                        // The file for this id comes from the disk cache; touching its name in the
                        // index and setting its modification time to now record it as accessed.
                        File file = diskCache.getFile(0, this.id);
                        diskCache.index.touch(file.getName());
                        file.setLastModified(System.currentTimeMillis());
                        Bitmap decodedBitmap = l0_2.z(file, null);
                        if (decodedBitmap == null) {
                            // This throw skips the inner handler, which only catches
                            // OutOfMemoryError, and reaches the outer catch, which reports the
                            // error and removes the entry from the disk cache.
                            throw new Exception("Bitmap failed to load");
                        }
                        DecodeRequest result = new DecodeRequest(this.id, "image/jpeg", decodedBitmap, null);
                        // The result is always tagged image/jpeg with a sample size of 2.
                        result.sampleSize = 2;



                            // The mode 1 constructor sets state to null, so this task passes the
                            // result straight to the load callback.
                            if (state == null) {
                                ((LoadCallback) callback).onComplete(null, result);
                                return;
                            } else {
                                Iterator it = ((ArrayList) state).iterator();
                                if (it.hasNext()) {
                                    android.support.v4.media.f_2.E(it.next());
                                    throw null;
                                }
                                ((LoadCallback) callback).onComplete(null, result);
                            }
                            return;

                    } catch (OutOfMemoryError ex2) {
                        // An OutOfMemoryError is kept and reported below, wrapped in an Exception;
                        // unlike other failures, it leaves the cache entry in place.
                        outOfMemory = ex2;
                    }
                } catch (Exception ex3) {
                    ((LoadCallback) callback).onComplete(ex3, null);
                    try {
                        imageLoader.caches.diskCache.remove(id);
                    } catch (Exception ex4) {
                        // a cache entry that cannot be removed is left as it is
                    }
                    return;
                }
                ((LoadCallback) callback).onComplete(new Exception(outOfMemory), null);
                return;

            default:

                // callback here is the ContentCallback held in state; the String key in the
                // callback field becomes the result's key.
                ContentCallback callback = (ContentCallback)state;
                try {
                    String host = URI.create(id).getHost();
                    PackageManager packageManager = ((ImageLoader) target).context.getPackageManager();
                    // A missing package throws NameNotFoundException and an icon that is not a
                    // BitmapDrawable throws ClassCastException; both are caught below and passed
                    // to the callback as the error.
                    Bitmap bitmap = ((BitmapDrawable) packageManager.getPackageInfo(host, 0).applicationInfo.loadIcon(packageManager)).getBitmap();
                    if (bitmap == null) {
                        throw new Exception("package icon failed to load");
                    }
                    DecodeRequest de = new DecodeRequest((String) this.callback, null, bitmap, new Point(bitmap.getWidth(), bitmap.getHeight()));
                    de.sampleSize = 2;
                    callback.onCompleted(null, de, null);
                } catch (Exception e4) {
                    callback.onCompleted(e4, null, null);
                }
        }
    }
}
