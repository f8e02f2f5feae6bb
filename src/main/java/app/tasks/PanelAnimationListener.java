/*
 * Reacts to animation events for one of two owner kinds. For kind 0 the owner is a Panel whose
 * state becomes 2 when the animation starts and 3 when it ends; at the end, a closing panel also
 * hides its content before the panel is notified. For other kinds the owner is a DispatchTask
 * whose payload is a SectionDetail, which is reset and reloaded when the animation ends. Repeats
 * do nothing.
 */
package app.tasks;

import android.text.TextUtils;
import android.view.animation.Animation;

import app.contents.DispatchTask;

import com.galdador.newone.android.Panel;
import com.galdador.newone.android.ui.phone.SectionDetail;

public final class PanelAnimationListener implements Animation.AnimationListener {

    /**
     * A Panel for kind 0, a DispatchTask carrying a SectionDetail for any other kind.
     */
    public final Object owner;

    // Selects which owner type the callbacks act on.
    public final int kind;

    public PanelAnimationListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    private final void ignoreZero(Animation animation) {
    }

    private final void ignoreFirst(Animation animation) {
    }

    private final void ignoreSecond(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                ((Panel) this.owner).state = 3;
                // Hiding uses GONE (8), so the content takes no layout space, and it happens
                // before notifyAnimationEnd, which therefore sees the final visibility.
                if (((Panel) this.owner).closing) {
                    ((Panel) this.owner).content.setVisibility(8);
                }

                ((Panel) this.owner).notifyAnimationEnd();
                break;
            default:
                SectionDetail sectionDetail = ((SectionDetail) ((DispatchTask) this.owner).payload);
                String str = sectionDetail.sectionId;
                // A non-empty section id drops the section object while keeping the id; an empty
                // id leaves both untouched.
                if (!TextUtils.isEmpty(str)) {
                    sectionDetail.section = null;
                    sectionDetail.sectionId = str;
                }
                sectionDetail.setActionBarInit();

                sectionDetail.getPanelView().setVisibility(8);

                sectionDetail.refreshViews();
                sectionDetail.getController().setActive(false);
                sectionDetail.reload();
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                ((Panel) this.owner).state = 2;
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int kind = this.kind;
    }
}
