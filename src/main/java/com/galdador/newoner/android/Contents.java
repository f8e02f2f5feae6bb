/*
 * Shows one stored item, a channel article or a clipboard entry, and the controls around it. The
 * item's JSON row is read from the local database and used to fill the title, source line,
 * abstract, photo, like bar and a web view of the source page. onCreatedRoot reads the intent
 * extras and either shows the row at once or, when a channel item is not stored yet, starts a
 * background load behind a cancelable progress dialog. init binds the side-tab, clipboard, note,
 * annotation, vote and speech controls and starts network loaders that are handed dataLoader.
 * Highlights stored as "|"-separated "start,end,color" entries are painted onto fullTextView, and
 * pending highlights on back press are saved or confirmed by dialog. The static helpers take the
 * activity as an argument so listeners and handlers can drive it, and onDestroy cancels the
 * timers, the kept ContentLoader and speech.
 */
package com.galdador.newoner.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Panel;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

import app.account.UiTaskRunner;
import app.articles.ArticleDataSource;
import callbacks.SortCallback;
import app.contents.ActionClickListener;
import app.contents.CancelListener;
import app.contents.ContentLoadTask;
import app.contents.ContentLoader;
import app.contents.ContentWebViewClient;
import app.contents.ContentsMessageHandler;
import app.contents.DialogClickListener;
import app.contents.DrawerCloseListener;
import app.contents.DrawerOpenListener;
import app.contents.EmptyCancelListener;
import app.contents.EmptyCheckedListener;
import app.contents.FontSizeClickListener;
import app.contents.ImageLoadRunnable;
import app.contents.NetworkCheckTask;
import app.contents.ResponseHandler;
import contents.SectionTabFragment;
import app.contents.ToggleListener;
import app.content2.GlobalFlags;
import models.ContentItem;
import panel.PanelListener;
import app.reader.ItemClickHandler;
import tasks.ClipboardRefreshTask;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.DismissDialogClickListener;
import tasks.ErrorListener;
import app.tasks.ItemListAdapter;
import app.tasks.LogTask;
import app.tasks.PlaceholderTask2;
import app.content2.CancellableThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.pribeno.rodata.ArticleSummary;
import org.pribeno.rodata.ClipBoardApi;
import org.pribeno.rodata.CursorRowHandler;
import org.pribeno.rodata.ROContent;
import org.json.JSONObject;

import com.libs.utils.FileNames;

@TargetApi(4)
public abstract class Contents extends RootActivity {

	/**
	 * Copied in onCreatedRoot from the value the clipboards query leaves in its holder; init shows
	 * the remove button only when this is 0 in a clipboard section.
	 */
	public int clipboardStatus;
	/**
	 * Texts for the three keyword views; loadContent writes indexes 0 to 2 directly, so the array
	 * must exist with at least three slots before that call.
	 */
	public String[] keywords;
	/**
	 * Stays 0 for channel items and is read from the SECTION_ID extra only for section type 2; a 0
	 * combined with a missing row triggers the background load.
	 */
	public int sectionId;
	/**
	 * 1 selects the channel-article branch of showContent and any other value the clipboard
	 * branch; init also uses 1 and 2 to hide or show controls.
	 */
	public int sectionType;
	/**
	 * Set only for section type 2 and passed with the current marks to LogTask when leaving with
	 * highlights.
	 */
	public String clipContentId;
	/**
	 * Parsed form of the row showContent last read; left unchanged when the row is empty or its
	 * text does not parse.
	 */
	public JSONObject contentJson;
	public ItemListAdapter clipboardAdapter;
	public ItemListAdapter postItAdapter;
	public ToggleButton penButton;
	public ToggleButton eraserButton;
	public ImageButton toolCloseButton;
	public Uri imageUri;

	public static String cachedTitle;
	public static String cachedSource;
	public static String cachedSection;
	/**
	 * Set to this in onCreatedRoot.
	 */
	public Contents contentsInstance;
	public TextPage fullTextView;
	public AnimationDrawable robotAnimation;
	public final String logTag = "Contents";
	/**
	 * The same value for every instance; onPause stores it in GlobalFlags.currentIndex and
	 * onResume reads aloud only when the stored value differs.
	 */
	public final int classHash = Contents.class.hashCode();

	public ContentDatabaseAdaptor database;
	public String contentId;
	public int sourceId;
	public ProgressDialog progressDialog;
	/**
	 * Created once and shared: the photo view uses the video listener when a video link exists,
	 * and each of the three related or keyword views uses the same related or keyword listener.
	 */
	public final ActionClickListener videoClickListener;
	public final ActionClickListener relatedClickListener;
	public final ActionClickListener keywordClickListener;
	public final ActionClickListener statusClickListener2;
	public final ContentsMessageHandler messageHandler;
	/**
	 * Handed to every background loader started here, to ErrorListener and to LogTask.
	 */
	public final ContentsMessageHandler dataLoader;
	/**
	 * Starts at the normal font dimension resource.
	 */
	public int fontSizeRes;
	/**
	 * Backing list of clipboardAdapter; the clipboards query in init is given a callback built on
	 * this activity.
	 */
	public final ArrayList<Map<String, String>> clipboardItems;
	/**
	 * Holds maps whose "TITLE" value bindRelatedLinks shows; loadContent clears it before a new
	 * item.
	 */
	public final ArrayList relatedItems;
	public final ArrayList noteItems;
	/**
	 * Given to postItAdapter as its items list in init.
	 */
	public final ArrayList postItItems;
	/**
	 * Eight highlight colour toggles, filled in init; the toggle at index i gets action code i +
	 * 16.
	 */
	public final ToggleButton[] colorButtons;
	/**
	 * 0 means no vote yet and leaves both vote buttons enabled; any other value disables them.
	 */
	public int userVote;
	public int likeCount;
	public int dislikeCount;
	/**
	 * Last robot status drawn by updateRobotView (1 idle, 2 notifies, 4 friend actions); starting
	 * at 1 with no animation still forces the first draw.
	 */
	public int robotState;

