/*
 * Handler that drives the OneMan screen, dispatching on kind, which is fixed at construction. Kind
 * 0 refreshes notifications or friend actions for what codes 256 and 257, and for 2048 wires up
 * the section switcher, cover flow, flipper and toolbar listeners and, if the flipper has no pages
 * yet, rebuilds the section list from the "sections" JSON string in shared preferences. Kind 1
 * builds one SectionGrid page from oneMan.items, sizes its cells, attaches a shared
 * LayoutTransition and adds a SectionView per item. Any other kind handles reports from background
 * tasks, identified by their class hash code in arg1, showing success or failure dialogs and
 * dismissing the loading dialog.
 */
package app.tasks;

import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import app.content2.GlobalFlags;
import app.dialog.AlertOkClickListener;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ChannelObject;
import com.galdador.newone.android.CoverFlow;
import com.galdador.newone.android.CustomFlipper;
import com.galdador.newone.android.OneMan;
import com.galdador.logger.Utils.MyThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pribeno.rodata.ROSection;
import org.json.JSONArray;

public final class MessageHandler extends Handler
{
    /**
     * Activity whose fields this handler reads and assigns; handleMessage touches its views, so
     * the handler must run on the UI thread.
     */
    public final OneMan oneMan;
    /**
     * Selects the branch in handleMessage; what codes mean different things per kind, e.g. 256
     * refreshes notifications only for kind 0.
     */
    public final int kind;

    public MessageHandler(OneMan oneMan, int kind)
    {
        // The no-argument Handler constructor binds to the constructing thread's Looper, which
        // then runs handleMessage.
        super();

        this.kind  = kind;
        this.oneMan = oneMan;
    }

