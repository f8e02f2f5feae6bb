/*
 * Content item model that adds string fields from the server, bookmark bookkeeping, image loading
 * and date parsing to the library's ROContent. The bookmark methods use the ArticleBookmarks table
 * through the ContentDatabaseAdaptor from the given BaseContentManager, keyed by getContentID().
 * In that table BookmarkStatus is stored as the text "1" or "0", and newUpdate is set to "1"
 * whenever a row is written or updated. The downloadImage overloads all lead into the
 * five-argument version. getSection finds the item's section through the manager's data store.
 */
package org.pribeno.rodata;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.galdador.logger.Utils.ManagedImageView.I_ManagedImageCallbacks;
import com.galdador.logger.Utils.Utils;
import com.google.gson.annotations.Expose;
import com.libs.framworks.ManagedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

import app.ui.BaseContentManager;
import app.tasks.ContentDatabaseAdaptor;
import app.tls.ImageLoadRequest;

@SuppressLint({"NewApi"})
public class ROContent extends com.libs.dataBase.ROContent {
    private static final long serialVersionUID = 6834275074362886155L;

    // @Expose fields are the ones Gson includes when it is set to use exposed fields only. Every
    // field here is a String, counts and flags included.
    @Expose
    private String bookmarkStatus;

    @Expose
    private String contentPreview;

    @Expose
    private String isRead;

    @Expose
    private String likedbyme;

    @Expose
    private String likes;

    @Expose
    private String limitDateTime;

    @Expose
    private String publisherID;

    @Expose
    private String recieveTime;

    @Expose
    private String replies;

    // Tries an insert first. A negative result from the insert leads to an update of the existing
    // row for this content ID instead.
    public long addToBookmark(BaseContentManager paramBaseContentManager) {
        ContentDatabaseAdaptor localContentDatabaseAdaptor = paramBaseContentManager.obtainDbAdapter();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("ContentID", getContentID());
        String update = "1";
        localContentValues.put("BookmarkStatus", update);
        localContentValues.put("newUpdate", update);
        localContentValues.put("SectionID", getSectionID());
        // Formats local time with the default locale, to the second.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        update = localSimpleDateFormat.format(new Date());
        localContentValues.put("DateTime", update);
        long l = localContentDatabaseAdaptor.insert("ArticleBookmarks", localContentValues);
        if (l >= 0L) {
            return l;
        }
        // The update path sets only the two flags, so DateTime and SectionID keep their earlier
        // values.
        ContentValues localContentValues1 = new ContentValues();
        update = "1";
        localContentValues1.put("BookmarkStatus", update);
        localContentValues1.put("newUpdate", update);
        update = "ArticleBookmarks";
        String contentID = getContentID();
        l = localContentDatabaseAdaptor.updateRecord(update, contentID, localContentValues1);
        return l;
    }

    public long deleteFromBookmark(BaseContentManager paramBaseContentManager) {
        ContentDatabaseAdaptor localContentDatabaseAdaptor = paramBaseContentManager.obtainDbAdapter();
        long l;
        // With an authorization present, the row is kept and marked with BookmarkStatus "0" and
        // newUpdate "1". Without one, the row is deleted through deleteBookmark. The returned
        // number comes straight from the adaptor.
        if (paramBaseContentManager.config.getAuthorization() != null) {
            ContentValues localContentValues = new ContentValues();
            Object localObject = "BookmarkStatus";
            String str = "0";
            localContentValues.put((String) localObject, str);
            localObject = "newUpdate";
            str = "1";
            localContentValues.put((String) localObject, str);
            str = "ArticleBookmarks";
            localObject = getContentID();
            l = localContentDatabaseAdaptor.updateRecord(str, (String) localObject, localContentValues);
        } else {
            String contentID = getContentID();
            l = localContentDatabaseAdaptor.deleteBookmark(contentID);
        }
        return l;
    }

    @Override
    public ROContent decodeFulltext() {
        super.decodeFulltext();
        // Removes every occurrence, in the preview, of the Base64 form of the UTF-8 bytes from
        // Utils.getAndroidId(). Flag 0 is Base64.DEFAULT, which ends the text with a newline, and
        // trim strips it so only the bare encoded text is matched. Any exception leaves the
        // preview as it was.
        if (Utils.isInstalledFromMarket())
            try {
                String str = this.contentPreview;
                boolean z = TextUtils.isEmpty(str);
                if (!z) {
                    str = Utils.getAndroidId();
                    byte[] arrayOfByte = str.getBytes("UTF-8");
                    str = Base64.encodeToString(arrayOfByte,
                            0).trim();
                    this.contentPreview = this.contentPreview.replace(str, "");
                }
            } catch (Exception localException1) {
            }
        return this;
    }