	/**
	 * Builds the listeners and handlers that hold this activity, so they exist before any view is
	 * bound to them.
	 */
	public Contents() {
		videoClickListener = new ActionClickListener(this, 11);
		relatedClickListener = new ActionClickListener(this, 12);
		keywordClickListener = new ActionClickListener(this, 13);
		new ActionClickListener(this, 25);
		new ActionClickListener(this, 26);
		statusClickListener2 = new ActionClickListener(this, 27);
		messageHandler = new ContentsMessageHandler(this, 0);
		dataLoader = new ContentsMessageHandler(this, 1);
		sectionId = 0;
		sectionType = 1;
		fontSizeRes = R.dimen.font_normal;
		clipboardItems = new ArrayList<>();
		relatedItems = new ArrayList<>();
		noteItems = new ArrayList<>();
		postItItems = new ArrayList<>();
		colorButtons = new ToggleButton[8];
		userVote = 0;
		likeCount = 0;
		dislikeCount = 0;
		robotState = 1;
	}

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		setContentView(R.layout.content);
		contentsInstance = this;
		// The status light starts with the same image updateNotifications sets again later.
		ImageView ivStatus = (ImageView) findViewById(R.id.iv_status);
		ivStatus.setOnClickListener(statusClickListener2);
		ivStatus.setImageResource(R.drawable.light03);

		fullTextView = (TextPage) findViewById(R.id.tv_full_text);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window holding the text view.
		imm.hideSoftInputFromWindow(fullTextView.getWindowToken(), 0);

		// The intent must carry extras, otherwise getInt is called on null.
		Bundle bundle = getIntent().getExtras();
		sectionType = bundle.getInt("SECTION_TYPE");
		contentId = bundle.getString("ContentID");
		if (sectionType==2){	
			clipContentId=contentId;
		}

		database = getImplemetationHolder_2().getDatabase();
		if (sectionType == 2) {
			sectionId = bundle.getInt("SECTION_ID");
			BaseDBAdaptor db = database;
			String[] column = { "row_id", "ClipboardID", "Name", "Owner", "LastUpdate" };
			// A ThreadLocal is used only as a value holder the row handler can write into; it
			// starts at 0, so if nothing is written the clipboard status read back is 0.
			ThreadLocal<Integer> status = new ThreadLocal<Integer>();
			status.set(0);
			// The id is passed as its decimal string, e.g. 42 becomes "42".
			db.query("clipboards", column, "ClipboardID=?", new String[] { Long.toString(Long.valueOf(sectionId)) }, null, null, "ClipboardID asc", new CursorRowHandler(status, 8));
			clipboardStatus = ((Integer) status.get()).intValue();
		}
		database.loadChannelPage(sectionType, sectionId);
		// The existence check is made before the database is closed on the next line.
		boolean notyetLoaded = !database.existsContent(contentId);
		database.close();

