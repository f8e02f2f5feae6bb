/*
 * Shows one article in a layout whose web view is filled with HTML built here, leaving styles,
 * header fields, the image and how text is set to subclasses. drawContentDetail stores the
 * article, fills the header, then loadContentJob reads the stored copy; if it has no body, a
 * ContentFetchTask runs on a CancellableThread and its result comes back through
 * ContentLoadHandler, which calls drawContentDetail again. getFullHtml decrypts the body and joins
 * setReadMode's head with getContentBody's body. getContentScript writes page script whose
 * ContentView calls share names with the @JavascriptInterface methods here. The static
 * currentViewRef follows the view most recently attached to a window.
 */
package app.content.detail;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.ImageViewerFragment;
import app.contents.CallbackTask;
import app.tasks.ContentFetchTask;
import app.content2.CancellableThread;
import app.ui.BaseContentManager;
import com.galdador.logger.Utils.Aes;

import b8.a0_2;
import b8.c0_2;
import b8.d0_2;
import b8.g0_2;
import b8.k0_2;
import b8.n0_2;
import b8.o0_2;

import c8.u_2;
import c8.v_2;
import c8.x_2;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ManagedImageView.I_ManagedImageCallbacks;
import com.galdador.logger.Utils.Utils;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;
import com.libs.framworks.BaseActivity;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.MyWebView;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;

import org.pribeno.rodata.ROContent;

public abstract class ContentDetailView extends LinearLayout implements android.view.View.OnClickListener {
	/**
	 * 604,800,000 ms (7 × 24 × 60 × 60 × 1000), which fits under the int maximum of 2,147,483,647,
	 * so the int arithmetic does not overflow.
	 */
	public static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
	/**
	 * Keyword that getContentScript highlights after page load; refreshContent and
	 * redrawContentDetail also pass it as the section argument.
	 */
	public String highlightKeyword;
    /**
     * Article being shown; drawContentDetail replaces it only with a non-null argument, and
     * getImageHtmlString, getContentScript and getBaseUrl read it, so it must be set before a page
     * is built.
     */
    public org.pribeno.rodata.ROContent content;
    public Boolean authorized;
    public BaseContentManager dataService;
    /**
     * Weak reference to the host activity, used for runOnUiThread, the action bar and adding the
     * image viewer, so resizeWebView and callZoomImageActivity need it set and not cleared.
     */
    public WeakReference activityRef;
    /**
     * onAttachedToWindow points this at the newly attached view; onDetachedFromWindow clears it
     * only while it still points at the detaching view.
     */
    public static WeakReference currentViewRef = null;
    
    public static Date lastSyncDate;
    public static String lastSyncTitle;
    public static String lastSyncSource;

    public static final ArrayList pendingLoads = new ArrayList();
    public static final ArrayList readyLoads = new ArrayList();

    public ContentDetailView(Context context) {
    	super(context);
    }

    public Boolean getCurrentAuthrized() {
        return authorized;
    }

    public void setCurrentAuthrized(Boolean authorized) {
        this.authorized = authorized;
    }

    public void refreshContent() {
    	loadContentJob(content, highlightKeyword);
    }

    /**
     * Re-reads the article by getId; a null lookup keeps the current article because
     * drawContentDetail ignores null.
     */
    public void redrawContentDetail() {
    	ROContent dbContent = dataService.getDataStore().getArticleById(content.getId());
    	drawContentDetail(dbContent, highlightKeyword);
    }

    public void drawContentDetail(ROContent content, String section) {
    	if (content != null) {
    		this.content = content;
    	}
    	// Header fields are set first, then the body load starts, then the image; all three use
    	// the kept article, not a null argument.
    	setArticleInformation(this.content, section);
    	loadContentJob(this.content, section);
        loadContentImage(this.content);
    }

    public abstract String transHtml(String html);

    /**
     * <pre>
     * 是否開啟文章中的圖片
     * </pre>
     */
    public abstract boolean enableImageInHtmlContent();

