/*
 * Moves article data between a remote content API and a local article database. Network methods
 * check for a connection, set parameters on the shared Net instance, and wrap the response text in
 * ROJson. They parse it into ROContent objects, mostly returned in LinkedHashMaps keyed by content
 * id. Local methods get an adaptor from appContext and let a CursorFetcher fill a result map, or a
 * CursorRowHandler fill a ThreadLocal holder that is read back right after the query. Saving
 * writes the article row first and then its ArticleSectionMapping row, and appContext's
 * stop-data-access flag can cut that sequence short. appContext must be set before any instance
 * method runs, and lock must be set before clearArticles.
 */
package app.articles;

import android.content.ContentValues;
import android.text.TextUtils;


import app.tasks.ContentDatabaseAdaptor;
import app.tasks.MultiActionRunnable;
import app.ui.BaseContentManager;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.DaoJsonParser;
import com.libs.dataBase.FlaggedValue;
import com.libs.utils.AppLogger;

import java.util.Date;
import java.util.LinkedHashMap;

import app.support.DbLock;

import lombok.SneakyThrows;

import org.pribeno.rodata.CursorFetcher;
import org.pribeno.rodata.CursorRowHandler;
import org.pribeno.rodata.NameValuePair;
import org.pribeno.rodata.PagedResult;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;
import org.pribeno.rodata.TextTriplet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DaoJsonParser, whose parseDaoList and parseDao turn the Contents field of a response
 * into ROContent objects for toContentMap and fetchReceivedArticle.
 */
public final class ArticleDataSource extends DaoJsonParser {
	
	/**
	 * Supplies the database adaptor, the host, cust, member and token, the sections map and the
	 * stop flag, so every instance method dereferences it.
	 */
	public BaseContentManager appContext;
	public BaseContentManager provider;
	/**
	 * Monitor for clearArticles; entering synchronized on a null value throws
	 * NullPointerException, so it has to be assigned first.
	 */
	public Object lock;
	
	/**
	 * The limit is an epoch-millisecond string. Null or empty returns false, and a non-numeric
	 * value throws NumberFormatException from parseLong. A whitespace-only value also reaches
	 * parseLong before the trim check and throws.
	 */
	public static boolean isNotExpired(ROContent ROContent){
		Date today = new Date();
		if(TextUtils.isEmpty(ROContent.getLimitDateTime())){
			return false;
		}
		Date limitDate = new Date(Long.parseLong(ROContent.getLimitDateTime()));
		boolean isNotExpired = false;
		if (ROContent.getLimitDateTime() != null
				&& !"".equals(ROContent.getLimitDateTime().trim())) {
			// The result is true when the limit is at or after now; for example, a limit one hour
			// ahead gives true and one a minute ago gives false.
			isNotExpired = limitDate.before(today) ? false : true;
		}
		return isNotExpired;
	}
		