    @Override public final void handleMessage(Message message)
    {
        switch (kind)
        {
        case 0:
            if (message.what == 256)
            {
                OneMan.updateNotifications(this.oneMan);
            }

            if (message.what == 257)
            {
                OneMan.updateFriendAction(this.oneMan);
            }

            if (message.what == 2048)
            {
                // setMeasureAllChildren(false) makes the switcher skip GONE children when
                // measuring.
                this.oneMan.sectionSwitcher = (ViewSwitcher)this.oneMan.findViewById(R.id.vs_container);
                this.oneMan.sectionSwitcher.setMeasureAllChildren(false);
                this.oneMan.coverFlow = (CoverFlow)this.oneMan.findViewById(R.id.cf_sections);
                // The adapter is given oneMan.sections, the same list that the block below clears
                // and refills.
                this.oneMan.sectionAdapter = new SectionGalleryAdapter(this.oneMan, this.oneMan, this.oneMan.sections);
                this.oneMan.coverFlow.setAdapter(this.oneMan.sectionAdapter);
                this.oneMan.coverFlow.setAnimationDuration(1000);
                this.oneMan.coverFlow.setOnItemClickListener(this.oneMan.sectionSizeHandler);

                this.oneMan.flipper = (CustomFlipper)this.oneMan.findViewById(R.id.sectionflipper);
                this.oneMan.flipper.setLongClickable(true);
                this.oneMan.flipper.listener = this.oneMan.sectionFactory;
                ((ToggleButton)this.oneMan.findViewById(R.id.tg_section_grid)).setOnCheckedChangeListener(this.oneMan.facebookHandler);
                ((ToggleButton)this.oneMan.findViewById(R.id.tg_section_cover)).setOnCheckedChangeListener(this.oneMan.friendHandler);
                ((ToggleButton)this.oneMan.findViewById(R.id.btn_tts)).setOnCheckedChangeListener(this.oneMan.notifyHandler);
                ((ImageButton)this.oneMan.findViewById(R.id.btn_section_add)).setOnClickListener(this.oneMan.refreshHandler);
                ((ToggleButton)this.oneMan.findViewById(R.id.tg_section_edit)).setOnCheckedChangeListener(this.oneMan.ttsHandler);
                ((ImageButton)this.oneMan.findViewById(R.id.btn_refresh)).setOnClickListener(this.oneMan.editHandler);
                ((ImageButton)this.oneMan.findViewById(R.id.btn_setting)).setOnClickListener(this.oneMan.pageHandler);

                System.currentTimeMillis();

                // Sections load only while the flipper has no pages, so a repeated 2048 after
                // pages exist does not rebuild the list.
                if (this.oneMan.flipper.getChildCount() <= 0)
                {
                    try
                    {
                        // Reads "sections" from the private (mode 0) "CustPrefs" preferences with
                        // "[]" as default, so a missing key yields an empty array and an empty
                        // section list.
                        JSONArray jsonArray = new JSONArray(this.oneMan.getSharedPreferences("CustPrefs", 0).getString("sections", "[]"));
                        // Cleared only after the JSON parses; a malformed string throws first and
                        // leaves the old list untouched.
                        this.oneMan.sections.clear();

                        for (int sectionNo = 0; sectionNo < jsonArray.length(); ++sectionNo)
                        {
                            // Each element is taken as a string and handed to bindJson on a
                            // SectionView built around a fresh ChannelObject, with the same click,
                            // long-click and touch listeners used in kind 1.
                            String json = jsonArray.getString(sectionNo);
                            ChannelObject channel = new ChannelObject();
                            SectionView item = new SectionView(this.oneMan.self, GlobalFlags.pendingCount, channel);
                            item.setOnClickListener(this.oneMan.sectionAddHandler);
                            item.setOnLongClickListener(this.oneMan.sectionRemoveHandler);
                            item.setOnTouchListener(this.oneMan.sectionReloadHandler);
                            item.bindJson(json);
                            this.oneMan.sections.add(item);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure is printed and ends the loop, keeping the sections added so
                        // far.
                        e.printStackTrace();
                    }

                    System.currentTimeMillis();
                }
            }

            // Only kind 0 forwards to Handler.handleMessage; the other kinds return without it.
            super.handleMessage(message);
            return;

        case 1:
            // oneMan.items must hold ROSection objects, since the loop below casts each one.
            List sectionItems = (List)this.oneMan.items;

            // grid.children starts as a fresh list; the placeholder reordering below edits this
            // list directly.
            SectionGrid grid = new SectionGrid(this.oneMan);
            grid.children = new ArrayList<>();
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.oneMan.flipper.getWidth();
            this.oneMan.flipper.getHeight();
            grid.getWidth();
            grid.getHeight();

            // Cell size depends on pendingCount and orientation (2 is landscape): with
            // pendingCount 0 the flipper is split 3 columns by 2 rows in landscape and 2 by 3 in
            // portrait, e.g. a 1200x700 flipper gives 400x350 cells.
            if (GlobalFlags.pendingCount == 0)
            {
                if (this.oneMan.getResources().getConfiguration().orientation == 2)
                {
                    grid.cellWidth = (this.oneMan.flipper.getWidth() / 3);
                    grid.requestLayout();
                    grid.cellHeight = (this.oneMan.flipper.getHeight() / 2);
                }
                else
                {
                    grid.cellWidth = (this.oneMan.flipper.getWidth() / 2);
                    grid.requestLayout();
                    grid.cellHeight = (this.oneMan.flipper.getHeight() / 3);
                }
            }
            else if (this.oneMan.getResources().getConfiguration().orientation == 2)
            {
                // Fixed cell sizes when pendingCount is non-zero: 170x190 in landscape, 190x179 in
                // portrait.
                grid.cellWidth = 170;
                grid.requestLayout();
                grid.cellHeight = 190;
            }
            else
            {
                grid.cellWidth = 190;
                grid.requestLayout();
                grid.cellHeight = 179;
            }

            grid.requestLayout();

            // One LayoutTransition is created lazily and shared by every grid page built here.
            if (this.oneMan.layoutTransition == null)
            {
                this.oneMan.layoutTransition = new LayoutTransition();
            }

            grid.setLayoutTransition(this.oneMan.layoutTransition);
            this.oneMan.layoutTransition.getAnimator(2);
            this.oneMan.layoutTransition.getAnimator(3);
            this.oneMan.layoutTransition.getAnimator(0);
            this.oneMan.layoutTransition.getAnimator(1);

            // Each of the four animators below gets the duration of the transition's animator at
            // the same index (0 CHANGE_APPEARING, 1 CHANGE_DISAPPEARING, 2 APPEARING, 3
            // DISAPPEARING) and a ResetAnimatorListener of that index to restore the property at
            // the end.
            PropertyValuesHolder[] scaleInColorCollection = new PropertyValuesHolder[]
            { PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.0F, 1.0F),
              PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.0F, 1.0F) };
            ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(this.oneMan, scaleInColorCollection);

            animator1.setDuration(this.oneMan.layoutTransition.getDuration(0));
            animator1.addListener(new ResetAnimatorListener(0));


            // Rotation runs 0 to 360 by 0.9999 of the duration, then snaps to 0 on the last
            // keyframe, so the view finishes at rotation 0.
            PropertyValuesHolder[] rotationColorCollection = new PropertyValuesHolder[]
            { PropertyValuesHolder.ofKeyframe("rotation", Keyframe.ofFloat(0.0F, 0), Keyframe.ofFloat(0.9999F, 360.0F), Keyframe.ofFloat(1.0F, 0)) };
            ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(this.oneMan, rotationColorCollection);

            animator2.setDuration(this.oneMan.layoutTransition.getDuration(1));
            animator2.addListener(new ResetAnimatorListener(1));


            float[] rotationYColorCollection = new float[] { 90.0F, 0 };
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(null, "rotationY", rotationYColorCollection);

            animator3.setDuration(this.oneMan.layoutTransition.getDuration(2));
            animator3.addListener(new ResetAnimatorListener(2));

            float[] rotationXColorCollection = new float[] { 0, 90.0F };
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(null, "rotationX", rotationXColorCollection);

            animator4.setDuration(this.oneMan.layoutTransition.getDuration(3));
            animator4.addListener(new ResetAnimatorListener(3));

            // The grid joins the flipper before its items, so flipper.getChildCount() - 1 below is
            // this grid's page index; e.g. with two earlier pages it is 2.
            this.oneMan.flipper.addView(grid);

            try
            {
                Iterator i = sectionItems.iterator();

                while (i.hasNext())
                {
                    ROSection section = (ROSection)i.next();
                    SectionView item = new SectionView(this.oneMan.self, GlobalFlags.pendingCount, section, grid.cellWidth, grid.cellHeight);
                    item.setOnClickListener(this.oneMan.sectionAddHandler);
                    item.setOnLongClickListener(this.oneMan.sectionRemoveHandler);
                    item.setOnTouchListener(this.oneMan.sectionReloadHandler);
                    item.page = (this.oneMan.flipper.getChildCount() - 1);
                    // The index is getChildCount() - 1: for an empty grid that is -1, which
                    // addView treats as append, and after that each item goes just before the
                    // current last child.
                    grid.addView(item, grid.getChildCount() - 1);

                    // Keeps placeholderCount slots at the end of grid.children: e.g. with 5
                    // children and placeholderCount 2 the target is 2, and the item moves there if
                    // found in the list; a negative target skips the move.
                    int placeHolderPosition = grid.getChildCount() - GlobalFlags.placeholderCount - 1;

                    if (placeHolderPosition > -1)
                    {
                        List children = grid.children;
                        int itemPosition = children.indexOf(item);

                        if (itemPosition > -1)
                        {
                            children.remove(itemPosition);
                            children.add(placeHolderPosition, item);
                        }
                    }

                    // Tells the shared LayoutTransition that the item became visible so it can
                    // animate its appearance.
                    grid.getLayoutTransition().showChild(grid, item);
                    grid.requestLayout();
                    grid.requestLayout();
                }

                this.oneMan.flipper.getChildCount();
                // After all items are added the flipper returns to its first page.
                this.oneMan.flipper.scrollToPage(0);
                this.oneMan.flipper.getChildCount();
            }
            catch (Exception e)
            {
                // Any failure while adding items is printed; the finally block still closes the
                // loading dialog.
                e.printStackTrace();
            }
            finally
            {
                // Dismisses and clears loadingDialog whether or not adding items failed.
                if (this.oneMan.loadingDialog != null)
                {
                    this.oneMan.loadingDialog.dismiss();
                    this.oneMan.loadingDialog = null;
                }
            }
            ((ImageButton)this.oneMan.findViewById(R.id.btn_refresh)).setEnabled(true);
            ((ToggleButton)this.oneMan.findViewById(R.id.tg_section_edit)).setEnabled(true);
            ((ImageButton)this.oneMan.findViewById(R.id.btn_section_add)).setEnabled(true);


            if (this.oneMan.loadingDialog != null)
            {
                this.oneMan.loadingDialog.dismiss();
            }

            return;

        default:
            AlertDialog.Builder builder;

            // arg1 holds the hash code of the task class that reported back
            if (message.what == 512)
            {
                // what 512 is the success path; a finished TaskRunnable clears GlobalFlags.active
                // and reloads preferences.
                if (message.arg1 == TaskRunnable.class.hashCode())
                {
                    GlobalFlags.active = false;
                    this.oneMan.loadPreferences();
                }

                // MessageTask triggers a weather reload plus a notification refresh,
                // HashedMessageTask only the refresh.
                if (message.arg1 == MessageTask.class.hashCode())
                {
                    this.oneMan.loadWeather();
                    OneMan.updateNotifications(this.oneMan);
                }

                if (message.arg1 == HashedMessageTask.class.hashCode())
                {
                    OneMan.updateNotifications(this.oneMan);
                }

                if (message.arg1 == NoopTask.class.hashCode())
                {
                    // NoopTask reports a removed section: the bundle's "ID" int is matched against
                    // channel.position of views whose channel.parentId is 1, across every flipper
                    // page; every page child is cast to SectionView, so pages must hold only
                    // SectionViews.
                    BaseBundle data = message.getData();
                    int channel = data.getInt("ID");

                    // Labeled so the first match ends both loops; at most one view is removed per
                    // message.
                    pages:
                    for (int page = 0; page < this.oneMan.flipper.getChildCount(); ++page)
                    {
                        ViewGroup sectionPage = (ViewGroup)this.oneMan.flipper.getChildAt(page);

                        for (int sectionPageItem = 0; sectionPageItem < sectionPage.getChildCount(); ++sectionPageItem)
                        {
                            SectionView item = (SectionView)sectionPage.getChildAt(sectionPageItem);

                            if (item.channel.position == channel && item.channel.parentId == 1)
                            {
                                sectionPage.removeView(item);

                                // A page left with only its placeholder children is removed and
                                // the flipper scrolls to the page before it, or to 0 when the
                                // first page went; e.g. removing page 2 scrolls to 1.
                                if (sectionPage.getChildCount() == GlobalFlags.placeholderCount)
                                {
                                    this.oneMan.flipper.removeViewAt(page);

                                    if (page == 0)
                                    {
                                        this.oneMan.flipper.scrollToPage(0);
                                    }
                                    else
                                    {
                                        this.oneMan.flipper.scrollToPage(page - 1);
                                    }

                                    this.oneMan.flipper.getChildCount();
                                }

                                this.oneMan.sectionAdapter.notifyDataSetChanged();
                                break pages;
                            }
                        }
                    }
                }

                // PlaceholderTaskAlt and PlaceholderTask both pass the bundle's "ID" int to
                // OneMan.removeSectionView.
                if (message.arg1 == PlaceholderTaskAlt.class.hashCode())
                {
                    BaseBundle data = message.getData();
                    int clientNodeId = data.getInt("ID");
                    OneMan.removeSectionView(this.oneMan, clientNodeId);
                }

                if (message.arg1 == PlaceholderTask.class.hashCode())
                {
                    BaseBundle data = message.getData();
                    int clientNodeId = data.getInt("ID");
                    OneMan.removeSectionView(this.oneMan, clientNodeId);
                }

                if (message.arg1 == TimeTask.class.hashCode())
                {
                    // TimeTask clears notificationStore, then, unless sectionsLoaded is set,
                    // stores a new BackgroundWorker2 reporting to sectionChangeHandler as
                    // weatherStore and starts it on a MyThread.
                    this.oneMan.notificationStore = null;

                    if (this.oneMan.sectionsLoaded)
                    {
                        throw null;
                    }

                    this.oneMan.weatherStore = new BackgroundWorker2(this.oneMan, this.oneMan.sectionChangeHandler);
                    new MyThread(this.oneMan.weatherStore).start();
                }

                if (message.arg1 == WeatherRequestTask.class.hashCode())
                {
                    try
                    {
                        this.oneMan.bindWeatherViews();
                    }
                    finally
                    {
                        // Set in finally, so currentPage becomes 1 even when bindWeatherViews
                        // throws.
                        this.oneMan.currentPage = 1;
                    }
                }

                if (message.arg1 == NoopTask.class.hashCode() || message.arg1 == PlaceholderTaskAlt.class.hashCode()
                        || message.arg1 == PlaceholderTask.class.hashCode())
                {
                    // The three section-removal task types share one success message.
                    builder = new AlertDialog.Builder(this.oneMan.self).setMessage(R.string.msg_section_remove_success);
                    builder.setPositiveButton(R.string.btn_ok, new AlertOkClickListener(25)).show();

                }
            }
            else if (message.what == 1)
            {
                // what 1 requests a refresh: a TaskRunnable posting back to sectionChangeHandler
                // starts only with a network, while loadWeather runs either way.
                if (Utils.hasNetwork())
                {
                    TaskRunnable task = new TaskRunnable(this.oneMan.sectionChangeHandler);
                    new MyThread(task).start();
                }

                this.oneMan.loadWeather();
            }
            else if (message.arg1 == NoopTask.class.hashCode() || message.arg1 == PlaceholderTaskAlt.class.hashCode()
                    || message.arg1 == PlaceholderTask.class.hashCode())
            {
                // Any other what with a removal task's hash in arg1 counts as a failure and shows
                // the failure message.
                builder = new AlertDialog.Builder(this.oneMan.self).setMessage(R.string.msg_section_remove_fail);
                builder.setPositiveButton(R.string.btn_ok, new AlertOkClickListener(26)).show();
            }

            // Sits outside the what tests, so for ActionRunnable, ActionTagB and the three removal
            // tasks the loading dialog is dismissed and cleared on success and failure alike.
            if (message.arg1 == ActionRunnable.class.hashCode() || message.arg1 == ActionTagB.class.hashCode()
                    || message.arg1 == NoopTask.class.hashCode() || message.arg1 == PlaceholderTaskAlt.class.hashCode()
                    || message.arg1 == PlaceholderTask.class.hashCode())
            {
                if (this.oneMan.loadingDialog != null)
                {
                    this.oneMan.loadingDialog.dismiss();
                    this.oneMan.loadingDialog = null;
                }
            }
            return;
        }
    }
}
