/*
 * An abstract article reader activity that adds a member-notice and ad panel (adLayout) and tap-
 * and fling-controlled auto-scrolling on top of BaseContent. Each content change does four things:
 * it records a click event when no direction is given, starts the auto-scroll runnable once,
 * resets scroll readiness from the panel's visibility, and schedules an ad check one second later.
 * checkADCore either hides the panel or fills and shows it, animating by direction. Single taps
 * toggle auto-scroll while the panel is not visible. Quick vertical flings tune a speed factor and
 * a signed step, which are cached in fields and persisted in preferences under per-class keys.
 */
package com.galdador.newone.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.media.f_2;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.phone.BookmarkDetail;
import com.galdador.newone.android.ui.phone.Member;
import com.galdador.newone.android.ui.phone.SearchDetail;

import java.util.Date;

import app.content2.TouchEffectListener;

import org.pribeno.rodata.ROEvent;

import app.tasks.ContentFetchTask;

import app.content.detail.ContentScrollTask;
import app.content.detail.ContentClickListener;

@SuppressLint("NewApi")
public abstract class Content extends BaseContent {

    /**
     * Stamped on each ACTION_DOWN in onTouchEvent. onFling compares f_2.i() against this
     * millisecond time and ignores the fling when the difference exceeds 200.
     */
    public Date touchStartTime;

    public LinearLayout adLayout;

    /**
     * The preference key is built from the runtime class name, so every concrete subclass persists
     * its own speed factor; speedStepKey does the same for the step.
     */
    public final String speedFactorKey;

    public final String speedStepKey;

    /**
     * Filled lazily from preferences by getSpeedFactor; null means not yet read. speedStepCache
     * works the same way.
     */
    public Integer speedFactorCache;

    public Integer speedStepCache;

    /**
     * Bounds and delta for the factor. Starting from the default 55, flings only move it among 55,
     * 30 and 5.
     */
    public final int minSpeedFactor;

    public final int maxSpeedFactor;

    public final int speedFactorDelta;

    public static Boolean scrollHintShown;

    /**
     * The chained assignment sets both hint flags to FALSE. Because they are static, each one-time
     * hint is shown once per process across all Content instances.
     */
    public static Boolean speedHintShown = Content.scrollHintShown = Boolean.FALSE;

    public ContentScrollTask autoScrollRunnable;

    public RelativeLayout adBlockLayout;

    public TextView descriptionView1;

    public TextView descriptionView2;

    public Button buyButton;

    /**
     * onSingleTapConfirmed flips this flag, and onFling changes speed only while it is false.
     */
    public Boolean autoScrollEnabled;

    /**
     * Set by onOptionsItemSelected so that the next unhandled single tap is swallowed, clearing
     * the flag instead of toggling auto-scroll.
     */
    public Boolean optionsMenuUsed;

    /**
     * Written by resetAutoScroll. It is false while adLayout is not visible, the only state in
     * which single taps toggle auto-scroll.
     */
    public Boolean autoScrollReady;

    public Boolean touchActive;

    /**
     * Both keys depend on getClass(), so they name the subclass being constructed rather than
     * Content.
     */
    public Content() {
        this.speedFactorKey = this.getClass().getName().concat("_speedFactor");
        this.speedStepKey = this.getClass().getName().concat("_speedStep");
        this.minSpeedFactor = 5;
        this.maxSpeedFactor = 55;
        this.speedFactorDelta = 25;
        this.autoScrollReady = Boolean.valueOf(true);
        this.autoScrollEnabled = Boolean.valueOf(true);
        this.optionsMenuUsed = touchActive = Boolean.valueOf(false);
    }

    public Class<?> getMemberPage() {
        return Member.class;
    }

    public Class<?> getSearchPage() {
        return SearchDetail.class;
    }

    @Override
    public Class<?> getBookmarkPage() {
        return BookmarkDetail.class;
    }

    public void callMemberPage() {
        this.startActivity(new Intent(this, this.getMemberPage()));
    }

