/*
 * Turns server JSON into ArticleSummary, LocationItem and CacheEntry objects, and sends two
 * authenticated requests through Net. The static parsers work on JSON the caller already holds.
 * getLocations and removeClipBoardContent need holder to be set first, because they pass it to
 * Net.getInstance and read the host from its config. Both network methods check Utils.hasNetwork
 * first. When it reports no network they return their default, an empty array or false, without
 * sending anything. JSONExceptions raised in these methods are caught and printed, so callers get
 * partial or default results.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;

import app.ui.BaseContentManager;

import com.libs.utils.AppLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.LocationItem;

public final class ClipBoardApi {
	
	/**
	 * Supplies the Net context and the host for the two network methods. It must be assigned
	 * before either runs, or they throw a NullPointerException once the network check passes.
	 */
	public BaseContentManager holder;
    
    /**
     * Builds a fresh ArticleSummary and copies author, image, title, link and abstract into it.
     * Each value is copied only when ROJson returns a non-null, non-empty string, so an absent or
     * blank key leaves that field at the ArticleSummary default.
     */
    public static ArticleSummary parseArticle(JSONObject jObject) {
        ArticleSummary resp = new ArticleSummary();
        jObject.toString();
        String tmpString;
        
        tmpString = ROJson.getStringData(jObject, "Auther");
        if (tmpString != null && !tmpString.isEmpty())
            resp.author = tmpString;
        
        ROJson.getIntData(jObject, "ClipBoardID");
        ROJson.getIntData(jObject, "ID");
        ROJson.getStringData(jObject, "DateTime");
        ROJson.getStringData(jObject, "Fulltext");
        tmpString = ROJson.getStringData(jObject, "Image");
        if (tmpString != null && !tmpString.isEmpty())
            resp.imageUrl = tmpString;
        
        tmpString = ROJson.getStringData(jObject, "Title");
        if (tmpString != null && !tmpString.isEmpty())
            resp.title = tmpString;
        
        tmpString = ROJson.getStringData(jObject, "Link");
        if (tmpString != null && !tmpString.isEmpty())
            resp.url = tmpString;
        ROJson.getIntData(jObject, "OwnerID");
        ROJson.getIntData(jObject, "MemberID");
        
        tmpString = ROJson.getStringData(jObject, "Abstract");
        if (tmpString != null && !tmpString.isEmpty())
            resp.summary = tmpString;
        

        ROJson.getIntData(jObject, "ImageHeight");
        ROJson.getIntData(jObject, "ImageWidth");
        ROJson.getStringData(jObject, "Highlight");
        return resp;
    }
    
    /**
     * Accepts two shapes. The first is a success envelope whose data holds a "Contents" array,
     * which gives one summary per element. The second applies when ROJson reports no success: a
     * bare article object with an "ID" becomes a one-element array. Any other input, including an
     * empty string, gives an empty array, so a normal return is never null.
     */
    public static ArticleSummary[] parseArticles(String jstr) {
        ArticleSummary[] resp = new ArticleSummary[0];
        ROJson mROJson = new ROJson(jstr);
        
        if (mROJson.getSuccess()) {
            
            JSONArray ContentsArr = new JSONArray();
            JSONObject jobjtmp = new JSONObject();
           
            if (mROJson.getSuccess()) {
                try {
                    // If "Contents" is missing or is not an array, the catch leaves ContentsArr as
                    // the empty array made above. The loop then does nothing and resp stays empty.
                    ContentsArr = mROJson.getData().getJSONArray("Contents");
                    resp = new ArticleSummary[ContentsArr.length()];
                    
                } catch (JSONException e) {
                    e.toString();
                    AppLogger.log();
                    e.printStackTrace();
                }
                
                // resp was sized from this same array, so every index i fits. If element i can't
                // be read as an object, jobjtmp keeps its previous value. That slot then repeats
                // the prior article, or gets a default summary at index 0.
                for (int i = 0; i < ContentsArr.length(); i++) {
                    resp[i] = new ArticleSummary();
                    
                    try {
                        jobjtmp = ContentsArr.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    resp[i] = parseArticle(jobjtmp);
                }
            }
        } else
        
        {
            // Fallback for a response that is a single article rather than an envelope. The "ID"
            // check keeps unrelated JSON, such as an error body, from becoming an article.
            if (jstr.length() > 0) {
                
                JSONObject jobj = new JSONObject();
                try {
                    jobj = new JSONObject(jstr);
                    if (ROJson.checkData(jobj, "ID")){
                        resp = new ArticleSummary[1];
                        resp[0] = parseArticle(jobj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return resp;
    }
    
	/**
	 * Posts with auth to the host's "Locations/GetAll/" path. Each entry of the "Locations" value
	 * becomes a LocationItem, with name and code set only when those keys are present. The method
	 * returns an empty array when offline, when the response is not a success, or when "Locations"
	 * is absent.
	 */
	public LocationItem[] getLocations() {

        LocationItem[] responseData = new LocationItem[0];

        if (Utils.hasNetwork()) {
			Net mNet = Net.getInstance(holder);
            String Url = holder.getROConfig().getHost() + "Locations/GetAll/";

            mNet.setUrl(Url);

            String json = mNet.postDataWithAuth();

            ROJson mROJson = new ROJson(json);

            JSONArray LocationsArr = new JSONArray();
            JSONObject jobjtmp = new JSONObject();

            if (mROJson.getSuccess()) {

                if (mROJson.checkData("Locations")) {

                    try {
                        // Locations is read as a string and then parsed into an array. On a
                        // JSONException the array stays empty and the loop below is skipped.
                        LocationsArr = new JSONArray(mROJson.getData().getString("Locations"));
                        responseData = new LocationItem[LocationsArr.length()];

                    } catch (JSONException e) {
                        e.toString();
                        AppLogger.log();
                        e.printStackTrace();
                    }

                    for (int i = 0; i < LocationsArr.length(); i++) {
                        responseData[i] = new LocationItem();

                        try {
                            jobjtmp = LocationsArr.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String tmpString = "";

                        // A fresh item is built per entry and replaces the placeholder stored in
                        // responseData[i] above. Keys missing from the entry leave LocationItem's
                        // defaults.
                        LocationItem mLocationItem = new LocationItem();
                        if (jobjtmp.has("ID")) {

                            try {
                                // A non-numeric "ID" throws NumberFormatException, which this
                                // catch does not cover, so it propagates to the caller.
                                Integer.parseInt(jobjtmp.getString("ID"));
                            } catch (JSONException e) {
                                jobjtmp.toString();
                                e.toString();
                                AppLogger.log();
                                e.printStackTrace();
                            }
                        }

                        if (jobjtmp.has("Name")) {

                            try {
                                tmpString = jobjtmp.getString("Name");
                                mLocationItem.name = tmpString;
                            } catch (JSONException e) {
                                jobjtmp.toString();
                                e.toString();
                                AppLogger.log();
                                e.printStackTrace();
                            }

                        }

                        if (jobjtmp.has("Code")) {

                            try {
                                tmpString = jobjtmp.getString("Code");
                                mLocationItem.code = tmpString;
                            } catch (JSONException e) {
                                jobjtmp.toString();
                                e.toString();
                                AppLogger.log();
                                e.printStackTrace();
                            }

                        }

                        responseData[i] = mLocationItem;

                    }
                }

            }
        }
        
        return responseData;
        
    }
    
    /**
     * Sends _ID as the "ID" parameter to "ClipBoardContents/Remove/" through Net.getDataWithAuth
     * and returns ROJson's success flag. It returns false without a request when offline.
     */
    public boolean removeClipBoardContent(String _ID) {
        
        boolean responseData = false;
        String json = "";
        
        if (Utils.hasNetwork()){
            
			Net mNet = Net.getInstance(holder);
            String Url = holder.getROConfig().getHost() + "ClipBoardContents/Remove/";

            mNet.setUrl(Url);
            mNet.setData("ID", _ID);
            json = mNet.getDataWithAuth();
            ROJson mROJson = new ROJson(json);
            responseData = mROJson.getSuccess();
        }
        return responseData;
    }
    
    /**
     * Fills a CacheEntry only when the object has a "Note" key; otherwise the entry is returned
     * with its defaults. All four fields are assigned after every read has succeeded. So a missing
     * "DateTime", "ID", "ContentID", "Note", "UserID" or "Name" hits the outer JSONException catch
     * and leaves the entry fully default.
     */
    public static CacheEntry parseNote(JSONObject jObject) {
        CacheEntry resp = new CacheEntry();
        jObject.toString();
        
        String tmpString;
        // The default is the time of the call. It is kept as the date when the "DateTime" text
        // fails to parse.
        Date tmpDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        
        if (jObject.has("Note"))
        {
            try {
                try {
                    tmpString = jObject.getString("DateTime");
                    // Replacing 'T' with a space turns text of the form yyyy-MM-ddTHH:mm:ss into
                    // the space-separated form the pattern above expects.
                    tmpString = tmpString.replace('T', ' ');
                    tmpDate = dateFormat.parse(tmpString);
                    
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int id = Integer.parseInt(jObject.getString("ID"));
                Integer.parseInt(jObject.getString("ContentID"));
                String note = jObject.getString("Note");
                jObject.getString("UserID");
                String name = jObject.getString("Name");
                resp.id = id;
                resp.note = note;
                resp.date = tmpDate;
                resp.name = name;
                
            } catch (JSONException e) {
            }
            
        }
        return resp;
    }
	
}