    /**
     * <pre>
     * 是否開啟點擊圖片後，顯示圖片內容
     * </pre>
     */
    public abstract boolean isEnableClickImage();

    public void loadContentJob(org.pribeno.rodata.ROContent content, String section) {
        MyWebView webView = getMyWebView();
    	if (webView != null){
    		// The web view stays hidden until the body is ready; WebViewAction 0 makes it visible
    		// after reloadDataWithWebView.
    		webView.setVisibility(GONE);
    	}
    	// Body text comes from the stored copy looked up by content ID, not from the argument;
    	// with no stored copy all three texts are null and a fetch starts.
    	ROContent obj = dataService.getDataStore().getArticleById(content.getContentID());
    	String abstractText;
    	String contentHtml;
    	String fullText;
    	if(obj != null) {
    		abstractText = obj.getAbstract();
    		// Authorized readers get the full HTML, others only the preview.
    		contentHtml = isAuthrizedPass() ? obj.getContentHtml() : obj.getContentPreview();
    		fullText = obj.getFulltext();
			this.content.setFreeQuotaDate(obj.getFreeQuotaDate());
		} else {
			abstractText = null;
			contentHtml = null;
			fullText = null;
		}
		// A fetch runs only when both the chosen HTML and the full text are empty; either one
		// alone is enough to render.
		if (TextUtils.isEmpty(contentHtml) && TextUtils.isEmpty(fullText)) {
			if(retryButton != null) {
				// Shows a wait message on the retry button and arms it with a listener that reruns
				// this method.
				retryButton.setText("載入全文中，請稍待...");
				retryButton.setVisibility(View.VISIBLE);
				retryButton.setOnClickListener(new RetryClickListener(this, content, section));
			}
			// ContentLoadHandler receives the fetch result; the fetch runs on its own
			// CancellableThread, so this method returns without waiting.
			ContentLoadHandler msg = new ContentLoadHandler(this, section, webView);
        	new CancellableThread(new ContentFetchTask(this, content, msg)).start();
		} else {
			setContentText(content, abstractText, contentHtml, fullText, section);
		}
    }

    public abstract void setContentText(org.pribeno.rodata.ROContent content, String abstractText, String contentHtml, String fullText, String section);

	/**
	 * Pass-through hook that getFullHtml still calls; by default the HTML comes back unchanged.
	 */
	@Deprecated
	public String setContentSplit(String fullHtml, String abstractText, ROContent content){
		return fullHtml;
	};

	public abstract Boolean isAuthrizedPass();