    public void callSearchPage() {
        Intent intent = new Intent(this, this.getSearchPage());
        intent.putExtra("listTitleName", "雲端書庫");
        this.startActivity(intent);
    }

    @Override
    public void callBookmarkPage() {
        Intent intent = new Intent(this, this.getBookmarkPage());
        intent.putExtra("listTitleName", "文章收藏");
        this.startActivity(intent);
    }

    @Override
    public void setThisContentView() {
        this.setContentView(R.layout.phone_article);
    }

    @Override
    public void init() {
        super.init();
        this.adLayout = ((LinearLayout) this.findViewById(R.id.ll_ad));
        this.adBlockLayout = ((RelativeLayout) this.findViewById(R.id.rl_ad_block));
        LinearLayout descriptionLayout = (LinearLayout) this.findViewById(R.id.ll_desc);
        this.descriptionView1 = ((TextView) this.findViewById(R.id.tv_desc1));
        this.descriptionView2 = ((TextView) this.findViewById(R.id.tv_desc2));
        this.buyButton = ((Button) this.findViewById(R.id.btn_gobuy));
    }

    /**
     * Posting on adLayout delays the ContentFetchTask by one second and runs it on the view's UI
     * thread.
     */
    public void checkAD(Boolean userTypeVip, Boolean next) {
        this.adLayout.postDelayed(new ContentFetchTask(this, userTypeVip, next, 12, false), 1000L);
    }

    /**
     * The member notice texts are set before the ad check is queued, with the current
     * authorization passed as userTypeVip.
     */
    public void reDrawAdComponent(Boolean next) {
        this.setRegisterMember();
        this.checkAD(this.checkUserAuthorization(), next);
    }

    @Override
    public void initForContentChange(Boolean next) {
        super.initForContentChange(next);
        // A null next is the same value that makes checkADCore fade rather than slide. Only in
        // that case is a ClickContent event with value "1" queued in ROEvent's pending list and an
        // analytics event sent.
        if (next == null) {
            ROEvent event = new ROEvent();
            event.setEventtype("ClickContent");
            event.setId(this.content.getContentID());
            event.setKeyy(this.content.getContentID());
            event.setValue("1");
            ROEvent.getPendingEvents().add(event);
            this.getImplemetationHolder_2().sendGAEvent(null, "Page_ArticleList", "OnArticleClick", this.content.getTitle(), 1L);
        }

        // On API 11 and up, the ContentScrollTask is created and posted only on the first content
        // change. Later changes reuse it and only reset readiness.
        if (Utils.checkApiLevel(11)) {
            if (this.autoScrollRunnable == null) {
                this.autoScrollRunnable = new ContentScrollTask(this, 0);
                this.currentScrollView.postDelayed(this.autoScrollRunnable, 0L);
            }

            this.resetAutoScroll();
        }

        this.reDrawAdComponent(next);
    }

    public boolean checkUserAuthorization() {
        return this.getCurrentBaseContentView().isAuthrizedPass();
    }

    /**
     * An empty type counts as 1. Type 1 sets the paid-member notice with listener code 0, and type
     * 2 sets the member-login notice with code 1. Any other number returns and leaves the earlier
     * texts in place. A non-numeric type makes parseInt throw NumberFormatException.
     */
    public void setRegisterMember() {
        this.content.getType();
        int memberType = Integer.parseInt(TextUtils.isEmpty(this.content.getType()) ? "1" : this.content.getType());
        if (memberType != 1) {
            if (memberType != 2) {
                return;
            }

            this.descriptionView1.setText("您好，本文限定" + this.getResources().getString(R.string.name_about) + "會員觀看");
            this.descriptionView2.setText("您需要成為" + this.getResources().getString(R.string.name_about) + "會員才能繼續閱讀本文");
            this.buyButton.setText(" 會員登入 ");
            this.buyButton.setOnClickListener(new ContentClickListener(this, 1));
        } else {
            this.descriptionView1.setText("您好，本文限定付費會員觀看");
            this.descriptionView2.setText("現在訂閱可享免費 7 天試用期");
            this.buyButton.setText(" 立即前往 ");
            this.buyButton.setOnClickListener(new ContentClickListener(this, 0));
        }
    }