    // Builds a request carrying this item, the URL, the optional handler and callbacks, and the
    // manager. It turns off layout requests on the view, then passes the URL and the request to
    // setSrcUrl.
    public void downloadImage(ManagedImageView paramManagedImageView, String paramString, Handler paramHandler, ManagedImageView.I_ManagedImageCallbacks paramI_ManagedImageCallbacks, BaseContentManager paramBaseContentManager) {
        paramManagedImageView.setSkipRequestLayout(true);
        ImageLoadRequest localImageLoadRequest = new ImageLoadRequest();
        localImageLoadRequest.content = this;
        localImageLoadRequest.handler = paramHandler;
        localImageLoadRequest.callbacks = paramI_ManagedImageCallbacks;
        localImageLoadRequest.url = paramString;
        localImageLoadRequest.contentManager = paramBaseContentManager;
        paramManagedImageView.setSrcUrl(paramString, localImageLoadRequest, paramBaseContentManager);
    }

    // These overloads pass null for the handler, the callbacks, or both.
    public void downloadImage(ManagedImageView paramManagedImageView, String paramString, Handler paramHandler, BaseContentManager paramBaseContentManager) {
        downloadImage(paramManagedImageView, paramString, paramHandler, null, paramBaseContentManager);
    }

    public void downloadImage(ManagedImageView paramManagedImageView, String paramString, ManagedImageView.I_ManagedImageCallbacks paramI_ManagedImageCallbacks, BaseContentManager paramBaseContentManager) {
        downloadImage(paramManagedImageView, paramString, null, paramI_ManagedImageCallbacks, paramBaseContentManager);
    }

    public void downloadImage(ManagedImageView paramManagedImageView, String paramString, BaseContentManager paramBaseContentManager) {
        downloadImage(paramManagedImageView, paramString, null, null, paramBaseContentManager);
    }

    public String getBookmarkStatus() {
        return this.bookmarkStatus;
    }

    public String getContentPreview() {
        return this.contentPreview;
    }

    // Accepts zoned timestamps with or without milliseconds, trying the two patterns in order. An
    // empty or unparseable value returns the current time, so callers can't tell a bad value from
    // a current one, and parse errors are only printed.
    public Date getDateTimeParsed() {
        Object localObject1 = getDateTime();
        boolean z = TextUtils.isEmpty((CharSequence) localObject1);
        if (!z) {
            String[] arrayOfString = new String[]{"yyyy-MM-dd'T'HH:mm:ssZZ", "yyyy-MM-dd'T'HH:mm:ss'.'SSSZZ"};
            localObject1 = getDateTime();
            try {
                localObject1 = DateUtils.parseDate((String) localObject1, arrayOfString);
            } catch (ParseException localParseException) {
                localParseException.printStackTrace();
                localObject1 = new Date();
            }
        } else {
            localObject1 = new Date();
        }
        return (Date) localObject1;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public String getLikedByMe() {
        return this.likedbyme;
    }

    public String getLikes() {
        return this.likes;
    }

    public String getLimitDateTime() {
        return this.limitDateTime;
    }

    public String getPublisherID() {
        return this.publisherID;
    }

    // Overrides the superclass accessor to return this class's own field.
    @Override
    public String getRecieveTime() {
        return this.recieveTime;
    }

    public String getReplies() {
        return this.replies;
    }

    // Returns the first section mapped to this content whose ID is not "-99", in the map's
    // iteration order, or null when none qualifies.
    public ROSection getSection(BaseContentManager paramBaseContentManager) {
        String contentID = getContentID();
        for (ROSection rOSection : (Collection<ROSection>) paramBaseContentManager.getDataStore()
                .getSectionIdsForContent(contentID).values()) {
            String sectionID = rOSection.getSectionID();
            String str = "-99";
            boolean equals = sectionID.equals(str);
            if (!equals)
                return rOSection;
        }
        return null;
    }

    // True only when a row exists and its status is exactly "1". A row marked "0" by
    // deleteFromBookmark counts as not bookmarked.
    public boolean isBookmark(BaseContentManager paramBaseContentManager) {
        boolean result = false;
        ContentDatabaseAdaptor localContentDatabaseAdaptor = paramBaseContentManager.obtainDbAdapter();
        String str = "ArticleBookmarks";
        String contentID = getContentID();
        boolean z = localContentDatabaseAdaptor.isIdExists(str, "CONTENTID", contentID);
        if (z) {
            contentID = getContentID();
            str = localContentDatabaseAdaptor.getBookmarkStatus(contentID);
            result = str.equals("1");
        }
        return result;
    }

    public void setBookmarkStatus(String paramString) {
        this.bookmarkStatus = paramString;
    }

    public void setContentPreview(String paramString) {
        this.contentPreview = paramString;
    }

    public void setIsRead(String paramString) {
        this.isRead = paramString;
    }

    public void setLikedByMe(String paramString) {
        this.likedbyme = paramString;
    }

    public void setLikes(String paramString) {
        this.likes = paramString;
    }

    public void setLimitDateTime(String paramString) {
        this.limitDateTime = paramString;
    }

    public void setPublisherID(String paramString) {
        this.publisherID = paramString;
    }

    @Override
    public void setRecieveTime(String paramString) {
        this.recieveTime = paramString;
    }

    public void setReplies(String paramString) {
        this.replies = paramString;
    }
}
