/*
 * Screen for composing a section from chosen sources. Types load from the local node table into
 * typeItems; the first type's Promo=1 child nodes are queried for a HorizontalPager, and its child
 * nodes fill a source list. Chosen sources are kept in selectedSources and shown on up to three
 * buttons in a bottom bar that is hidden when nothing is chosen. saveSection turns the selection
 * into an ROSection and hands it to SectionLoadTask on a CancellableThread, first asking for a
 * name if none is given. If no types exist locally and a network is present, LastDateTask runs
 * with refreshCallback while a progress dialog shows.
 */
package com.galdador.newone.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.a_2;

import dialog.ConfirmClickListener;
import app.dialog.AlertOkClickListener;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.SerializableBean;

import app.reader.ItemClickHandler;
import app.reader.SectionItemClickListener;

import java.util.ArrayList;
import java.util.Map;

import org.pribeno.rodata.ROSection;
import org.pribeno.rodata.RoDataDbHelper;

import app.tasks.ContentDatabaseAdaptor;
import app.tasks.SectionCursorCallback;
import app.tasks.ItemListAdapter;
import app.tasks.DismissDialogClickListener;
import app.tasks.ButtonClickListener;
import app.tasks.SearchEditorActionListener;
import app.tasks.SectionLoadTask;
import app.tasks.LastDateTask;

import app.content2.CancellableThread;

@SuppressLint("NewApi")
@TargetApi(3)
public abstract class SectionAdd2 extends RootActivity {
    public static final int defaultMode = 0;

    public SectionAdd2 activity;

    /**
     * 更新所选源按钮
     *
     * @param section_add 活动
     */
    public static void updateSourceButtons(SectionAdd2 section_add) {
        // Only delegates to updateSelectedSourceButtons.
        updateSelectedSourceButtons(section_add);
    }