		// Holds for every channel item, and for a clipboard item only when SECTION_ID was 0, so a
		// missing clipboard row falls through to showContent, which then finds nothing to show.
		if (sectionId == 0 && notyetLoaded) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.msg_data_loading);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new CancelListener(this, 0));
			progressDialog.show();
			// The task is kept in loadTask and run on its own thread; it is handed dataLoader and
			// the id to fetch.
			loadTask = new ErrorListener(dataLoader, contentId);
			new CancellableThread(loadTask).start();
		} else {
			showContent();
			((WebView) findViewById(R.id.wv_source)).requestFocus();
		}

		refreshTimer = new Timer();
		// First run after 1 ms, then every 300000 ms (five minutes).
		refreshTimer.scheduleAtFixedRate(new NetworkCheckTask(this, 1), 1L, 300000L);

		ttsTimer = new Timer();
		// Without the running flag the speech timer gets no task here, but it exists, so onResume,
		// onPause and onDestroy can use it.
		if (GlobalFlags.running==true)
			ttsTimer.scheduleAtFixedRate(new NetworkCheckTask(this, 0), 1L, 300000L);

		new CancellableThread(new UiTaskRunner(this, 19)).start();
	}

	@Override
	public final void onResume() {
		// Both timers must already exist, which onCreatedRoot ensures; each resume adds one more
		// task running every 60000 ms (one minute) next to those scheduled before.
		refreshTimer.scheduleAtFixedRate(new NetworkCheckTask(this, 1), 1L, 60000L);
		if (GlobalFlags.running==true)
		ttsTimer.scheduleAtFixedRate(new NetworkCheckTask(this, 1), 1L, 60000L);

		ImplemetationHolder  implHologer = getImplemetationHolder_2();
		// The later setPitch calls override this one and the following one; only the speech rate
		// of 1 keeps its effect.
		implHologer.mTts.setPitch(1);
		implHologer.mTts.setSpeechRate(1);
		implHologer.mTts.setPitch(3);

		// pitch from the saved text to speech setting
		SharedPreferences sp = getSharedPreferences("CustPrefs", MODE_PRIVATE);
		int n=sp.getInt("tts",1);		
		// The pitch ends as the stored "tts" value plus 2: the default 1 gives 3, a stored 2 gives
		// 4.
		implHologer.mTts.setPitch(n+2);

		ToggleButton ttsButton = (ToggleButton) findViewById(R.id.btn_tts);	
		// Reads the item aloud on resume only in debug mode and only when the last paused screen
		// was not this class.
		if (GlobalFlags.debugFlag)
		{
			if(GlobalFlags.currentIndex!=classHash)
				speakContent();
		}
		// Every resume clears the speech suppression flag.
		suppressTts = false;

		super.onResume();
	}

	public static void refreshClipboards(Contents contents) {
		// Does nothing without a network; otherwise shows a cancelable dialog, stored in
		// progressDialog so other code can dismiss it, and runs a ClipboardRefreshTask on its own
		// thread.
		if (Utils.hasNetwork()) {
			contents.progressDialog = new ProgressDialog(contents);
			contents.progressDialog.setTitle(R.string.msg_clipboard_refresh);
			contents.progressDialog.setCancelable(true);
			contents.progressDialog.setOnCancelListener(new EmptyCancelListener(2));
			contents.progressDialog.show();

			ClipboardRefreshTask refreshTask = new ClipboardRefreshTask();
			Utils.getAppContext();
			Message msg = new Message();
			msg.arg1 = ClipboardRefreshTask.class.hashCode();
			new CancellableThread(refreshTask).start();
		}
	}

	public static void updateNotifications(Contents contents) {

		((ImageView) contents.findViewById(R.id.iv_status)).setImageResource(R.drawable.light03);

		LinearLayout notifyLayout = (LinearLayout) contents.findViewById(R.id.ll_notification);
		LinearLayout itemsLayout = (LinearLayout) contents.findViewById(R.id.ll_notify_items);

		// check the notify status
		if (contents.database.hasNotifies()) {
			// Removes children from the front until one is left, so the last child of the layout
			// survives every refresh.
			while (itemsLayout.getChildCount() > 1)
				itemsLayout.removeViewAt(0);

			notifyLayout.setVisibility(View.VISIBLE);
			((ArrayList) contents.getImplemetationHolder_2().socialData.notifyItems).clear();
			contents.database.getAllNotifies(new ResponseHandler(0, contents, itemsLayout));
		} else {
			((ArrayList) contents.getImplemetationHolder_2().socialData.notifyItems).clear();
			while (itemsLayout.getChildCount() > 1)
				itemsLayout.removeViewAt(0);

			// INVISIBLE keeps the layout's space, so the screen does not shift when notifications
			// come and go.
			notifyLayout.setVisibility(View.INVISIBLE);
		}

		contents.database.close();
		// Redrawn last, after the notify state has been settled.
		contents.updateRobotView();
	}

	public static void loadContent(Contents contents, String contentId) {
		// Switches the screen to another item: the stored-row check follows onCreatedRoot but
		// without the sectionId condition.
		contents.contentId = contentId;
		boolean needLoad = !contents.database.existsContent(contentId);
		contents.database.close();
		ContentsMessageHandler dataLoader = contents.dataLoader;
		if (needLoad) {
			contents.progressDialog = new ProgressDialog(contents);
			contents.progressDialog.setTitle(R.string.msg_data_loading);
			contents.progressDialog.setCancelable(true);
			contents.progressDialog.setOnCancelListener(new CancelListener(contents, 1));
			contents.progressDialog.show();

			contents.loadTask = new ErrorListener(dataLoader, contents.contentId);
			new CancellableThread(contents.loadTask).start();
		} else {
			contents.showContent();
			((WebView) contents.findViewById(R.id.wv_source)).requestFocus();
		}

		// With a network, related links and keywords are blanked at once, then ContentLoader
		// fetches fresh data for the new id.
		if (Utils.hasNetwork()) {
			contents.relatedItems.clear();
			contents.bindRelatedLinks();
			contents.keywords[0] = "";
			contents.keywords[1] = "";
			contents.keywords[2] = "";
			contents.bindKeywords();

			new CancellableThread(new ContentLoader(contents, dataLoader, contents.contentId)).start();
		}
	}

	// friend action 
	public static void cycleFriendAction(Contents contents) {
		// Each call shows the next friend action on the first child text view and hides the row
		// when there are none.
		LinearLayout actionLayout = (LinearLayout) contents.findViewById(R.id.ll_friend_action);
		TextView textView = (TextView) actionLayout.getChildAt(0);
		if (((ArrayList<ContentItem>) contents.getImplemetationHolder_2().socialData.friendActions).size() > 0) {
			// GlobalFlags.errorCode is used as a rotating index: with three actions it goes 0, 1,
			// 2, 0; a value at or past the last index resets to 0.
			if (GlobalFlags.errorCode < ((ArrayList<ContentItem>) contents.getImplemetationHolder_2().socialData.friendActions).size() - 1)
				GlobalFlags.errorCode += 1;
			else
				GlobalFlags.errorCode = 0;
			ContentItem item = ((ArrayList<ContentItem>) contents.getImplemetationHolder_2().socialData.friendActions).get(GlobalFlags.errorCode);

			textView.setText(String.format(contents.getString(R.string.msg_friend_add_section), item.name, item.description));
			// The text view's id is set to the index of the action shown.
			textView.setId(GlobalFlags.errorCode);
			actionLayout.setVisibility(View.VISIBLE);
		} 
		else {
			actionLayout.setVisibility(View.INVISIBLE);
		}

		contents.updateRobotView();
	}

	// showContent
	public final void showContent() {
		// These holders start as "", so a missing row leaves empty strings and the method stops
		// after clearing the views.
		ThreadLocal<String> content = new ThreadLocal<String>();
		content.set("");
		ThreadLocal<String> id = new ThreadLocal<String>();
		id.set("");

		TextView tv_like = (TextView) findViewById(R.id.tv_like);
		TextView tv_dislike = (TextView) findViewById(R.id.tv_dislike);
		ProgressBar pb_likerate = (ProgressBar) findViewById(R.id.pb_like_rate);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_source = (TextView) findViewById(R.id.tv_source);
		final TextPage tv_full_text = (TextPage) findViewById(R.id.tv_full_text);
		WebView wv_source = (WebView) findViewById(R.id.wv_source);
		ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
		TextView tv_no_network = (TextView) findViewById(R.id.tv_no_network);
		Button btnComment = (Button) findViewById(R.id.btn_comment);

		// Cleared first, so nothing from the previous item stays if the new row is empty or fails
		// to parse.
		tv_title.setText("");
		tv_source.setText("");
		tv_full_text.setText("");
		btnComment.setVisibility(View.INVISIBLE);

		// After this call, content and id are read back from the holders.
		database.getByRowId(contentId, "contents", new l0_2(this, content, id, 25, false));
		String contentJson = (String) content.get();
		String rowValue = (String) id.get();

		if (!contentJson.equals("")) {
			try {
				this.contentJson = new JSONObject(contentJson);

				if (sectionType == 1) {
					// The channel branch resets the shared holder first and then reads only the
					// first parsed element.
					getImplemetationHolder_2().reset();
					ROContent contents[] = ArticleDataSource.parseContents(contentJson);

					// A null or empty image URL hides the photo; otherwise a placeholder is shown
					// and the URL is kept in the view's tag.
					if (contents[0].getImgURL() == null || contents[0].getImgURL().equals("")) {
						iv_photo.setVisibility(View.GONE);
					} else {
						iv_photo.setImageResource(R.drawable.photo_loading_b);
						iv_photo.setTag(contents[0].getImgURL());
						iv_photo.setVisibility(View.VISIBLE);
					}

					tv_title.setText(contents[0].getTitle());

					String source = contents[0].getSource();
					String sourceText;
					// With no author, the source id's node name is used, then the subcategory's if
					// that is empty; the database is closed after each lookup even when it throws.
					// With an author the line reads "shared by" and the name.
					if (contents[0].getAuthor().equals("")) {
						try {
							sourceText = database.getNodeName(source);
						} finally {
							database.close();
						}
						if (sourceText.equals("")){
							String categoryId= contents[0].getSubCategory();
							try {
								sourceText= database.getNodeName(categoryId);
							} finally {
								database.close();
							}
						}

					} else {
						sourceText = "shared by " + contents[0].getAuthor();
					}
					tv_source.setText(sourceText);

					// The comment button is shown only for the source id "11".
					if (source.equals(String.valueOf(11))) {
						btnComment.setVisibility(View.VISIBLE);
					}

					String fullText = contents[0].getAbstract();
					// At most the first 800 characters are shown and kept in ttsText: a
					// 1000-character abstract keeps characters 0 to 799.
					if (fullText.length() > 800) {
						fullText = fullText.substring(0, 800);
					}

					tv_full_text.setLineSpacing(1.2f, 1.2f);

					tv_full_text.setText(fullText);
					ttsText = fullText;

					if (Utils.hasNetwork()) {
						// show the video thumbnail
						if ( !contents[0].getVedio().equals("")  ) {  
							// The video id is the text after the first "v=" up to the first "&":
							// "watch?v=abc&t=5" gives "abc".
							String video_id = contents[0].getVedio().substring(
									contents[0].getVedio().indexOf("v=") + 2);
							if (video_id.indexOf("&") > -1) {
								video_id = video_id.substring(0,
										video_id.indexOf("&"));
							}
							// The thumbnail URI built from that id replaces the photo's tag, and
							// tapping the photo goes to videoClickListener.
							String uri = "http://img.youtube.com/vi/" + video_id
									+ "/0.jpg";
							iv_photo.setImageResource(R.drawable.photo_loading_b);
							iv_photo.setTag(uri);
							iv_photo.setVisibility(View.VISIBLE);
							iv_photo.setOnClickListener(videoClickListener);
						}

						// JavaScript and zoom are turned on only when a page is actually loaded.
						wv_source.getSettings().setJavaScriptEnabled(true);

						wv_source.getSettings().setSupportZoom(true);
						// use the built-in zoom mechanisms
						wv_source.getSettings().setBuiltInZoomControls(true); 

						wv_source.setWebViewClient(new ContentWebViewClient(this, 0) );
						wv_source.loadUrl(contents[0].getURL());

					} else {
						// Offline, the web view is hidden and the no-network text shown instead.
						wv_source.setVisibility(View.INVISIBLE);
						tv_no_network.setVisibility(View.VISIBLE);
					}

					
					// set like button rate							
					int likevalue = contents[0].getLike();
					int dislikevalue = contents[0].getDisLike();
					// The current userVote is passed on, so after a vote both buttons stay
					// disabled when the item is shown again.
					updateLikeButtons(userVote, likevalue, dislikevalue);
					
					// check if have video
					if (! contents[0].getVedio().equals(""))
					{
						String video_id = contents[0].getVedio().substring(contents[0].getVedio().indexOf("v=") + 2);
						if (video_id.indexOf("&") > -1) 
							video_id = video_id.substring(0,video_id.indexOf("&"));
					}

					// A non-numeric source throws here and is caught below; by then every view
					// above is already filled.
					sourceId = Integer.parseInt(contents[0].getSource());
				} else
				/* clipboard task */
				{
					// The clipboard branch hides the personal layout and reads the first parsed
					// article summary.
					LinearLayout ll_personal = (LinearLayout) findViewById(R.id.ll_personal);
					ll_personal.setVisibility(View.INVISIBLE);

					ArticleSummary[] articleSums = ClipBoardApi.parseArticles(contentJson);
					String imgURL = articleSums[0].imageUrl;
					if ((imgURL == null) || (imgURL.equals(""))) {
						iv_photo.setVisibility(View.GONE);
					} else {
						// The photo comes only from a cache file named by FileNames.fileNameFor;
						// if that file is absent the view keeps its current image.
						File imgFile = new File(Utils.getAppContext().getCacheDir(), FileNames.fileNameFor(articleSums[0].imageUrl));
						if (imgFile.exists()) {
							Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
							iv_photo.setImageBitmap(myBitmap);
						}
					}

					tv_title.setText(articleSums[0].title);
					// With an empty author the source line stays empty from the reset above.
					if (!articleSums[0].author.equals("")) {
						String source = "shared by " + articleSums[0].author;
						tv_source.setText(source);
					}
					String fullSummary = articleSums[0].summary;
					// Capped at 800 characters like the channel abstract.
					if (fullSummary.length() > 800)
						fullSummary = fullSummary.substring(0, 800);
					tv_full_text.setText(fullSummary);

					if (Utils.hasNetwork()) {
						wv_source.getSettings().setJavaScriptEnabled(true);
						wv_source.setWebViewClient(new ContentWebViewClient(this, 1));
						wv_source.loadUrl(articleSums[0].url);
					} else {
						wv_source.setVisibility(View.INVISIBLE);
						tv_no_network.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// updateLikeButtons
	public final void updateLikeButtons(int tempUserRate, int likevalue, int dislikevalue) {

		// Both vote buttons are enabled only while no vote is recorded.
		Button btnLike = (Button) findViewById(R.id.btn_like);
		Button btnDislike = (Button) findViewById(R.id.btn_dislike);

		btnLike.setEnabled(tempUserRate == 0);
		btnDislike.setEnabled(tempUserRate == 0);

		// Negative counts return after the enabled state is set but before the counts, vote and
		// visibility are stored.
		if ((likevalue < 0) || (dislikevalue < 0))
			return;
		TextView tv_like = (TextView) findViewById(R.id.tv_like);
		TextView tv_dislike = (TextView) findViewById(R.id.tv_dislike);
		ProgressBar pb_like = (ProgressBar) findViewById(R.id.pb_like_rate);

		// Integer percentage of likes: 30 likes and 10 dislikes give 3000 / 40 = 75; a total of 0
		// gives 0 instead of dividing by zero.
		int likepercent = (likevalue + dislikevalue == 0) ? 0 : (likevalue * 100) / (likevalue + dislikevalue);
		// "%1$,9d" pads to nine characters with grouping separators, so 12345 shows as "   12,345"
		// followed by the label.
		tv_like.setText(String.format("%1$,9d", new Object[] { Integer.valueOf(likevalue) }) + getResources().getString(R.string.btn_like));
		tv_dislike.setText(String.format("%1$,9d", new Object[] { Integer.valueOf(dislikevalue) }) + getResources().getString(R.string.btn_dislike));
		pb_like.setProgress(likepercent);
		// The secondary bar runs two points ahead, capped at 100: 75 gives 77, 99 gives 100.
		pb_like.setSecondaryProgress(Math.min(100, likepercent + 2));

		likeCount = likevalue;
		dislikeCount = dislikevalue;
		userVote = tempUserRate;
		btnLike.setVisibility(View.VISIBLE);
		btnDislike.setVisibility(View.VISIBLE);
	}

	public final void bindRelatedLinks() {
		// The three link views are cleared and then filled from the first three items; further
		// items are ignored.
		TextView btnLink1 = (TextView) findViewById(R.id.tv_related1);
		btnLink1.setOnClickListener(relatedClickListener);
		TextView btnLink2 = (TextView) findViewById(R.id.tv_related2);
		btnLink2.setOnClickListener(relatedClickListener);
		TextView btnLink3 = (TextView) findViewById(R.id.tv_related3);
		btnLink3.setOnClickListener(relatedClickListener);

		btnLink1.setText("");
		btnLink2.setText("");
		btnLink3.setText("");
		for (int i = 0; i < relatedItems.size(); i++) {
			// Each item must be a map whose "TITLE" value is a CharSequence; it is shown
			// underlined.
			SpannableString value = new SpannableString((CharSequence) ((Map) relatedItems.get(i)).get("TITLE"));
			value.setSpan(new UnderlineSpan(), 0, value.length(), 0);
			switch (i) {
			case 0:
				btnLink1.setText(value);
				break;
			case 1:
				btnLink2.setText(value);
				break;
			case 2:
				btnLink3.setText(value);
			}
		}
	}

	public final void bindKeywords() {
		// Unlike bindRelatedLinks, the views are not cleared first; entries past index 2 are
		// ignored.
		TextView btnKey1 = (TextView) findViewById(R.id.tv_keyword1);
		btnKey1.setOnClickListener(keywordClickListener);
		TextView btnKey2 = (TextView) findViewById(R.id.tv_keyword2);
		btnKey2.setOnClickListener(keywordClickListener);
		TextView btnKey3 = (TextView) findViewById(R.id.tv_keyword3);
		btnKey3.setOnClickListener(keywordClickListener);

		for (int ii = 0; ii < keywords.length; ii++) {
			SpannableString value = new SpannableString(keywords[ii]);
			value.setSpan(new UnderlineSpan(), 0, value.length(), 0);
			switch (ii) {
			case 0:
				btnKey1.setText(value);
				break;
			case 1:
				btnKey2.setText(value);
				break;
			case 2:
				btnKey3.setText(value);
			}
		}
	}
	
	// applyHighlights
	public final void applyHighlights() {
		
		// Reads the stored Marks text for the current item through a CursorRowHandler into the
		// mark holder, which starts as "".
		BaseDBAdaptor db = database;
		String contentIdd = contentId; 
		String[] column = { "RowID", "ContentID", "uuid", "Content", "Marks",
				"ModifiedDate" };
		String selection = "ContentID=?";
		String[] selectionArgs = { contentIdd };
		String groupBy = null;
		String having = null;
		String orderBy = "ContentID asc";
		ThreadLocal<String> mark = new ThreadLocal<String>();
		mark.set("");
		db.query("contents", column, selection, selectionArgs, groupBy,
				having, orderBy, new CursorRowHandler(mark, 10));

		String marks = mark.get();
		database.close();

		// reset highlights
		fullTextView.spanBuilder = new SpannableStringBuilder(fullTextView.getText());
		// Every highlight painted before is covered with colour 0 (fully transparent) over its
		// stored range, then the list is emptied.
		for (int i = 0; i < fullTextView.highlights.size(); i++) {
			fullTextView.spanBuilder.setSpan(
					new BackgroundColorSpan(0), Integer.parseInt((String) ((Map) fullTextView.highlights
							.get(i)).get("start")), Integer
							.parseInt((String) ((Map) fullTextView.highlights.get(i)).get("end")),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fullTextView.setText(fullTextView.spanBuilder);
		}
		fullTextView.highlights.clear();

		// mark highlights
		if ((marks != null) && (marks.length() > 0)) {
			// Entries are separated by "|" and each is "start,end,color" in decimal:
			// "5,12,7|30,20,3" paints 5 to 12 and 20 to 30.
			String[] splitmarks = marks.split("\\|");
			for (int i = 0; i < splitmarks.length; i++) {
				String[] splitmark = splitmarks[i].split(",");
								
				int start = Integer.parseInt(splitmark[0]);
				int end = Integer.parseInt(splitmark[1]);
				
				// start = the smaller, end = the larger
				int min = Math.min(start, end);
				int max = Math.max(start, end);
				int color = Integer.parseInt(splitmark[2]);

				// A mark reaching past the text is skipped and not recorded: with a 100-character
				// text, "90,120,3" is dropped.
				if (fullTextView.getText().toString().length() >= max && min <= max) {
					fullTextView.spanBuilder = new SpannableStringBuilder(fullTextView.getText());
					fullTextView.spanBuilder.setSpan(new BackgroundColorSpan(color), min, max,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					fullTextView.setText(fullTextView.spanBuilder);
					// Each painted mark is recorded as strings, so the next reset can clear it and
					// onBackPressed sees a non-empty list.
					fullTextView.marker = new HashMap<>();
					fullTextView.marker.put("start", String.valueOf(min));
					fullTextView.marker.put("end", String.valueOf(max));
					fullTextView.marker.put("color", String.valueOf(color));
					fullTextView.highlights.add(fullTextView.marker);
				}
			}
		}
	}

	public final void updateRobotView() {
		boolean hasNotifies = false;
		// Opened and closed around the check, so the database is left closed.
		database.open();
		hasNotifies = database.hasNotifies();
		database.close();

		int robotNotiStatus;
		int imageId;
		// Pending notifies take priority over friend actions, which take priority over the idle
		// image.
		if (hasNotifies) {
			robotNotiStatus = 2;
			imageId = R.drawable.robot_invite;
		}
		else if (((ArrayList<ContentItem>) getImplemetationHolder_2().socialData.friendActions).size() > 0)
		{
			robotNotiStatus = 4;
			imageId = R.drawable.robot_friend_action;
		}
		else {
			robotNotiStatus = 1;
			imageId = R.drawable.robot_idle_01;
		}

		// The background is replaced only when the status changes or no animation exists yet; each
		// drawable used must be an AnimationDrawable for the cast.
		if ((robotNotiStatus != this.robotState) || (this.robotAnimation == null)) {
			ImageView robotview = (ImageView) findViewById(R.id.robotview);
			robotview.clearAnimation();
			robotview.setBackgroundResource(imageId);
			this.robotAnimation = ((AnimationDrawable) robotview.getBackground());
			this.robotAnimation.start();
			this.robotState = robotNotiStatus;	
		}
	}
	 
	@Override
	public final void init() {
		// load clipboards
		BaseDBAdaptor db = this.database;
		// Loads all clipboards sorted by ClipboardID ascending through a SortCallback built on
		// this activity.
		SortCallback sortCallback = new SortCallback(this, 4);
		db.getAllSortAsc("clipboards", new String[] { "row_id", "ClipboardID", "Name", "Owner", "LastUpdate" }, "ClipboardID", sortCallback);

		this.clipboardItems.size();

		// side tab: Title: Logo
		ImageView btnTitle = (ImageView) findViewById(R.id.btn_logo);
		btnTitle.setOnClickListener(new ActionClickListener(this, 28));

		// side tab: Zoom Plus, Minus
		ImageButton btnBigger = (ImageButton) findViewById(R.id.btn_bigger);
		btnBigger.setOnClickListener(new FontSizeClickListener(this, 1));

		ImageButton btnSmaller = (ImageButton) findViewById(R.id.btn_smaller);
		btnSmaller.setOnClickListener(new FontSizeClickListener(this, 0));

		// side tab: Share:  Facebook,mail,clipboard
		ImageButton btnFacebook = (ImageButton) findViewById(R.id.btn_facebook);
		// do not show facebook share on clipboard
		btnFacebook.setOnClickListener(new ActionClickListener(this, 0));
		if (sectionType == 2 )
			btnFacebook.setVisibility(View.GONE);
		else
			btnFacebook.setVisibility(View.VISIBLE);
		
		ImageButton btnEmail = (ImageButton) findViewById(R.id.btn_email);
		btnEmail.setOnClickListener(new ActionClickListener(this, 1));

		// side tab: Annotation
		ToggleButton btnAnnote = (ToggleButton) findViewById(R.id.btn_annote);
		btnAnnote.setOnCheckedChangeListener(new EmptyCheckedListener());
		
		// side tab: Clipboard usage
		ToggleButton btnClipboardIcon = (ToggleButton) findViewById(R.id.btn_clipboard);
		btnClipboardIcon.setOnCheckedChangeListener(new ToggleListener(this, 0));
		// The clipboard toggle is hidden while a clipboard entry is shown.
		if (sectionType == 2 )
			btnClipboardIcon.setVisibility(View.GONE);
		else
			btnClipboardIcon.setVisibility(View.VISIBLE);
		
		// side tab: Delete from clipboard
		ImageButton btnRemove = (ImageButton) findViewById(R.id.btn_remove);
		btnRemove.setOnClickListener(new ActionClickListener(this, 2));
		// The remove button appears only in a clipboard section whose status read in onCreatedRoot
		// is 0.
		if (sectionType ==2 && clipboardStatus ==0)
			btnRemove.setVisibility(View.VISIBLE);
		else
			btnRemove.setVisibility(View.GONE);
		
		// top panel listener
		((Panel) findViewById(R.id.topPanel)).panelListener = new PanelListener(1);

		// Clipboard: notes sticker holding field: bind listener for open, close
		// action
		ToggleButton btnPostit = (ToggleButton) findViewById(R.id.btn_postit);
		btnPostit.setOnCheckedChangeListener(new ToggleListener(this, 1));
		// The note toggle is hidden for channel items and shown for every other section type.
		if (sectionType == 1)
			btnPostit.setVisibility(View.GONE);
		else
			btnPostit.setVisibility(View.VISIBLE);
		
		// clipboard panel: New sticker note
		Button btnPost = (Button) findViewById(R.id.btn_post);
		btnPost.setOnClickListener(new ActionClickListener(this, 3));

		// Vote+:
		Button btnLike = (Button) findViewById(R.id.btn_like);
		btnLike.setOnClickListener(new ActionClickListener(this, 4));
		// Vote-:
		Button btnDislike = (Button) findViewById(R.id.btn_dislike);
		btnDislike.setOnClickListener(new ActionClickListener(this, 5));

		// comment button
		Button btnComment = (Button) findViewById(R.id.btn_comment);
		btnComment.setOnClickListener(new ActionClickListener(this, 6));
			
		// Link Button
		Button lnkButton = (Button) findViewById(R.id.btn_link);
		lnkButton.setOnClickListener(new ActionClickListener(this, 7));

		// Clipboard panel Buttons
		Button btnClipJoin = (Button) findViewById(R.id.btn_clip_join);
		btnClipJoin.setOnClickListener(new ActionClickListener(this, 8));

		// Clipboard: Creation
		Button btnClipAdd = (Button) findViewById(R.id.btn_clip_add);
		btnClipAdd.setOnClickListener(new ActionClickListener(this, 9));
		
		// Clipboard: cancel
		Button btnClipCancel = (Button) findViewById(R.id.btn_clip_cancel);
		// The cancel button gets a listener from another package, bound to the clipboard toggle.
		btnClipCancel.setOnClickListener(new app.asynctask.ActionClickListener(btnClipboardIcon, 17));
		
		// second layer of clipboard
		clipboardAdapter = new ItemListAdapter(clipboardItems);
		ListView clipboardList = (ListView) findViewById(R.id.lv_clipboard);
		clipboardList.setAdapter(clipboardAdapter);
		clipboardList.setOnItemClickListener(new ItemClickHandler(this, 4));

		// second layer of postit
		ListView postItList = (ListView) findViewById(R.id.lv_postit);
		// The adapter's inflater and items are set directly; items is the postItItems list itself,
		// not a copy.
		postItAdapter = new ItemListAdapter(6);
		postItAdapter.inflater = LayoutInflater.from(Utils.getAppContext());
		postItAdapter.items = postItItems;
		postItList.setAdapter(postItAdapter);

		// TTS text to speech module, get the button
		ToggleButton btnTTS = (ToggleButton) findViewById(R.id.btn_tts);
		btnTTS.setOnCheckedChangeListener(new ToggleListener(this, 2));

		// robot view
		ImageView robotview = (ImageView) findViewById(R.id.robotview);
		robotview.setOnClickListener(new ActionClickListener(this, 10));

		SlidingDrawer sd = (SlidingDrawer) findViewById(R.id.sd_web);
		sd.setOnDrawerOpenListener(new DrawerOpenListener(this));
		sd.setOnDrawerCloseListener(new DrawerCloseListener(this));

		// load clipboard images
		if (sectionType == 2 ) {			
			// Clipboard images are loaded only for section type 2.
			new CancellableThread(new ImageLoadRunnable(this, dataLoader, contentId)).start();
		}

		// set color buttons
		colorButtons[0] = (ToggleButton) findViewById(R.id.btn_color1);
		colorButtons[1] = (ToggleButton) findViewById(R.id.btn_color2);
		colorButtons[2] = (ToggleButton) findViewById(R.id.btn_color3);
		colorButtons[3] = (ToggleButton) findViewById(R.id.btn_color4);
		colorButtons[4] = (ToggleButton) findViewById(R.id.btn_color5);
		colorButtons[5] = (ToggleButton) findViewById(R.id.btn_color6);
		colorButtons[6] = (ToggleButton) findViewById(R.id.btn_color7);
		colorButtons[7] = (ToggleButton) findViewById(R.id.btn_color8);

		penButton = (ToggleButton) findViewById(R.id.btn_pen);
		eraserButton = (ToggleButton) findViewById(R.id.btn_eraser);
		toolCloseButton = (ImageButton) findViewById(R.id.btn_toolclose);

		penButton.setOnClickListener(new ActionClickListener(this, 14));
		eraserButton.setOnClickListener(new ActionClickListener(this, 15));
		for (int i = 0; i < colorButtons.length; i++) {
			// Action codes run from 16 for the first colour to 23 for the eighth.
			colorButtons[i].setOnClickListener(new ActionClickListener(this, i + 16));
		}
		toolCloseButton.setOnClickListener(new ActionClickListener(this, 24));

		// annotation
		((ToggleButton) findViewById(R.id.btn_annote)).setOnCheckedChangeListener(new ToggleListener(this, 3));
		// apply annotations
		applyHighlights();

		// set layout on init
		((Button) findViewById(R.id.btn_like)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btn_dislike)).setVisibility(View.INVISIBLE);

		// section tab
		if (Utils.hasNetwork()) {
			// Each network task checks for a network separately, just before it starts.
			SectionTabFragment sectionTab = new SectionTabFragment(this, dataLoader, contentId);
			new CancellableThread(sectionTab).start();
		}

		// placeholders
		if (Utils.hasNetwork())
		{
			PlaceholderTask2 placeholder = new PlaceholderTask2();
			Utils.getAppContext();
			Message msg = new Message();
			msg.arg1 = PlaceholderTask2.class.hashCode();
			new CancellableThread(placeholder).start();
		}

		// load content
		if (Utils.hasNetwork()) {
			// Kept in refreshTask, so onDestroy can mark it cancelled.
			refreshTask = new ContentLoader(this, dataLoader,this.contentId);
			new CancellableThread(refreshTask).start();
		}
		
		if (Utils.hasNetwork()) {			
			new CancellableThread(new ContentLoadTask(this, dataLoader, this.contentId)).start();			
		}
		 
		// auto start text to speech
		if (GlobalFlags.debugFlag==true)    
		     btnTTS.setChecked(true);
	}
	
	// back key
	@Override
	public final void onBackPressed() {				
		// Back is intercepted only while highlights exist; with none, the normal back behaviour
		// runs.
		if (fullTextView.highlights.size() > 0) {
			// dialog
			AlertDialog.Builder builder;
			if (Utils.hasNetwork())
			{
				// A clipboard entry's marks are saved by LogTask on its own thread and the
				// activity finishes without waiting; a channel item asks first.
				if (sectionType == 2 ) {
					// update content
					String.valueOf(sectionId);
					new CancellableThread(new LogTask(dataLoader, clipContentId, fullTextView.getMarks())).start();
					finish();
				}
				else {
					builder = new AlertDialog.Builder(this).setMessage(R.string.msg_clipboard_not_yet)
														   .setPositiveButton(R.string.btn_ok, new DialogClickListener(this, 1))
						                                   .setNegativeButton(R.string.btn_cancel, new DialogClickListener(this, 0));
					builder.show();
				}
			}
			else
			{
				// Offline, the marks cannot be sent, so a dialog lets the user choose what to do.
				builder = new AlertDialog.Builder(this).setMessage(R.string.msg_clipboard_no_network)
													   .setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(17))
													   .setNegativeButton(R.string.btn_cancel, new DialogClickListener(this, 3));
				builder.show();
			}
		} else {
			super.onBackPressed();
		}
	}
	   
	// onPause
	@Override
	public final void onPause() {
		// Records that this class was the last to pause, which onResume compares against.
		GlobalFlags.currentIndex = classHash;
		// purge only drops cancelled tasks from the timers' queues; tasks still scheduled keep
		// running while paused.
		refreshTimer.purge();
		ttsTimer.purge();		
		super.onPause();
	}	  

	@Override
	public final void onDestroy() {
		// After cancel, both timers accept no new tasks.
		refreshTimer.cancel();
		ttsTimer.cancel();
		   
		if (refreshTask != null) {
			// The running ContentLoader is flagged and the reference dropped; loaders started
			// without being kept are not flagged.
			refreshTask.cancelled = true;
			refreshTask = null;
		}

		ImplemetationHolder  implHologer = getImplemetationHolder_2();
		if (implHologer.mTts != null) 
		{
			// Stops current speech only when an engine exists.
			implHologer.mTts.stop();
		}
			
		super.onDestroy();
	}		
	   
	/**
	 * The last ErrorListener started by onCreatedRoot or loadContent.
	 */
	public ErrorListener loadTask;
	/**
	 * Set only in init; loadContent starts its ContentLoader without storing it here.
	 */
	public ContentLoader refreshTask;
	public Timer refreshTimer, ttsTimer;
		
	/**
	 * Cleared on every resume.
	 */
	public boolean suppressTts = false; 
	/** Taps on the network and share buttons are ignored while one of them is at work. */
	public boolean busy;
	/** The text read aloud: the full text shown. */
	public String ttsText;
		
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Redraws the robot on every focus change, gained or lost.
		updateRobotView();
	}
	  	
	public final void speakContent() {			
		// The title replaces anything queued, then the literal "silence_2" is queued as text to
		// speak, then the full text shown on screen.
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextPage tv_full_text =(TextPage) findViewById(R.id.tv_full_text);		
		HashMap<String, String> myHashAlarm = new HashMap<String, String>();		
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTS_Finished_Message_ID");		
		ImplemetationHolder  implHologer = getImplemetationHolder_2();
		implHologer.mTts.speak(tv_title.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);	
		implHologer.mTts.speak("silence_2", TextToSpeech.QUEUE_ADD, null);
		implHologer.mTts.speak( tv_full_text.getText().toString(), TextToSpeech.QUEUE_ADD, null);       	
	}
}
