/*
 * Finishes the section reset scheduled by SectionClearRunnable, on the Timer's thread 7 seconds
 * later. It deletes the section's stored mapping rows and sends the fetched items to the adapter's
 * handler as a successful loadRestNew phase. It then lifts the data-access stop, saves the fetched
 * map as the new mapping, records the clear time and sets both loaders running again. Mode 0 works
 * on a SectionArticleFragment and every other mode on a SectionArticleListFragment.
 */
package app.content;

import android.os.Bundle;
import android.os.Message;

import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.MyArrayList;

import app.content2.BaseSpeechFragment;
import app.support.DbLock;
import app.ui.BaseContentManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimerTask;

public final class SectionMappingClearTask extends TimerTask {
    /**
     * The map is saved as the section's new mapping; the list holds its values and becomes the
     * message payload.
     */
    public final LinkedHashMap map;
    public final MyArrayList list;
    public final Runnable target;
    public final int mode;
    /** The page's content manager when the reset started, whose loading is stopped until this runs. */
    public final BaseContentManager holder;

    public SectionMappingClearTask(Runnable fragment, MyArrayList list, LinkedHashMap map,int mode)
    {
        super();
        this.mode = mode;
        this.target = fragment;
        this.list = list;
        this.map = map;

        // The runnable must be a SectionClearRunnable whose target is a BaseSpeechFragment, as
        // modes 0 and 1 build it. The holder is read now because the fragment may have lost it by
        // the time the task runs.
        this.holder = ((BaseSpeechFragment) ((SectionClearRunnable) fragment).target).getHolderAsTheme();
    }
    @Override
    public final void run()
    {
        // A page that has left (no holder) is not changed; only the loading it stopped goes on.
        if (((BaseSpeechFragment) ((SectionClearRunnable) this.target).target).getHolderAsTheme() == null) {
            holder.setStopDataAccess(false);
            return;
        }
        switch (this.mode){
            case 0:
                SectionArticleFragment sectionArticleFragment = (SectionArticleFragment)((SectionClearRunnable) this.target).target;
                BaseDBAdaptor db = sectionArticleFragment.getHolderAsTheme().obtainDbAdapter();
                String sectionId = sectionArticleFragment.section.getSectionID();
                // The old rows go before the new map is saved, so after this run the section holds
                // only the fetched mapping.
                synchronized (new DbLock(24)) {
                    db.deleteRows("ArticleSectionMapping", "SectionID", sectionId);
                }
                System.out.println("clear Mapping in Section");


                // The handler gets the list with loadPhase loadRestNew and result Success, the
                // same shape as a finished load.
                Message message = ((SectionArticleFragment)((SectionClearRunnable) this.target).target).getPagedAdapter().handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("loadPhase", "loadRestNew");
                bundle.putString("result", "Success");
                message.obj = this.list;
                message.setData(bundle);
                ((SectionArticleFragment)((SectionClearRunnable) this.target).target).getPagedAdapter().handler.sendMessage(message);
                ((SectionArticleFragment)((SectionClearRunnable) this.target).target).getHolderAsTheme().setStopDataAccess(false);
                ((SectionArticleFragment) ((SectionClearRunnable) this.target).target).getHolderAsTheme().getDataStore().saveSectionMapping(this.map, sectionArticleFragment.section.getSectionID());
                ((SectionArticleFragment)((SectionClearRunnable) this.target).target).saveLastClearTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())+".000+08:00");
                // Both started flags are cleared and both loaders set running again so later loads
                // proceed, and needsRefresh is cleared. The clear time saved just before is local
                // time with a fixed .000+08:00 suffix.
                sectionArticleFragment.skipCacheSync = false;
                sectionArticleFragment.getPagedAdapter().moreLoadStarted = Boolean.valueOf(false);
                sectionArticleFragment.getPagedAdapter().moreLoader.running = true;
                sectionArticleFragment.getPagedAdapter().newLoadStarted = Boolean.valueOf(false);
                sectionArticleFragment.getPagedAdapter().newLoader.running = true;
                sectionArticleFragment.needsRefresh = false;
                break;
            default:
                // Any mode other than 0 comes here and repeats the same steps for the list
                // fragment, ending by clearing expired.
                SectionArticleListFragment sectionArticleListFragment = (SectionArticleListFragment)((SectionClearRunnable) this.target).target;
                BaseDBAdaptor dbAdaptor = sectionArticleListFragment.getHolderAsTheme().obtainDbAdapter();
                String listSectionId = sectionArticleListFragment.section.getSectionID();
                synchronized (new DbLock(24)) {
                    dbAdaptor.deleteRows("ArticleSectionMapping", "SectionID", listSectionId);
                }
                System.out.println("clear Mapping in Section");


                Message messagex = ((SectionArticleListFragment)((SectionClearRunnable) this.target).target).getAdapter().handler.obtainMessage();
                Bundle bundlex = new Bundle();
                bundlex.putString("loadPhase", "loadRestNew");
                bundlex.putString("result", "Success");
                messagex.obj = this.list;
                messagex.setData(bundlex);
                ((SectionArticleListFragment)((SectionClearRunnable) this.target).target).getAdapter().handler.sendMessage(messagex);
                ((SectionArticleListFragment)((SectionClearRunnable) this.target).target).getHolderAsTheme().setStopDataAccess(false);
                ((SectionArticleListFragment) ((SectionClearRunnable) this.target).target).getHolderAsTheme().getDataStore().saveSectionMapping(this.map, sectionArticleListFragment.section.getSectionID());
                ((SectionArticleListFragment)((SectionClearRunnable) this.target).target).saveClearTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())+".000+08:00");
                sectionArticleListFragment.skipSave = false;
                sectionArticleListFragment.getAdapter().moreLoadStarted = Boolean.valueOf(false);
                sectionArticleListFragment.getAdapter().moreLoader.running = true;
                sectionArticleListFragment.getAdapter().newLoadStarted = Boolean.valueOf(false);
                sectionArticleListFragment.getAdapter().newLoader.running = true;
                sectionArticleListFragment.expired = false;
                break;
        }
    }
}
