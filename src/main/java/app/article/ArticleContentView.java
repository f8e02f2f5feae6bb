/*
 * Builds the reading screen for one article and decides whether the reader may see it. The
 * constructor stores the article, search words and data service, then construst binds the layout's
 * views and drawContentDetail fills them. That fill goes through the base-class hooks overridden
 * here: setArticleInformation, setContentText, loadContentImage, getContentStyle and transHtml.
 * The page is shown in a JavaScript-enabled WebView that can call showMessage and getDeviceWidth.
 * isAuthrizedPass combines the free quota, purchases, the subscription and membership in the
 * shared config, and the data store's expiry check into one yes-or-no answer.
 */
package app.article;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.f_2;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.webview.ConsumeLongClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.ROProduct;
import com.galdador.logger.Utils.Utils;
import com.facebook.widget.LikeView;
import com.libs.framworks.BaseActivity;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.MyWebView;
import com.libs.userInterfaces.myWebChromeClient;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.content.detail.ContentDetailView;
import app.content2.TouchEffectListener;
import app.account.UiTaskRunner;
import app.articles.ReaderApplication;
import app.contents.DispatchTask;
import app.ui.BaseContentManager;

import app.account.MemberConfig;

import app.content2.CancellableThread;

import org.apache.commons.lang.StringEscapeUtils;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public class ArticleContentView extends ContentDetailView {
	public LikeView likeView;
	public TextView limitDateView;
	/**
	 * Read-limit formatter; setLimitDate builds its own formatter with the same pattern, because
	 * it runs from construst before the constructor reaches its last line.
	 */
	public SimpleDateFormat df;
	public FrameLayout specialTagLayout;
	public ManagedImageView checkedBackImage;
	public View headerBanner;
	public TextView mixedInfoView;
	// every article title and page shown, so a font-size change can reach them all
	public static final java.util.ArrayList<WeakReference<TextView>> titleViewRefs = new java.util.ArrayList<WeakReference<TextView>>();
	/**
	 * Every article WebView set up by initWebView; as with titleViewRefs, the references are weak,
	 * so readers must skip any whose get() returns null.
	 */
	public static final java.util.ArrayList<WeakReference<android.webkit.WebView>> webViewRefs = new java.util.ArrayList<WeakReference<android.webkit.WebView>>();
	
	/**
	 * The fields are assigned before construst and drawContentDetail run, because construst
	 * already queries dataService and the fill reads content and highlightKeyword.
	 */
	public ArticleContentView(Activity activity, ROContent content, String searchWords, ReaderApplication app) {
		super(activity);

		this.highlightKeyword = searchWords;
		this.dataService = app;
		this.activityRef = new WeakReference<>(activity);
		this.content = content;
		
		// The two comma-separated type lists are static on ContentDetailView, so each new view
		// refreshes them for every other view; isAuthrizedPass splits them on commas.
		if (getResources() != null) {
			ContentDetailView.lastSyncTitle = getResources().getString(R.string.authrize_subscriber);
			ContentDetailView.lastSyncSource = getResources().getString(R.string.authrize_member);
			String authrizeGuest = getResources().getString(R.string.authrize_guest);
		}
		
		construst(activity, content, searchWords);
		drawContentDetail(content, searchWords);
		
		this.df = new SimpleDateFormat("yyyy/MM/dd HH:mm"); 
	}
	
	/**
	 * Inflates the layout and looks up all views by id; the lookups must come after setContentView
	 * or findViewById returns null.
	 */
	public void construst(Activity activity, ROContent content, 
			String searchWords) {
		this.activityRef = new WeakReference<>(activity);
		setContentView(activity);
		
		mediaLayout = (LinearLayout) findViewById(R.id.ll_content);
		headlineView = (TextView) findViewById(R.id.tv_title);
		titleViewRefs.add(new WeakReference<>(headlineView));

		kickerView = (TextView) findViewById(R.id.tv_full_text);
		headerImage = (ManagedImageView) findViewById(R.id.iv_checked);
		retryButton = (Button) findViewById(R.id.btn_content_loading);		
		authorView = (TextView) findViewById(R.id.tv_author);
		sourceView = (TextView) findViewById(R.id.tv_content_from);
		categoryView = (TextView) findViewById(R.id.tv_issueNo);
		summaryView = (TextView) findViewById(R.id.tv_issueDate);
		retryButton.setText("載入全文中，請稍待...");
		retryButton.setEnabled(false);

		noteView = (TextView) findViewById(R.id.tv_contentImg);	
		copyrightView = (TextView) findViewById(R.id.tv_subtitle);	

		initWebView();
		likeView = (LikeView) findViewById(R.id.lv_send_like);
		limitDateView = (TextView) findViewById(R.id.tv_limitDate);		
		specialTagLayout = (FrameLayout) findViewById(R.id.fl_special_tag);
		shareView = (TextView) findViewById(R.id.tv_abstract);
		footerView = findViewById(R.id.iv_interval_below_abstract);
		checkedBackImage = (ManagedImageView) findViewById(R.id.iv_checked_back);
		headerBanner = findViewById(R.id.header_baner);
		
		// Runs after limitDateView is looked up, since setLimitDate writes to it without a null
		// check.
		setLimitDate(content);	
		
		// The special tag appears only when the article's section exists and its type equals the
		// specialSection integer resource; in every other case it is hidden.
		ROSection section = dataService.findSectionById(content.getSectionID());
		if (section != null && section.getType() == getResources().getInteger(R.integer.specialSection)
				&& specialTagLayout != null)
			specialTagLayout.setVisibility(View.VISIBLE);
		else
			specialTagLayout.setVisibility(View.GONE);	
		
		// Replaces the earlier loading text; the button is left disabled.
		retryButton.setText("載入文章中，請稍候");
		mixedInfoView = (TextView) findViewById(R.id.tv_mixed_info);
	}
	
	
	/**
	 * Callable from page scripts through the "ContentView" interface registered in initWebView.
	 */
	@JavascriptInterface
	public void showMessage(String message){
         Utils.toastText(message, true);
	}

	/**
	 * Sets up the article WebView and registers it in webViewRefs so that later font changes can
	 * reach it.
	 */
	@Override
	public void initWebView() {
		MyWebView wv = getMyWebView();
		webViewRefs.add(new WeakReference<>(wv));
		// A fully transparent color, with alpha 0, so the layout's own background shows through
		// the page.
		wv.setBackgroundColor(0x00000000);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Pages are served from cache when a copy exists, even a stale one, and fetched from the
		// network only otherwise.
		wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wv.setWebChromeClient(new myWebChromeClient());
		
		wv.setOnTouchListener(new TouchEffectListener(1));
		wv.setWebViewClient(new AppWebViewClient(this, 4));

	    WebSettings settings = wv.getSettings();
	    settings.setJavaScriptEnabled(true);
	    settings.setDefaultTextEncodingName("UTF-8");
	    // Exposes the @JavascriptInterface methods of this object to page scripts as
	    // window.ContentView.
	    wv.addJavascriptInterface(this, "ContentView");
	    wv.cancelLongPress();
	    wv.setOnLongClickListener(new ConsumeLongClickListener(1));
	    wv.setLongClickable(false);

		// This second setWebViewClient call replaces the AppWebViewClient with mode 4 set above,
		// so the client with mode 0 is the one left in place.
		getMyWebView().setWebViewClient(new AppWebViewClient(this, 0));
	}
	
	/**
	 * Fills the header views from the article; each optional field is hidden and cleared when
	 * empty, so a reused view never keeps text from an earlier article.
	 */
	@Override
	public void setArticleInformation(ROContent content, String searchWords) {
		
		if (this.headlineView != null) {
			if (highlightSearchWords() && !TextUtils.isEmpty(searchWords)) {
				Spannable tmpStr = Spannable.Factory.getInstance().newSpannable(content.getTitle());

				List<Integer> targetIndexs = Utils.findStringPosition(
						content.getTitle(), searchWords);
				
				// Each index returned marks a match start; the span covers index to index plus the
				// search length, so index 4 with "abc" highlights characters 4 to 6.
				for (int targetIndex: targetIndexs) {
					BackgroundColorSpan span = new BackgroundColorSpan(Color.YELLOW);
					tmpStr.setSpan(span, targetIndex, targetIndex + searchWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				this.headlineView.setText(tmpStr);
			} else {
				this.headlineView.setText(content.getTitle());
			}
		}
		
		if (this.authorView != null) {
			if (TextUtils.isEmpty(content.getAuthor())) {
				this.authorView.setVisibility(View.GONE);
				this.authorView.setText("");
			} else {
				if (this.authorView.getVisibility() != View.VISIBLE)
					this.authorView.setVisibility(View.VISIBLE);

				// Sets the text only when it differs from what is shown, which avoids a needless
				// relayout.
				if (TextUtils.isEmpty(this.authorView.getText()) || !content.getAuthor().equals(this.authorView.getText())) {
					this.authorView.setText(content.getAuthor());
				}
			}
		}
		
		if (this.sourceView != null) {
			if (TextUtils.isEmpty(content.getSectionSource())) {
				this.sourceView.setVisibility(View.GONE);
				this.sourceView.setText("");
			} else {
				if (this.sourceView.getVisibility() != View.VISIBLE)
					this.sourceView.setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(this.sourceView.getText()) || !content.getSectionSource().equals(this.sourceView.getText())) {
					this.sourceView.setText(content.getSectionSource());
				}
			}
		}
		
		if (this.categoryView != null) {
			if (TextUtils.isEmpty(content.getIssueNo())) {
				this.categoryView.setVisibility(View.GONE);
				this.categoryView.setText("");
			} else {
				if (this.categoryView.getVisibility() != View.VISIBLE)
					this.categoryView.setVisibility(View.VISIBLE);

				// The shown text is wrapped as "第N期", so it never equals the bare issue number and
				// this branch always sets it again.
				if (TextUtils.isEmpty(this.categoryView.getText()) || !content.getIssueNo().equals(this.categoryView.getText())) {
					this.categoryView.setText("第" + content.getIssueNo() + "期");
				}
			}
		}
		
		if (this.summaryView != null) {
			// Keeps only the first ten characters of the date-time; a value shorter than ten
			// characters hides the view.
			if (content.getDateTime() != null && content.getDateTime().length() >= 10) {
				if (this.summaryView.getVisibility() != View.VISIBLE)
					this.summaryView.setVisibility(View.VISIBLE);
				
				this.summaryView.setText(content.getDateTime().substring(0, 10));
			} else {
				this.summaryView.setVisibility(View.GONE);
				this.summaryView.setText("");
			}
		}
		
		if (noteView != null) {
			if (!TextUtils.isEmpty(content.getContentImg())) {
				if (noteView.getVisibility() != View.VISIBLE)
					noteView.setVisibility(View.VISIBLE);
				
				// The image caption is HTML and is rendered as styled text.
				noteView.setText(Html.fromHtml(content.getContentImg()));
			} else {
				noteView.setVisibility(View.GONE);
				noteView.setText("");
			}
		}
		
		if (copyrightView != null) {
			if (!TextUtils.isEmpty(content.getSubtitle())) {
				if (copyrightView.getVisibility() != View.VISIBLE)
					copyrightView.setVisibility(View.VISIBLE);

				copyrightView.setText(content.getSubtitle());
			} else {
				copyrightView.setVisibility(View.GONE);
				copyrightView.setText("");
			}
		}
		
		if (this.likeView != null) {
			String contentId = content.getContentID();
			// The like target is the article's preview page on the configured domain, keyed by
			// content ID.
			String url = dataService.getTypedVariableStore().getDomain() + "Pages/PageControllers/ArticlePreview.aspx?articleId=" + contentId;
			likeView.setObjectId(url);
		}
		
		// These three views are hidden last, whatever the code above decided; their source and
		// date text lives on in mixedInfoView.
		if (this.categoryView != null)
			this.categoryView.setVisibility(View.GONE);
		if (likeView != null)
			likeView.setVisibility(View.GONE);
		if (sourceView != null)
			sourceView.setVisibility(View.GONE);
		if (mixedInfoView != null) {
			// Joins the section source with the date text already placed in summaryView, so it
			// must run after that view is filled; with no source it is empty.
			String mixedInfoStr = (!TextUtils.isEmpty(content.getSectionSource())) ? content.getSectionSource() + " " + summaryView.getText() : "";
			mixedInfoView.setText(mixedInfoStr);
		}
	}
	
	/**
	 * Shows the read limit, which the article stores as epoch milliseconds in string form.
	 */
	public void setLimitDate(ROContent content) {
		df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		if (content != null && !TextUtils.isEmpty(content.getLimitDateTime())) {
			// A value that is not a plain number makes parseLong throw a NumberFormatException out
			// of construst.
			long ms = Long.parseLong(content.getLimitDateTime());
	        Date d = new Date(ms);
			limitDateView.setText("閱讀期限：" + df.format(d));
		} else
			limitDateView.setVisibility(View.GONE);
	}
	
	/**
	 * Loads the full article HTML into the WebView and shows the kicker text in shareView.
	 */
	@Override
	public void setContentText(ROContent content, String kickerText, String bulletText,
			String copyrightText, String contextImageText) {
		String contentText = getFullHtml(content, kickerText, bulletText,
									copyrightText, contextImageText);
		
		if (kickerView != null)
			kickerView.setVisibility(View.GONE);
		
		// HTML of twenty characters or fewer is not loaded, and the page keeps whatever it showed
		// before.
		if (getMyWebView() != null && !TextUtils.isEmpty(contentText) && contentText.length() > 20) {
			// Removes this exact XML declaration before the HTML is handed to the WebView.
			this.contentHtml = contentText.replace("<?xml version='1.0' encoding='UTF-8'?>", "");
			this.reloadDataWithWebView();
		} 
		
		if (shareView != null) {
			if (kickerText != null && !kickerText.isEmpty()) {
				shareView.setVisibility(View.VISIBLE);
				shareView.setText(kickerText);
			} else {
				shareView.setVisibility(View.GONE);
			}				
		}
	}
	
	@Override
	public boolean enableImageInHtmlContent() {
		return false;
	}
	
	@Override
	public boolean isEnableClickImage() {
		return true;
	}
	
	/**
	 * Returns the window width multiplied by the density, so a 360-wide window at density 3.0
	 * gives 1080.
	 */
	@JavascriptInterface
	public int getDeviceWidth() {
		float density = Utils.getDeviceDensity();
		int width = Utils.getWindowSize().x;

	    return (int)(width * density);
	}
	
	/**
	 * Shows the header image and the blurred back image only when the article has an image URL;
	 * both loads are posted so they run after the views are laid out.
	 */
	@Override
	 public void loadContentImage(ROContent content) {
		if (headerImage != null) {
			this.headerImage.setVisibility(View.VISIBLE);
			if (content == null || TextUtils.isEmpty(content.getImgURL())) {
				this.headerImage.setVisibility(View.GONE);
			} else {
				headerImage.post(new DispatchTask(11, this, content, false));
			}
		}			

			if (content != null && !TextUtils.isEmpty(content.getImgURL())) {
				
				if (headerBanner != null) {					
					WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					Display d = wm.getDefaultDisplay();		

					LayoutParams params = (LayoutParams) headerBanner.getLayoutParams();
					// The banner takes 35% of the display height, so a 1920-pixel-tall display
					// gives 672.
					params.height = (int) (d.getHeight() * 0.35);
				}
				
				if (checkedBackImage != null) {  
				    checkedBackImage.post(new DispatchTask(7, this, content, false));
				}
			} else {
				if (headerBanner != null) {
					LayoutParams params = (LayoutParams) headerBanner.getLayoutParams();
					// With no image the banner collapses to zero height instead of being hidden.
					params.height = 0;
				}
			}
	}
	
	/**
	 * CSS injected into the article page for video frames, images, highlights and the night-mode
	 * body.
	 */
	@Override
	public String getContentStyle() {
		// A padding-bottom of 56.25% (9/16) keeps embedded videos at 16:9; the night body color
		// applies only when the stored read_mode parses to the read_mode_night resource id.
		return ".video-container {                                          position: relative;                                     padding-bottom: 56.25%;                                 padding-top: 30px;                                      height: 0;                                              overflow: hidden;                                   }                                                       .video-container iframe {                                   position: absolute;                                     top:0;                                                  left: 0;                                                width: 100%;                                            height: 100%;                                       }                                                       img{max-width:100%!important;height:auto!important;}    .highlight{background-color:yellow}" +
				((!TextUtils.isEmpty(Utils.getPrefValue("read_mode"))
						&& R.string.read_mode_night == Integer.parseInt(Utils.getPrefValue("read_mode")))
						? "body {margin:0; color:#999999; };" : "body {margin:0;}");
	}
		
	/**
	 * Unescapes HTML entities first and XML entities second, so double-escaped text such as
	 * "&amp;lt;" becomes "&lt;" and then "<".
	 */
	@Override
	public String transHtml(String text) {
		String trasText = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml(text));
		return trasText;
	}
	
	/**
	 * Checks the store purchases against this article; outside a market install it always returns
	 * false.
	 */
	public Boolean isPurchased() {
		boolean proSuccess = false;
		if (Utils.isInstalledFromMarket()) {
			BaseContentManager contentManager = dataService;
			AbstractMap sectionIds = contentManager.getDataStore().getSectionIdsForContent(this.content.getContentID());

			for (Purchase p: contentManager.getPurchases().values()) {									
				// Only purchases whose state is 0 are considered.
				if (p.getPurchaseState() != 0) 
					continue;
				
	            if (p.getSku().equals("android.test.purchased")) {
	                return true;
	            }

				String sectionId;
				// These two payloads stand for fixed channel section IDs; the article counts as
				// bought when it is mapped to that section.
				if ("SkuAliveChannels".equals(p.getDeveloperPayload()))
					sectionId = "-7";
				else if ("SkuCoverChannels".equals(p.getDeveloperPayload()))
					sectionId = "-2";
				else {
					// For any other purchase, a SKU that matches a product's external ID grants
					// access at once; with no match the purchase is skipped.
					for (ROProduct product: contentManager.getProducts()) {
						if (product.getExtProductID().equals(p.getSku())) {
							return true;
						}
					}
					continue;
				}
		
				// Each channel purchase overwrites the result of the previous one
				proSuccess = sectionIds.containsKey(sectionId);
			}
		}
		
		return proSuccess;
	}
	
	/**
	 * Returns true when the article is in its free period or when the reader's rights cover its
	 * type; the week-old checks below can still withdraw access granted through read-all.
	 */
	@Override  
	public Boolean isAuthrizedPass() {
		if (getContent().getFreeQuotaDate() != null)
        {
            Date GetContentTime = new Date();
            GetContentTime.setTime(getContent().getFreeQuotaDate());
        }
		
		// Free to read until the free quota date has passed
		if ((getContent().getFreeQuotaDate() != null
                && getContent().getFreeQuotaDate() != 0
                && f_2.i() <= getContent().getFreeQuotaDate())) {
				return true;
		}

        // Refresh the token at most once an hour
        if (ContentDetailView.lastSyncDate == null ||
                (f_2.i() - ContentDetailView.lastSyncDate.getTime() > 60 * 60 * 1000)) {
            ContentDetailView.lastSyncDate = new Date();
            CancellableThread taskThread = new CancellableThread(new UiTaskRunner(ArticleContentView.this, 11));
            taskThread.start();
        }

		// proSuccess is the read-all flag, which the week-old checks at the end depend on.
		BaseContentManager contentManager = dataService;
		MemberConfig config = contentManager.config;
		Boolean hasAuthrized = false;
		boolean proSuccess = contentManager.isReadAllArticles();
		boolean isPurchased = isPurchased();
	
		// Articles with no type, or with a type in the subscriber list, need read-all, a purchase,
		// or an entry the data store reports as not expired.
		if (TextUtils.isEmpty(this.content.getType()) || 
			Arrays.asList(ContentDetailView.lastSyncTitle.split(",")).contains(this.content.getType())) {
			hasAuthrized = proSuccess || isPurchased || 
					       contentManager.getDataStore().isNotExpired(this.content);
		}
		else {
			// Types in neither list are free to read.
			if (!Arrays.asList(ContentDetailView.lastSyncSource.split(",")).contains(this.content.getType()))			
				hasAuthrized = true;
			else {
				// Member-list types also accept any stored subscription or membership.
				hasAuthrized = (config.getSubscription() != null || config.getMembership() != null || proSuccess || isPurchased) ||
					       	   contentManager.getDataStore().isNotExpired(this.content);
			}
		}
				
		// Require the membership to be verified again once it is a week old
		if (hasAuthrized &&
			!isPurchased &&
			config.getSubscription() != null &&
			proSuccess &&
			config.getSubscription().expiryDate != null &&
			f_2.i() - config.getSubscription().expiryDate.getTime() >= ContentDetailView.ONE_WEEK_MILLIS) {
			hasAuthrized = false;
			
			BaseActivity.registerAutoMessage("您已超過7天未進行會員身分驗證，請啟用網路連線並重新登入會員。");
		}  
		
		// The same week-old rule, applied to the membership's expiry date.
		if (hasAuthrized &&
			!isPurchased &&
			config.getMembership() != null &&
			proSuccess && 
			config.getMembership().expiryDate != null &&
			f_2.i() - config.getMembership().expiryDate.getTime() >= ContentDetailView.ONE_WEEK_MILLIS) {
			hasAuthrized = false;
			
			BaseActivity.registerAutoMessage("您已超過7天未進行會員身分驗證，請啟用網路連線並重新登入會員。");
		}
				
		return hasAuthrized;
	}
}
