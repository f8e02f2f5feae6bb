/*
 * Data access for sections, products, articles and the free article quota, combining server calls
 * through Net with local database queries through the adaptor from the context field. The network
 * methods check Utils.hasNetwork first, return an empty list or null when offline, and catch JSON
 * errors instead of throwing them. The local queries pass a callback handler and read its results
 * from lists or ThreadLocals once the query call returns, so those handlers have to run before the
 * call returns. fetchSectionsAndTitles passes its sections to downloadSectionImages, which starts
 * one SectionSaver thread per section.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.ROProduct;
import com.galdador.logger.Utils.Utils;

import app.reader.FacebookCallback;
import app.ui.BaseContentManager;
import com.libs.dataBase.DaoJsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoDataRepository extends DaoJsonParser {
    /**
     * fetchSectionsAndTitles sends this as the limit parameter; as a static int it is 0 until
     * something sets it.
     */
    public static int pageLimit;
    /**
     * Supplies the server config, the customer value, the member token and the database adaptor to
     * the network and database methods.
     */
    public BaseContentManager context;

    /**
     * String fields are read with getStringData, and RefPrice and RefDurationValue with
     * getIntData. The JSON keys keep the server's mixed casing, such as createTime and
     * ExtProductId.
     */
    public static ROProduct parseProduct(JSONObject productJson) {
        ROProduct p = new ROProduct();
        p.setCreateTime(ROJson.getStringData(productJson, "createTime"));
        p.setExtProductID(ROJson.getStringData(productJson, "ExtProductId"));
        p.setId(ROJson.getStringData(productJson, "ID"));
        p.setOnShelfTime(ROJson.getStringData(productJson, "OnShelfTime"));
        p.setProductName(ROJson.getStringData(productJson, "ProductName"));
        p.setStatus(ROJson.getStringData(productJson, "Status"));
        p.setUpdateTime(ROJson.getStringData(productJson, "updateTime"));
        p.setRefPrice(ROJson.getIntData(productJson, "RefPrice"));
        p.setRefDurationType(ROJson.getStringData(productJson, "RefDurationType"));
        p.setRefDurationValue(ROJson.getIntData(productJson, "RefDurationValue"));
        return p;
    }

    public final ArrayList getAllProducts() {
        ArrayList productList = new ArrayList();
        if (Utils.hasNetwork()) {
            ROJson response;
            BaseContentManager c = this.context;
            Net net = Net.getInstance(c);
            net.setUrl(c.getROConfig().getHost() + "Product/GetAll");
            net.setData("cust", c.getVariableStore().getCust());
            net.setData("Version", "2");
            response = new ROJson(net.getDataWithAuth());
            // Stays an empty array when the call fails or the data has no products array, so the
            // loop adds nothing.
            JSONArray products = new JSONArray();
            if (response.getSuccess()) {
                try {
                    JSONObject data = response.getData();
                    products = data.getJSONArray("products");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject productJson;
            for (int i = 0; i < products.length(); i += 1) {
                ROProduct p = new ROProduct();
                productJson = new JSONObject();
                // A product that cannot be read as an object is skipped, and the rest of the list
                // is still built.
                try {
                    productJson = products.getJSONObject(i);
                    p = parseProduct(productJson);
                    productList.add(p);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return productList;
    }

    public final boolean hasSections() {
        BaseDBAdaptor dba = context.obtainDbAdapter();
        // The answer defaults to FALSE. A ThreadLocal only shows a value set on the same thread,
        // so the handler has to update it during rawQuery on the calling thread.
        final ThreadLocal<Boolean> result = new ThreadLocal<Boolean>();
        result.set(Boolean.FALSE);
        CursorRowHandler handler = new CursorRowHandler(result, 5);
        dba.rawQuery("SELECT * FROM sections ORDER BY SectionID ASC", new String[]{}, handler);
        return result.get();
    }

    public final MyArrayList loadSections(Integer isActive) {
        ROSection ro = new ROSection();
        BaseContentManager c = context;
        // exeDDL runs on the context before either query.
        ro.exeDDL(c);
        BaseDBAdaptor dba = c.obtainDbAdapter();
        final MyArrayList list = new MyArrayList();
        FacebookCallback handler = new FacebookCallback(list, 15);
        // With a null isActive, every section comes back ordered by row_id. Otherwise only rows
        // whose IsActive matches the text of the value come back (for 1, the string "1"), in the
        // same order. Both queries read the same 21 columns.
        if (isActive == null) dba.getAllSortAsc("sections",
                new String[]{"row_id", "Type", "ID", "SectionID", "IsActive", "Name", "Sources", "KeyWord", "Image",
                "Url", "LastUpdate", "IsDefault", "ImageDisplayType", "statisticUpdateTime", "OverallUpdateTime",
                "Likes", "LikedByMe", "ChannelKey", "Description", "ContentExpireInterval", "ExternalLink"},
                "row_id", handler);
        else dba.query("sections",
                new String[]{"row_id", "Type", "ID", "SectionID", "IsActive", "Name", "Sources", "KeyWord", "Image",
                "Url", "LastUpdate", "IsDefault", "ImageDisplayType", "statisticUpdateTime", "OverallUpdateTime",
                "Likes", "LikedByMe", "ChannelKey", "Description", "ContentExpireInterval", "ExternalLink"},
                "IsActive=?", new String[]{String.valueOf(isActive)}, null, null, "row_id asc", handler);
        return list;
    }

    public final MyArrayList fetchSectionsAndTitles() {
        MyArrayList sections = new MyArrayList();
        if (Utils.hasNetwork()) {
            try {
                int limit = pageLimit;
                String apiResponse = "";
                // The network is checked a second time; if that check fails, the empty response
                // string is still parsed and yields no sections.
                if (Utils.hasNetwork()) {
                    BaseContentManager c = this.context;
                    Net net = Net.getInstance(c);
                    net.setUrl(c.getROConfig().getHost() + "Sections/GetAllAndTitles2");
                    net.setData("cust", c.getVariableStore().getCust());
                    net.setData("limit", Integer.toString(limit));
                    net.setData("Version", "3");
                    net.setData("MemberToken", c.config.getMemberToken());
                    apiResponse = net.getDataWithAuth();
                }

                ROJson r = new ROJson(apiResponse);
                // The sections come from the response's Sections list as ROSection objects, and
                // the LinkedHashMap keeps their order. Any exception is printed, and whatever
                // sections were gathered so far are returned.
                LinkedHashMap s = parseDaoList(r, "Sections", ROSection.class);
                if (s != null) {
                    sections.addAll(s.values());
                    this.downloadSectionImages(sections);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sections;
    }

    public final void downloadSectionImages(MyArrayList sections) {
        Iterator<ROSection> iterator = ((MyArrayList<ROSection>) sections).iterator();
        while (iterator.hasNext()) {
            ROSection section = iterator.next();
            // The threads are not joined, so this method returns while SectionSaver work may still
            // be running.
            Thread thread = new Thread(new SectionSaver(this, section));
            thread.start();
        }
    }

    // Names app.sync.SectionLoader uses for the three members above.
    public final MyArrayList getSections(Integer isActive) { return loadSections(isActive); }

    public final MyArrayList fetchSections() { return fetchSectionsAndTitles(); }

    public final void saveSections(MyArrayList sections) { downloadSectionImages(sections); }

    public final ROContent queryArticlesBySection(String sectionId, Double upTimeBoundry, MyArrayList destComments, double lowerBoundry, double upperBoundry, final ArrayList destArticles) {
        BaseDBAdaptor dba = context.obtainDbAdapter();
        final ThreadLocal<ROContent> result = new ThreadLocal<ROContent>();
        final ThreadLocal<ROContent> resultTmp = new ThreadLocal<ROContent>();
        ThumbnailFilter handler = new ThumbnailFilter(this, destArticles, destComments, lowerBoundry, upperBoundry, resultTmp, upTimeBoundry, result);
        // Only articles mapped to the section, with a non-empty Img and a mapping Status of 1 (a
        // NULL Status counts as 1), reach the handler, newest DateTime first and then highest ID.
        dba.rawQuery("SELECT a.*,IFNULL(asm.Status,1) as Status FROM articles a, ArticleSectionMapping asm WHERE asm.SectionID = ? AND a.ID = asm.ContentID AND a.Img IS NOT NULL and a.Img <> '' and IFNULL(asm.Status,1) = '1' ORDER BY a.DateTime DESC,a.ID DESC ", new String[]{sectionId}, handler);
        // result wins over resultTmp when the handler set both, and null comes back if it set
        // neither.
        ROContent t = (result.get() != null) ? result.get() : resultTmp.get();
        return t;
    }

    public final ROSectionManager$ROArticleQuota fetchFreeArticleQuota(boolean onlyQuery) {
        if (Utils.hasNetwork()) {
            BaseContentManager c = context;
            Net net = Net.getInstance(c);
            net.setUrl(c.getROConfig().getHost() + "Contents/AcquireFreeQuota");
            net.setData("ApiVersion", "1");
            net.setData("cust", c.getVariableStore().getCust());
            // queryonly is "1" when onlyQuery is true and "0" otherwise.
            String queryOnly = (onlyQuery ? "1" : "0");
            net.setData("queryonly", queryOnly);
            net.setData("MemberToken", c.config.getMemberToken());
            String apiResponse = net.postDataWithAuth();
            ROJson response = new ROJson(apiResponse);
            ROSectionManager$ROArticleQuota result = new ROSectionManager$ROArticleQuota(this);
            // A failed response still goes on to read the data; its error message is kept unless
            // the data carries its own messageDetail.
            if (!response.getSuccess()) {
                result.messageDetail = response.getErrmsg();
            }
            try {
                // exceeded, quota and expiredTime are read in that order, so if quota is missing,
                // exceeded is already set by the time the JSONException replaces messageDetail
                // with the error message. For quota 5, the FreeArticleQuota preference becomes
                // "5".
                if (!response.getData().isNull("exceeded")) {
                    result.exceeded = response.getData().getInt("exceeded");
                    result.quota = response.getData().getInt("quota");
                    result.expiredTime = response.getData().getLong("expiredTime");
                    Utils.setPrefValue("FreeArticleQuota", result.quota.toString());
                }
                if (!response.getData().isNull("messageDetail")) {
                    result.messageDetail = response.getData().getString("messageDetail");
                }
            } catch (JSONException e) {
                result.messageDetail = response.getErrmsg();
            }
            return result;
        } else {
            // When offline there is no quota result at all, unlike the empty lists the other
            // network methods return.
            return null;
        }
    }
}
