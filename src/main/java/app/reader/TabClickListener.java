/*
 * Click listener whose kind selects what a click does: start a section, do nothing, or close a
 * Panel.
 */
package app.reader;

import android.view.View;

import app.article.SectionItemView;
import app.content.detail.SectionCallback;
import app.content.detail.SectionTask;
import app.content.detail.SectionView;
import com.galdador.newone.android.Panel;

public final class TabClickListener implements View.OnClickListener {

    public final int kind;

    public TabClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                final SectionView sectionView = (SectionItemView) view;
                // Only a section whose flag is false reacts. The listener is told first, then a
                // SectionTask runs 50 ms later on the content view's queue.
                if (!sectionView.flag) {
                    SectionCallback listener = sectionView.listener;
                    if (listener != null) {
                        listener.onSectionReady(sectionView);
                    }
                    SectionTask task = new SectionTask(sectionView, 1);
                    sectionView.contentView.postDelayed(task, 50L);
                }
                return;
            case 1:
                // Kind 1 clicks do nothing.
                break;
            default:
                ((Panel) view).setOpen(false);
                break;
        }
    }

    private void handleClick(final View v)
    {
    }
}