    /**
     * Each of the three buttons mirrors one selected entry, with the name as text, the ID as tag
     * and sourceButtonListener for clicks. Empty slots are cleared, lose their listener and become
     * INVISIBLE, so they keep their layout space. With one selection, the bar shows, button1 is
     * visible and buttons 2 and 3 are hidden. Entries past the third get no button.
     */
    public static void updateSelectedSourceButtons(SectionAdd2 section_add) {
        ArrayList collection = null;
        ((LinearLayout) section_add.findViewById(R.id.bottom_side)).setVisibility(section_add.selectedSources.size() == 0 ? View.GONE : View.VISIBLE);
        Button button1 = (Button) section_add.findViewById(R.id.btn_item1);
        Button button2 = (Button) section_add.findViewById(R.id.btn_item2);
        Button button3 = (Button) section_add.findViewById(R.id.btn_item3);
        collection = section_add.selectedSources;
        if (collection.size() > 0) {
            button1.setText(((CharSequence) ((Map) collection.get(0)).get("Name")));
            button1.setTag(((Map) collection.get(0)).get("ID"));
            button1.setOnClickListener(section_add.sourceButtonListener);
            button1.setVisibility(View.VISIBLE);
        } else {
            button1.setText("");
            button1.setTag("");
            button1.setOnClickListener(null);
            button1.setVisibility(View.INVISIBLE);
        }

        if (collection.size() > 1) {
            button2.setText(((CharSequence) ((Map) collection.get(1)).get("Name")));
            button2.setTag(((Map) collection.get(1)).get("ID"));
            button2.setOnClickListener(section_add.sourceButtonListener);
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setText("");
            button2.setTag("");
            button2.setOnClickListener(null);
            button2.setVisibility(View.INVISIBLE);
        }

        if (collection.size() > 2) {
            button3.setText(((CharSequence) ((Map) collection.get(2)).get("Name")));
            button3.setTag(((Map) collection.get(2)).get("ID"));
            button3.setOnClickListener(section_add.sourceButtonListener);
            button3.setVisibility(View.VISIBLE);
        } else {
            button3.setText("");
            button3.setTag("");
            button3.setOnClickListener(null);
            button3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 以所選來源保存版塊；未提供名稱時先要求輸入名稱。
     */

    public static void saveSection(SectionAdd2 section, String s) {
        // There are three outcomes: no selection shows a blank-config alert, a non-empty s builds
        // and loads the section at once, and an empty s asks for a name. s must not be null,
        // because equals is called on it.
        ArrayList selected;
        AlertDialog.Builder builder = null;
        selected = section.selectedSources;
        if (selected.size() == 0) {
            builder = new AlertDialog.Builder(section).setMessage(R.string.msg_section_config_blank).setPositiveButton(R.string.btn_ok, new AlertOkClickListener(29));
        } else {
            ROSection sSection = null;
            EditText editText = null;
            String sourceIds = "";
            if (!s.equals("")) {
                sSection = new ROSection();
                sSection.setSectionName(s);
                // One RoDataDbHelper per selected entry, with its text set to that entry's ID, is
                // added to the section as a source.
                for (int f = 0; f < selected.size(); ++f) {
                    SerializableBean source = new RoDataDbHelper();
                    source.text = (String) (((Map) selected.get(f)).get("ID"));
                    sourceIds = android.support.v4.media.f_2.x(sourceIds).append(((String) ((Map) selected.get(f)).get("ID")).toString()).append(",").toString();
                    sSection.addSource(source);
                }
                sSection.getSectionName();
                sSection.getSourceIDString();
                // The load runs off the UI thread with refreshCallback. The early return skips
                // builder.show(), because no dialog is built on this path.
                new CancellableThread(new SectionLoadTask(section.refreshCallback, sSection, true)).start();
                return;
            }

            // The name prompt is prefilled with the first selected source's name.
            // ConfirmClickListener mode 7 receives both the activity and this EditText.
            editText = new EditText(section);
            editText.setText(((CharSequence) ((Map) selected.get(0)).get("Name")));
            builder = new AlertDialog.Builder(section).setTitle(R.string.msg_section_name_input).setView(((View) editText)).setPositiveButton(R.string.btn_ok, new ConfirmClickListener(7, section, editText)).setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(0));
        }
        builder.show();
    }

    public ProgressDialog progressDialog;
    public ContentDatabaseAdaptor nodeDatabase;
    public ItemListAdapter typeAdapter;
    public ItemListAdapter sourceAdapter;
    public final ButtonClickListener cancelListener = new ButtonClickListener(this, 3);
    public final ButtonClickListener spaceListener = new ButtonClickListener(this, 4);
    /**
     * updateSelectedSourceButtons attaches this one instance to all three source buttons.
     */
    public final ButtonClickListener sourceButtonListener = new ButtonClickListener(this, 5);
    public final SectionCursorCallback pageChangeListener = new SectionCursorCallback(this, 0);
    public final a_2 refreshCallback = new a_2(this, 4);
    public final ArrayList<Map<String, String>> typeItems = new ArrayList<>();
    public RadioGroup pageRadioGroup;
    public HorizontalPager pager;
    public final ArrayList<Map<String, String>> sourceItems;
    public final ArrayList pageNodes;

    /**
     * 儲存所選源的內部清單
     */
    public final ArrayList selectedSources;

    /**
     * sourceItems, pageNodes and selectedSources are final and assigned only here, and
     * sourceAdapter is built over this same sourceItems list.
     */
    public SectionAdd2() {
        new ArrayList<>();
        sourceItems = new ArrayList<>();
        pageNodes = new ArrayList<>();
        new ArrayList<>();
        selectedSources = new ArrayList<>();
    }


    @Override
    public final void onBackPressed() {
        // finish runs before overridePendingTransition so that the slide_left_in and
        // slide_right_out animations apply to this exit.
        this.finish();
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        super.onBackPressed();
    }

    /**
     * 載入指定類型下的推薦來源節點。
     *
     * @param typeId
     */
    public final void loadSourcesForType(long typeId) {
        // First clears the pager's views and pageNodes. It then queries Nodes rows whose ParentID
        // is typeId and whose Promo is 1, in ascending ID order, passing them through
        // SectionCursorCallback mode 1. pager must already be set, or removeAllViews throws.
        this.pager.removeAllViews();
        this.pageNodes.clear();
        BaseDBAdaptor baseDB = nodeDatabase;
        SectionCursorCallback msectionCursorCallback = new SectionCursorCallback(this, 1);
        baseDB.getClass();
        baseDB.query("Nodes", new String[]{"RowID", "ID", "Name", "ParentID", "Type", "Image", "Promo", "ModifiedDate"}, "ParentID=? AND Promo=1", new String[]{String.valueOf(typeId)}, null, null, "ID asc", msectionCursorCallback);
    }

    public final void loadTypeNodes() {
        ArrayList mlist = this.typeItems;
        mlist.clear();
        this.nodeDatabase.queryChildNodes(5L, new SectionCursorCallback(this, 2));
        // 本地沒有資料且有網路時從伺服器下載
        if (mlist.size() == 0 && Utils.hasNetwork() && this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
            new CancellableThread(((Runnable) new LastDateTask(this.refreshCallback))).start();
        }

    }

    /**创建触发器监听*/
    @Override
    public final void onCreatedRoot(Bundle savedInstanceState) {
        super.onCreatedRoot(savedInstanceState);
        this.setContentView(R.layout.section_add2);//关联xml布局
        this.activity = this;
        // nodeDatabase and activity are set before loadTypeNodes, which needs both.
        this.nodeDatabase = this.getImplemetationHolder_2().getDatabase();
        this.loadTypeNodes();
        this.pageRadioGroup = (RadioGroup) this.findViewById(R.id.rg_pages);
        // Every radio button in rg_pages starts hidden.
        int i = 0;
        while (true) {
            if (i < this.pageRadioGroup.getChildCount()) {
                this.pageRadioGroup.getChildAt(i).setVisibility(View.GONE);
                ++i;
                continue;
            }

            break;
        }

        this.pager = ((HorizontalPager) this.findViewById(R.id.pagger));
        // The page listener is attached before init. pager must be assigned before
        // loadSourcesForType below, which clears it.
        this.pager.pageListener = this.pageChangeListener;
        this.pager.init();
        ArrayList types = this.typeItems;
        if (types.size() > 0) {
            // The first type's ID is parsed as a long, and a non-numeric ID throws
            // NumberFormatException.
            this.loadSourcesForType(Long.parseLong(((String) ((Map) types.get(0)).get("ID"))));
        }

        ListView typeList = (ListView) this.findViewById(R.id.lv_type);
        this.typeAdapter = new ItemListAdapter(this, types, 4);
        typeList.setAdapter(this.typeAdapter);
        typeList.setOnItemClickListener(new SectionItemClickListener(this, 2));
        if (types.size() > 0) {
            long type = Long.parseLong(((String) ((Map) types.get(0)).get("ID")));
            // sourceItems is cleared before the first type's child nodes are read through
            // SectionCursorCallback mode 3.
            this.sourceItems.clear();
            this.nodeDatabase.queryChildNodes(type, new SectionCursorCallback(this, 3));
        }

        ListView sourceList = (ListView) this.findViewById(R.id.lv_source);
        this.sourceAdapter = new ItemListAdapter(this, this.sourceItems, 3);
        sourceList.setAdapter(this.sourceAdapter);
        sourceList.setOnItemClickListener(new ItemClickHandler(this, 3));
        if (types.size() > 0) {
            ((Map) types.get(0)).put("CHECKED", "1");
            this.typeAdapter.notifyDataSetChanged();
        }

        ((ImageButton) this.findViewById(R.id.btn_search)).setOnClickListener(new ButtonClickListener(this, 0));
        ((EditText) this.findViewById(R.id.edt_search)).setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        ((Button) this.findViewById(R.id.btn_add)).setOnClickListener(new ButtonClickListener(this, 1));
        ((LinearLayout) this.findViewById(R.id.ll_space)).setOnClickListener(new ButtonClickListener(this, 2));
    }

}
