/*
 * Packs one of four jobs into a Runnable. Each constructor stores an action number and up to four
 * objects in untyped fields, and run casts them back according to the action. Action 0 fetches
 * related keywords for a word and sends them to a Handler as message 512. Action 1 closes a menu
 * and then performs a submenu item. Action 2 opens a content stream through the ContentResolver
 * and reports it to a future and a callback. Action 3 saves an ROContent through
 * ArticleDataSource. The casts in run rely on the fields having been set by the matching
 * constructor.
 */
package app.tasks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.galdador.logger.Utils.ROJson;
import app.articles.ArticleDataSource;
import async.ResultCallback;
import async.ResultFuture;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.KeyMap;
import com.libs.utils.AppLogger;
import futures.RequestFuture;
import http.HttpRequest;
import loaders.ContentStreamLoader;
import loaders.LoaderResult;
import server.NetworkServer;
import streams.InputStreamEmitter;

import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.pribeno.rodata.ROContent;
import org.json.JSONArray;
import org.json.JSONException;

public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the branch in run; only the constructors set it, to 0 through 3.
     */
    public final int action;
    public final Object sender;

    public final Object target;

    public final Object sourceData1;
    public final Object sourceData2;

    public MultiActionRunnable(ContentStreamLoader loader, HttpRequest request, RequestFuture future, ResultCallback callback) {
        this.action = 2;
        target = loader;
        sourceData1 = request;
        sourceData2 = future;
        sender = callback;
    }

    public MultiActionRunnable(KeyMap owner_activity, KeyMapHandler target, String name) {
        this.action = 0;
        this.sender = owner_activity;
        this.target = target;
        // The Message is created here with arg1 set to this class's hashCode, and run fills and
        // sends it.
        sourceData2 = new Message();
        ((Message) sourceData2).arg1 = MultiActionRunnable.class.hashCode();
        sourceData1 = name;
    }

    public MultiActionRunnable(androidx.appcompat.view.menu.i_2 owner, androidx.appcompat.view.menu.e_2 menuInfo, MenuItem item, MenuBuilder menu) {
        this.action = 1;
        this.sender = owner;
        this.target = menuInfo;
        this.sourceData1 = item;
        this.sourceData2 = menu;
    }

    public MultiActionRunnable(ArticleDataSource dataSource, ROContent content, Boolean flag) {
        this.action = 3;
        this.sender = dataSource;
        this.target = content;
        // For this action, saveContent always gets TRUE as its second argument; the caller's flag
        // goes in third.
        this.sourceData1 = Boolean.TRUE;
        this.sourceData2 = flag;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                new SimpleDateFormat("yyyy-mm-dd HH:MM");
                String str3;
                // Starts as an empty array, so the handler still gets a KEYWORD entry, with no
                // items, when offline, on a failed response, without Keywords, or when Keywords
                // cannot be parsed.
                String[] keywordsArr_1 = new String[0];
                Bundle localBundle = new Bundle();
                KeyMap sender_activity = (KeyMap) sender;
                ArticleDataSource article_dao = sender_activity.getImplemetationHolder_2().getDataStore();
                if (Utils.hasNetwork()) {
                    ROJson response;
                    ImplemetationHolder mSectiondrag = article_dao.appContext;
                    Net net = Net.getInstance(mSectiondrag);
                    net.setUrl(mSectiondrag.getROConfig().getHost() + "Contents/GetRelatedWords");
                    net.setData("Word", (String) sourceData1);
                    response = new ROJson(net.getDataWithAuth());
                    if (response.getSuccess()) {
                        JSONArray keywordsArr = new JSONArray();
                        if (response.checkData("Keywords")) {
                            try {
                                str3 = response.getData().getString("Keywords");
                            } catch (JSONException e) {
                                String str6 = e.toString();
                                AppLogger.log();
                                e.printStackTrace();
                                str3 = "";
                            }
                            // Only a value starting with "[" is parsed as a JSON array; for
                            // ["oil","gold"] the array gets two slots and the loop below fills
                            // them with oil and gold.
                            if (str3.indexOf("[") == 0) {
                                try {
                                    keywordsArr = new JSONArray(str3);
                                    keywordsArr_1 = new String[keywordsArr.length()];
                                } catch (JSONException e) {
                                    String str5 = e.toString();
                                    AppLogger.log();
                                    e.printStackTrace();
                                }
                            }
                        }
                        // keywordsArr and keywordsArr_1 keep the same length: they are replaced
                        // together, and if the JSONArray constructor throws, both keep their empty
                        // defaults. An element that cannot be read as a string becomes "".
                        for (int i = 0; i < keywordsArr.length(); i += 1) {
                            try {
                                keywordsArr_1[i] = keywordsArr.getString(i);
                            } catch (JSONException e) {
                                keywordsArr_1[i] = "";
                                e.printStackTrace();
                            }
                        }
                    }
                }
                for (String item : keywordsArr_1) {
                }
                localBundle.putStringArray("KEYWORD", keywordsArr_1);
                Message m = (Message) sourceData2;
                m.setData(localBundle);
                // The handler passed as target receives what 512, with the keyword array in the
                // data Bundle under KEYWORD.
                m.what = 512;
                ((Handler) target).sendMessage(m);
                break;
            case 1:
                androidx.appcompat.view.menu.e_2 menuInfo = (androidx.appcompat.view.menu.e_2) this.target;
                if (menuInfo != null) {
                    // H on the owner's b is set true only around the close call and set false
                    // straight after.
                    androidx.appcompat.view.menu.i_2 owner = (androidx.appcompat.view.menu.i_2) this.sender;
                    ((androidx.appcompat.view.menu.f_2) owner.b).H = true;
                    menuInfo.b.close(false);
                    ((androidx.appcompat.view.menu.f_2) owner.b).H = false;
                }
                MenuItem localMenuItem = (MenuItem) this.sourceData1;
                // After the menu closes, an item that is disabled or has no submenu is left alone.
                if ((localMenuItem.isEnabled()) && (localMenuItem.hasSubMenu())) {
                    MenuBuilder menu = (MenuBuilder) this.sourceData2;
                    menu.performItemAction(localMenuItem, 4);
                }
                break;
            case 2:
                ResultCallback localCallback = (ResultCallback) this.sender;
                ResultFuture localFuture = (RequestFuture) this.sourceData2;
                ContentStreamLoader loadArg = (ContentStreamLoader) this.target;
                try {
                    InputStream is = loadArg.context.getContentResolver().openInputStream(
                            Uri.parse(((HttpRequest) this.sourceData1).uri.toString()));
                    // A null stream is turned into an exception so it takes the same failure path
                    // as any other error.
                    if (is == null) {
                        throw new Exception("Unable to load content stream");
                    }
                    // available() only estimates the readable bytes, and that estimate becomes the
                    // length in the LoaderResult.
                    int len = is.available();
                    NetworkServer engine = (NetworkServer) loadArg.client.server;
                    InputStreamEmitter st = new InputStreamEmitter(engine, is);
                    // The future is completed before the callback runs; on failure both get the
                    // same exception and no stream.
                    localFuture.setResult(null, st, null);
                    localCallback.onResult(null, new LoaderResult(st, len, 2, null, null));
                    return;
                } catch (Exception catch_exception) {
                    localFuture.setResult(catch_exception, null, null);
                    localCallback.onResult(catch_exception, null);
                    return;
                }
            default:
                // System.gc() runs before each save in this branch.
                System.gc();
                Boolean localBoolean = (Boolean) this.sourceData2;
                ArticleDataSource localArticleDao = (ArticleDataSource) this.sender;
                localArticleDao.saveContent((ROContent) this.target, (Boolean) this.sourceData1, localBoolean, false);
                break;
        }
    }
}
