/*
 * Runnable with three jobs, chosen by the constructor and stored in mode; the fields value,
 * target, handler, message and contentId change type and meaning per mode. Mode 0 removes one
 * content item from a clipboard on the server and in the local ClipBoardContents table. It then
 * reports to a ContentsMessageHandler with arg1 set to this class's hash code. Mode 1 decodes one
 * rectangle of an image for a RegionDecodeRequest. Mode 2 requests garbage collection and
 * schedules follow-up work on an ArticleListFragment's handler.
 */
package app.contents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.galdador.newoner.android.Contents;
import com.libs.framworks.ManagedImageView;

import app.image.DecodeRequest;
import app.imageloader.RegionDecodeRequest;
import app.reader.ArticleListFragment;
import app.tasks.ContentDatabaseAdaptor;

import org.pribeno.rodata.ROContent;

public final class ContentRemoveTask implements Runnable {
    public final int mode;

    /**
     * Clipboard ID in mode 0, inSampleSize in mode 1, and a delay in seconds in mode 2.
     */
    public final int value;
    public final Object target, handler, message, contentId;

    public ContentRemoveTask(Contents e, ContentsMessageHandler contentsMessageHandler, int clipboardId, String contentId) {
        this.mode = 0;
        this.target = e;
        this.handler = contentsMessageHandler;
        this.message = new Message();
        ((Message) this.message).arg1 = ContentRemoveTask.class.hashCode();
        this.contentId = contentId;
        this.value = clipboardId;
    }

    public ContentRemoveTask(RegionDecodeRequest regionRequest, BitmapRegionDecoder bitmapRegionDecoder, Rect rect, int sampleSize, String path) {
        this.mode = 1;

        this.target = regionRequest;
        this.handler = bitmapRegionDecoder;
        this.message = rect;
        this.value = sampleSize;
        this.contentId = path;
    }

    public ContentRemoveTask(ArticleListFragment articleListFragment, ROContent content, ManagedImageView managedImageView, ManagedImageView managedImageView2, int key) {
        this.mode = 2;
        this.target = articleListFragment;
        this.handler = content;
        this.contentId = managedImageView;
        this.message = managedImageView2;
        this.value = key;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:

                String contentId = (String)this.contentId;
                Contents e = (Contents)this.target;
                Message msg = (Message)this.message;
                try {
                    // The local row is deleted only after the server confirms the removal; a false
                    // result skips the database and sends what 1280.
                    if (e.getImplemetationHolder_2().getClipBoardApi().removeClipBoardContent(contentId)) {
                        ContentDatabaseAdaptor db = e.getImplemetationHolder_2()
                                .getDatabaseAdaptor();
                        // The clipboard ID is bound as a string, so value 12 and content "abc"
                        // delete rows where ClipBoardID is "12" and ContentID is "abc".
                        db.execSQL("delete from ClipBoardContents where ClipBoardContents.ClipBoardID=? and ClipBoardContents.ContentID=?", new String[]{String.valueOf(this.value), contentId});
                        db.close();
                        // The success message goes out three seconds after the local delete, and
                        // this worker thread blocks for that time.
                        Thread.sleep(3000L);
                        msg.what = 512;
                    } else {
                        msg.what = 1280;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Throwable th) {
                    throw th;
                }
                ((Handler) this.handler).sendMessage((Message) this.message);
                return;
            case 1:


                RegionDecodeRequest regionRequest = (RegionDecodeRequest)this.target;
                try {
                    BitmapRegionDecoder bitmapRegionDecoder = (BitmapRegionDecoder)handler;
                    Rect region = (Rect)message;
                    int sampleSize = this.value;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize shrinks the decoded region: a sampleSize of 4 on a 400 by 400
                    // rect gives about a 100 by 100 bitmap, and the Point records that size.
                    options.inSampleSize = sampleSize;
                    Bitmap localBitmap = bitmapRegionDecoder.decodeRegion(region, options);
                    if (localBitmap == null) {
                        throw new Exception("failed to load bitmap region");
                    }
                    regionRequest.onComplete(null, new DecodeRequest((String) this.contentId, null, localBitmap, new Point(localBitmap.getWidth(), localBitmap.getHeight())));
                } catch (Exception e2) {
                    regionRequest.onComplete(e2, null);
                }
                return;
            default:
                System.gc();
                final Handler hdl = ((ArticleListFragment)this.target).handler;
                if (hdl != null) {
                    // value is in seconds, so a key of 5 posts the runnable after 5000 ms; nothing
                    // is posted if the fragment has no handler.
                    hdl.postDelayed(new androidx.activity.f_2(this, 18), this.value * 1000);
                }
        }
    }
}