	public String getFullHtml(org.pribeno.rodata.ROContent content, String abstractText, String contentHtml, String fullText, String section) {

		// Decrypts with the article title as second argument; a null result leaves contentHtml as
		// it was, so input that does not decrypt is used as given.
		String bodyHtml = Aes.decrypt(contentHtml, content.getTitle());
		if (bodyHtml != null) {
			// Decrypted text holding U+FFFD, the Unicode replacement character, is not rendered: a
			// CallbackTask is started and null returned, so callers must handle a null page.
			if(!TextUtils.isEmpty(bodyHtml) && bodyHtml.indexOf(0xFFFD) != -1) {
				new CancellableThread(new CallbackTask(9, this, content, false)).start();
				return null;
			}
			contentHtml = bodyHtml;
		}
		// With no HTML the full text is decrypted instead and its line breaks turned into <br>;
		// with neither, contentHtml stays empty.
		if(TextUtils.isEmpty(contentHtml)) {
			if(TextUtils.isEmpty(fullText)) {
				System.out.println();
			} else {
				contentHtml = Aes.decrypt(fullText, content.getTitle());
				// CRLF and LFCR pairs are replaced before single CR or LF, so a\r\nb becomes
				// a<br>b; replacing single characters first would give a<br><br>b.
				contentHtml = contentHtml.replaceAll("\\r\\n", "<br>");
				contentHtml = contentHtml.replaceAll("\\n\\r", "<br>");
				contentHtml = contentHtml.replaceAll("\\r", "<br>");
				contentHtml = contentHtml.replaceAll("\\n", "<br>");
			}
		} else {
			// HTML with no <br>, <br/>, <p> or </p> is treated as plain text and gets the same
			// line-break conversion.
			if (!contentHtml.contains("<br>") && !contentHtml.contains("<br/>") && !contentHtml.contains("<p>") && !contentHtml.contains("</p>")) {
				contentHtml = contentHtml.replaceAll("\\r\\n", "<br>");
				contentHtml = contentHtml.replaceAll("\\n\\r", "<br>");
				contentHtml = contentHtml.replaceAll("\\r", "<br>");
				contentHtml = contentHtml.replaceAll("\\n", "<br>");
			}
		}
		contentHtml = setContentSplit(contentHtml, abstractText, content);

		String headHtml = null;
		// setReadMode ignores the views passed and builds the head from getContentStyle and
		// getContentScript.
		headHtml = setReadMode(this.headlineView, this.dateView, this.authorView, this.summaryView, this.mediaLayout);
		bodyHtml = getContentBody(contentHtml, section, content);

		// The page is <!DOCTYPE html>, head, body and </html>, then passed through the subclass
		// hook transHtml.
		String fullHtml = "<!DOCTYPE html>";
		fullHtml += headHtml;
		fullHtml += bodyHtml;
		fullHtml += "</html>";
		fullHtml = transHtml(fullHtml);
		return fullHtml;
	}

	/**
	 * Sum of laid-out heights in pixels, e.g. headline 60 + source 20 + date 20 + image 200 = 300;
	 * before layout each view reports 0.
	 */
	public int getHeaderHeight() {
		int height = headlineView.getHeight();
		int withSource = sourceView.getHeight() + height;
		int withDate = dateView.getHeight() + withSource;
		return headerImage.getHeight() + withDate;
	}


    /**
     * Finished page HTML that reloadDataWithWebView loads again; while it is empty that method
     * does nothing.
     */
    public String contentHtml;
	public TextView headlineView;

	public TextView authorView;

	public TextView dateView;

	public ManagedImageView headerImage;

	public TextView sourceView;

	public TextView summaryView;

	public TextView kickerView;

	@Override
	public void onClick(View v) {
	}

	/**
	 * loadContentJob checks it for null, but ContentLoadHandler and RetryClickListener use it
	 * directly, so it must be set before a fetch ends or a tap arrives.
	 */
	public Button retryButton;

	public TextView categoryView;

	public LinearLayout mediaLayout;

	public TextView shareView;

	public TextView noteView;

	public View footerView;

	public TextView copyrightView;

    public  void onDetachedFromWindow ()
    {
    	MyWebView wv = getMyWebView();

    	// Clearing only a self-reference keeps the entry of a view attached later.
    	if (currentViewRef.get() == this) {
    		currentViewRef.clear();
    	}

       	super.onDetachedFromWindow ();
    }

    /*
    * Callback when a WebView attach back to the parent Window
    */
    public  void onAttachedToWindow (){
    	MyWebView wv = getMyWebView();

        // Each attach makes this the current view before its web view is resumed.
        currentViewRef = new WeakReference(this);
        if (wv != null){
	        Utils.setWebViewResume(wv);
        }
        super.onAttachedToWindow();
    }

	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

    public MyWebView getMyWebView(){
		// Looked up by id on every call; null until a layout holding wv_full_html is inflated, for
		// example by setContentView.
		return (MyWebView) findViewById(R.id.wv_full_html);
	}

