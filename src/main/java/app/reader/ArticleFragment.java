/*
 * Drives the phone article page: it shows one article at a time in two alternating scroll views,
 * and moves to the next or previous article from a list callback, with a 300 ms guard between
 * moves. It also plays the article's audio track through its own MediaPlayer, with a seek bar, a
 * play/pause button and a one-second progress timer. It reads the article aloud with the
 * text-to-speech engine or a server-generated audio URL. It also builds the menu and settings
 * popup, the paid/free share and the free-quota banner. onContentViewCreated finds the views and
 * then calls bindContentViews and onToolbarChanged. setVisibleFlag repeats that bind-then-toolbar
 * order on every article change, and the player is released on pause and torn down on detach.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;

import app.article.ArticleContentView;
import app.article.ids.ArticleLayoutIds;
import app.articles.ReaderApplication;
import app.content.detail.ContentDetailView;
import app.content2.FragmentTask;
import app.content2.CancellableThread;
import app.content2.GlobalFlags;
import app.content2.SwipeLayout;
import app.contents.CallbackTask;
import app.tasks.PeriodicTask;
import app.ui.BaseContentManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public class ArticleFragment extends app.content.ArticleFragment {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public MenuItem playMenuItem;

    public Button playPauseButton;
    public MediaPlayer mediaPlayer2;
    public SeekBar musicSeekBar;
    public RelativeLayout mediaPlayLayout;
    public Timer progressTimer;
    public String lastContentId = "";
    public boolean audioPrepared = false;

    /** Views of the ad/description header and the web-version button in phone_article. */
    public View adTitleLayout;
    public Button readWebButton;
    public View descPartLine;
    /** Keyword highlighted in the article body (passed to the content page). */
    public String displayMode;
    /** 1 when the share is the paid (full) share, 0 for the free share; kept with purchaseFlag. */
    public int paidFlag;
    /** Auto-scroll step runnable (ClickRunnable mode 1), posted once. */
    public Runnable pendingRunnable;
    /** Auto-scroll state read by ClickRunnable: pauses, cached step and delay. */
    public boolean suppressScroll;
    public boolean suppressRestore;
    public boolean suppressSync;
    public Integer savedScrollOffset;
    public Integer scrollDelay;

    /** Closes the confirm dialog shown by showConfirmDialog (DialogCloseListener). */
    public final void closeDialog() {
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so in that case, or when the host is not a BaseActivity, nothing is dismissed.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissAlertDialog();
    }

    /** OK of an information dialog (ButtonClickListener): the dialog only closes. */
    public final void onDialogAction() {
        closeDialog();
    }

    /** OK of the "not on Wi-Fi" prompt (DialogClickHandler 2): read the article aloud anyway. */
    public final void confirm() {
        // Runs the same paused/playing/load branching as the play menu item, so confirming the
        // prompt acts as if the play item had been tapped.
        handlePlayAction();
    }

    /** After the account-linking / free-quota dialogs (DialogClickHandler 3-5): close and redraw the article. */
    public final void proceed() {
        // The dialog is closed before restartFragment so it does not stay over the redrawn page.
        closeDialog();
        restartFragment();
    }

    /**
     * Thin alias that passes both listeners straight to showConfirmDialog; a null listener is
     * passed through unchanged.
     */
    public final void showMessageDialog(String message, android.content.DialogInterface.OnClickListener positive,
            android.content.DialogInterface.OnClickListener negative) {
        showConfirmDialog(message, positive, negative);
    }

    /** The content manager under the name CallbackTask uses. */
    public final ReaderApplication getRepository() {
        // Returns the same object as getAppState.
        return getAppState();
    }

    public final ReaderApplication getAppState() {
        // The holder is cast, so this throws ClassCastException if the holder is not a
        // ReaderApplication; getContentManager returns the same object typed as
        // BaseContentManager.
        return (ReaderApplication) super.getHolderAsTheme();
    }

    /**
     * Created once on the first play and reused by later plays until onFragmentDetach cancels it
     * and sets it to null.
     */
    public PeriodicTask progressTask;
    public final void prepareMediaPlayer()
    {
        // The player and its five listeners are created only once; later calls reuse the instance
        // and only reset it, so after this method returns mediaPlayer2 is never null.
        if (mediaPlayer2 == null)
        {
            mediaPlayer2 = new MediaPlayer();
            mediaPlayer2.setOnPreparedListener(new app.reader.PlaybackPreparedListener(this, 0));
            mediaPlayer2.setOnCompletionListener(new app.reader.PlaybackCompletionListener(this, 0));
            mediaPlayer2.setOnBufferingUpdateListener(new app.reader.PlayerBufferingListener(this, 0));
            mediaPlayer2.setOnErrorListener(new app.reader.PlayerErrorListener(this, 0));
            mediaPlayer2.setOnSeekCompleteListener(new app.reader.PlayerSeekListener(this));
        }

        // The seek bar works in percent, 0 to 100, and restarts at 0 for every newly bound
        // article.
        if (musicSeekBar != null)
        {
            musicSeekBar.setMax(100);
            musicSeekBar.setProgress(0);
            musicSeekBar.setSecondaryProgress(0);
        }

        // The button is disabled while the new source is prepared, so a tap cannot start a player
        // that has not been prepared yet.
        if (playPauseButton != null)
        {
            playPauseButton.setText("準備");
            playPauseButton.setEnabled(false);
        }

        // Pauses without releasing (clearing is false), keeping the instance that reset() reuses
        // below.
        releasePlayer(false);

        // An article without an audio URL, or no bound content, hides the whole player layout in
        // the else branch.
        if (mediaPlayer2 != null && content != null && !TextUtils.isEmpty(content.getAudioUrl()))
        {
            mediaPlayer2.reset();

            try
            {
                if (!TextUtils.isEmpty(""))
                {
                    mediaPlayer2.setDataSource("");
                    mediaPlayer2.prepareAsync();
                    if (mediaPlayLayout != null)
                    {
                        mediaPlayLayout.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // Streaming needs a network: offline, a message dialog is shown, the player
                    // layout is hidden and the method returns with the player reset but with no
                    // data source.
                    if (!Utils.hasNetwork())
                    {
                        showConfirmDialog("此首歌曲無法離線收聽，請開啟網路後再試一次",null,null);
                        if (mediaPlayLayout != null)
                        {
                            mediaPlayLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // prepareAsync returns at once; the layout is made visible before preparation
                    // finishes. If setDataSource or prepareAsync throws, the exception is only
                    // printed and the layout keeps its previous visibility.
                    String url = content.getAudioUrl();
                    mediaPlayer2.setDataSource(url);
                    mediaPlayer2.prepareAsync();
                    if (mediaPlayLayout != null)
                    {
                        mediaPlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IllegalArgumentException ex)
            {
                ex.printStackTrace();
            } catch (SecurityException ex)
            {
                ex.printStackTrace();
            } catch (IllegalStateException ex)
            {
                ex.printStackTrace();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        } else
        {
            if (mediaPlayLayout != null)
            {
                mediaPlayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With clearing false the player is only paused and kept. With true it is also stopped,
     * released and set to null, so the next togglePlayback or prepareMediaPlayer builds a fresh
     * instance.
     */
    public final void releasePlayer(boolean clearing)
    {
        if (mediaPlayer2 != null)
        {
            // Only a playing player is paused, so the button label switches back to play only when
            // something was actually playing.
            if (mediaPlayer2.isPlaying())
            {
                mediaPlayer2.pause();
                if (playPauseButton != null)
                {
                    playPauseButton.setText("播放");
                }
            }
            // Once released a MediaPlayer cannot be reused, so the field is cleared to keep later
            // calls off the released instance.
            if (clearing)
            {
                mediaPlayer2.stop();
                mediaPlayer2.release();
                mediaPlayer2 = null;
            }
        }
    }

    /**
     * Pauses a playing player, otherwise starts it and starts the progress timer. With no player,
     * it prepares one and calls itself again; that second call sees a non-null player, so the
     * recursion goes only one level deep.
     */
    public final void togglePlayback()
    {
        if (mediaPlayer2 != null)
        {
            if (mediaPlayer2.isPlaying())
            {
                mediaPlayer2.pause();
                if (playPauseButton != null)
                {
                    playPauseButton.setText("播放");
                }
            } else
            {
                mediaPlayer2.start();
                if (playPauseButton != null)
                {
                    playPauseButton.setText("暫停");
                }
                // The timer is scheduled only when none exists, so repeated start/pause cycles
                // share one timer rather than stacking ticks.
                if (progressTimer == null)
                {
                    progressTimer = new Timer();

                    if (progressTask == null)
                    {
                        progressTask = new PeriodicTask(this, 2);
                    }

                    // Runs the progress task at once and then every 1000 ms on the timer's own
                    // thread until onFragmentDetach cancels the timer.
                    progressTimer.schedule(progressTask, 0L, 1000L);
                }
            }
        } else
        {
            prepareMediaPlayer();
            togglePlayback();
        }
    }

    //region Menu
    // region Basic Button
    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(com.galdador.businessweek.reader.R.menu.contentspage, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu)
    {
        // The menu is stored before the checks below so that onToolbarChanged can still update the
        // share item when this method returns early.
        this.actionMenu = menu;

        // Without an attached fragment and a live activity there is no inflater to rebuild the
        // menu with, so the menu is left as it is.
        if (!isAdded() || activityRef == null || activityRef.get() == null)
        {
            return;
        }

        Activity activity = (Activity) activityRef.get();

        MenuInflater inflater = activity.getMenuInflater();
        if (inflater == null)
        {
            return;
        }

        // Cleared before inflating so that repeated prepare calls do not add the same items twice.
        menu.clear();

        inflater.inflate(com.galdador.businessweek.reader.R.menu.contentspage, menu);

        if (actionMenu != null) {
            if (content != null)
            {
                MenuItem shareMenu = actionMenu.findItem(com.galdador.businessweek.reader.R.id.ab_send_present);
                if (shareMenu != null)
                {
                    // The present-share item is shown only for an article with a non-empty type
                    // other than EXCLUDED_TYPE; onToolbarChanged applies the same rule after each
                    // article change.
                    shareMenu.setVisible(
                            !TextUtils.isEmpty(content.getType()) && !content.getType().equals(app.content.ArticleFragment.EXCLUDED_TYPE)
                    );
                }
            }
        }

        menu.findItem(com.galdador.businessweek.reader.R.id.action_play);
    }

    @Override
    public final Boolean onMenuItemSelected(MenuItem menuItem) {
                // The handler returns Boolean.TRUE for an item it handled, and null for any item
                // the second chain below does not match. That includes the pop-menu and play
                // items, which reach that chain after their own handling.
                if(menuItem.getItemId() == com.galdador.businessweek.reader.R.id.action_autoSwipe){
                    // toggles the auto scroll flag
                    if(GlobalFlags.paused == false){
                        GlobalFlags.paused = true;
                        showConfirmDialog("自動捲動功能開啟\n單點螢幕可《啟動/關閉》捲動功能！\n上下快速刷動螢幕可《增加/減慢》文章捲動速度",
                                new app.reader.ButtonClickListener(this, 0), null);
                    }
                    else{
                        GlobalFlags.paused = false;
                        showConfirmDialog("自動捲動功能關閉",
                                new app.reader.ButtonClickListener(this, 1), null);
                    }
                    return Boolean.TRUE;
                }
                else if (menuItem.getItemId() == com.galdador.businessweek.reader.R.id.action_pop_menu) {
                    setPopMenu(menuItem);
                }
                else if (menuItem.getItemId() == com.galdador.businessweek.reader.R.id.action_play) {//TTS相關的開始
                    // The first play menu item seen is kept so the playback callbacks can change
                    // its icon later.
                    if (playMenuItem == null) {
                        playMenuItem = menuItem;
                    }
                    // Player state 1 means the audio has to be loaded from the TTS URL; state 2
                    // pauses the player and shows the preparing icon; any other state starts it
                    // and shows the playing icon.
                    if (getPlayerState() != 1) {
                        if (getPlayerState() == 2 && mediaPlayer != null) {
                            mediaPlayer.pause();
                            setPlayIconPreparing();
                        } else if (getPlayerState() != 2 && mediaPlayer != null) {
                            mediaPlayer.start();
                            setPlayIconPlaying();
                        }
                    } else {
                        // The URL is built from store fields and the content ID without encoding.
                        // content must be non-null here.
                        String url = getAppState().getReaderStore().getDomain() + "/Contents/GetTTSAudioByContentID?cust=" + getAppState().getReaderStore().getCust() + "&Version=2&ArticleID=" + content.getContentID() + "&FieldNames=title,abstract,imgdesc,contenthtml";
                        playUrl(url);
                    }

                    // A second tap while the engine is speaking stops it. onFragmentIdle runs
                    // first, and with the "multiple" TTS type it may switch to the next article.
                    if (tts != null && tts.isSpeaking()) {
                        if (tts != null) {
                            onFragmentIdle();
                            tts.stop();
                        }
                    } else {
                        // the text the page shows (the preview while locked), read from the store and decrypted as the page does
                        ROContent shown = getAppState().getDataStore().getArticleById(content.getContentID());
                        // An authorized reader gets the full body, anyone else the preview,
                        // mirroring what the page shows; the title is passed to Aes.decrypt as its
                        // second argument.
                        String contentHtml = com.galdador.logger.Utils.Aes.decrypt(leftFragment.isAuthrizedPass() ? shown.getContentHtml() : shown.getContentPreview(), shown.getTitle());

                        if (!TextUtils.isEmpty(contentHtml)) {
                            // Html.fromHtml turns the markup into plain text so the engine reads
                            // words rather than tags.
                            CharSequence text = Html.fromHtml(contentHtml);
                            String contentText = text.toString();

                            // With nothing left to resume the queue is built from the page's text.
                            if (tts == null || speechQueue == null || speechQueue.isEmpty()) {
                                // With no engine yet, the icon and a processing message are set, a
                                // progress dialog is shown, and the engine's data check is
                                // launched with request code 0. The queue built below waits for
                                // that result.
                                if (tts == null) {
                                    resetPlayback();
                                    if (getActivity() != null) {
                                        ((BaseActivity) getActivity()).showProgressDialog("","語音引擎初始化中",Boolean.TRUE,Boolean.FALSE,null,null,null);
                                    }
                                    Intent checkIntent = new Intent();
                                    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                                    startActivityForResult(checkIntent, 0);
                                }

                                // Splitting on runs of Latin letters, spaces and . , ! separates
                                // them from the other text so each piece can be queued as its own
                                // utterance.
                                String regex = "[a-zA-Z.,! ]+";
                                Pattern pattern = Pattern.compile(regex);
                                Matcher matcher = pattern.matcher(contentText);
                                String[] depressed = pattern.split(contentText);
                                ArrayList<String> arrayList = new ArrayList<String>();
                                arrayList.addAll(Arrays.asList(depressed));

                                // interleave the matched latin runs back between the split parts
                                for (int i = 0; i < arrayList.size(); i++) {
                                    // Each matched Latin run is put back after the piece it
                                    // followed, and i skips past it. For "你好Hello世界", split gives
                                    // ["你好","世界"]. At i=0 the first find returns "Hello", i
                                    // becomes 1 and the list becomes ["你好","Hello","世界"]; at i=2
                                    // nothing more is found. Text that starts with a Latin run
                                    // splits with a leading "", which keeps the order.
                                    if (matcher.find()) {
                                        String tmp = matcher.group();
                                        i++;
                                        arrayList.add(i, tmp);

                                    }
                                }

                                // A new engine speaks the queue once it is ready (onInit); a
                                // ready one speaks it now.
                                speechQueue = arrayList;
                                if (tts != null)
                                    speakQueue(speechQueue);

                            } else {
                                speakQueue(speechQueue);
                            }
                        } else {
                            onFragmentIdle();
                        }
                    }
                    //TTS相關的結束
                }

                // Share is the free share (paid false), present is the paid share (paid true), and
                // bookmark adds the article to bookmarks; each of these returns TRUE below.
                if (menuItem.getItemId() == com.galdador.businessweek.reader.R.id.ab_share) {
                    setPaidMode(false);
                } else if (menuItem.getItemId() == com.galdador.businessweek.reader.R.id.ab_send_present) {
                    setPaidMode(true);
                } else if (menuItem.getItemId() == com.galdador.businessweek.reader.R.id.ab_add_bookmark) {
                    addBookmark();
                } else {
                    return null;
                }
        return Boolean.TRUE;
    }
    // endregion

    private void setPopMenu(MenuItem menuItem)
    {
        // The popup's content view is inflated with a null parent, so its own layout params come
        // from the PopupWindow sizes set below.
        PopupWindow popWindow = new PopupWindow(getContext());
        final View view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(com.galdador.businessweek.reader.R.layout.popup_setting_content_page, null);

        final FrameLayout bill = view.findViewById(com.galdador.businessweek.reader.R.id.fl_add_book_mark);
        final FrameLayout line = view.findViewById(com.galdador.businessweek.reader.R.id.fl_line_share);
        final FrameLayout speak = view.findViewById(com.galdador.businessweek.reader.R.id.fl_speak_article);
        final ImageView speakLock = view.findViewById(com.galdador.businessweek.reader.R.id.iv_lock_speak_article);
        final FrameLayout fb = view.findViewById(com.galdador.businessweek.reader.R.id.fl_fb_share);
        final ImageView lineLock = view.findViewById(com.galdador.businessweek.reader.R.id.iv_lock_line_share);
        final TextView speakText = view.findViewById(com.galdador.businessweek.reader.R.id.tv_speak_article);
        final TextView lineText = view.findViewById(com.galdador.businessweek.reader.R.id.tv_line_share);

        // Tapping the popup background uses PopupDismissListener mode 0; the Facebook row uses
        // mode 1 of the same listener.
        view.findViewById(com.galdador.businessweek.reader.R.id.root_view).setOnClickListener(new app.reader.PopupDismissListener(this, popWindow, 0));

        final ImageView playImage = view.findViewById(com.galdador.businessweek.reader.R.id.iv_playing_speak_article);

        // The speak row shows a pause icon only in player state 2 and a play icon in every other
        // state.
        int play_state = getPlayerState();
        playImage.setBackgroundResource((play_state != 2)? com.galdador.businessweek.reader.R.drawable.ic_play_arrow_black_24dp : com.galdador.businessweek.reader.R.drawable.ic_pause_black_24dp);
        // The LINE share row is shown locked (half alpha, closed lock) unless the article is
        // purchased or the account may read all articles. Its click listener is attached
        // regardless.
        if((((ArticleContentView)leftFragment).isPurchased() != true) && !getAppState().isReadAllArticles()) {
            lineText.setAlpha(0.5f);
            lineLock.setBackgroundResource(com.galdador.businessweek.reader.R.drawable.ic_lock_outline_black_24dp);
        }
        else{
            lineText.setAlpha(1.0f);
            lineLock.setBackgroundResource(com.galdador.businessweek.reader.R.drawable.ic_lock_open_black_24dp);
        }
        // The speak row gets a click listener only for an authorized reader; otherwise it is
        // dimmed, its play icon is hidden and tapping it does nothing.
        if(((ArticleContentView)leftFragment).isAuthrizedPass() == true) {
            speakText.setAlpha(1.0f);
            playImage.setVisibility(View.VISIBLE);
            speakLock.setBackgroundResource(com.galdador.businessweek.reader.R.drawable.ic_lock_open_black_24dp);
            speak.setOnClickListener(new WifiPromptListener(this, popWindow, 0));
        }
        else{
            speakText.setAlpha(0.5f);
            playImage.setVisibility(View.GONE);
            speakLock.setBackgroundResource(com.galdador.businessweek.reader.R.drawable.ic_lock_outline_black_24dp);
        }



        // The bookmark row uses ActionClickListener mode 2, and the LINE row uses mode 1 of the
        // WifiPromptListener that the speak row uses with mode 0.
        bill.setOnClickListener(new ActionClickListener(2, this, popWindow));
        fb.setOnClickListener(new app.reader.PopupDismissListener(this, popWindow, 1));
        line.setOnClickListener(new WifiPromptListener(this, popWindow, 1));

        // Focusable lets the popup take touches and the back key while it is open.
        popWindow.setFocusable(true);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setContentView(view);

        // The popup is placed just under the v_interval_top header, whose screen position is read
        // into location.
        View headerView = rootView.findViewById(com.galdador.businessweek.reader.R.id.v_interval_top);
        popWindow.setAnimationStyle(0);
        int height = 0;
        int osVersion = Build.VERSION.SDK_INT;
        int[] location = new int[2];

        headerView.getLocationOnScreen(location);

        // On API levels above N the MATCH_PARENT height, -1, is replaced by the root height minus
        // the header height. For example a 1800 px root with a 120 px header gives a 1680 px popup
        // that ends at the bottom of the root.
        if (osVersion > Build.VERSION_CODES.N)
        {
            height = popWindow.getHeight();
            if((height == ViewGroup.LayoutParams.MATCH_PARENT || rootView.getHeight() <= height ))
            {
                height = rootView.getHeight()-headerView.getHeight();
                popWindow.setHeight(height);
            }
        }
        // The popup's top-left corner goes to the header's screen x and to its y plus the header
        // height, which is directly below the header.
        popWindow.showAtLocation(headerView, Gravity.NO_GRAVITY, location[0], location[1]+headerView.getHeight());

    }

    public final void setPaidMode(boolean paid)
    {
        // The offline dialog does not return, so the share flags are still set and prepareShare
        // still runs after it.
        if (!Utils.hasNetwork())
        {
            showConfirmDialog("此功能需在網路連線下才能使用", new ButtonClickListener(this, 2),null);
        }
        // purchaseFlag and paidFlag must agree ("1"/1 or "0"/0) before prepareShare reads them.
        if (paid)
        {
            // The paid share needs a purchased article or a read-all account; otherwise a dialog
            // is shown and the method returns before any flag changes or prepareShare runs.
            if (((ArticleContentView)leftFragment).isPurchased() || getAppState().isReadAllArticles())
            {
                purchaseFlag = "1";
                paidFlag = 1;
            } else
            {
                showConfirmDialog("使用此功能需已付費或為登入為付費會員",
                        new ButtonClickListener(this, 3),null);
                return;
            }
        } else
        {
            purchaseFlag = "0";
            paidFlag = 0;
        }

        // Runs with purchaseFlag and paidFlag already set as a matching pair for the share chosen
        // above.
        prepareShare();

    }
    // endregion

    public final void setPlayIconPreparing()
    {
        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_prepare_32);
        }
    }

    public final void setPlayIconPlaying()
    {
        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_32);
        }
    }

    public final void handlePlayAction()
    {
        // Same branching as the play item in onMenuItemSelected. In state 2 and in the start
        // branch, a null mediaPlayer means nothing happens and the icon keeps its current
        // drawable.
        if (getPlayerState() != 1)
        {
            if (getPlayerState() == 2)
            {
                if (mediaPlayer != null)
                {
                    mediaPlayer.pause();
                    setPlayIconPreparing();
                }
            } else if (mediaPlayer != null)
            {
                mediaPlayer.start();
                setPlayIconPlaying();
            }
        } else
        {
            // content.getContentID() is read here, so this branch needs a bound article.
            String url = getAppState().getReaderStore().getDomain() + "/Contents/GetTTSAudioByContentID?cust=" + getAppState().getReaderStore().getCust() + "&Version=2&ArticleID=" + content.getContentID() + "&FieldNames=title,abstract,imgdesc,contenthtml";
            playUrl(url);
        }
    }

    // region Lifecycle
    @Override
    public final void onFragmentCreate(Bundle savedInstanceState)
    {
        super.onFragmentCreate(savedInstanceState);

        // On re-creation, content and section are reloaded by the IDs stored under "ContentID" and
        // "SectionID", but only when they are still null, so values that are already set win.
        if (savedInstanceState != null)
        {
            if (content == null)
            {
                String contentId = savedInstanceState.getString("ContentID");

                content = getAppState().getDataStore().getContentById(contentId);
            }

            if (section == null)
            {
                String sectionId = savedInstanceState.getString("SectionID");

                section = getAppState().findSectionById(sectionId);
            }
        }
    }

    public final void bindContentViews()
    {
        // scroll view
        if (mainScrollView != null)
        {
            // The two scroll views take turns as the current page, so the previous article stays
            // in secondaryScrollView. pageIndex is the switcher child index used by setVisibleFlag. On the
            // first bind it is 1, with scrollView1 current.
            if (mainScrollView == scrollView1)
            {
                mainScrollView = scrollView2;
                secondaryScrollView = scrollView1;
                pageIndex = 0;
            } else
            {
                mainScrollView = scrollView1;
                secondaryScrollView = scrollView2;
                pageIndex = 1;
            }
        } else
        {
            mainScrollView = scrollView1;
            secondaryScrollView = scrollView2;
            pageIndex = 1;
        }

        // The outer scroll view goes back to the top so the new article starts at its beginning.
        ScrollView toTopScrollView = this.contentScrollView;
        if (toTopScrollView != null)
        {
            toTopScrollView.smoothScrollTo(0, 0);
        }

        // content layout
        if (mainScrollView.getChildCount() == 0)
        {
            // An empty page view means this scroll view has never held an article, so a new
            // ArticleContentView is created for the current content and added as its only child.
            leftFragment = createContentPage();
            listRefs.add(new WeakReference<>(leftFragment));

            mainScrollView.removeAllViews();
            mainScrollView.addView((ArticleContentView)leftFragment);
        } else
        {
            // The reused page becomes the current left page and is redrawn with the new content,
            // and the previous left page is kept as rightFragment. Both are also recorded as weak
            // references in the two lists.
            rightFragment = (ArticleContentView)leftFragment;
            activityRefs.add(new WeakReference<>(rightFragment));
            ArticleContentView view = (ArticleContentView)mainScrollView.getChildAt(0);
            listRefs.add(new WeakReference<>((ContentDetailView)view));
            leftFragment = view;

            view.drawContentDetail(content, displayMode);
        }

        // set swipe monitor
        if (contentScrollView != null)
        {
            // One swipe listener is shared by the media layout and the outer scroll view, so
            // swipes on either reach the same handler.
            ScrollSwipeListener swipeListener = new ScrollSwipeListener(this, contentScrollView, (BaseActivity)activityRef.get());


            final ArticleContentView view = (ArticleContentView)leftFragment;
            if (view != null)
            {
                view.mediaLayout.setOnTouchListener(swipeListener);
                contentScrollView.setOnTouchListener(swipeListener);
            }
        }

        onContentBound();
    }

    @Override
    public final void onFragmentPause()
    {
        super.onFragmentPause();
        // Only pauses; the player instance is kept for when the page comes back.
        releasePlayer(false);
    }

    @Override
    public final void onFragmentDetach()
    {
        // Detach releases the player fully and then cancels both the task and the timer, setting
        // each to null so a later play builds new ones instead of reusing cancelled ones.
        releasePlayer(true);

        if (progressTask != null)
        {
            progressTask.cancel();
            progressTask = null;
        }

        if (progressTimer != null)
        {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    @Override
    public final void onContentViewDestroyed()
    {
        super.onContentViewDestroyed();
    }
    // endregion

    // region TTS
    @Override
    public final void onFragmentIdle()
    {
        // tts
        if ("multiple".equals(getAppState().getReaderStore().getTssType()))
        {
            // With the "multiple" TTS type, finishing an article moves forward to the next one.
            // Only when the switch happened (true) is ClickRunnable mode 2 posted 5000 ms later; a
            // switch refused by the 300 ms guard or at the end of the list posts nothing.
            boolean shouldReset = setVisibleFlag(true);

            if (shouldReset)
            {
                new Handler().postDelayed(new ClickRunnable(this, 2), 5000L);
            }
        } else
        {
            // With any other TTS type, reading ends and the play icon is set to off.
            if (playMenuItem != null)
            {
                playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_off_32);
            }


        }
    }

    @Override
    public final void resetPlayback()
    {
        // resetPlayback needs Utils.currentActivity to hold a live BaseActivity, since the value
        // is cast and used without a null check.
        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_prepare_32);
        }

        ((BaseActivity) com.galdador.logger.Utils.Utils.currentActivity.get()).alertMessage(null, "處理中，請稍待", null, Boolean.FALSE);

    }

    @Override
    public final void onPlaybackError(MediaPlayer player, int what, int extra)
    {
        super.onPlaybackError(player, what, extra);

        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_off_32);
        }
    }

    @Override
    public final void onPlaybackStopped()
    {
        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_32);
        }

        // The handler is bound to the main looper, so the FragmentTask mode 7 runs on the UI
        // thread even when the callback arrives on another thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new FragmentTask(this, 7));
    }

    @Override
    public final void onPlaybackFailed(Exception e)
    {
        super.onPlaybackFailed(e);

        if (playMenuItem != null)
        {
            playMenuItem.setIcon(com.galdador.businessweek.reader.R.drawable.icon_play_off_32);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new FragmentTask(this, 7));
    }
    // endregion

    @Override
    public final void onLayoutChanged()
    {
        // The ClickRunnable mode 3 work starts at once on its own thread, so the banner below can
        // be built from the stored quota without waiting for it.
        Thread checkLoginTask = new CancellableThread(
                new ClickRunnable(this, 3));
        checkLoginTask.start();

        if (titleView != null)
        {
            Integer quota = null;
            ReaderApplication state = getAppState();

            state.getContentFactory();

            // FreeArticleQuota is read from preferences; a stored value must be a decimal integer
            // string, or Integer.valueOf throws NumberFormatException.
            String value = Utils.getPrefValue("FreeArticleQuota");

            if (value != null)
            {
                quota = Integer.valueOf(Utils.getPrefValue("FreeArticleQuota"));
            }

            // Only for a logged-in user with no stored quota does the UI thread wait for the
            // thread started above, then read the preference again. A logged-out user or a known
            // quota never blocks.
            if (state.authenticator.getUser() != null && quota == null)
            {
                try
                {
                    checkLoginTask.join();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }


                 state = getAppState();

                 state.getContentFactory();

                 value = Utils.getPrefValue("FreeArticleQuota");

                if (value != null)
                {
                    quota = Integer.valueOf(Utils.getPrefValue("FreeArticleQuota"));
                }

            }

            // All three banner views are first made visible with the "free read" label; the
            // branches below then hide what does not apply.
            if (adTitleLayout != null)
            {
                adTitleLayout.setVisibility(View.VISIBLE);
            }

            if (buyButton != null)
            {
                buyButton.setVisibility(View.VISIBLE);
            }

            if (useQuotaButton != null)
            {
                useQuotaButton.setVisibility(View.VISIBLE);
            }

            if (useQuotaButton != null)
            {
                useQuotaButton.setText("免費閱讀");
            }

            // A logged-out user sees a login prompt and the quota button relabelled as login; both
            // buttons stay visible.
            if (getAppState().authenticator.getUser() == null)
            {
                if (useQuotaButton != null)
                {
                    useQuotaButton.setText("登入會員");
                }
                titleView.setText(Html.fromHtml("您尚未登入星報會員，請先登入會員，星報會員每月可免費閱讀4篇文章。付費會員則可無限閱讀！"));
            } else
            {
                if (quota != null)
                {
                    // Quota 0 hides the ad header and the quota button and leaves only the buy
                    // button. A positive quota, for example 3, shows the remaining count, hides
                    // the buy button and relabels the quota button to read this article.
                    if (quota == 0)
                    {

                        titleView.setText(Html.fromHtml("您這個月的免費閱讀已達上限，請參考付費方案，可無限閱讀"));
                        if (adTitleLayout != null)
                        {
                            adTitleLayout.setVisibility(View.GONE);
                        }

                        if (buyButton != null)
                        {
                            buyButton.setVisibility(View.VISIBLE);
                        }

                        if (useQuotaButton != null)
                        {
                            useQuotaButton.setVisibility(View.GONE);
                        }
                    } else
                    {
                        titleView.setText(Html.fromHtml("您的免費閱讀文章數尚餘" + quota + "篇"));

                        if (adTitleLayout != null)
                        {
                            adTitleLayout.setVisibility(View.GONE);
                        }

                        if (buyButton != null)
                        {
                            buyButton.setVisibility(View.GONE);
                        }

                        if (useQuotaButton != null)
                        {
                            useQuotaButton.setVisibility(View.VISIBLE);
                        }

                        if (useQuotaButton != null)
                        {
                            useQuotaButton.setText("閱讀本篇文章");
                        }
                    }
                } else
                {
                    // A logged-in user whose quota is still unknown after the wait gets a generic
                    // unlock prompt with the default banner.
                    titleView.setText(Html.fromHtml("請點擊下方免費閱讀以解鎖文章"));
                }
            }
        }

        // The click listeners are attached outside the titleView check, so the buttons react even
        // when there is no banner text view.
        if (buyButton != null)
        {
            buyButton.setText("付費方案");
            buyButton.setOnClickListener(new ArticleActionListener(this, 1));
        }

        if (useQuotaButton != null)
        {

            useQuotaButton.setOnClickListener(new ArticleActionListener(this, 2));

        }

        // content must be non-null here.
        TextUtils.isEmpty(content.getType());
    }

    @Override
    public final ContentDetailView getLeftFragment() {
        return (ArticleContentView) leftFragment;
    }

    @Override
    public final ContentDetailView getRightFragment() {
        return (ArticleContentView) rightFragment;
    }

    public final BaseContentManager getContentManager() {
        return (ReaderApplication) super.getHolderAsTheme();
    }

    @Override
    public final ROSection getSection() {
        // With no section yet, a placeholder named after the app_name string is created once and
        // cached in the field.
        if (section == null) {
            section = new ROSection();
            section.setSectionName(getResources().getString(com.galdador.businessweek.reader.R.string.app_name));
        }
        return section;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        refreshVisibility();
        System.out.println("DEBUG: call contentfarment");
    }

    @Override
    public final void onFragmentResume() {
        // Resumes the web views of both the visible page and the page kept in the other scroll
        // view, so switching back to it does not show a paused web view.
        if ((ArticleContentView) leftFragment != null) {
            ((ArticleContentView) leftFragment).resumeWebView();
        }

        if (secondaryScrollView != null && secondaryScrollView.getChildAt(0) != null) {
            ((ArticleContentView) secondaryScrollView.getChildAt(0)).resumeWebView();
        }
    }

    public ContentDetailView createContentPage() {
        return new ArticleContentView((Activity) activityRef.get(),
                content, displayMode, getAppState());
    }

    @Override
    public final void refreshVisibility() {
        super.refreshVisibility();

        // The section name comes from the app's section list, falling back to getSection(); an
        // empty result leaves the title unchanged.
        String sectionName = "";
        if(content != null) {
            // The prefixed "-" is removed again by replace before comparing, so an article with
            // section ID "12" matches the section whose ID is "12".
            String sId = "-"+ content.getSectionID();
            for(ROSection s : (java.util.List<ROSection>) getAppState().sections){
                System.out.println("目前 content.getSectionID()   "+ sId +"       "
                        + s.getSectionID());
                if(sId.replace("-","").equals(s.getSectionID())){
                    sectionName = s.getSectionName();
                    break;
                }
            }
        }
        if(TextUtils.isEmpty(sectionName) && getSection() != null) {
            sectionName = getSection().getSectionName();
        }
        // The activity is cast to OnerMainBW, so this throws ClassCastException under any other
        // host activity.
        if(!TextUtils.isEmpty(sectionName) && activityRef != null && activityRef.get() != null) {
            ((OnerMainBW) activityRef.get()).applyThemeAndTitle(sectionName, Boolean.TRUE);
        }
    }

    @Override
    public final void onPurchaseRequired() {
        showProgress("載入中", Boolean.TRUE, Boolean.TRUE);

        new androidx.appcompat.widget.n_2(this, 1).execute(new Void[0]);
    }

    @Override
    public final boolean setVisibleFlag(Boolean forward)
    {
        // Moves shorter than 300 ms apart are ignored and return false; only loadTime, reset
        // below, limits this.
        long loadDuration = new Date().getTime() - loadTime.getTime();

        if (loadDuration > 300)
        {
            // Moving forward to within 10 items of the list end asks the callback for more. For
            // example, at index 15 of a 20-item list, 15 + 10 = 25 > 20, so
            // loadMoreContents(false) is called.
            if (forward && getContentIndex() != null &&
                    callbackRef != null && callbackRef.get() != null
                    && ((com.libs.dataBase.ContentListCallback) callbackRef.get()).getContentList() != null
                    && (getContentIndex() + 10)
                    > ((com.libs.dataBase.ContentListCallback) callbackRef.get()).getContentList().size())
            {
                ((com.libs.dataBase.ContentListCallback) callbackRef.get()).loadMoreContents(Boolean.FALSE);
            }

            // loadTime is reset before the lookup, so a failed move at the list end also starts a
            // new 300 ms window.
            loadTime = new Date();

            ROContent content = null;

            if (callbackRef == null)
            {
                return false;
            }

            // The callback's findContentDao gives the next article and toContentDao the previous
            // one, both relative to the current content; a null callback target leaves content
            // null.
            if (forward)
            {
                if (callbackRef != null && callbackRef.get() != null)
                {
                    content = (ROContent) ((com.libs.dataBase.ContentListCallback) callbackRef.get()).findContentDao(this.content);
                }
            } else
            {
                if (callbackRef != null && callbackRef.get() != null)
                {
                    content = (ROContent) ((com.libs.dataBase.ContentListCallback) callbackRef.get()).toContentDao(this.content);
                }
            }

            // No neighbour means the list end was reached: a toast says it was the last (forward)
            // or first (backward) article, and false is returned.
            if (content == null)
            {
                String messageToast = "";
                if (forward)
                {
                    messageToast = "已經是最後一篇文章。";
                }
                else
                {
                    messageToast = "已經是第一篇文章。";
                }

                final String message = messageToast;

                Utils.toastText(message, false);
                return false;
            }

            // 若目標內容不等於當前內容
            if (!(this.content != null && content.getId().equals(this.content.getId())))
            {
                // The target is marked read and saved once; an article already marked "true" is
                // not written again.
                if (!"true".equals(content.getIsRead()))
                {
                    content.setIsRead("true");
                    getAppState().getDataStore().updateContent(content,Boolean.FALSE);
                }

                // The switcher shows child pageIndex as set by the previous bind, and then
                // bindContentViews flips the scroll views and pageIndex for the next move.
                if(contentSwitcher!=null)
                    contentSwitcher.setDisplayedChild(pageIndex);
                this.content = content;

                // The cached position moves one step in the direction of travel, for example index
                // 4 becomes 5 forward or 3 backward.
                contentPositionCache = (forward)?getContentIndex() + 1:getContentIndex() - 1;

                // Same order as onContentViewCreated: bind the page, then apply the toolbar, then
                // refresh the title, with forward passed on so the auto step below is scheduled.
                bindContentViews();
                onToolbarChanged(forward);

                refreshVisibility();

                return true;
            }
            else
            {
                Utils.toastText("沒有其他文章。",false);
            }
        }

        return false;
    }

    @Override
    public final void onToolbarChanged(Boolean forward)
    {
        // font size
        if (isAdded())
        {
            // The font size is stored as a dimension resource ID in CustPrefs, defaulting to
            // font_smaller_dp.
            Activity activity = (Activity) activityRef.get();

            SharedPreferences pref = activity.getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);
            // Converting pixels back to dp: a 32 px dimension at density 2.0 gives 16. Any
            // exception here, such as a stored ID that is no longer a resource, is ignored and the
            // size stays as it was.
            int currentSizeRes = pref.getInt(BaseContentManager.fontSizeKey, com.galdador.businessweek.reader.R.dimen.font_smaller_dp);

            try
            {
                float fontSize = ((Activity) activityRef.get()).getResources().getDimension(currentSizeRes) / Utils.getDeviceDensity();

                applyFontSize(fontSize);
            } catch (Exception ignore)
            {
            }
        }

        // Only a real article switch (forward non-null) records lastContentId and posts
        // ClickRunnable mode 0 after 5000 ms; the first bind passes null and skips this.
        if (forward != null)
        {
            lastContentId = content.getContentID();
            contentScrollView.postDelayed(new ClickRunnable(this, 0), 5000L);
        }

        // The auto-scroll step is created and posted once per fragment; later calls see
        // pendingRunnable set and post nothing new.
        if (Utils.checkApiLevel(Build.VERSION_CODES.HONEYCOMB)
                && pendingRunnable == null)
        {
            pendingRunnable = new ClickRunnable(this, 1);

            if (mainScrollView != null)
            {
                mainScrollView.postDelayed(pendingRunnable, 0L);
            }
        }

        if (leftFragment != null)
        {
            leftFragment.refreshContent();

            Boolean allowRead = ((ArticleContentView)leftFragment).isAuthrizedPass();

            // The ad layout is hidden first, then CallbackTask mode 6 is posted with the current
            // authorization so it runs after the page refresh above.
            if (adLayout != null)
            {
                adLayout.setVisibility(View.GONE);
                adLayout.post(new CallbackTask(6, this, allowRead, false));
            }
        }

        // The read-on-web button is shown only for an article that has a link URL.
        if (readWebButton != null)
        {
            if (TextUtils.isEmpty(content.getLinkUrl()))
            {
                readWebButton.setVisibility(View.GONE);
            } else
            {
                readWebButton.setVisibility(View.VISIBLE);
            }
        }

        // The same share-item visibility rule as onPrepareMenu, reapplied because the article has
        // changed since the menu was built.
        if (actionMenu != null)
        {
            if (content != null)
            {
                MenuItem shareMenu = actionMenu.findItem(com.galdador.businessweek.reader.R.id.ab_send_present);
                if (shareMenu != null)
                {
                    if (TextUtils.isEmpty(content.getType()))
                    {
                        shareMenu.setVisible(false);
                    } else if (content.getType().equals(app.content.ArticleFragment.EXCLUDED_TYPE))
                    {
                        shareMenu.setVisible(false);
                    } else
                    {
                        shareMenu.setVisible(true);
                    }

                }

            }
        }

        // Run last, so each article change resets the seek bar and loads that article's audio, or
        // hides the player when it has none.
        prepareMediaPlayer();
    }

    @Override
    public final void onContentViewCreated(View view, Bundle savedInstanceState)
    {
        // The fragment's root view must be a SwipeLayout, since it is cast to set gestureMode 1.
        super.onContentViewCreated(view,savedInstanceState);

        ((SwipeLayout) getView()).gestureMode = 1;

        // The fields are filled before bindContentViews, because binding and onToolbarChanged read
        // contentScrollView, titleView and the player views.
        RelativeLayout root = view.findViewById(com.galdador.businessweek.reader.R.id.phone_article_layout);
        contentScrollView = view.findViewById(com.galdador.businessweek.reader.R.id.sv_collection);

        titleView = view.findViewById(com.galdador.businessweek.reader.R.id.tv_ad_desc);

        Utils.checkResourceId(ArticleLayoutIds.class, "ll_Ad_Title");
        Utils.checkResourceId(ArticleLayoutIds.class, "btn_read_web");
        Utils.checkResourceId(ArticleLayoutIds.class, "v_desc_part_line");
        Utils.checkResourceId(ArticleLayoutIds.class, "btn_play_pause");
        Utils.checkResourceId(ArticleLayoutIds.class, "sb_music");
        Utils.checkResourceId(ArticleLayoutIds.class, "rl_media_play");

        adTitleLayout = view.findViewById(com.galdador.businessweek.reader.R.id.ll_Ad_Title);
        readWebButton = view.findViewById(com.galdador.businessweek.reader.R.id.btn_read_web);
        descPartLine = view.findViewById(com.galdador.businessweek.reader.R.id.v_desc_part_line);

        playPauseButton = view.findViewById(com.galdador.businessweek.reader.R.id.btn_play_pause);
        musicSeekBar = view.findViewById(com.galdador.businessweek.reader.R.id.sb_music);
        mediaPlayLayout = view.findViewById(com.galdador.businessweek.reader.R.id.rl_media_play);

        // The play/pause button, seek bar and web button are wired here once; prepareMediaPlayer
        // only changes their state per article.
        if (playPauseButton!=null)
        {
            playPauseButton.setOnClickListener(new app.reader.ArticleActionListener(this, 3));
        }

        if (musicSeekBar != null)
        {
            musicSeekBar.setOnSeekBarChangeListener(new app.reader.SeekBarListener(this));
        }

        if (readWebButton != null)
        {
            readWebButton.setOnClickListener(new ArticleActionListener(this, 0));
        }

        // First bind of the current article, followed by onToolbarChanged(null), which applies
        // font, ads, menu and player without scheduling the article-switch step.
        bindContentViews();

        onToolbarChanged(null);

    }
}