    @Override
    public void switchContentView() {}

    /**
     * Visibility 0 is View.VISIBLE. When the panel is not visible, taps may toggle scrolling and
     * the enabled flag is reset to true. When the panel is visible, readiness becomes true and
     * enabled is left as is.
     */
    public void resetAutoScroll() {
        if (this.adLayout.getVisibility() != 0) {
            this.autoScrollReady = Boolean.valueOf(false);
            this.autoScrollEnabled = Boolean.valueOf(true);
        } else {
            this.autoScrollReady = Boolean.valueOf(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 0) && (resultCode == 1) && (this.getCurrentBaseContentView() != null)) {
            this.checkAD(this.getCurrentBaseContentView().isAuthrizedPass(), null);
        }
    }

    /**
     * When show is true, the panel is hidden (8 is View.GONE) and the scroll view gets smooth
     * scrolling and no touch listener. Otherwise a banner is attached, the panel is made visible
     * (0) and a TouchEffectListener is installed. A null next fades; true slides the panel left
     * out or right in, and false does the opposite.
     */
    public void checkADCore(Boolean show, Boolean next) {
        if (show) {
            if (this.adLayout.getVisibility() != 8) {
                this.adLayout.setAnimation(AnimationUtils.loadAnimation(this,
                        next == null ? R.anim.fade_out : (next.booleanValue() ? R.anim.slide_left_out : R.anim.slide_right_out)));
                this.adLayout.setVisibility(8);
            }

            this.currentScrollView.setSmoothScrollingEnabled(true);
            this.currentScrollView.setOnTouchListener(null);
        } else {
            ViewGroup adBlock = this.adBlockLayout;
            // getChildAt returns null for an out-of-range index. With no children (index -1) the
            // banner is added; once a child exists, it is not added again.
            if ((adBlock != null) && (adBlock.getChildAt(adBlock.getChildCount() - 1) == null)) {
                View adBanner = this.getImAdBanner();
                if (adBanner != null) {
                    this.adBlockLayout.addView(adBanner);
                }
            }

            if (this.adLayout.getVisibility() != 0) {
                this.adLayout.setVisibility(0);
                this.adLayout.setAnimation(AnimationUtils.loadAnimation(this,
                        next == null ? R.anim.fade_in : (next.booleanValue() ? R.anim.slide_right_in : R.anim.slide_left_in)));
            }

            this.currentScrollView.setOnTouchListener(new TouchEffectListener(2));
        }
    }

    /**
     * Scrolls only when all three flags are false, moving the vertical position by getSpeedStep().
     * For example, scrollY 100 with step 2 goes to 102, and a negative step scrolls upward.
     */
    public void handleAutoScroll(boolean stop, boolean touchKeepPending, boolean touchStopRegistered) {
        if (!stop && !touchKeepPending && !touchStopRegistered) {
            ScrollView scrollView = this.currentScrollView;
            int scrollY = scrollView.getScrollY();
            scrollView.scrollTo(scrollY, this.currentScrollView.getScrollY() + this.getSpeedStep());
        }
    }

    /**
     * Both page scrolls go through the scroll view's message queue; codes 3 and 2 select the
     * ContentScrollTask behaviour.
     */
    public void scrollPrev() {
        this.currentScrollView.post(new ContentScrollTask(this, 3));
    }

    public void scrollNext() {
        this.currentScrollView.post(new ContentScrollTask(this, 2));
    }