	public View setContentView(Activity  activity) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout here and returns this view.
		return inflater.inflate(R.layout.phone_article_contentview, this);
    }

    public void setFontSize(float pixels){
    	MyWebView mWV = getMyWebView();
    	if (mWV != null && mWV.getSettings() != null) {
			// The float is cut to an int, e.g. 17.8 becomes 17.
			mWV.getSettings().setDefaultFontSize((int) pixels);
			// After 500 ms the page passes its client and scroll heights to
			// ContentView.resizeWebView, the same arguments resizeWebView here takes, so the
			// height can follow the new text size.
			mWV.loadUrl("javascript:setTimeout(function() {" +
					"\tvar body = document.body, html = document.documentElement;" +
					"\tif(html) {" +
					"\t\tContentView.resizeWebView(html.clientHeight, html.scrollHeight);" +
					"\t}" +
					"}, 500);");
        }
    }

    public boolean highlightSearchWords(){

    	return true;
    }

    public abstract String getContentStyle();

    @JavascriptInterface
    public void toastMessage(String message){
    	// Callable from page script; shows the message with Toast.LENGTH_LONG.
    	Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public String getImageHtmlString(){
		String contentImageHtml = "";
		// Empty unless images are enabled and the article has an image URL.
		if (enableImageInHtmlContent() && !TextUtils.isEmpty(content.getImgURL())){
			// Requested width is the window width value times density, e.g. 360 × 3.0 = 1080.
			int width = (int) (Utils.getWindowSize().x * Utils.getDeviceDensity());

			// onload calls resize_image from getContentScript; the whole URL is HTML-encoded so &
			// and quotes survive inside the single-quoted attribute.
			contentImageHtml = "<img onload='resize_image(this);' src='"
					+ TextUtils.htmlEncode(dataService.getROConfig().getHost() + "Others/ImageCache?URL=" + content.getImgURL() + "&width=" + width) + "' "
					+ "style='display:block; margin:auto;'>";
			// The caption div starts hidden; resize_image shows it once the image loads.
			if (!TextUtils.isEmpty(content.getContentImg())){
				contentImageHtml += 
						"\t<div id='contentfrom' style='font-size:15px; padding: 5px 0px 10px 0px; line-height:120%; display:none'>"
						+ content.getContentImg()
						+ "\t</div>";
			}
		} 
		return contentImageHtml;
	}

	/**
	 * Set Webview formatting content
	 * 
	 * @param headlineView
	 * @param dateView
	 * @param authorView
	 * @param summaryView
	 * @param mediaLayout
	 */

		public String setReadMode(TextView headlineView, TextView dateView, TextView authorView, TextView summaryView, LinearLayout mediaLayout) {
		// Note script and stylesheet use protocol-relative // URLs, so they take the scheme of the
		// base URL from getBaseUrl; they appear only when enableNoteFunction is true.
		String style = getContentStyle();
		String script = getContentScript();
		String headHtml = "<meta name='viewport' content='width=device-width, initial-scale=1'>" // for responsive-ui
			+ "<head>"
		    + "<style type='text/css'>" + style + "</style>"
		    + "<script type='text/javascript'>" + script + "</script>"
		    + "<script type='text/javascript' src='file:///android_asset/jquery-1.11.2.min.js'></script>"
		    + "<script type='text/javascript' src='file:///android_asset/jquery.highlight-5.js'></script>"
		    + (enableNoteFunction() ? (
		    		"<script type='text/javascript' src='//" + dataService.getTypedVariableStore().getRestHostUrl() + "/js/Note.js" + "'></script>"
		    		+ "<link rel='stylesheet' href='//" + dataService.getTypedVariableStore().getRestHostUrl() + "/css/mobileMain.css" + "'>"
		    		) : "" )
		 	+ "</head>";
		return headHtml;
	}

	/*
	 * 取得網頁內容
	 * */
	public String getContentBody(String contentHtml, String section, org.pribeno.rodata.ROContent content) {
		// rootID is the id the onload script passes to initNote.
		String bodyHtml = "<body id='rootID' style='word-wrap:break-word;'>"
				+ getImageHtmlString()
				+ contentHtml
				+ "</body>";
		return bodyHtml;
	}

	/**
     * 是否開放筆記功能，預設為 false
     */
    public boolean enableNoteFunction(){
    	// Returns false whatever isAuthrizedPass answers; a subclass must override to add the
    	// click handler, initNote and the note files.
    	isAuthrizedPass();
    	return false;
    }
    
    public abstract void loadContentImage(org.pribeno.rodata.ROContent content);

    // 用來回應點選圖檔的事件 onClick
	public String getContentScript() {
		// In note mode a window click handler highlights the node under the tap, sends it to
		// ContentView.onNoteUpdate and asks for a resize after 500 ms. resize_image sets each
		// loaded image to ContentView.getDeviceWidth() and shows the caption, centred for portrait
		// images (width < height) and left-aligned otherwise, including when sizes are 0.
		// window.onload starts notes with escaped keys, wraps iframes that mention YouTube hosts
		// in a video-container div, hides images with no natural width and, when
		// isEnableClickImage is true, sends taps to ContentView.onClickImageEvent.
		String script =
		(enableNoteFunction()? "window.onclick = function(e) {                                                    var caretPos = document.caretRangeFromPoint(e.clientX, e.clientY);            ContentView.onNoteUpdate(highlight(caretPos.startContainer.parentNode));      setTimeout(function() {\tvar body = document.body, html = document.documentElement;\tif(html) {\t\tContentView.resizeWebView(html.clientHeight, html.scrollHeight);\t}}, 500);};                                                                            "
    		: "")
    		
		+ "function resize_image(img) { "
		+ "\tif(img != null) { "
		+ "\t\tvar width = img.naturalWidth;"
		+ "\t\tvar height = img.naturalHeight;"
		+ "\t\tvar contentFrom = document.getElementById('contentfrom');"
		+ "\t\tvar flag = false;"
		+ "\t\tif (width > 0 && height > 0) { "
		+ "\t\t\tif (width < height) {"
		+ "\t\t\t\tflag = true;"
		+ "\t\t\t}"
		+ "\t\t}"
		+ "\t\tif (flag) {"
		+ "\t\t\timg.width = ContentView.getDeviceWidth() ;"
		+ "\t\t\tif ((typeof contentFrom !== 'undefined') && (contentFrom !== null)) {"
		+ "\t\t\t\tcontentFrom.style.display='block';"
		+ "\t\t\t\tcontentFrom.style.textAlign = 'center';"
		+ "\t\t\t}"
		+ "\t\t} else {"
		+ "\t\t\timg.width = ContentView.getDeviceWidth();"
		+ "\t\t\tif ((typeof contentFrom !== 'undefined') && (contentFrom !== null)) {"
		+ "\t\t\t\tcontentFrom.style.display='block';"
		+ "\t\t\t\tcontentFrom.style.textAlign = 'left';"
		+ "\t\t\t}"
		+ "\t\t}"
		+ "\t}"
		+ "};"
				+ "window.onload = function () {                                            "
    			+ (enableNoteFunction()? ""
				+ "\tinitNote('rootID','" + (TextUtils.isEmpty(content.getNoteKeys())? "" : content.getNoteKeys().replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c").replace("\n", "\\n").replace("\r", "\\r")) + "');"
				: "")
				+ "\tvar details = document.getElementsByTagName('iframe'); \tvar divtaghead='<div class=video-container>';          \tvar divtagend='</div>';                                 \tfor (var i = 0; i < details.length; i++) {             \t\tvar html=details[i].outerHTML;       if(html.indexOf('www.youtube.com')!=-1||html.indexOf('youtu.be')!=-1){\t\t\tdetails[i].outerHTML=divtaghead+html+divtagend;      \t\t}\t}                                                      \tvar imglist = document.getElementsByTagName('img');\tfor(var j = 0; j < imglist.length; j++) {  \t\tif(imglist[j].naturalWidth == undefined || imglist[j].naturalWidth == 0) {\t\t\t\timglist[j].style.display='none';\t\t\t} else {"
				// (目前是全域)根據 isEnableClickImage() 的設定來決定是否開啟圖檔點選事件
				+ (isEnableClickImage() ? ""
				+ "\t\t\t\timglist[j].onclick = function exportToForm() {\t\t\t\t\tContentView.onClickImageEvent(this.src);\t\t\t\t};" : "")
				+ "\t\t\t}\t}";
		// Highlighting is appended before window.onload closes, so it runs after load; backslashes
		// are escaped first so those added for quotes are not doubled, e.g. it's becomes it\'s,
		// and < becomes \x3c so the text cannot end the script element.
		if (highlightSearchWords() && !TextUtils.isEmpty(highlightKeyword)){
			// escape the keyword so it stays inside the quoted JavaScript string
			String keyword = highlightKeyword.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
			script += "$('body').removeHighlight().highlight('" + keyword + "');";
		}
		// Closes window.onload; anything appended to script after this would run as the page
		// parses.
		script += "};"; 	// window.onload function

		return script;
	}

	@JavascriptInterface
	public void onClickImageEvent(String imgSrc){
		if (Utils.getDevelopMode()){ Utils.toastText(imgSrc, true);};
		// Opens the image viewer at the tapped source; in develop mode the URL is toasted first.
		callZoomImageActivity(imgSrc, this.dataService.getStoreClass());
	}

	public abstract void initWebView();

	public abstract void setArticleInformation(ROContent content, String section);

    /*
     * 呼叫原生的 Activity 以開啟圖片進行顯示；
     * */
    public void callZoomImageActivity(String imgSrc, Class<?> storeClass){
		// Preconditions: the host is a BaseActivity and a stored copy of the article exists, since
		// both are used without checks.
		BaseActivity parentMaster = (BaseActivity) activityRef.get();
    	ROContent content = dataService.getDataStore().getArticleById(this.content.getContentID());
    	
    	ImageViewerFragment fragment = new ImageViewerFragment();
    	// The page is rebuilt to find its images; a null result from getFullHtml leaves the URL
    	// list empty.
    	String fullHtml = getFullHtml(content, content.getAbstract(), content.getContentHtml(), content.getFulltext(), "");
    	Integer maxLoadingCount = isAuthrizedPass() ? null : 1;		// 如果是非付費文章，要限制圖片的數量
		// Unauthorized readers get only the first image, e.g. 3 images give min(1, 3) = 1;
		// authorized readers get all.
		ArrayList<String> imgUrlList = new ArrayList<String>();
		if (!TextUtils.isEmpty(fullHtml)) {
			// Sets up the objects that read fullHtml through a StringReader, with 32768 as second
			// argument, assigning each field before the loop uses them.
			b8.b_2 bodyParser = new b8.b_2();
			Reader contentReader = new StringReader(fullHtml);
			a8.j_2 parser = new a8.j_2(bodyParser);
			bodyParser.d = new a8.h_2();
            bodyParser.d.q = parser;
            bodyParser.a = parser;
			bodyParser.h = d0_2.c;
			bodyParser.b = new b8.a_2(contentReader, 32768);
			bodyParser.g = null;
			bodyParser.c = new o0_2(bodyParser.b, (c0_2) parser.i);
			bodyParser.e = new ArrayList<>(32);
			bodyParser.f = "";
			bodyParser.k = a0_2.Initial;
			bodyParser.l = null;
			bodyParser.m = false;
			bodyParser.n = null;
			bodyParser.o = null;
			bodyParser.p = new ArrayList<>();
			bodyParser.q = new ArrayList<>();
			bodyParser.r = new k0_2();
			bodyParser.s = true;
			bodyParser.t = false;

			o0_2 tokeniser = bodyParser.c;

			// Steps the object in c until flag e is set, then takes the next item: text buffered
			// in g first, which is emptied, else the string in f, else d with e reset; each item
			// goes to x and then has f() called.
			while(true) {
				if(!tokeniser.e) {
					tokeniser.c.d(tokeniser, tokeniser.a);
					continue;
				}
				StringBuilder error = tokeniser.g;
				int length = error.length();
				g0_2 charToken = tokeniser.l;
				n0_2 token = charToken;

				String pendingTokenText;
				if(length != 0) {
					pendingTokenText = error.toString();
					error.delete(0, error.length());
					tokeniser.f = null;
					charToken.b = pendingTokenText;
				} else {
					pendingTokenText = tokeniser.f;
					if(pendingTokenText != null) {
						charToken.b = pendingTokenText;
						tokeniser.f = null;
					} else {
						tokeniser.e = false;
						token = tokeniser.d;
					}
				}

				bodyParser.x(token);
				token.f();
				// The loop ends at an item whose a equals 6; the source Reader is closed, ignoring
				// IOException, and its references dropped in finally so they go even if close
				// throws.
				if(token.a == 6) {
					b8.a_2 reader = bodyParser.b;
					Reader sourceReader = reader.b;
					if (sourceReader != null) {
						try {
							sourceReader.close();
						} catch (IOException ignored) {
						} finally {
							reader.b = null;
							reader.a = null;
							reader.h = null;
						}
					}

					bodyParser.b = null;
					bodyParser.c = null;
					bodyParser.e = null;

					// Gathers elements for "img", then for "[src]" within each; IdentityHashMap
					// keeps one entry per element object even when matches repeat.
					a8.h_2 document = bodyParser.d;
					y7.a_2.b("img");
					u_2 imgEvaluator = x_2.h("img");
					y7.a_2.d(imgEvaluator);
					ArrayList imgElements = new c8.d();
					v_2.a(new l0_2(document, imgElements, imgEvaluator, 4), document);
					y7.a_2.b("[src]");
					u_2 srcEvaluator = x_2.h("[src]");
					ArrayList srcElementList = new ArrayList<>();
					IdentityHashMap seen = new IdentityHashMap<>();
					for (a8.l_2 imgElement : (ArrayList<a8.l_2>) imgElements) {
						y7.a_2.d(srcEvaluator);
						y7.a_2.d(imgElement);
						AbstractCollection matched = new c8.d();
						v_2.a(new l0_2(imgElement, matched, srcEvaluator, 4), imgElement);
						for (a8.l_2 srcElement : (AbstractCollection<a8.l_2>) matched) {
							if(!seen.containsKey(srcElement)) {
								srcElementList.add(srcElement);
								seen.put(srcElement, Boolean.TRUE);
							}
						}
					}
					c8.d srcElements = new c8.d(srcElementList);
					// The limit is capped by the list size, so an article without images opens an
					// empty viewer list.
					int maxCount = maxLoadingCount == null ? srcElements.size() : Math.min(maxLoadingCount, srcElements.size());
					// Reads "abs:src" from the first maxCount elements and skips empty and
					// repeated URLs, so the list can be shorter than maxCount.
					for (int i = 0; i < maxCount; i++) {
						a8.l_2 imgeElem = (a8.l_2) srcElements.get(i);
						String str = imgeElem.b("abs:src");
						if(!TextUtils.isEmpty(str) && !imgUrlList.contains(str)) {
							imgUrlList.add(str);
						}
					}
					break;
				}
			}
		}
		// The viewer gets the URL list and the tapped source and is added under tag ImageViewer
		// into R.id.content.
		fragment.images = imgUrlList;
    	fragment.imgSrc = imgSrc;

		parentMaster.addFragmentByTag(R.id.content, fragment, "ImageViewer");
	}

    @JavascriptInterface
    public void onNoteUpdate(String keys){
		if (Utils.getDevelopMode()){ Utils.toastText(keys, true);};
		// Keeps the keys sent by the note script on the article and writes the article to the
		// database at once.
		content.setNoteKeys(keys);
		dataService.obtainDbAdapter().DmlUtil.update(content, true);
	}

	@JavascriptInterface
	public void resizeWebView(float clientHeight, float scrollHeight) {
		MyWebView webView = getMyWebView();
		// Zero or negative heights are ignored; the change is posted with runOnUiThread because
		// page-script calls arrive on a WebView background thread.
		if (scrollHeight > 0) {
			Activity activity = (Activity) activityRef.get();
			activity.runOnUiThread(new ResizeWebViewTask(webView, scrollHeight));
		}
	}

	public boolean onBackPressed() {
	    MyWebView webView = getMyWebView();

	    // Returns true to let the system handle Back, false when consumed; with a custom view
	    // showing, the web view is paused and resumed and Back is consumed.
	    if (webView.chromeClient != null && webView.chromeClient.customView != null ) {
	    	webView.onPause();
	    	webView.onResume();
	    	return false;
	    }
	    
	    // Going back to history index 0 reloads the article HTML instead of goBack: at index 2
	    // Back goes to 1 with goBack, at index 1 it reloads, shows the action bar and clears
	    // history after 500 ms, so the next Back goes to the system.
	    if(webView.canGoBack()) {
	    	WebBackForwardList values= webView.copyBackForwardList();
	    	int i = values.getCurrentIndex();
	    	i--;
	    	if (i == 0) {
    			reloadDataWithWebView();
    			if (activityRef != null && activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
        		    ActionBar actionBar1 = ((Activity) activityRef.get()).getActionBar();
        		    if (actionBar1 != null) {
        		    	actionBar1.show();
        		    }
	    	    }
		    	webView.postDelayed(new WebViewAction(webView, 1), 500);
	    	} else {
	    		webView.goBack();
	    	}
	    	return false;
	    } else {
	    	// Let the system handle the back button
	        return true;
	    } 
	}

	/*
     * 重新載入全文
     */
	public void reloadDataWithWebView(){
	    MyWebView webview = getMyWebView();
		// Loads with getBaseUrl as base so relative and // URLs resolve; stopLoading first drops
		// any page still loading, and WebViewAction 0 after 500 ms shows the view and clears
		// history, so canGoBack is false on the reloaded article.
		if (!TextUtils.isEmpty(this.contentHtml)){
			if (retryButton != null) {
				retryButton.setVisibility(View.GONE);
			}
			if (webview != null) {
				webview.stopLoading();
				webview.loadDataWithBaseURL(getBaseUrl(), contentHtml, "text/html", "UTF-8", null);
				webview.postDelayed(new WebViewAction(webview, 0), 500);
			}
		}
	}

	public ROContent getContent() {
		return content;
	}

	public String getBaseUrl() {
		// Prefers the article's base URL, then the store's domain, then a fixed default.
		if (!TextUtils.isEmpty(content.getBaseUrl())) {
			content.getBaseUrl();
			return content.getBaseUrl();
		} else if (!TextUtils.isEmpty(dataService.getTypedVariableStore().getDomain())) {
			dataService.getTypedVariableStore().getDomain();
			return dataService.getTypedVariableStore().getDomain();
		} else {
			return "https://reader.example/";
		}
	};
	
	public void onOpened(){
		  MyWebView mWV = getMyWebView();
          // Scales to 0.999 at 100 ms and back to 1.0 at 200 ms, each with invalidate, forcing two
          // redraws; the delays keep that order.
          mWV.postDelayed(new WebViewAction(mWV, 2), 100);
          mWV.postDelayed(new WebViewAction(mWV, 3), 200);
	}
	
	public I_ManagedImageCallbacks getLoadContentImageCompleted() {
	    return null;
	}

	/*
	 * WebView 重新載入資料
	 * */
	public void resumeWebView(){
		MyWebView webView = getMyWebView();
		// Resumes an existing web view, or calls initWebView when the layout has none.
		if (webView != null){
	        Utils.setWebViewResume(webView);
		} else {
			this.initWebView();
		}
	}
}