	/**
	 * On success this delegates to parseContentArray. Otherwise the whole text is parsed as one
	 * ROContent in a one-slot array, so an empty failure text returns an array holding a single
	 * null.
	 */
	public static ROContent[] parseContents(String apiReturn) {
		
		ROContent[] result = new ROContent[1]; 
		
		ROJson apiResponse = new ROJson(apiReturn);
		if (apiResponse.getSuccess()) {
			result = parseContentArray(apiResponse);
		}  else {
			if(apiReturn.length() >0){
				JSONObject jobj = new JSONObject();
				try {
					// If this parse fails, jobj stays an empty object and slot 0 gets an ROContent
					// built from no fields.
					jobj = new JSONObject(apiReturn);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result[0] = BaseDao.parseFromJSON(jobj, ROContent.class);
				
			}
		}
		return result;
	}

	/**
	 * Missing fields are handled field by field, and a malformed Keywords or RelatedContents value
	 * leaves that part empty instead of failing the whole result.
	 */
	public static PagedResult parseMetadata(JSONObject jsonobj){
		String jsonTxt = jsonobj.toString();
		PagedResult res = new PagedResult();
		
		int likec = ROJson.getIntData(jsonobj,"Likes"); 
		int dislikec = ROJson.getIntData(jsonobj,"Dislikes"); 
		int Clicks = ROJson.getIntData(jsonobj,"Clicks"); 
		int Shares = ROJson.getIntData(jsonobj,"Shares"); 
		int LikeStatus = ROJson.getIntData(jsonobj,"LikeStatus"); 
		if (jsonobj.has("IsLiked") && !jsonobj.isNull("IsLiked"))
		{
			try {
				Boolean.parseBoolean(jsonobj.getString("IsLiked"));
			} catch (JSONException e) {
				e.toString();
				AppLogger.logError();
				e.printStackTrace();
			}
		}
		if (jsonobj.has("CanLike") && !jsonobj.isNull("CanLike"))
		{
			try {
				Boolean.parseBoolean(jsonobj.getString("CanLike"));
			} catch (JSONException e) {
				e.toString();
				AppLogger.logError();
				e.printStackTrace();
			}
		}
		
		JSONArray arKeywords=new JSONArray();
		JSONObject o =new JSONObject();
		// The empty default means an absent or null Keywords field yields ids of length zero.
		String keywordArr[]= {};
		if (jsonobj.has("Keywords") && !jsonobj.isNull("Keywords")) 
		{
			try 
			{
			 arKeywords = new JSONArray(jsonobj.getString("Keywords"));
			keywordArr =new String[arKeywords.length()];
			} 
			catch (JSONException e) {
				e.toString(); 
				AppLogger.logError();
				e.printStackTrace();
			}
			for (int i=0;i<arKeywords.length();i++)
			{
				try {
					// An element that cannot be read leaves null at index i; the array keeps its
					// full length.
					keywordArr[i]=arKeywords.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		
		}
		
		JSONArray  arRelated=new JSONArray();
		JSONObject oRelated =new JSONObject();
		
		
		NameValuePair[] NameValuePairArr={};
		NameValuePair Nv;
		// Each related item becomes a pair with value from ID and name from Title. A present but
		// null RelatedContents leaves arRelated empty, so nothing is added.
		if (jsonobj.has("RelatedContents")) 
		{
			if (!jsonobj.isNull("RelatedContents")) 
			{
			try 
				{
				 arRelated = new JSONArray(jsonobj.getString("RelatedContents"));
				NameValuePairArr =new NameValuePair[arRelated.length()];
				} 
				catch (JSONException e) {
					e.toString(); 
					AppLogger.logError();
					e.printStackTrace();
				}
			}
			for (int i=0;i<arRelated.length();i++)
			{
				try 
				{
					oRelated= (JSONObject) arRelated.getJSONObject(i);
					Nv=new NameValuePair();
					Nv.value =ROJson.getStringData(oRelated,"ID");
					Nv.name = ROJson.getStringData(oRelated,"Title");
					// A failed element leaves its slot null, like the keyword loop.
					NameValuePairArr[i]=Nv;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Likes is stored in total, Dislikes in pageSize and LikeStatus in status. Readers of this
		// PagedResult have to use that mapping, not the field names.
		res.total = likec;
		res.pageSize = dislikec;
		res.status = LikeStatus;
		res.ids = keywordArr;
		res.items = NameValuePairArr;
		return res;
	}
	
	/**
	 * Lombok's SneakyThrows lets a JSONException from the Comments text or a malformed element
	 * escape undeclared. A failed or comment-less response gives an empty array.
	 */
	@SneakyThrows
	public static TextTriplet[] parseComments(ROJson apiResponse) {
		TextTriplet[] result = new TextTriplet[0]; 
		JSONArray jsonArray=new JSONArray();
		
		if (apiResponse.getSuccess()) {
				if (apiResponse.checkData("Comments")) {
					jsonArray=new JSONArray(apiResponse.getData().getString("Comments"));
				}
				if (jsonArray.length() > 0)
				{
					result = new TextTriplet[jsonArray.length()];
				}

				// Each element is itself JSON text. FromID, FromName and Message go to firstText,
				// secondText and thirdText, and an empty element still yields a blank triplet, so
				// the array stays aligned with the input.
				for (int i = 0; i < jsonArray.length(); i++) {
					
					String s = jsonArray.getString(i);

					TextTriplet n = new TextTriplet();
					TextTriplet NameTriplet = n;
					JSONObject o =new JSONObject();
					if (s != null && s.length() >0)
					{
						o = new JSONObject(s);
	
						if (o.has("ID") && !o.isNull("ID")) 
						{
							o.getString("ID");
						}
						if (o.has("FromID") && !o.isNull("FromID")) 
						{
							n.firstText=o.getString("FromID");
						}
						if (o.has("FromName") && !o.isNull("FromName")) 
						{
							n.secondText=o.getString("FromName");
						}					
						if (o.has("Message") && !o.isNull("Message")) 
						{
							n.thirdText = o.getString("Message");
						}
					}
	
					NameTriplet = n;
					result[i] = NameTriplet;
				}
			
		}
		
		return result;
	}
	
	/**
	 * The array is sized from Contents. If Contents cannot be read, both the array and the loop
	 * stay empty, so the caller gets length zero, never null.
	 */
	public static ROContent[] parseContentArray ( ROJson apiResponse)
	{
		ROContent[] result = new ROContent[0];
		JSONArray contentsJsonArray=new JSONArray();
		JSONObject currentArticle =new JSONObject();
		if (apiResponse.getSuccess()) {
			try {
				
				contentsJsonArray=apiResponse.getData().getJSONArray("Contents") ;
				result=new ROContent[contentsJsonArray.length()] ;
			} catch (JSONException e1) {
				e1.toString();
				AppLogger.logError();
				e1.printStackTrace();
			}

				for (int i = 0; i < contentsJsonArray.length(); i++) {
					ROContent ROContent = new ROContent();
					
					try {
						// If an element cannot be read, currentArticle keeps the previous
						// element's object, or the initial empty object at index 0, and that
						// object is parsed into this slot.
						currentArticle = contentsJsonArray.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ROContent = BaseDao.parseFromJSON(currentArticle, ROContent.class);
					result[i] = ROContent;
				}
			
			
		}
		return result;
	}
	
	/**
	 * Never returns null: a null result from parseDaoList, for example on a failed response,
	 * becomes an empty map. The map keeps the order of the Contents array.
	 */
	public static LinkedHashMap toContentMap(ROJson apiResponse) {
		LinkedHashMap<String, Object> result = null;
		LinkedHashMap<String, Object> obj = parseDaoList(apiResponse, "Contents", ROContent.class);
		if (obj != null)
		{
			for(Object daoItem : obj.values())
			{
				ROContent o= (ROContent)daoItem;
				String type = o.getType();
				o.setType(type);
			}
			result = obj;
		} else {
			result = new LinkedHashMap<String, Object>();
		}
		return result;
	}
	
	/**
	 * Each item is saved on the calling thread with withContainer set to true. Afterwards the HTML,
	 * preview and fulltext fields are cleared on the in-memory object. An empty sectionId keeps
	 * each item's existing SectionID.
	 */
	public final void prepareForSection(LinkedHashMap targetMap, String sectionId) {
		for(Object daoItem : targetMap.values())
		{
			// The stop flag is checked before each item, and items saved before it was raised stay
			// saved. Reassigning targetMap only changes the local reference, so the caller's map
			// keeps all its entries.
			if (this.appContext.isStopDataAccess())
			{
				targetMap = new LinkedHashMap<String, Object>();
				break;
			}

			ROContent daoObj = (ROContent) daoItem;
			if (TextUtils.isEmpty(sectionId)) {
			}
			else
			{
				daoObj.setSectionID(sectionId);
			}
			
			// The arguments are addIfNotExist true, enabled true so the section mapping row is
			// written, and fillFreeQuota false. The bodies are cleared only after this call, so
			// the stored row still gets them.
			this.saveContent(daoObj, Boolean.TRUE, true, false);
			
			daoObj.setContentHtml(null);
			daoObj.setContentPreview(null);
			
			daoObj.setFulltext(null);
		}
		
	}
	
	/**
	 * A new thread is started per call and the method returns at once. The caller cannot tell when
	 * or whether the write finished.
	 */
	public final void saveContentAsync(ROContent targetDao, Boolean withContainer) {
		
		MultiActionRunnable runnable = new MultiActionRunnable(this, targetDao, withContainer);
		Thread myThread = new Thread(runnable);
		myThread.start();
	}
	
	public final void saveContent(ROContent targetObj, Boolean addIfNotExist, 
			Boolean enabled, boolean fillFreeQuota) {
		// A null article is ignored without touching the database.
		if (targetObj == null) return;
		
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		
		// keep the free quota date already stored for this article
		if(fillFreeQuota){
			ROContent ROContent = this.getArticleById(targetObj.getId());
			if(ROContent != null){
				targetObj.setFreeQuotaDate(ROContent.getFreeQuotaDate());
			}
		}

		// The result of update decides the path: 0 falls through to an insert. Only the insert
		// path forces isRead to false, so a row created here starts unread while an updated row
		// keeps whatever update wrote.
		long result = dbAdaptor.DmlUtil.update(targetObj, addIfNotExist);
		if (result == 0)
		{
			targetObj.setIsRead("false");
			result = dbAdaptor.DmlUtil.insert(targetObj, 131);
		}

		// With the stop flag raised, the article row may already be written while its section
		// mapping is skipped.
		if (this.appContext.isStopDataAccess()) return;
		
		String sectionId = targetObj.getSectionID();
		// The mapping is written only with a non-empty section id and enabled true. A null enabled
		// would throw NullPointerException on unboxing.
		if ( !TextUtils.isEmpty(sectionId) && enabled)
		{
			ContentValues cv = new ContentValues();
			cv.put("SectionID", sectionId);
			cv.put("ContentID", targetObj.getContentID());
			// Status and OrderWeight are put only when present, so an update of an existing
			// mapping leaves those stored columns unchanged.
			if (targetObj.getStatus() != null)
			{
				String status = (targetObj.getStatus() != null ? targetObj.getStatus() : "1");
				cv.put("Status", status);
			}
			if (targetObj.getOrderWeight() != null)
				cv.put("OrderWeight", targetObj.getOrderWeight());
			synchronized (new DbLock(24)) 
			{
				// The mapping row is matched on both ContentID and SectionID, so one article can
				// hold one row per section; a result of 0 inserts a new one.
				result = dbAdaptor.updateRow(cv, "ArticleSectionMapping", 
						"ContentID", targetObj.getContentID(), 
						"SectionID", sectionId);
			}
			if (result == 0)
				result = dbAdaptor.DmlUtil.insert("ArticleSectionMapping", cv);
		}
	}
	
	/**
	 * Upserts each article into ReceiveArticles by CONTENTID. A single ContentValues is reused,
	 * and since every key is put again for each item, no value leaks from the previous item.
	 */
	public final void saveReceivedArticles(LinkedHashMap targetMap)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		try
		{
			ContentValues cv = new ContentValues();
			for(Object daoObj : targetMap.values())
			{
				ROContent aContent = (ROContent) daoObj;
				String id = aContent.getContentID();
				cv.put("ContentID", aContent.getContentID());
				cv.put("SectionID", aContent.getSectionID());
				cv.put("Title", aContent.getTitle());
				cv.put("Img", aContent.getImgURL());
				cv.put("Abstract", aContent.getAbstract());
				cv.put("Author", aContent.getAuthor());
				cv.put("AuthorIconID", aContent.getAuthorIconId());
				cv.put("Likes", aContent.getLikes());
				cv.put("Replies", aContent.getReplies());
				cv.put("LikedByMe", aContent.getLikedByMe());
				cv.put("IssueNo", aContent.getIssueNo());
				cv.put("Type", aContent.getType());
				cv.put("DateTime", aContent.getDateTime());
				cv.put("updateTime", aContent.getUpdTime());
				cv.put("RecieveTime", aContent.getRecieveTime());
				cv.put("SectionType", aContent.getSectionType());
				cv.put("status", aContent.getStatus());
				cv.put("limitDateTime", aContent.getLimitDateTime());
				cv.put("contentimg", aContent.getContentImg());
				cv.put("SectionSource", aContent.getSectionSource());
				
				// open is called once per item while close runs once in the finally block. The
				// close also runs when a cast or database call throws midway.
				dbAdaptor.open();
				
				if (dbAdaptor.isIdExists("ReceiveArticles", "CONTENTID", id))
				{
					dbAdaptor.updateRecord("ReceiveArticles", id, cv);
				}
				else
				{
					long newid = dbAdaptor.insert("ReceiveArticles", cv);
					System.out.println("目前 newid " + newid );
				}
				
			}
		}
		finally 
		{ 
			if (dbAdaptor != null)
				dbAdaptor.close(); 
		}
	}
	
	/**
	 * Returns null when offline or when the response fails. A successful response yields a map
	 * keyed by ContentID, where the first occurrence of a duplicate id wins.
	 */
	public final LinkedHashMap fetchBookmarks(String updateTime) {
		
		LinkedHashMap result = null;
		String requestUrl;
		if(Utils.hasNetwork()) {
			Net net = Net.getInstance(appContext);
			net.setData("Version", "2");
			requestUrl = appContext.getROConfig().getHost() +
				"Bookmark/GetBookmarks";
			net.setUrl(requestUrl);
			net.setData("Cust", appContext.getTypedVariableStore().getCust());
			net.setData("updateTime", updateTime);
			if (appContext.config.getCurrentMember() != null && !TextUtils.isEmpty(appContext.config.getCurrentMember().memberId))
				net.setData("memberID", appContext.config.getCurrentMember().memberId);
			net.setData("MemberToken", appContext.config.getMemberToken());
			
			// The returned string is the response body, not a URL, and is what ROJson parses.
			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);

			if (apiResponse.getSuccess()) {

				JSONArray contentsJsonArray = new JSONArray();
				JSONObject currentArticle = new JSONObject();
				if (apiResponse.getSuccess()) { 
					try {
						result = new LinkedHashMap<String, Object>();
						contentsJsonArray = apiResponse.getData().getJSONArray(
										"Contents");
						// The server time is stored only after Contents was read. If
						// UpdateServerTime is missing, the exception is logged and the contents
						// read before it are still processed.
						Utils.setPrefValue(
									"UpdateServerTime",
									String.valueOf(apiResponse.getData().getLong(
											"UpdateServerTime")));

					} catch (JSONException e1) {
						e1.toString();
						AppLogger.logError();
						e1.printStackTrace();
					}
					for (int i = 0; i < contentsJsonArray.length(); i++) {
						ROContent ROContent = new ROContent();
						try {
							currentArticle = contentsJsonArray.getJSONObject(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						ROContent dao = new ROContent();
						
						// Only ID, SectionID, BookmarkStatus and BookmarkUpdateTime are copied
						// into fields; the rest of the item is kept only as the raw JSON string.
						dao.setJsonString(currentArticle.toString());
						String id = ROJson.isFieldExist(currentArticle, "ID") == true ? ROJson
								.getStringData(currentArticle, "ID") : null;
						String sectId = ROJson.isFieldExist(currentArticle, "SectionID") == true ? ROJson
								.getStringData(currentArticle, "SectionID") : null;
						String status = ROJson.isFieldExist(currentArticle,"BookmarkStatus") == true ? ROJson
										.getStringData(currentArticle, "BookmarkStatus") : null;
						String updTime = ROJson.isFieldExist(currentArticle, "BookmarkUpdateTime") == true ? ROJson
									.getStringData(currentArticle, "BookmarkUpdateTime") : null;
		
						dao.setContentID(id);
						dao.setSectionID(sectId);
						dao.setBookmarkStatus(status);
						dao.setUpdTime(updTime);
						// LinkedHashMap accepts a null key, so items without an ID collapse into a
						// single null-keyed entry.
						if(!result.containsKey(dao.getContentID()))
						{	
							result.put(dao.getContentID(), dao);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns null when offline; otherwise selected mirrors success and label holds the message if
	 * present. On success, value holds the parsed article and key the Authed string. A missing
	 * Authed escapes as an undeclared JSONException through SneakyThrows.
	 */
	@SneakyThrows
	public final FlaggedValue fetchReceivedArticle(String giftToken) {
		
		FlaggedValue result = new FlaggedValue();
		
		String requestUrl;
		if(Utils.hasNetwork())
		{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
				"Contents/ReceiveArticle";
			net.setUrl(requestUrl);
			net.setData("Cust", appContext.getTypedVariableStore().getCust());
			net.setData("GiftToken", giftToken);

			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			result.selected = apiResponse.getSuccess();
			String errCode = apiResponse.getErrmsg();
			
			try {
				result.label = apiResponse.getData().getString("message");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(apiResponse.getSuccess()) {
				result.value = (ROContent) parseDao(
						apiResponse, "Contents", ROContent.class );
				result.key = apiResponse.getData().getString("Authed"); 
			}
			return result;
		}
		
		return null;
	}
	
	/**
	 * Offline gives selected false with the other fields left unset. A successful share puts the
	 * giftToken string in value, and label is set only when the response carries a message.
	 */
	@SneakyThrows
	public final FlaggedValue shareArticle(String aid, String authed) 
	{
		FlaggedValue result = new FlaggedValue(); 
		String url;
		if(Utils.hasNetwork()) {
			Net net = Net.getInstance(appContext);
			String host = appContext.getROConfig().getHost();
			url = appContext.getROConfig().getHost() +
				"Contents/ShareArticle";
			net.setUrl(url);
			net.setData("Cust", appContext.getTypedVariableStore().getCust());
			String cust = appContext.getTypedVariableStore().getCust();
			net.setData("ArticleID", aid);
			net.setData("Version", "2");
			if (Utils.getDevelopMode())
				net.setData("secret", "DEV_SECRET_PLACEHOLDER");
			net.setData("Authed", authed);

			url = net.getDataWithAuth();
			ROJson api = new ROJson(url);
			result.selected = api.getSuccess();
			String err = api.getErrmsg(); // get err Code;
			if(api.getData().has("message"))
				result.label = api.getData().getString("message");
			if(api.getSuccess())
				result.value = api.getData().getString("giftToken");
			else
				if ("ShareArticle_LimitExcessed".equals(result.label))
				{
					cust = appContext.getTypedVariableStore().getCust();
				}				
		} else
			result.selected = false;
		return result;
	}
	
	/**
	 * Returns true only for a successful response. A null sectId omits SectionID. A success
	 * without UpdateServerTime throws the declared JSONException instead of returning true.
	 */
	public final boolean updateBookmark(String id, String sectId, String option) throws JSONException {
		
		String requestUrl;
		boolean result = false;
		if(Utils.hasNetwork()) {
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
				"Bookmark/UpdBookmark";
			net.setUrl(requestUrl);
			net.setData("Cust", appContext.getTypedVariableStore().getCust());
			net.setData("ArticleID", id);
			if(sectId != null)
				net.setData("SectionID", sectId);
			net.setData("Status", option);
			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			
			if(apiResponse.getSuccess()){
				Utils.setPrefValue(
						"UpdateServerTime",
						String.valueOf(apiResponse.getData().getLong(
								"UpdateServerTime")));
			result = true;
		  }
		}
		
		return result;
		
	}
	
	/**
	 * Deletes every article row whose id is not bookmarked, then every section mapping row. The
	 * adaptor passed in is closed before returning, and a null adaptor does nothing but still
	 * needs lock set.
	 */
	public final void clearArticles(ContentDatabaseAdaptor db) {
		
		synchronized (lock) {
			if (db !=null){
				String sqlBookmark="articles.id NOT IN "
						+ "(SELECT "+
	                       "bma.CONTENTID"+
	                       " FROM ArticleBookmarks bma" +")";
				
				db.delete("articles", sqlBookmark, new String[]{});
			
				synchronized(new DbLock(db, 24)) {
					db.deleteAllRows("ArticleSectionMapping");
				}
				db.close();
			}
		}

	}
	
	/**
	 * SQLite reads LIMIT a, b as offset a and count b, so page is a row offset, not a page number.
	 * For example, limit 20 and page 40 return rows 41 to 60, newest bookmark first by rowid.
	 */
	public final synchronized LinkedHashMap getBookmarkedArticles(int limit,int page)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		LinkedHashMap result = new LinkedHashMap<String, ROContent>();
		CursorFetcher fetcher = new CursorFetcher(this, result, 2);
		String sql = "SELECT asm.rowid, a.*, asm." + 
		"BookmarkStatus" + ", asm.newUpdate FROM articles a, " +
			"ArticleBookmarks" + " asm " +
				"WHERE a.ID = asm." +
					"ContentID" + " " +
				"ORDER BY asm.rowid DESC LIMIT ? , ?";
		String[] params = { String.valueOf(page), String.valueOf(limit) };
		dbAdaptor.rawQuery(sql, params, fetcher);
		return result;
	}
	
	/**
	 * Returns an empty array, never null, when offline or when the search fails.
	 */
	public final ROContent[] searchContents(String word)
	{
		ROContent[] result = new ROContent[0];
		String requestUrl;
		if (Utils.hasNetwork())
		{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
					"Contents/GetByWord";
			net.setUrl(requestUrl);
			net.setData("Word", word);

			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			if (apiResponse.getSuccess())
			{
				result = parseContentArray(apiResponse);
			} 
		}
		return result;
		
	}
	
	/**
	 * The holder starts empty, so a missing id returns null. It is read back on this thread right
	 * after getById, so the handler has to fill it during that call. Fulltext is decoded only for
	 * a found row.
	 */
	public final synchronized ROContent getArticleById(String id) {
		
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		ThreadLocal threadLocal = new ThreadLocal();
		CursorRowHandler rowHandler = new CursorRowHandler(threadLocal, 2);
		
		dbAdaptor.getById(id, "articles", rowHandler);
		if (threadLocal.get() != null) ((ROContent)threadLocal.get()).decodeFulltext();
		return (ROContent)threadLocal.get();
	}
	
	/**
	 * Returns null when offline or when the response has no entry keyed by aid, because the map is
	 * looked up with that exact string.
	 */
	public final ROContent fetchByArticleId(String aid)
	{
		LinkedHashMap map = new LinkedHashMap<String, Object>();
		
		String requestUrl;
		if (Utils.hasNetwork())
		{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
					"Contents/GetByArticleID";
			net.setUrl(requestUrl);

			net.setData("cust", this.appContext.getTypedVariableStore().getCust());
			net.setData("ArticleID", ""+aid);
			net.setData("Version", "3");
			net.setData("MemberToken", appContext.config.getMemberToken());

			requestUrl = net.postDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			map = toContentMap(apiResponse);
		}
		return (ROContent)map.get(aid);
	}
	
	/**
	 * An empty version omits the Version parameter, while a null version throws
	 * NullPointerException at equals. The aid argument is sent as Keywords, and offline returns an
	 * empty map.
	 */
	public final LinkedHashMap fetchByKeywords(String version, int limit, int offset, String aid)
	{
		LinkedHashMap map = new LinkedHashMap<String, Object>();
		
		String requestUrl;
		if (Utils.hasNetwork())
		{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
					"Contents/GetByKeywords";
			net.setUrl(requestUrl);

			net.setData("cust", this.appContext.getTypedVariableStore().getCust());
			net.setData("Keywords", ""+aid);
			net.setData("Limit", ""+limit);
			net.setData("Offset", ""+offset);
			net.setData("Mode", "1");
			if (!version.equals(""))
			{
				net.setData("Version", version);
			}
			net.setData("MemberToken", appContext.config.getMemberToken());
			
			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			map = toContentMap(apiResponse);
		}
		return map;
	}
	
	/**
	 * The section must exist in appContext.sections, or the cast result is null and getType
	 * throws. A section of type 2 requests Sort=ID; others send no Sort.
	 */
	public final LinkedHashMap getSectionContents(int limit, int start, String id)
	{
		String mode=null;
		if (((ROSection)this.appContext.sections.get(String.valueOf(id))).getType()==2)
			mode="ID";
		return fetchSectionContents(id, limit, start, null, null, mode);
	}
	
	public final LinkedHashMap fetchSectionContents(String sectId, int limit, int start, String startArticleId, 
			String fixedType, String mode) {
		LinkedHashMap converted = new LinkedHashMap<String, Object>();
	
		// Offline returns an empty map. Past this point a non-numeric sectId throws
		// NumberFormatException from parseInt.
		if (!Utils.hasNetwork()) return converted;
		
		int sectionId = Integer.parseInt(sectId);
		LinkedHashMap result = null;
		String requestUrl;
		if (Utils.hasNetwork())
		{
			Net net = Net.getInstance(this.appContext);
			requestUrl = appContext.getROConfig().getHost() +
					"Contents/GetBySectionID2";
			net.setUrl(requestUrl);

			net.setData("cust", this.appContext.getTypedVariableStore().getCust());
			if(!TextUtils.isEmpty(fixedType))
			{
				net.setData("ChannelKey", fixedType);
			}
			net.setData("SectionID", ""+sectionId);
			net.setData("Limit", ""+limit);
			net.setData("Offset", ""+start);
			// The anchor article is sent only for later pages (start above 0); the first page is
			// fetched by offset alone.
			if (startArticleId != null && start > 0)
			{
				net.setData("ArticleID", startArticleId);
			}
			net.setData("Mode", "1");
			net.setData("Version", "4");
			if ( mode != null && !"".equals(mode))
				net.setData("Sort", mode);
			net.setData("RequestSectionInfo", "0");
			net.setData("MemberToken", appContext.config.getMemberToken());
			
			requestUrl = net.postDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			try{
				result = toContentMap(apiResponse);
			} catch (Exception e) {
				e.toString();
				AppLogger.logError();
				e.printStackTrace();
			}
			
		}
		
		// toContentMap does not return null, so result is null here only when it threw or when the
		// connection vanished between the two network checks. Each returned article goes through
		// prepareContent before the map is handed back.
		if (result != null)
		{
			for (Object daoItem : result.values())
			{
				this.appContext.prepareContent((ROContent) daoItem);
			}
		}
		return result;
	}
	
	public final synchronized LinkedHashMap getSectionContentsLocal(String sectId, int limit, int offset, String keyword) {
		
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		LinkedHashMap result = new LinkedHashMap<String, ROContent>();
		CursorFetcher fetcher = new CursorFetcher(this, result, 3);
		dbAdaptor.queryArticlesBySection(sectId, limit, offset, keyword, fetcher);
		return result;
	}
	
	/**
	 * Always returns a PagedResult, empty when offline, on failure, or when Metadata is missing or
	 * malformed. A good Metadata string is parsed by parseMetadata with its field mapping.
	 */
	public final PagedResult fetchMetadata(String aid)
	{
		PagedResult result = new PagedResult();
		String requestUrl;
		if(Utils.hasNetwork())
		{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
				"Contents/GetMetadata";
			net.setUrl(requestUrl);
			net.setData("ID", aid);

			requestUrl = net.getDataWithAuth();
			PagedResult pagedResult = new PagedResult();
			ROJson apiResponse = new ROJson(requestUrl);
			result=pagedResult;
			JSONObject daoJsonObj = new JSONObject();
			if(apiResponse.getSuccess() && 
				apiResponse.checkData("Metadata")) {
				try {
					daoJsonObj = new JSONObject(apiResponse.getData().getString("Metadata"));
					result = parseMetadata(daoJsonObj);
				} catch (JSONException e) {
					e.toString();
					AppLogger.logError();
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null when offline, when the response fails, or when anything throws inside the
	 * block, since every exception is caught and only printed.
	 */
	public final LinkedHashMap fetchNewBySection(String version, int sectionId, String updateTime, String sTime) 
	{
		LinkedHashMap result=null;
		String requestUrl;
		if(Utils.hasNetwork()) {
	    try{
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
				"Contents/GetNewBySectionID";
			net.setUrl(requestUrl);
			net.setData("cust", appContext.getTypedVariableStore().getCust());
			net.setData("SectionID", ""+sectionId);
			if(version != null && !"".equals(version))
				net.setData("Version", version);
			if(updateTime!= null)
				net.setData("updateTime", updateTime + "");
			if(sTime != null)
				net.setData("OldestContentDate", sTime + ""); 
			net.setData("MemberToken", appContext.config.getMemberToken());
			
			requestUrl = net.getDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			if(apiResponse.getSuccess())
				result = toContentMap(apiResponse);
	    } catch(Exception e) {
		System.out.println("DEBUG: " + e.getMessage());
 	}
		}
		return result;
	}
	
	/**
	 * Unlike most fetchers, offline returns null instead of an empty map. A null version becomes
	 * "4", so version null and id "12" call fetchNewBySection("4", 12, ...).
	 */
	public final LinkedHashMap fetchNewArticles(String version, String id, String updateTime, String sTime) 
	{
		LinkedHashMap result = new LinkedHashMap<String, Object>();
		
		if (!Utils.hasNetwork()) return null;
		
		int sectionId = Integer.parseInt(id);
		if (version == null)
			return fetchNewBySection("4", sectionId, updateTime, sTime);
		
		return fetchNewBySection(version, sectionId, updateTime, sTime);
	}
	
	public final synchronized LinkedHashMap getLocalSectionContents(String sectionId, String keyword, String order)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		LinkedHashMap result = new LinkedHashMap<String, ROContent>();
		CursorFetcher fetcher = new CursorFetcher(this, result, 0);
		dbAdaptor.queryArticlesFromId(sectionId, keyword, order, fetcher);
		return result;
	}
	
	/**
	 * The holder is preset with an empty ROContent, so a section without rows returns that empty
	 * object, already run through decodeFulltext. Rows come oldest first by DateTime, then ID, and
	 * a null mapping Status reads as 1.
	 */
	public final synchronized ROContent getFirstSectionContent(String sectionId)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		ThreadLocal threadLocal = new ThreadLocal();
		threadLocal.set(new ROContent());
		CursorRowHandler rowHandler = new CursorRowHandler(threadLocal, 3);
		
		String sql = "SELECT a.*,"
				+ "IFNULL(asm.Status,1)" + " as Status " +
					"FROM articles a, "
                   + "ArticleSectionMapping" 
                   + " asm"
		      + " WHERE asm.SectionID = ?" 
		      + " AND a.ID = asm.ContentID "
		      + "ORDER BY a.DateTime ,a.ID ";
		String[] params = new String[] { sectionId };
		dbAdaptor.rawQuery(sql, params, rowHandler);
		((ROContent)threadLocal.get()).decodeFulltext();
		return (ROContent)threadLocal.get();
	}
	
	/**
	 * Fetches up to 999 items from offset 0 in one request. Returns null when offline or on
	 * failure, and on duplicate ContentIDs the first item wins.
	 */
	public final LinkedHashMap fetchReceivedArticles(String updateTime)
	{
	
		LinkedHashMap result = null;
		String requestUrl;
		if(Utils.hasNetwork()) {
			Net net = Net.getInstance(appContext);
			requestUrl = appContext.getROConfig().getHost() +
				"Contents/GetReceivedArticles";
			net.setUrl(requestUrl);
			net.setData("Version", "2");
			net.setData("Cust", appContext.getTypedVariableStore().getCust());
			net.setData("Mode", "1");
			net.setData("Limit", "999");
			net.setData("Offset", "0");
			net.setData("updateTime", updateTime);
			requestUrl = net.postDataWithAuth();
			ROJson apiResponse = new ROJson(requestUrl);
			JSONArray daoJsonArray = new JSONArray();
			JSONObject daoJsonObj = new JSONObject();
			if(apiResponse.getSuccess()) {
				result = new LinkedHashMap<String, Object>();
				try {
					daoJsonArray = apiResponse.getData().getJSONArray("Contents");
					// The server time is stored per member when one is logged in; member id m1
					// gives the key m1_ReceivedArticlesUpdateTime.
					String key = "ReceivedArticlesUpdateTime";
					if ( appContext.config.getCurrentMember() != null )
						key = appContext.config.getCurrentMember().memberId + "_" + key;
					Utils.setPrefValue(key, String.valueOf(
								apiResponse.getData().getLong("UpdateServerTime")));
						
				} catch (JSONException e1) {
					e1.toString();
					AppLogger.logError();
					e1.printStackTrace();
				}
				for (int i = 0; i < daoJsonArray.length(); i++) {
					ROContent dao = new ROContent();
					try {
						daoJsonObj = daoJsonArray.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dao = (ROContent) BaseDao.parseFromJSON(daoJsonObj, ROContent.class);
					if(!result.containsKey(dao.getContentID()))
						result.put(dao.getContentID(), dao);
				}
			}
		}
		return result;
	}
	
	/**
	 * Every section that lists this content id is returned, in query order.
	 */
	public final synchronized LinkedHashMap getSectionIdsForContent(String contentId)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		LinkedHashMap result = new LinkedHashMap<String, String>();
		CursorFetcher fetcher = new CursorFetcher(this, result, 1);
		String sql = "SELECT "
			+ "asm." 
            + "SectionID"  
			+ " FROM "
			+ "ArticleSectionMapping" + " asm "
			+ "WHERE asm.ContentID = ? ";
		String[] params = new String[] { contentId };
		dbAdaptor.rawQuery(sql, params, fetcher);
		return result;
	}
	
	/**
	 * The holder starts FALSE and is returned as is unless the handler replaces it while the
	 * one-row query (limit 1, offset 0) runs. Unlike its neighbours, this method is not
	 * synchronized.
	 */
	public final boolean hasLocalArticle(String sectionId)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		ThreadLocal threadLocal = new ThreadLocal();
		threadLocal.set(Boolean.FALSE);
		CursorRowHandler rowHandler = new CursorRowHandler(threadLocal, 1);
		dbAdaptor.queryArticlesBySection(sectionId, 1, 0, null, rowHandler);
		return (Boolean)threadLocal.get();
	}

	/**
	 * The newest stored article of a section (by DateTime, then ID). Like getFirstSectionContent,
	 * a section with no rows gives an empty ROContent rather than null.
	 */
	public final synchronized ROContent getLatestContent(String sectionId)
	{
		ContentDatabaseAdaptor dbAdaptor = this.appContext.obtainDbAdapter();
		ThreadLocal threadLocal = new ThreadLocal();
		threadLocal.set(new ROContent());
		CursorRowHandler rowHandler = new CursorRowHandler(threadLocal, 3);
		// Sorting both keys descending and taking one row gives the latest DateTime, with the
		// higher ID winning a tie.
		String sql = "SELECT a.*, IFNULL(asm.Status,1) as Status FROM articles a, ArticleSectionMapping asm"
				+ " WHERE asm.SectionID = ? AND a.ID = asm.ContentID ORDER BY a.DateTime DESC, a.ID DESC LIMIT 1";
		dbAdaptor.rawQuery(sql, new String[] { sectionId }, rowHandler);
		((ROContent) threadLocal.get()).decodeFulltext();
		return (ROContent) threadLocal.get();
	}

	/** Marks the article as read and stores that in the background. */
	public final void setContentRead(ROContent content, boolean withContainer)
	{
		// The flag is set on the caller's object before the background save starts, so the caller
		// sees it at once and the thread writes it.
		content.setIsRead("true");
		saveContentAsync(content, withContainer);
	}

	// names some callers use for the members above
	public final boolean hasContent(String sectionId) { return hasLocalArticle(sectionId); }

	public final boolean hasContents(String sectionId) { return hasLocalArticle(sectionId); }

	public final ROContent getContentById(String id) { return getArticleById(id); }

	/**
	 * These four names take the same arguments and all return fetchNewArticles, including its null
	 * result when offline.
	 */
	public final LinkedHashMap fetchContents(String version, String id, String updateTime, String sTime) { return fetchNewArticles(version, id, updateTime, sTime); }

	public final LinkedHashMap fetchNewContents(String version, String id, String updateTime, String sTime) { return fetchNewArticles(version, id, updateTime, sTime); }

	public final LinkedHashMap getUpdatedContents(String version, String id, String updateTime, String sTime) { return fetchNewArticles(version, id, updateTime, sTime); }

	public final LinkedHashMap syncContents(String version, String id, String updateTime, String sTime) { return fetchNewArticles(version, id, updateTime, sTime); }

	/**
	 * This is a six-argument overload, so calls resolve by parameter types against the
	 * four-argument fetchContents above.
	 */
	public final LinkedHashMap fetchContents(String sectId, int limit, int start, String startArticleId, String fixedType, String mode) { return fetchSectionContents(sectId, limit, start, startArticleId, fixedType, mode); }

	public final LinkedHashMap loadContents(String sectId, int limit, int start, String startArticleId, String fixedType, String mode) { return fetchSectionContents(sectId, limit, start, startArticleId, fixedType, mode); }

	public final LinkedHashMap fetchContentList(int limit, int start, String id) { return getSectionContents(limit, start, id); }

	public final void saveContents(LinkedHashMap targetMap, String sectionId) { prepareForSection(targetMap, sectionId); }

	public final void saveSectionMapping(LinkedHashMap targetMap, String sectionId) { prepareForSection(targetMap, sectionId); }

	public final void updateContent(ROContent content, Boolean withContainer) { saveContentAsync(content, withContainer); }

	public final LinkedHashMap queryContents(String sectionId, String keyword, String order) { return getLocalSectionContents(sectionId, keyword, order); }

	public final LinkedHashMap queryContents(String sectId, int limit, int offset, String keyword) { return getSectionContentsLocal(sectId, limit, offset, keyword); }

	/**
	 * True means the limit is still in the future, with the same null, empty and parse rules as
	 * isNotExpired.
	 */
	public static boolean isTimeLimited(ROContent content) { return isNotExpired(content); }

	public final ROContent getContent(String id) { return getArticleById(id); }

	public final LinkedHashMap getReceivedArticles(String updateTime) { return fetchReceivedArticles(updateTime); }

	/**
	 * Returns null when offline, like fetchReceivedArticle.
	 */
	public final FlaggedValue getFlaggedValue(String giftToken) { return fetchReceivedArticle(giftToken); }

	public final LinkedHashMap getBookmarks(int limit, int page) { return getBookmarkedArticles(limit, page); }

	/** Every stored article of a section. */
	public final ROContent[] getContents(String sectionId)
	{
		// No keyword and no order are passed. Every value in the map must be an ROContent, or
		// toArray throws ArrayStoreException.
		LinkedHashMap map = getLocalSectionContents(sectionId, null, null);
		return (ROContent[]) map.values().toArray(new ROContent[map.size()]);
	}
}