    /**
     * Reads the preference once and caches it. With no stored value, the default 55 is used and
     * written back. A stored non-integer makes parseInt throw.
     */
    public int getSpeedFactor() {
        if (this.speedFactorCache == null) {
            if (Utils.getPrefValue(this.speedFactorKey) == null) {
                this.speedFactorCache = Integer.valueOf(this.maxSpeedFactor);
                Utils.setPrefValue(this.speedFactorKey, String.valueOf(this.maxSpeedFactor));
            } else {
                this.speedFactorCache = Integer.valueOf(Integer.parseInt(Utils.getPrefValue(this.speedFactorKey)));
            }
        }

        return this.speedFactorCache.intValue();
    }

    public void setSpeedFactor(int aSpeedFactor) {
        this.speedFactorCache = Integer.valueOf(aSpeedFactor);
        Utils.setPrefValue(this.speedFactorKey, String.valueOf(aSpeedFactor));
    }

    /**
     * Uses the same caching as getSpeedFactor, with default 1. After flings the step may be
     * negative.
     */
    public int getSpeedStep() {
        if (this.speedStepCache == null) {
            if (Utils.getPrefValue(this.speedStepKey) == null) {
                this.speedStepCache = Integer.valueOf(1);
                Utils.setPrefValue(this.speedStepKey, String.valueOf(1));
            } else {
                this.speedStepCache = Integer.valueOf(Integer.parseInt(Utils.getPrefValue(this.speedStepKey)));
            }
        }

        return this.speedStepCache.intValue();
    }

