/*
 * Loads an item by contentId through the activity's implementation holder and then navigates to
 * it, choosing the path by kind. Kind 0 fetches an article and opens its content page. Any other
 * kind waits until BaseImageFragment.initialized is true, then fetches a section and switches to a
 * fragment built for it. A lookup that throws or returns null ends in the same toast instead of
 * navigation.
 */
package app.dialog;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.logger.Utils.Utils;

import app.account.BaseImageFragment;
import app.content.SectionArticleFragment;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public final class ContentLoadTask implements Runnable {

    public final int kind;

    public final OnerMainBW activity;

    public final String contentId;

    public ContentLoadTask(OnerMainBW activity, String contentId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ROContent content;
                try {
                    content = activity.getImplemetationHolder().getDataSource().getArticleById(contentId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is printed and turned into a null result, so the single null
                    // check below covers both kinds of failure.
                    content = null;
                }

                if (content == null)
                    Utils.toastText("\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002", true);
                else {
                    // The title is trimmed on the fetched object itself before that object is
                    // handed on, together with the article's own section id.
                    content.setTitle(content.getTitle().trim());
                    String sectionId = content.getSectionID();
                    activity.callContentPage(null, content, sectionId, null, -1);
                }
                break;
            }

            default: {
                ROSection section;
                try {
                    // busy-wait until BaseImageFragment.initialized is set
                    while(!BaseImageFragment.initialized)
                        ;
                    // The section lookup starts only after the loop above sees the flag set, and
                    // it reuses the same contentId as the section id.
                    section = activity.getImplemetationHolder().getSection(contentId);
                } catch (Exception e) {
                    e.printStackTrace();
                    section = null;
                }
                if (section == null)
                    Utils.toastText("\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002", true);
                else
                    activity.switchFragment(activity.getImplemetationHolder().createFragment(section), SectionArticleFragment.class.getName(), true);
                break;
            }
        }
    }
}
