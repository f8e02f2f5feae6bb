/*
 * Runnable whose kind picks one ArticleFragment task: click analytics, one step of auto-scroll,
 * loading text-to-speech audio, or refreshing account status.
 */
package app.reader;

import android.app.Activity;

import com.galdador.logger.Utils.Utils;

import org.pribeno.rodata.ROEvent;

import app.articles.ReaderApplication;

public final class ClickRunnable implements Runnable {

    public final int kind;
    public final ArticleFragment owner;

    public ClickRunnable(final ArticleFragment fragment, final int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        ROEvent event;
        switch (this.kind) {
            case 0:
                // A ClickContent event is queued only when the shown content is the last one
                // recorded.
                if (this.owner.lastContentId
                        .equals(this.owner.content.getContentID())) {
                    event = new ROEvent();
                    event.setEventtype("ClickContent");
                    event.setId(this.owner.content.getContentID());
                    event.setKeyy(this.owner.content.getContentID());
                    event.setValue("1");
                    ROEvent.getPendingEvents().add(event);
                }
                // Without app state the analytics event is skipped, but the event above may
                // already be queued.
                if (this.owner.getAppState() == null) {
                    return;
                }

                this.owner.getAppState().sendGAEvent(null,
                        "Page_ArticleList", "OnArticleClick",
                        this.owner.content.getTitle(),
                        Long.valueOf(1));
                return;
            case 1:
                // Auto-scroll step, then reschedule while the activity is alive
                if (!this.owner.suppressScroll
                        && !this.owner.suppressRestore
                        && !this.owner.suppressSync) {
                    int scrollX = this.owner.mainScrollView.getScrollX();
                    int scrollY = this.owner.mainScrollView.getScrollY();
                    // The step size is read once and cached. If the preference is missing, "1" is
                    // stored and used, so the page scrolls 1 px per tick. A non-numeric stored
                    // value makes parseInt throw.
                    if (this.owner.savedScrollOffset == null) {
                        String k = this.owner.speedFactorKey;
                        String prefValue = Utils.getPrefValue(k);
                        if (prefValue == null) {
                            prefValue = String.valueOf(1);
                            Utils.setPrefValue(k, prefValue);
                        } else {
                            prefValue = Utils.getPrefValue(k);
                        }
                        this.owner.savedScrollOffset = Integer.parseInt(prefValue);
                    }
                    this.owner.mainScrollView.scrollTo(scrollX, scrollY
                            + this.owner.savedScrollOffset.intValue());
                }
                // Rescheduling still happens while scrolling is suppressed, so the loop keeps
                // ticking and resumes when the flags clear. It stops only once the activity is
                // gone or finishing.
                if (this.owner.activityRef == null) {
                    return;
                }

                if (this.owner.activityRef.get() == null) {
                    return;
                }

                if (((Activity) this.owner.activityRef.get()).isFinishing()) {
                    return;
                }
                // The delay is cached like the step size. It falls back to defaultSpeedStep, which
                // is then written to the preference.
                if (this.owner.scrollDelay == null) {
                    String k = this.owner.speedStepKey;
                    if (Utils.getPrefValue(k) == null) {
                        int delay = this.owner.defaultSpeedStep;
                        Utils.setPrefValue(k, String.valueOf(delay));
                        this.owner.scrollDelay = delay;
                    } else {
                        this.owner.scrollDelay = Integer.parseInt(Utils.getPrefValue(k));
                    }
                }
                // The delay is in milliseconds. pendingRunnable is expected to be this kind-1
                // runnable, so that the loop continues.
                this.owner.mainScrollView.postDelayed(this.owner.pendingRunnable,
                        this.owner.scrollDelay.intValue());
                return;
            case 2:
                if (this.owner.getAppState() == null) {
                    return;
                }
                // Builds the audio URL from the configured domain and customer, version 2, the
                // content ID and a fixed field list.
                this.owner.playUrl(this.owner.getAppState().getConfig().getDomain()
                        + "/Contents/GetTTSAudioByContentID?cust="
                        + this.owner.getAppState().getConfig().getCust()
                        + "&Version=" + 2
                        + "&ArticleID=" + this.owner.content.getContentID()
                        + "&FieldNames=title,abstract,imgdesc,contenthtml");
                return;
            default:
                // the page may have left its activity before this thread runs (getAppState is null then)
                ReaderApplication state = this.owner.getAppState();
                if (state != null)
                    state.refreshAccountStatus();
        }
    }
}
