/*
 * Base fragment that wraps a subclass's content view in a SwipeLayout holding a weak reference
 * back to this fragment for the gesture hooks. It marks the Fragment callbacks final, except
 * onViewCreated, and forwards many of them to empty onFragment and onContent hooks for subclasses.
 * It also owns two audio paths: a MediaPlayer that playUrl creates and releasePlayer frees, and a
 * TextToSpeech engine, created after a voice-data check result, that speakQueue uses to read
 * speechQueue one string per call. activityRef, set in onCreate, and foregroundActive, true
 * between onResume and onPause, are the shared state other methods test. onDestroy releases the
 * player and the engine and then removes the fragment.
 */
package app.content2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.logger.Utils.ILocationListener;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;
import com.galdador.logger.Utils.ImplemetationHolder;

import app.contents.CallbackTask;
import app.contents.DispatchTask;
import app.gestures.GestureCallback;
import app.reader.ArticleFragment;
import app.reader.PlayerBufferingListener;
import app.reader.PlaybackCompletionListener;
import app.reader.PlayerErrorListener;
import app.reader.PlaybackPreparedListener;
import app.ui.BaseContentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSpeechFragment extends Fragment implements ILocationListener,
        OnBackStackChangedListener, TextToSpeech.OnInitListener {

    /**
     * In this class it is created only in onActivityResult after a passing voice-data check, so it
     * stays null otherwise; onDestroy stops and shuts it down when set.
     */
    public TextToSpeech tts;
    /**
     * Raw list of String items: speakQueue takes and removes the first one per call, and onInit
     * speaks from it once the engine is ready, so it must be non-null by then.
     */
    public ArrayList speechQueue;
    /**
     * Null means there is no player and getPlayerState reports 1; playUrl replaces it, and
     * releasePlayer frees it and sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    public final String className= getClass().getName();
    /**
     * Weak reference to the host activity, set in onCreate and rebuilt in onResume when null, so
     * the fragment does not keep the activity alive; callers check both the reference and its
     * referent.
     */
    public WeakReference activityRef;
    public boolean foregroundActive= false;
    /**
     * Grows by one for each leaf view passed to animateViewTree and is never reset here, so
     * numbers continue across calls.
     */
    public int viewCounter= 0;
    /**
     * Back-stack entry count seen at the last onBackStackChanged; each instance starts at 0.
     */
    public int backStackCount= 0;
    public View rootView;
    /**
     * Generated lazily by getRootViewId and saved under rootViewIDKey, so a recreated fragment
     * gives its root the same id and view state keyed by that id can be restored.
     */
    public Integer rootViewId;
    private WindowFocusListener windowFocusListener;

    public BaseSpeechFragment() {
        new HashMap<String, String>();
    }

    /**
     * Subclasses return their own content here; null makes onCreateView fall back to Fragment's
     * default view, which may itself be null.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return null;
    }
    /**
     * Receives the view returned by onCreateView, which is the SwipeLayout wrapper, not rootView.
     */
    public void onContentViewCreated(View rootView, Bundle savedInstanceState){}

    /**
     * Posting to the main looper lets this be called from any thread; FragmentTask code 5 runs on
     * a later main-loop pass.
     */
    public final void refreshUi(){
        new Handler(Looper.getMainLooper()).post(new FragmentTask(BaseSpeechFragment.this, 5));
    }
    public void refreshVisibility(){
        if (activityRef!=null && activityRef.get()!=null) {
            isVisible();
        }
    }
    /**
     * Same main-looper posting as refreshUi, with FragmentTask code 6.
     */
    public final void refreshLayout(){
        new Handler(Looper.getMainLooper()).post(new FragmentTask(BaseSpeechFragment.this, 6));
    }

    public void onFragmentActivityCreated(Bundle savedInstanceState){}
    public void onFragmentCreate(Bundle savedInstanceState){}
    public void onFragmentDestroy(){}
    public void onContentViewDestroyed(){}
    /**
     * Detaching and reattaching in one transaction tears down and rebuilds the view hierarchy
     * (onDestroyView, then onCreateView) while keeping this instance; commit throws
     * IllegalStateException if the host's state is already saved.
     */
    public void restartFragment(){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(BaseSpeechFragment.this);
        ft.attach(BaseSpeechFragment.this);
        ft.commit();
    }

    public void onFragmentDetach(){}
    /** Asked by the host activity before it handles back; false keeps the back press here. */
    public boolean allowBackPress() {
        return true;
    }
    public final Integer getRootViewId(){
        if (rootViewId==null) {
            rootViewId= Utils.generateViewId();
        }
        return rootViewId;
    }
    /**
     * Unwraps the view Fragment holds to its first child when its simple class name is
     * NoSaveStateFrameLayout; otherwise it is normally the SwipeLayout from onCreateView, and it
     * is null before the view exists or after it is destroyed.
     */
    public final View getFragmentContentView() {
        View rv= super.getView();
        if (rv!=null && rv.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) return ((ViewGroup)rv).getChildAt(0);
        else return rv;
    }
    /**
     * True when the fragment is added and the referenced activity is reachable; a finishing
     * activity still counts until it also reports destroyed, which is only checked on API 17 or
     * higher. Example: finishing but not yet destroyed gives true.
     */
    public final boolean isFocused() {
        return (BaseSpeechFragment.this.isAdded() && activityRef!=null && activityRef.get()!=null && !(((Activity) activityRef.get()).isFinishing() && Utils.checkApiLevel(17) && ((Activity) activityRef.get()).isDestroyed()));
    }
    public void onFragmentPause(){}
    public void onFragmentResume(){}
    public boolean shouldKeepAlive(){ return false; }
    public void onFragmentStop(){}
    public void onSaveState(Bundle instanceState){}
    public void onAttachReady(){}
    @Override
    public boolean isForgroundActive(){
        return foregroundActive;
    }
    public void onPrepareMenu(Menu menu){}
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater){}
    /**
     * Three-valued result: null lets onOptionsItemSelected fall through to Fragment's default
     * handling, while TRUE or FALSE is returned as the answer.
     */
    public Boolean onMenuItemSelected(MenuItem item){ return null; }
    /**
     * The base answer is always false, and before answering it flushes pending auto messages, as
     * canPause does.
     */
    public Boolean canPlay(){
        showAutoMessages();
        return false;
    }
    public Boolean canPause(){
        showAutoMessages();
        return false;
    }
    public void onConfigChanged(Configuration newConfig){}
    public void onVisibilityChanged(boolean visible){}
    public void onSpeechStart(){}
    public void onSpeechDone(){}
    // called by MainActivityTask, PlaybackCompletionListener and WindowFocusListener
    public void onFragmentIdle(){ onSpeechDone(); }
    /** Hook: the user asked for a refresh of the shown content. */
    public void onRefresh(){}
    public void onUserVisibilityChanged(boolean visible){ onVisibilityChanged(visible); }
    // gesture hooks called by the SwipeLayout root; subclasses override the ones they use
    public void onFingerDown(){}
    public void onFingerUp(){}
    public void onFingerMove(float x, float y){}
    public void onFingerZoom(float distance){}
    public void onZoom(boolean zoomIn){}
    public void onSwipeStart(float downX, float downY){}
    public void onScreenLeftBound(float diffX, float diffY, float downX, float downY){}
    public void onScreenRightBound(float diffX, float diffY, float downX, float downY){}
    public void onScreenTopBound(float diffX, float diffY, float downX, float downY){}
    public void onScreenBottomBound(float diffX, float diffY, float downX, float downY){}
    public void onVerticalSwipePosDetected(float diffY){}
    public void onVerticalSwipeNegDetected(float diffY){}

    /**
     * Default reaction to a MediaPlayer error, shared with onPlaybackFailed: a short toast with a
     * fixed message.
     */
    public void onPlaybackError(MediaPlayer mp, int what, int extra){
        Utils.toastText("網路連線錯誤或音頻不存在", false);
    }

    public void onPlaybackFailed(Exception e){
        Utils.toastText("網路連線錯誤或音頻不存在", false);
    }

    /**
     * Hook that playUrl runs just before it creates the new player.
     */
    public void resetPlayback(){}
    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the lifecycle callbacks that call it run on the main thread. FragmentTask code 3 runs
     * 100 ms later.
     */
    public void scheduleUpdate(){
        new Handler().postDelayed(new FragmentTask(BaseSpeechFragment.this, 3), 100);
    }

    /**
     * Null when there is no activity or it is not a BaseActivity; throws ClassCastException if the
     * holder is not a BaseContentManager.
     */
    public BaseContentManager getImpl() {
        return (BaseContentManager)getHolder();
    }
    // overridden by BaseRootFragment and the list fragments, which reach the manager through their host
    public BaseContentManager getHolderAsTheme() {
        return getImpl();
    }

    /**
     * Depth-first walk that schedules one a_2 task for each leaf (non-ViewGroup) view, each with a
     * fresh viewCounter value, posted 1000 ms out on the main looper. Example: a layout with two
     * TextViews and a nested group holding one ImageView posts three tasks numbered n+1 to n+3; an
     * empty ViewGroup posts none.
     */
    public final void animateViewTree(View view){
        if (view instanceof ViewGroup) {
            ViewGroup parent= (ViewGroup)view;
            for (int i=0;i<parent.getChildCount();i++){
                animateViewTree(parent.getChildAt(i));
            }
        }else{
            viewCounter+=1;
            Handler handler= new Handler(Looper.getMainLooper());
            handler.postDelayed(new androidx.core.provider.a_2(this, viewCounter, 2), 1000);
        }
    }


    /**
     * This must be an ArticleFragment, since every listener cast requires it. A null or empty url
     * returns at once, and no network returns after a toast. The four listeners are set on the
     * calling thread, then DispatchTask code 9 runs with the url on a CancellableThread, off the
     * caller's thread.
     */
    public final void playUrl(String url){
        if (TextUtils.isEmpty(url)) return;
        if (!Utils.hasNetwork()) {
            Utils.toastText("未開啟網路", false);
            return;
        }
        resetPlayback();
        mediaPlayer= new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener((ArticleFragment) this,1));
        mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener((ArticleFragment) this,1));
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener((ArticleFragment) this,1));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener((ArticleFragment) this,1));

        CancellableThread thread= new CancellableThread(new DispatchTask(9, (ArticleFragment) this, url, false));
        thread.start();
    }

    /**
     * Takes the messages registered with BaseActivity and posts one CallbackTask (code 7) per
     * message, 500 ms out on the calling thread's handler. A message is posted only while an app
     * context and a reachable current activity exist; otherwise that message is skipped.
     */
    public final void showAutoMessages(){
        ArrayList autoMessages= BaseActivity.popRegisteredAutoMessage();
        String todoMessage;
        for (Object autoMessage : autoMessages) {
            todoMessage = (String) autoMessage;
            if (Utils.getAppContext()!=null && com.galdador.logger.Utils.Utils.currentActivity!=null && com.galdador.logger.Utils.Utils.currentActivity.get()!=null) {
                new Handler().postDelayed(new CallbackTask(7, this, todoMessage, false), 500);
            }
        }
    }

    /**
     * The subclass content held inside the SwipeLayout, not the view Fragment returns from
     * getView.
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Location callbacks are accepted and ignored, and being final, subclasses cannot receive them
     * through this class.
     */
    @Override
    public final void onLocationChanged(Location arg0) {

    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public final void onProviderEnabled(String s) {

    }

    @Override
    public final void onProviderDisabled(String s) {

    }

    /**
     * contentView is the SwipeLayout; it gets the stable id before super runs. FragmentTask code 4
     * is then queued 200 ms out on the content view, and the subclass hook runs last.
     */
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        if (contentView.getId()== View.NO_ID) contentView.setId(getRootViewId());
        super.onViewCreated(contentView, savedInstanceState);
        getFragmentContentView().postDelayed(new FragmentTask(BaseSpeechFragment.this, 4), 200);
        BaseSpeechFragment.this.onContentViewCreated(contentView, savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        onSaveState(outState);
        super.onSaveInstanceState(outState);
        outState.putInt("rootViewIDKey", getRootViewId());
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        onPrepareMenu(menu);
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        showAutoMessages();
        onAttachReady();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated(savedInstanceState);
    }

    /**
     * The app context is registered and the options menu requested before super.onCreate;
     * activityRef and a restored rootViewId are in place before onFragmentCreate runs, so the hook
     * can rely on them. getActivity() must be non-null here.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        Utils.setAppContext(getActivity().getApplication());
        this.setHasOptionsMenu(true);
        super.onCreate(bundle);
        activityRef= new WeakReference(BaseSpeechFragment.this.getActivity());
        if (bundle!=null) rootViewId= bundle.getInt("rootViewIDKey");
        BaseSpeechFragment.this.onFragmentCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation builds a fresh SwipeLayout with its gesture state reset (mode 0,
        // neither zooming nor swiping) and only a weak reference to this fragment.
        SwipeLayout rootLayout= new SwipeLayout(getActivity());
        rootLayout.gestureMode= 0;
        rootLayout.zooming= rootLayout.swiping= Boolean.FALSE;
        rootLayout.gestureDetector= new GestureDetector(rootLayout.getContext(), new GestureCallback(rootLayout, 2));
        rootLayout.listenerRef= new WeakReference<>(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        View contentView= createContentView(inflater, container, savedInstanceState);
        if (contentView!=null) {
            rootView= contentView;
        }else{
            rootView= super.onCreateView(inflater, container, savedInstanceState);
        }
        // the content view may still be attached to a previous container
        if (getRootView()!=null && getRootView().getParent()!=null) {
            ((ViewGroup)getRootView().getParent()).removeView(getRootView());
        }
        // A null root still returns the empty SwipeLayout.
        if (getRootView()!=null) rootLayout.addView(getRootView());
        // Removing before adding keeps a single registration when the view is rebuilt, for example
        // by restartFragment.
        getFragmentManager().removeOnBackStackChangedListener(this);
        getFragmentManager().addOnBackStackChangedListener(this);
        // OnWindowFocusChangeListener exists from API 18; below that no window-focus listener is
        // registered.
        if (Utils.checkApiLevel(18)) {
            windowFocusListener = new WindowFocusListener(this);
            rootLayout.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        }
        return rootLayout;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared before the hook runs, so onFragmentPause already sees isForgroundActive() as
        // false.
        foregroundActive= false;
        BaseSpeechFragment.this.onFragmentPause();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseSpeechFragment.this.onConfigChanged(newConfig);
    }

    @Override
    public final void onDestroyView() {
        getFragmentContentView().setOnTouchListener(null);
        if (windowFocusListener!=null) {
            // The view has left its container by now; the listener sits in the window's observer.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            windowFocusListener = null;
        }
        super.onDestroyView();
        BaseSpeechFragment.this.onContentViewDestroyed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (activityRef==null && getActivity()!=null) activityRef= new WeakReference(getActivity());
        // Only a BaseActivity host has its inventory re-queried; other hosts skip this step.
        if (BaseActivity.class.isAssignableFrom(activityRef.get().getClass())) {
            ((BaseActivity)activityRef.get()).reQueryInventoryAsync();
        }
        // Set before onFragmentResume so the hook already sees the fragment as in the foreground.
        foregroundActive= true;
        BaseSpeechFragment.this.onFragmentResume();
        // In develop mode, FragmentTask code 1 runs on its own CancellableThread, off the main
        // thread.
        if (Utils.getDevelopMode()) {
            CancellableThread threadIdle= new CancellableThread(new FragmentTask(BaseSpeechFragment.this, 1));
            threadIdle.start();
        }
        scheduleUpdate();
    }

    @Override
    public final void onStop() {
        super.onStop();
        onFragmentStop();
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        onCreateMenuItems(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Boolean result= onMenuItemSelected(item);
        if (result==null) return super.onOptionsItemSelected(item);
        else{
            return result;
        }

    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);

    }

    @Override
    public final void onDestroy() {
        // The hook runs first while the player and TTS engine still exist; then both are released
        // and the back-stack listener removed before the fragment's own removal is committed.
        super.onDestroy();
        BaseSpeechFragment.this.onFragmentDestroy();
        releasePlayer();
        if (tts!=null) {
            tts.stop();
            tts.shutdown();
        }
        getFragmentManager().removeOnBackStackChangedListener(this);
        getFragmentManager().getFragments().size();
        FragmentTransaction transaction= getFragmentManager().beginTransaction();
        transaction.remove(this);
        // commit throws once state is saved; commitAllowingStateLoss is used when not added or,
        // with a new transaction (the failed commit has used this one), when commit fails.
        try {
            if (this.isAdded()){
                transaction.commit();
            }else{
                transaction.commitAllowingStateLoss();
            }
        }catch (Exception e){
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        BaseSpeechFragment.this.onFragmentDetach();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public final void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * incremented is true only when the entry count rose above the last count seen. Because
     * backStackCount starts at 0 per instance, a fragment created while entries exist treats its
     * first change as a rise: created at count 2, a pop to 1 still gives 1 > 0, so true.
     */
    @Override
    public final void onBackStackChanged() {
        boolean incremented= false;
        // With no activity or manager, incremented stays false and only the delayed task and the
        // hook run.
        if (getActivity()!=null && getFragmentManager()!=null){
            incremented= getFragmentManager().getBackStackEntryCount()>backStackCount;
            backStackCount= getFragmentManager().getBackStackEntryCount();

            if (incremented){
                if (getFragmentManager().getFragments().size()>2){
                    getFragmentManager().getFragments().get(getFragmentManager().getFragments().size()-2);
                }
            }else{
                // The loop keeps the last BaseSpeechFragment in the manager's list; only that
                // fragment schedules an update when the count did not rise.
                BaseSpeechFragment topFragment= null;
                for(Fragment fragment: getFragmentManager().getFragments()){
                    if (fragment!=null && BaseSpeechFragment.class.isAssignableFrom(fragment.getClass())) {
                        topFragment= (BaseSpeechFragment)fragment;
                    }
                }
                if (topFragment==this){
                    scheduleUpdate();
                }
            }
        }
        // FragmentTask code 2 is posted 1 s out on every call, whichever branch ran.
        new Handler().postDelayed(new FragmentTask(BaseSpeechFragment.this, 2), 1000);
        BaseSpeechFragment.this.onBackStackVisibility(incremented);
    }

    public void onBackStackVisibility(boolean deeper){}

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is handled as a TTS voice-data check. CHECK_VOICE_DATA_PASS creates the
        // engine with this as its OnInitListener, so onInit follows; any other result opens the
        // system screen for installing voice data.
        if (requestCode == 0){
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                tts = new TextToSpeech(getActivity(), this);
                tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));
            }else{
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    public final void onInit(int status) {
        String msg= "";
        // Posted before the status is checked, so the UI refresh runs on success and on failure
        // alike.
        refreshUi();
        switch (status){
            case TextToSpeech.SUCCESS:

                // Only the exact LANG_AVAILABLE value leads to speaking; LANG_COUNTRY_AVAILABLE
                // and LANG_COUNTRY_VAR_AVAILABLE are different values and take the message branch.
                // On success, FragmentTask code 0 is posted and the first queued item is spoken.
                if (tts.isLanguageAvailable(Locale.CHINESE)==TextToSpeech.LANG_AVAILABLE){
                    new Handler(Looper.getMainLooper()).post(new FragmentTask(this, 0));
                    speakQueue(speechQueue);
                }else{
                    msg= "未偵測到中文發音語音系統，請確認手機裝置已完成TTS設置。";
                }
                break;
            case TextToSpeech.ERROR:
                msg= "語音系統無法初始化完成，請確認手機裝置已完成TTS設置。";
                break;
        }
        // Statuses other than SUCCESS and ERROR leave msg empty, so no toast appears.
        if (!TextUtils.isEmpty(msg)) Utils.toastText(msg, true);
    }

    /**
     * Shows the host's progress dialog with an empty title and msg; nothing happens when detached,
     * and the host must be a BaseActivity.
     */
    public final void showProgress (String msg, Boolean referenced, Boolean keep){
        if (getActivity()!=null){
            ((BaseActivity)getActivity()).showProgressDialog("", msg, Boolean.TRUE, Boolean.TRUE, null, null, null);
        }
    }

    /**
     * Uses the globally tracked current activity rather than this fragment's host, so that
     * activity must be a reachable BaseActivity; the two listeners are passed through as given.
     */
    public final void showConfirmDialog(String desc, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative){
        ((BaseActivity)com.galdador.logger.Utils.Utils.currentActivity.get()).showSimpleDialog(desc, null, positive, null, negative);
    }

    /**
     * Speaks at most one item per call: the head is removed from queue, so repeated calls drain
     * it. An empty queue does nothing, and tts must already be created.
     */
    public final void speakQueue(ArrayList queue) {
        if (queue.size()>0) {
            String content= (String)queue.get(0);
            queue.remove(0);
            // find() succeeds if any run of Latin letters, '.', ',', '!' or spaces appears
            // anywhere, so mixed text counts as English. A Chinese sentence containing a single
            // ASCII space or comma is read with the English locale; only text with none of these
            // characters gets Chinese.
            Pattern localeTest = Pattern.compile("[a-zA-Z.,! ]+");
            Matcher regexMatcher = localeTest.matcher(content);
            if (regexMatcher.find()){
                tts.setLanguage(Locale.ENGLISH);
            }else{
                tts.setLanguage(Locale.CHINESE);
            }
            // Percent signs, both ASCII and full-width, become a spoken phrase, one term is
            // respelled, and newlines become three ideographic full stops before the text is
            // spoken.
            content= content.replaceAll("%","個百分比");
            content= content.replaceAll("％","個百分比");
            content= content.replaceAll("執行長","執行掌");
            content= content.replace("\n", "。。。");
            HashMap<String, String> params = new HashMap<String, String>();
            // The Bundle overload of speak exists from API 21, and older systems use the HashMap
            // form. Every item carries the same utterance id, TEST, and QUEUE_ADD appends to what
            // the engine is already saying instead of cutting it off.
            if (Utils.checkApiLevel(21)){
                Bundle param= new Bundle();
                param.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"TEST");
                tts.speak(content, TextToSpeech.QUEUE_ADD, param, "TEST");
            }else{
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"TEST");
                tts.speak(content, TextToSpeech.QUEUE_ADD, params);
            }
        }
    }

    /**
     * Listeners are detached before release so no late callback reaches this fragment; once
     * mediaPlayer is null, a second call does nothing and getPlayerState reports 1.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnTimedTextListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Null when detached or when the host is not a BaseActivity; getImpl casts this result.
     */
    public final ImplemetationHolder getHolder(){
        ImplemetationHolder holder= null;
        FragmentActivity activity= getActivity();
        if (activity!=null && BaseActivity.class.isAssignableFrom(activity.getClass())) {
            holder= ((BaseActivity)activity).getImplemetationHolder();
        }
        return holder;
    }

    // 1: no player, 2: playing, 3: paused or stopped
    public final int getPlayerState(){
        int state;
        if (mediaPlayer==null){
            state= 1;
        }else if (mediaPlayer.isPlaying()){
            state= 2;
        }else{
            state= 3;
        }
        return state;
    }
}
