/*
 * Section model holding its content list, keywords, sources and display fields. @Expose marks the
 * fields Gson uses when set to exclude unexposed fields. Keywords exist in two independent forms:
 * the comma-separated keywords string, handled by setKeyword and getKeyword, and the keywords_hm
 * set, handled by addKeyWord, deleteKeyWord, getKeyWord and getKeyWordString. Changing one form
 * never updates the other. getRndContentWithImage keeps one repository result cached on the
 * instance. The section ID falls back to the BaseDao ID while empty.
 */
package org.pribeno.rodata;

import android.text.TextUtils;

import app.ui.BaseContentManager;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.BaseDao.EColumnEnum;
import com.google.gson.annotations.Expose;
import com.libs.dataBase.SerializableBean;
import com.libs.utils.FileNames;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ROSection extends BaseDao implements Serializable {
	@Override
	public String toString() {
		return "ROSection [sectionName=" + Name + ", sectionID=" + getId()
				+ "]";
	}

	private static final long serialVersionUID = 1l;
	public static final String NORMAL = "Normal";
	public static final String RANDOM_CONTENT = "RndContent";
	@Override
	public String getTableName() {
		return "sections" ;
	}
	@Override
	public String getPKey() {
		return "SectionID";
	}
	@Override
	public BaseDao.EColumnEnum[] getColumnEnums() {
		return SectionColumn.values();
	}

	/**
	 * Not exposed. setContents replaces it by reference and getContents returns the live list, so
	 * callers share it and can change it.
	 */
	protected List<ROContent> contents = new ArrayList<ROContent>();
	@Expose
	private String Name = "";
	@Expose
	private String keywords = "";
	private int newContentsCount;
	/**
	 * Used as a set, with each keyword mapped to itself.
	 */
	private HashMap<String, String> keywords_hm = new HashMap<String, String>();
	/**
	 * Keyed by each source's text, so adding a second source with the same text replaces the
	 * first.
	 */
	private HashMap<String, SerializableBean> sourceID = new HashMap<String, SerializableBean>();

	@Expose
	private String img = "";
	@Expose
	private String url = "";
	@Expose
	private int sectiontype = 0;
	private String sectionID = "";
	@Expose
	private int OID = -1;
	@Expose
	private List<String> products = new ArrayList<String>();
	@Expose
	private int isActive = 1;
	@Expose
	private String Likes = "";
	@Expose
	private String LikedByMe = "";
	@Expose
	private String ChannelKey = "";

	@Expose
	private String contentExpireInterval;
	@Expose
	private String statisticUpdateTime;
	@Expose
	private String overallUpdateTime;
	@Expose
	private String externalLink;
	@Expose
	private String description;
	@Expose
	private String imageDisplayType;
	@Expose
	private String lastUpdate;


	public void addContent(ROContent contents) {
		this.contents.add(contents);
	}
	public void addContents(List<ROContent> contents) {
		this.contents.addAll(contents);
	}

	/**
	 * 傳入關鍵字KeyWord 如果集合內尚未包含，則加入並回傳true，否則回傳false
	 */
	public Boolean addKeyWord(String key) {
		// For example, addKeyWord("a") returns true the first time and false on a repeat.
		if (!this.keywords_hm.containsKey(key)) {
			keywords_hm.put(key, key);
			return true;
		} else
			return false;

	}

	private ROContent cachedRndContentWithImage;
	/**
	 * Returns the cached item when useCached is true and one exists. Otherwise it queries the
	 * repository for this section, passing the current cached item's ID wrapped in a ContentIdList
	 * (null when nothing is cached). The result is cached even when it is null, so a null result
	 * makes the next cached call query again.
	 */
	public ROContent getRndContentWithImage(boolean useCached, BaseContentManager pContext) {
		if (useCached && cachedRndContentWithImage != null) {
			return cachedRndContentWithImage;
		}
		RoDataRepository dbhelper = pContext.getContentFactory();
		String currentid = null;
		if (cachedRndContentWithImage != null) {
			currentid = cachedRndContentWithImage.getContentID();
		}
		cachedRndContentWithImage = dbhelper.queryArticlesBySection(this.getSectionID(), 0.2, new ContentIdList(currentid), 1.8, 0.3, null);
		return cachedRndContentWithImage;
	}

	public void clearContents() {
		contents.clear();
	}

	/**
	 * 刪除關鍵字KeyWord，若成功回傳true，否則回傳false
	 */
	public Boolean deleteKeyWord(String key) {
		if (this.keywords_hm.containsKey(key)) {
			this.keywords_hm.remove(key);
			return true;
		} else
			return false;
	}

	/**
	 * An empty img gives "" instead of a file name.
	 */
	public String getCachedImageFileName() {
		if (!TextUtils.isEmpty(img))
			return FileNames.toFileName(img);
		return "";
	}

	public String getChannelKey() {
		return ChannelKey;
	}

	public String getContentExpireInterval() {
		return contentExpireInterval;
	}

	public int getContentSize() {
		return contents.size();
	}

	public String getContentTitle(int index) {
		// Returns null when index is at or past the end; with 3 contents, index 3 gives null.
		if ((contents.size()) > index) {
			return contents.get(index).getTitle();
		} else {
			return null;
		}

	}

	public List<ROContent> getContents() {
		return contents;
	}

	public String getDescription() {
		return description;
	}

	public String getExternalLink() {
		return externalLink;
	}

	public String getImageDisplayType() {
		return imageDisplayType;
	}

	public String getImg() {
		return img;
	}

	public String[] getKeyWord() {

		// Order follows HashMap iteration, not insertion order. An empty set gives an empty array.
		Object obj[] = keywords_hm.keySet().toArray();
		String[] rs = new String[0];

		try {
			rs = new String[obj.length];
			for (int i = 0; i < obj.length; i++) {
				rs[i] = obj[i].toString();
			}
		} catch (Exception e) {

		}
		return rs;
	}

	public String getKeyWordString() {
		Object obj[] = keywords_hm.keySet().toArray();
		String rs = "";
		try {
			// Joins keys with commas and no trailing comma. Keys a and b give "a,b" or "b,a"
			// depending on HashMap order, and an empty set gives "".
			for (int i = 0; i < obj.length; i++) {
				rs = (i == obj.length - 1) ? rs + obj[i].toString() : rs
						+ obj[i].toString() + ",";
			}
		} catch (Exception e) {

		}
		return rs;
	}
	
	public String[] getKeyword() {

		// "a, b" splits into "a" and " b" with the space kept. An empty string gives null, not an
		// empty array.
		if (!TextUtils.isEmpty(keywords))
			return (keywords.split(","));
		else
			return null;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public String getLikedByMe() {
		return LikedByMe;
	}

	public String getLikes() {
		return Likes;
	}

	public String getLink() {
		return url;
	}

	public int getNewContentsCount() {
		return newContentsCount;
	}

	public int getOID() {
		return OID;
	}

	public String getOverallUpdateTime() {
		return overallUpdateTime;
	}

	public List<String> getProductList() {
		return products;
	}

	public String getSectionID() {
		// Lazily copies getId() into the field on first use. After that, a change to the BaseDao
		// ID is not seen until setSectionID is called.
		if (TextUtils.isEmpty(sectionID)) {
			sectionID = this.getId();
		}
		return sectionID;
	}

	public String getSectionName() {
		return Name;
	}

	public SerializableBean[] getSource() {
		// Order follows HashMap iteration. An empty map gives an empty array.
		Object obj[] = sourceID.values().toArray();
		SerializableBean[] rs = new SerializableBean[0];
		try {
			rs = new SerializableBean[obj.length];
			for (int i = 0; i < obj.length; i++) {
				rs[i] = ((SerializableBean) obj[i]);
			}
		} catch (Exception e) {
		}
		return rs;
	}

	public String getSourceIDString() {
		Object obj[] = sourceID.keySet().toArray();
		String rs = "";
		try {
			for (int i = 0; i < obj.length; i++) {
				rs = (i == obj.length - 1) ? rs + obj[i].toString() : rs
						+ obj[i].toString() + ",";
			}
		} catch (Exception e) {

		}
		return rs;
	}

	public String getStatisticUpdateTime() {
		return statisticUpdateTime;
	}

	public int getType() {
		return sectiontype;
	}

	public void addSource(SerializableBean source) {
		// The source must be non-null, since its text is read as the key.
		this.sourceID.put(source.text, source);
	}

	public int isActive() {
		return isActive;
	}

	public void setChannelKey(String channelKey) {
		ChannelKey = channelKey;
	}

	public void setContentExpireInterval(String contentExpireInterval) {
		this.contentExpireInterval = contentExpireInterval;
	}

	public void setContents(List<ROContent> contents) {
		this.contents = contents;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExternalLink(String externalLink) {
		this.externalLink = externalLink;
	}

	public void setImageDisplayType(String imageDisplayType) {
		this.imageDisplayType = imageDisplayType;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setKeyword(String keywords) {
		this.keywords = keywords;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setLikedByMe(String likedByMe) {
		LikedByMe = likedByMe;
	}

	public void setLikes(String likes) {
		Likes = likes;
	}

	public void setLink(String url) {
		this.url = url;
	}

	public void setNewContentsCount(int newContentsCount) {
		this.newContentsCount = newContentsCount;
	}

	public void setOID(int oid) {
		OID = oid;
	}

	public void setOverallUpdateTime(String overallUpdateTime) {
		this.overallUpdateTime = overallUpdateTime;
	}

	public void setProductList(List<String> products) {
		this.products = products;
	}

	public void setSectionID(String sectionID) {
		this.sectionID = sectionID;
	}

	public void setSectionName(String name) {
		// Null or empty names are ignored, so the previous name, initially "", stays.
		if(name!=null && !name.isEmpty())
             this.Name = name;
	}

	public void setStatisticUpdateTime(String statisticUpdateTime) {
		this.statisticUpdateTime = statisticUpdateTime;
	}

	public void setType(int soritingID) {
		this.sectiontype = soritingID;
	}

}
