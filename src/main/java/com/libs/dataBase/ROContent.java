/*
 * Holds one content item as a BaseDao row in the articles table, with ContentColumn describing its
 * columns and the id serving as primary key. Most fields are Gson-exposed strings with plain
 * accessors. Several setters ignore zero or empty input, so a partial update keeps existing
 * values. searchText builds lowercase text from the title, abstract, subtitle, phone numbers,
 * emails and content HTML, decrypting the HTML into place first. getViewtype prefers a runtime
 * view type over the stored one.
 */
package com.libs.dataBase;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.Utils;
import com.google.gson.annotations.Expose;
import app.ui.StringRevealer;
import com.libs.utils.Md5Digest;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class ROContent extends BaseDao {

	/**
	 * Fixed so that serialized instances keep matching this class for as long as the value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 3922828864638437492L;

	@Expose
	private String Abstract;
	@Expose
	private String audioUrl;
	@Expose
	private String author;
	@Expose
	private String authorIconId;
	@Expose
	private String baseUrl;
	@Expose
	private String category;
	@Expose
	private String classId;
	@Expose
	private String className;
	
	@Expose
	private String contentHtml;
	@Expose
	private String contentImg;
	@Expose
	private String content_type;
	@Expose
	private int couldSaveImage;
	@Expose
	private String dateTime;
	@Expose
	private String fulltext;
	@Expose
	private String img;
	@Expose
	private int img_height = 0;
	@Expose
	private int img_width = 0;
	@Expose
	private String imgDesc;
	
	@Expose
	private String issueNo;
	
	@Expose
	private String jsonstring;
	@Expose
	private String linkUrl;
	@Expose
	private String newUpdate;
	@Expose
	private String owner;
	@Expose
	private String receiveTime;
	@Expose
	private int lastScrollTop = 0;
	@Expose
    private String source;
	@Expose
    private String sectionSource;
	@Expose
	private String subcategory;
	@Expose
	private String subtitle;
	@Expose
	private String thumbNailUrl;
	@Expose
	private String title;
	@Expose
	private String type;
	@Expose
	private String URL;
	@Expose
	private String updatetime;
	@Expose
    private String overallUpdateTime;
	@Expose
	private int click = 0;
	@Expose
	private int like = 0;
	@Expose
	private int dislike = 0;
	@Expose
	private int weight = 0;
	private String viewtypeRunTime;
	/**
	 * No method in this class assigns this field. getViewtype falls back to it only when
	 * viewtypeRunTime is empty.
	 */
	private String viewtype;
	@Expose
	private String vedioURL;
	@Expose
	private String sectionID;
	@Expose
	private String sectionType;
	private String Phonenumbers;
	private String Emails;
	@Expose
    private String Status;
    /**
     * Boxed, so getRemoteUpdated returns null until a value is set.
     */
    private Boolean remoteUpdated;
    @Expose
    private String ExternalSectionName;
    @Expose
    private String ExternalSection;
    @Expose
    private String OrderWeight;
    @Expose
    private String noteKeys;
    @Expose
    private String statisticUpdateTime;
    /**
     * Boxed, so it stays null until setFreeQuotaDate stores a value.
     */
    private Long freeQuotaDate;

	public ROContent()
	{
		super();
		
	}
	
	/**
	 * 尋找此物件的關鍵字
	 */
	@Override
	public boolean searchText(String key) {
		boolean result = false;
		// The fields are appended without separators, so a key can match across a boundary. For
		// example, a title ending in "ab" followed by an abstract starting with "cd" matches the
		// key "bc".
		StringBuffer strBUFF = new StringBuffer();
		
		if (!TextUtils.isEmpty(this.getTitle())) {
			strBUFF.append(this.getTitle().toLowerCase());
		}
		
		if (!TextUtils.isEmpty(this.getAbstract())) {
			strBUFF.append(this.getAbstract().toLowerCase());
		}
		
		if (!TextUtils.isEmpty(this.getSubtitle())) {
			strBUFF.append(this.getSubtitle().toLowerCase());
		}
		
		if(!TextUtils.isEmpty(this.getPhonenumbers())){
			strBUFF.append(this.getPhonenumbers().toLowerCase());
		}
		
		if(!TextUtils.isEmpty(this.getEmails())){
			strBUFF.append(this.getEmails().toLowerCase());
		}
		
		if(!TextUtils.isEmpty(this.getContentHtml())){
			// Removes the device marker from fulltext and contentHtml first, so the HTML passed to
			// the decoding step below no longer contains it.
			this.decodeFulltext();
			
			// decrypts the stored content with a key derived from the title
			Object[] decodeArgs = new Object[2];
			decodeArgs[0] = this.getContentHtml();
			String contentTitle = this.getTitle();
			// The class and method names are produced at run time by Utils.revealString, and the
			// method is invoked reflectively and statically with a String argument and an int flag
			// of 0.
			String className = Utils.revealString("YW5kcm9pZC51dGlsLkJhc2U2NA");
			String methodName = Utils.revealString("ZGVjb2Rl");
			String decoded = null;
			try {
				Method method = Utils.findMethod(Class.forName(className), methodName, String.class, int.class);
				decodeArgs[1] = 0;
				byte[] encrypted = (byte[]) method.invoke(null, decodeArgs);
				Md5Digest md5 = new Md5Digest();
				byte[] titleBytes = contentTitle.getBytes();
				int length = titleBytes.length;
				// The key is the MD5 digest of the trimmed title's bytes in the platform default
				// charset, so the same title always yields the same key.
				md5.update(md5.state, titleBytes, length);
				byte[] key2 = md5.digest();
				// The charset name given to new String comes from the same reflective call,
				// applied to a literal.
				byte[] charsetBytes = (byte[]) method.invoke(null, "VVRGLTg=", 0);
				String charsetName = new String(charsetBytes);
				decoded = new String(StringRevealer.transformBytes(encrypted, key2), charsetName);
			} catch (Exception e) {
			}
			// Replaces the stored HTML with the decoded text, so getContentHtml afterwards returns
			// what is searched below.
			this.setContentHtml(decoded);
			
			strBUFF.append(this.getContentHtml().toLowerCase());
		}

		// The key is used as given, while the searched text is all lowercase. So "news" can match
		// a title "News" but "News" cannot, and an empty key always matches because indexOf
		// returns 0.
		result = ((strBUFF.toString().indexOf(key) > -1)) ? true : false;
		
		return result;
	}


	/**
	 * Null or empty input is ignored and the previous value is kept.
	 */
	public void setDateTime(String dateTime) {
		if (!TextUtils.isEmpty(dateTime))
			this.dateTime = dateTime;
	}

	@Override
	public String toString() {
		
		StringBuilder strBuilder = new StringBuilder();
		
		strBuilder.append("ROContent [contentTitle=");
		strBuilder.append(this.title);
		strBuilder.append(", contentID=");
		strBuilder.append(this.getContentID());
		strBuilder.append(", imgURL=");
		strBuilder.append(this.img);
		strBuilder.append("]");
		
		return strBuilder.toString();
	}

    /**
     * Stores the title untrimmed. getTitle trims it on each read.
     */
    public ROContent(String contentTitle) {
		super();
		this.title = contentTitle;
	}


	/**
	 * Formats the date with milliseconds and a numeric zone offset, using the default locale and
	 * time zone, then passes the text through the string setter.
	 */
	public void setDateTime(Date parent) {

		setDateTime((new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSZ"))
				.format(parent));

	}

	public String ContentType() {
		return this.content_type;

	}

	
	/**
	 * Does something only when Utils.isInstalledFromMarket is true. It then removes every
	 * occurrence of the Android ID's Base64 form from fulltext and contentHtml. The trim drops the
	 * line break that flag 0 appends, which would otherwise stop any match. Any exception is
	 * swallowed, and the method returns this for chaining.
	 */
	public ROContent decodeFulltext(){
		
		if(Utils.isInstalledFromMarket()){
	    	
	    	try {
	    		
	    		if(!TextUtils.isEmpty(fulltext))
	    			fulltext = fulltext.replace(Base64.encodeToString(Utils.getAndroidId().getBytes("UTF-8"), 0).trim(), "");
	    		
	    		if(!TextUtils.isEmpty(contentHtml))
	    			contentHtml = contentHtml.replace(Base64.encodeToString(Utils.getAndroidId().getBytes("UTF-8"), 0).trim(), "");
	    		
			} catch (Exception e) {
			}
	    	
	    }
		
		return this;
		
	}

	public String getAbstract() {
		return Abstract;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public String getAuthor() {

		return author;

	}

	public String getAuthorIconId() {
		return authorIconId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getCategory() {

		return category;

	}

	public String getClassID() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public Integer getClick() {
		return click;
	}

	/**
	 * BaseDao takes this class's column metadata from ContentColumn, not ArticleColumn.
	 */
	@Override
	public BaseDao.EColumnEnum[] getColumnEnums() {
		return ContentColumn.values();
	}

	public String getContentHtml() {
		return contentHtml;
	}

	/**
	 * Gets content identifier.
	 *
	 * @return content identifier
	 */
	public String getContentID() {
		return getId();

	}

	public String getContentImg() {
		return contentImg;
	}

	public int getCouldSaveImage() {
		return couldSaveImage;
	}

	public String getDateTime() {
		return dateTime;
	}

	public Integer getDisLike() {
		return dislike;
	}
	
	public String getEmails(){
		return Emails;
	}

	/**
	 * Parses the Emails JSON string, and returns an empty EmailList rather than null when
	 * Utils.fromJson yields null.
	 */
	public EmailList getEmailsList(){
		final EmailList emailList = Utils.fromJson(getEmails(), EmailList.class);
		
		return emailList == null ? new EmailList(): emailList;
	}

	public String getExternalSection(){
		return this.ExternalSection;
	}
	public String getExternalSectionName(){
		return this.ExternalSectionName;
	}

	public Long getFreeQuotaDate() {
		return freeQuotaDate;
	}

	public String getFulltext() {
		return fulltext;
	}

	public int getHeight() {
		return img_height;
	}

	public String getImgDesc() {
		return imgDesc;
	}

	public String getImgURL() {
		return img;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public int getLastScrollTop() {
		return lastScrollTop;
	}

	public Integer getLike() {
		return like;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getNoteKeys() {
		return noteKeys;
	}

	public String getOrderWeight(){
		return this.OrderWeight;
	}
	
	public String getOverallUpdateTime() {
        return overallUpdateTime;
    }
	
	public String getOwner() {
		return owner;
	}
	
	/**
	 * The primary key field name is ContentColumn.ID's field name, "ID".
	 */
	@Override
	public String getPKey() {
		return ContentColumn.ID.GetFieldName();
	}

	/**
	 * Same pattern as getEmailsList: the result is never null and is empty when parsing yields
	 * null.
	 */
	public PhoneNumberList getPhoneNumberList(){
		final PhoneNumberList phoneNumberList = Utils.fromJson(getPhonenumbers(), PhoneNumberList.class);
		
		return phoneNumberList == null ? new PhoneNumberList(): phoneNumberList;
	}
	
	public String getPhonenumbers(){
		return Phonenumbers;
	}
	
	public String getRecieveTime() {
		return receiveTime;
	}

	public Boolean getRemoteUpdated(){
		return this.remoteUpdated;
	}

	public String getSectionID() {
		return sectionID;
	}

	public String getSectionSource() {
		return sectionSource;
	}

	public String getSectionType() {
		return sectionType;
	}

	public String getSource() {
		return source;
	}

	public String getStatisticUpdateTime() {
		return statisticUpdateTime;
	}

	public String getStatus(){
		return this.Status;
	}

	public String getString() {
		return jsonstring;
	}

	public String getSubCategory() {

		return subcategory;

	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Instances of this class are stored as rows of the articles table.
	 */
	@Override
	public String getTableName() {
		return "articles";
	}

	public String getThumbNailURL() {
		return thumbNailUrl;
	}

	/**
	 * Gets content title.
	 *
	 * @return the content title
	 */
	public String getTitle() {
		// Trims on every read, so searchText and its decoding key both see the trimmed title.
		return (title != null) ? title.trim() : null;
	}


	public String getType() {
		return type;
	}

	public String getURL() {
		return URL;
	}


	public String getUpdTime() {
		return updatetime;
	}

	public String getVedio() {
		return vedioURL;
	}

	/**
	 * Returns the first non-empty value among viewtypeRunTime and viewtype, and "Default" when
	 * both are empty. For example, after setViewtype("") the stored viewtype shows through.
	 */
	public String getViewtype() {

		if(!TextUtils.isEmpty(viewtypeRunTime))
    		return viewtypeRunTime;

		if(!TextUtils.isEmpty(viewtype))
    		return viewtype;
    		
    	return "Default";
	}

	public int getWeight() {
		return weight;
	}

	public int getWidth() {
		return img_width;
	}


	public String getnewUpdate() {
		return newUpdate;
	}

	public void setAbstract(String contentAbstract) {
		if (contentAbstract != null || contentAbstract != "")
			this.Abstract = contentAbstract;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setAuthor(String author)
    {

        if (author != null || author != "") {
            this.author = author;
        }
    }

	public void setAuthorIconId(String authorIconId) {
		this.authorIconId = authorIconId;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setCategory(String category)
    {
        this.category = category;
    }

	public void setClassID(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Zero is ignored, so setClick(0) cannot reset the counter. setDisLike, setLike and setWeight
	 * follow the same rule.
	 */
	public void setClick(int click) {
		if (click != 0)
			this.click = click;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	/**
	 * Sets content identifier.
	 *
	 * @param contentID
	 *            the content identifier
	 */
	public void setContentID(String contentID) {
		if ((contentID != null || contentID != ""))
			setId(contentID);
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public void setContentType(String ct) {
		this.content_type = ct;
	}

	public void setCouldSaveImage(int couldSaveImage) {
		this.couldSaveImage = couldSaveImage;
	}

	public void setDisLike(int dislike) {
		if (dislike != 0)
			this.dislike = dislike;
	}

	public void setEmails(String emails){
		this.Emails = emails;
	}

	public void setExternalSection(String section){
		this.ExternalSection = section;
	}
	public void setExternalSectionName(String sectionName){
		this.ExternalSectionName = sectionName;
	}
	
	/**
	 * Autoboxes the primitive, so getFreeQuotaDate is never null after this call.
	 */
	public void setFreeQuotaDate(long freeQuotaDate) {
		this.freeQuotaDate = freeQuotaDate;
	}

	public void setFulltext(String fulltext) {
			this.fulltext = fulltext;
	}

	public void setImageHeight(int height) {
		this.img_height = height;
	}

	public void setImageWidth(int width) {
		this.img_width = width;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	/**
	 * Null or empty URLs are ignored, leaving the current image URL. setURL follows the same rule.
	 */
	public void setImgURL(String imageURL) {
		if (!TextUtils.isEmpty(imageURL))
			this.img = imageURL;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	/**
	 * Sets the JSON string.
	 *
	 * @param jsonstring
	 *            the JSON string
	 */
	public void setJsonString(String jsonstring) {
		this.jsonstring = jsonstring;
	}

	public void setLastScrollTop(int top) {
		this.lastScrollTop = top;
	}

	public void setLike(int like) {
		if (like != 0)
			this.like = like;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setNoteKeys(String noteKeys) {
		this.noteKeys = noteKeys;
	}

	public void setOrderWeight(String orderWeight){
		this.OrderWeight = orderWeight;
	}
	
	public void setOverallUpdateTime(String overallUpdateTime) {
        this.overallUpdateTime = overallUpdateTime;
    }
	
	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPhonenumbers(String phonenumbers){
		this.Phonenumbers = phonenumbers;
	}
	
	public void setRecieveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setRemoteUpdated(Boolean updated){
		this.remoteUpdated = updated;
	}

	public void setSectionID(String paramString) {
		this.sectionID = paramString;
	}

	public void setSectionSource(String paramString) {
		this.sectionSource = paramString;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatisticUpdateTime(String statisticUpdateTime) {
		this.statisticUpdateTime = statisticUpdateTime;
	}

	public void setStatus(String status){
		Status = status;
	}

	public void setSubCategory(String subCategory)
    {

        this.subcategory = subCategory;
    }

	public void setSubtitle(String subtitle) {

		this.subtitle = subtitle;
	}

	public void setThumbNailURL(String thumbNailURL) {
		this.thumbNailUrl = thumbNailURL;
	}

	
	/**
	 * Sets content title.
	 *
	 * @param title
	 *            the content title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type)
    {
        this.type = type;

    }

	public void setURL(String uRL) {
		if (!TextUtils.isEmpty(uRL))
			this.URL = uRL;
	}

	public void setUpdTime(String updTime) {
		this.updatetime = updTime;
	}

	public void setVedio(String vedioURL) {
		this.vedioURL = vedioURL;
	}

	/**
	 * Writes the runtime view type rather than the stored viewtype field, so this value takes
	 * precedence in getViewtype.
	 */
	public void setViewtype(String viewType) {
    	this.viewtypeRunTime = viewType;
	}

	public void setWeight(int weight) {
		if (weight != 0)
			this.weight = weight;
	}


	public void setnewUpdate(String newUpdate) {
		this.newUpdate = newUpdate;
	}

}
