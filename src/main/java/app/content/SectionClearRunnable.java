/*
 * Runs one of three jobs chosen by mode. Modes 0 and 1 reload the first page of a section page or
 * section list, pause its loading and hand the fetched items to a SectionMappingClearTask
 * scheduled 7 seconds later. Mode 2, set by the LicensingActivity constructor, restores that
 * activity's controls and shows a result dialog. The started flag lets modes 0 and 1 run only once
 * per instance.
 */
package app.content;

import com.galdador.logger.Utils.MyArrayList;
import com.galdador.newone.android.ui.phone.LicensingActivity;

import app.content2.BaseSpeechFragment;

import java.util.LinkedHashMap;
import java.util.Timer;

public final class SectionClearRunnable implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * For modes 0 and 1 it marks the job as begun; for mode 2 it carries the result that picks
     * dialog 1 or 0.
     */
    public boolean started;

    /**
     * This constructor always gives mode 2, and the flag picks the dialog shown.
     */
    public SectionClearRunnable(LicensingActivity refreshArticleViewTask, boolean install){
        this.mode = 2;
        target = refreshArticleViewTask;
        started=install;
    }
    public SectionClearRunnable(BaseSpeechFragment refreshArticleViewTask,int mode){
        this.mode = mode;
        target = refreshArticleViewTask;
        started=false;
    }
    @Override
    public final void run()
    {
        switch (this.mode){
            case 0:
                if (!this.started)
                {
                    this.started = true;
                    MyArrayList list = new MyArrayList();

                    SectionArticleFragment sectionArticleFragment = (SectionArticleFragment)this.target;
                    // Called with arguments true, 30 and 0, like fetchContents in mode 1; a null
                    // or empty result leaves everything unchanged.
                    LinkedHashMap map = sectionArticleFragment.loadSectionPage(true,30,0);

                    // A page that has left during the fetch (no holder) is not changed, and nothing is scheduled for it.
                    if(map!=null&&map.size()>0&&sectionArticleFragment.getHolderAsTheme()!=null){
                        System.out.println("start clear Mapping in Section");
                        // Until the timer task runs, data access on the holder is stopped, cache
                        // sync is skipped and both loaders are told to stop; interrupt() only sets
                        // the interrupt flag of the thread running this.
                        sectionArticleFragment.getHolderAsTheme().setStopDataAccess(true);
                        sectionArticleFragment.skipCacheSync = true;
                        sectionArticleFragment.getPagedAdapter().newLoader.running =false;
                        Thread.currentThread().interrupt();
                        sectionArticleFragment.getPagedAdapter().moreLoader.running = false;
                        Thread.currentThread().interrupt();

                        // The values are copied so the task can send them to the adapter while the
                        // map itself is saved as the new mapping.
                        list.addAll(map.values());
                        // clear the section mapping after a delay
                        new Timer().schedule(new SectionMappingClearTask(this,list,map,0),7000);
                    }

                }
                break;
            case 1:
                if (!this.started)
                {
                    this.started = true;
                    MyArrayList list = new MyArrayList();
                    // Mirrors mode 0 for the list fragment, using skipSave and getAdapter in place
                    // of skipCacheSync and getPagedAdapter.
                    SectionArticleListFragment sectionArticleListFragment = (SectionArticleListFragment)this.target;
                    LinkedHashMap map = sectionArticleListFragment.fetchContents(true, 30, 0);
                    if(map!=null&&map.size()>0&&sectionArticleListFragment.getHolderAsTheme()!=null){
                        System.out.println("start clear Mapping in Section");
                        sectionArticleListFragment.getHolderAsTheme().setStopDataAccess(true);
                        sectionArticleListFragment.skipSave = true;
                        sectionArticleListFragment.getAdapter().newLoader.running =false;
                        Thread.currentThread().interrupt();
                        sectionArticleListFragment.getAdapter().moreLoader.running = false;
                        Thread.currentThread().interrupt();

                        list.addAll(map.values());
                        // clear the section mapping after a delay
                        new Timer().schedule(new SectionMappingClearTask(this,list,map,1),7000);
                    }

                }
                break;

            default:
                LicensingActivity licensingActivity = (LicensingActivity) this.target;
                licensingActivity.setProgressBarIndeterminateVisibility(false);
                // Dialog id 1 when the flag was true, else 0.
                licensingActivity.showDialog(started?1:0);
                licensingActivity.checkButton.setEnabled(true);
                break;

        }
    }
}