    public void setSpeedStep(int aSpeedStep) {
        this.speedStepCache = Integer.valueOf(aSpeedStep);
        Utils.setPrefValue(this.speedStepKey, String.valueOf(aSpeedStep));
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean handled = super.onSingleTapConfirmed(event);
        Boolean result = handled;
        if (!handled) {
            if (this.optionsMenuUsed) {
                result = Boolean.FALSE;
                this.optionsMenuUsed = result;
            } else if (!this.autoScrollReady) {
                String message;
                if (this.autoScrollEnabled) {
                    this.autoScrollEnabled = Boolean.FALSE;
                    if (!scrollHintShown) {
                        scrollHintShown = Boolean.TRUE;
                        message = "單點螢幕可《啟動/關閉》捲動功能！";
                    } else {
                        message = "《捲動功能》 啟動";
                    }
                } else {
                    this.autoScrollEnabled = Boolean.TRUE;
                    message = "《捲動功能》 關閉";
                }

                Toast.makeText(this, message, 0).show();
                result = Boolean.TRUE;
            }
        }

        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Paging happens only for authorized content, yet the double tap is always reported
        // handled. For example, a 1600-pixel window gives a threshold of 1200.
        super.onDoubleTap(event);
        if (this.getCurrentBaseContentView().isAuthrizedPass()) {
            // Lower quarter of the screen pages forward, the rest pages back
            if (event.getY() >= Utils.getWindowSize().y * 3 / 4) {
                this.scrollNext();
            } else {
                this.scrollPrev();
            }
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY) {
        if (!this.autoScrollEnabled) {
            if (f_2.i() - this.touchStartTime.getTime() > 200L) {
                return false;
            }
            float startY = ev1.getY();
            float endY = ev2.getY();
            int maxFactor = this.maxSpeedFactor;
            int minFactor = this.minSpeedFactor;
            int delta = this.speedFactorDelta;
            if ((startY > endY) && (velocityY < 0.0F)) {
                if (this.getSpeedStep() > 0) {
                    if (!speedHintShown) {
                        speedHintShown = Boolean.TRUE;
                        Toast.makeText(this, "上下快速刷動螢幕可《增加/減慢》文章捲動速度", 0).show();
                    } else {
                        Toast.makeText(this, "捲動<下>加速", 0).show();
                    }

                    // Example with step 1 and factor 55: successive flings give factor 30, then 5,
                    // then step 2, 3 and so on, since 5 - 25 < 5.
                    if ((this.getSpeedFactor() - delta) < minFactor) {
                        if ((this.getSpeedStep() + 1) == 0) {
                            this.setSpeedStep(1);
                        } else {
                            this.setSpeedStep(this.getSpeedStep() + 1);
                        }
                    } else {
                        this.setSpeedFactor(this.getSpeedFactor() - delta);
                    }
                } else {
                    if (!speedHintShown) {
                        speedHintShown = Boolean.TRUE;
                        Toast.makeText(this, "上下快速刷動螢幕可《增加/減慢》文章捲動速度", 0).show();
                    } else {
                        Toast.makeText(this, "捲動<上>減速", 0).show();
                    }

                    // Example: step -3 goes to -2, then -1. At -1 or 0 the factor rises 5, 30, 55,
                    // and the next fling sets the step to 1.
                    if (this.getSpeedStep() < -1) {
                        this.setSpeedStep(this.getSpeedStep() + 1);
                    } else if ((this.getSpeedFactor() + delta) > maxFactor) {
                        this.setSpeedStep(1);
                    } else {
                        this.setSpeedFactor(this.getSpeedFactor() + delta);
                    }
                }
            } else if ((startY < endY) && (velocityY > 0.0F)) {
                if (this.getSpeedStep() < 0) {
                    if (!speedHintShown) {
                        speedHintShown = Boolean.TRUE;
                        Toast.makeText(this, "上下快速刷動螢幕可《增加/減慢》文章捲動速度", 0).show();
                    } else {
                        Toast.makeText(this, "捲動<上>加速", 0).show();
                    }

                    if ((this.getSpeedFactor() - delta) < minFactor) {
                        this.setSpeedStep(this.getSpeedStep() - 1);
                    } else {
                        this.setSpeedFactor(this.getSpeedFactor() - delta);
                    }
                } else {
                    if (!speedHintShown) {
                        speedHintShown = Boolean.TRUE;
                        Toast.makeText(this, "上下快速刷動螢幕可《增加/減慢》文章捲動速度", 0).show();
                    } else {
                        Toast.makeText(this, "捲動<下>減速", 0).show();
                    }

                    // Example: step 3 goes to 2, then 1. The factor then rises 5, 30, 55, and the
                    // next fling sets step -1, which reverses the scroll direction in
                    // handleAutoScroll.
                    if (this.getSpeedStep() > 1) {
                        this.setSpeedStep(this.getSpeedStep() - 1);
                    } else if ((this.getSpeedFactor() + delta) > maxFactor) {
                        this.setSpeedStep(-1);
                    } else {
                        this.setSpeedFactor(this.getSpeedFactor() + delta);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set before dispatch, so the next single tap is swallowed even for items the superclass
        // handles.
        this.optionsMenuUsed = Boolean.valueOf(true);
        if (item.getItemId() == R.id.ab_font_set) {
            this.switchFontSize(true, false);
            return true;
        }

        if (item.getItemId() == R.id.ab_add_bookmark) {
            this.addBookmark();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.getCurrentBaseContentView() != null) {
            // Whenever a view exists, its authorization state is reset to null on each pause.
            this.getCurrentBaseContentView().setCurrentAuthrized(null);
        }

        this.touchActive = Boolean.valueOf(true);
    }

    @Override
    public void onBackPressed() {
        // The current view gets the back press first. A false result ends handling here; true, or
        // no view at all, falls through to the default back behaviour.
        if (this.getCurrentBaseContentView() != null && !this.getCurrentBaseContentView().onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. On release a ContentScrollTask (code 1) is
        // queued 300 ms later on a new Handler, and the event still reaches the superclass.
        if (event.getAction() == 0) {
            this.touchStartTime = new Date();
            this.touchActive = Boolean.valueOf(true);
        } else if (event.getAction() == 1) {
            new Handler().postDelayed(new ContentScrollTask(this, 1), 300L);
        }

        return super.onTouchEvent(event);
    }

    public Spanned getColorString(String oriString, String colorCode) {
        // The text is concatenated unescaped, so any markup inside oriString is parsed by
        // Html.fromHtml as well.
        return Html.fromHtml("<font color='" + colorCode + "'>" + oriString + "</font>");
    }
}
