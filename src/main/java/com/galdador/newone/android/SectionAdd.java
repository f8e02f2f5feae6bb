/*
 * Base screen for adding a section: it loads type nodes from the local Nodes table into typeItems,
 * binds them, the source list and the source tree to adapters, and wires the search, next and
 * cancel buttons to ActionClickListener modes 0 to 2. When no type rows are found locally and a
 * network is available, it shows a progress dialog and runs LastDateTask on a CancellableThread
 * with refreshCallback. Selected sources are held in selectedSources as maps read by "ID" and
 * "Name"; the static helpers test membership by ID and show up to three names.
 */
package com.galdador.newone.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.localbroadcastmanager.content.a_2;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.reader.ItemClickHandler;
import app.reader.SectionItemClickListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import app.tasks.CursorRowHandler;
import app.tasks.SourceExpandableAdapter;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.ItemListAdapter;
import app.tasks.LocationUpdateListener;
import app.tasks.LastDateTask;
import app.tasks.SourceChildClickListener;
import tasks.ActionClickListener;

import app.content2.CancellableThread;

public abstract class SectionAdd extends RootActivity {
    public static final int defaultMode = 0;

    public final ArrayList<Map<String, String>> typeItems = new ArrayList<>();
    public final ArrayList<Map<String, String>> sourceItems = new ArrayList<>();
    public final ArrayList  sourceGroupItems = new ArrayList<>();
    public final ArrayList  sourceChildItems = new ArrayList<>();
    public final ArrayList selectedSources = new ArrayList<>();
    public final int[] sourceIcons = {
            R.drawable.weather_a
            , R.drawable.weather_d
            , R.drawable.weather_b
            , R.drawable.weather_c
    };



    public SectionAdd activity;
    public JSONArray sourceJson = null;
    public ProgressDialog progressDialog;
    public ContentDatabaseAdaptor nodeDatabase ;
    public ItemListAdapter typeAdapter ;
    public ItemListAdapter  sourceAdapter;
    public SourceExpandableAdapter   sourceExpandableAdapter;

    /**
     * Scans selectedSources in order, comparing each entry's "ID" value with s, and stops at the
     * first match. An empty list gives false, and an entry without an ID throws
     * NullPointerException, because equals is called on that value.
     */
    public static boolean isSourceSelected(SectionAdd add, String s) {
        boolean selected;
        int i = 0;
        selected = false;
        while(i < add.selectedSources.size()) {
            if(((String)((Map)add.selectedSources.get(i)).get("ID")).equals(s)) {
                selected = true;
                break;
            }

            ++i;
        }

        return selected;
    }

    /**
     * Fills the three source labels from the first three selected entries and blanks any slot past
     * the end. With two selections, tv_source1 and tv_source2 get their names and tv_source3 is
     * set to empty. Entries beyond the third are not shown.
     */
    public static void updateSourceLabels(SectionAdd add) {
        TextView source1 = (TextView)add.findViewById(R.id.tv_source1);
        TextView source2 = (TextView)add.findViewById(R.id.tv_source2);
        TextView source3 = (TextView)add.findViewById(R.id.tv_source3);
        ArrayList selected = add.selectedSources;
        if(selected.size() > 0) {
            source1.setText(((CharSequence)(((Map)selected.get(0)).get("Name"))));
        }
        else {
            source1.setText(((CharSequence)""));
        }

        if(selected.size() > 1) {
            source2.setText(((CharSequence)(((Map)selected.get(1)).get("Name"))));
        }
        else {
            source2.setText(((CharSequence)""));
        }

        if(selected.size() > 2) {
            source3.setText(((CharSequence)(((Map)selected.get(2)).get("Name"))));
        }
        else {
            source3.setText(((CharSequence)""));
        }

    }


    public final a_2  refreshCallback;

    /**
     * refreshCallback is built with this activity in mode 3 and is the callback handed to
     * LastDateTask when loadTypeNodes starts a download.
     */
    public SectionAdd() {
        new LocationUpdateListener(this, 1);
        refreshCallback = new a_2(this, 3);
    }


    public final void loadTypeNodes() {
        this.typeItems.clear();
        String[] columns = new String[]{"RowID", "ID", "Name", "ParentID", "Type", "Image", "Promo", "ModifiedDate"};
        String selection = "Type=?";
        String[] selectionArgs = new String[]{"Type"};
        // Rows come back in ascending ID order through CursorRowHandler mode 0. typeItems was
        // cleared just before, so the size check below reads the list as it stands after this
        // query call.
        this.nodeDatabase.query("Nodes", columns, selection, selectionArgs, null, null, "ID asc", new CursorRowHandler(this, 0));
        // 本地沒有資料且有網路時從伺服器下載
        if(this.typeItems.size() == 0 && Utils.hasNetwork()) {
            // The null check means a download starts only while no progress dialog has been
            // created, so a repeated call does not open a second dialog or thread.
            if(this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.activity);
                this.progressDialog.setMessage("Loading...");
                this.progressDialog.show();
                new CancellableThread(((Runnable)new LastDateTask(this.refreshCallback))).start();
            }
        }

    }


    /**
     * activity and nodeDatabase must be assigned before loadTypeNodes, which queries nodeDatabase
     * and builds its progress dialog on activity. The adapters are created afterwards over the
     * same typeItems list.
     */
    @Override
    public final void onCreatedRoot(Bundle savedInstanceState) {
        super.onCreatedRoot(savedInstanceState);
        this.setContentView(R.layout.section_add);
        this.activity = this;
        this.nodeDatabase = this.getImplemetationHolder_2().getDatabase();
        ((ViewSwitcher)this.findViewById(R.id.vs_list)).setMeasureAllChildren(false);
        this.loadTypeNodes();
        ListView typeList = (ListView)this.findViewById(R.id.lv_type);
        this.typeAdapter = new ItemListAdapter(this, this.typeItems, 2);
        typeList.setAdapter(this.typeAdapter);
        typeList.setOnItemClickListener(new SectionItemClickListener(this, 1));
        ExpandableListView sourceTree = (ExpandableListView)this.findViewById(R.id.elv_source);
        String[] childFrom = new String[]{"Name"};
        int[] childTo = new int[]{R.id.tv_source_name};
        this.sourceExpandableAdapter = new SourceExpandableAdapter(this, this.sourceGroupItems, R.layout.source_list_header, new String[]{"Name"}, new int[]{R.id.tv_source_name}, this.sourceChildItems, R.layout.source_list_item, childFrom, childTo);
        // The adapter's child data, from-keys and to-ids are also set directly after construction,
        // using the same values that were passed to the constructor.
        this.sourceExpandableAdapter.childData = this.sourceChildItems;
        this.sourceExpandableAdapter.childFrom = childFrom;
        this.sourceExpandableAdapter.childTo = childTo;
        sourceTree.setAdapter(this.sourceExpandableAdapter);
        sourceTree.setOnChildClickListener(new SourceChildClickListener(this));
        ListView sourceList = (ListView)this.findViewById(R.id.lv_source);
        this.sourceAdapter = new ItemListAdapter(this, this.sourceItems, 1);
        sourceList.setAdapter(this.sourceAdapter);
        sourceList.setOnItemClickListener(new ItemClickHandler(this, 2));
        ((ImageButton)this.findViewById(R.id.btn_search)).setOnClickListener(new ActionClickListener(this, 0));
        ((Button)this.findViewById(R.id.btn_next)).setOnClickListener(new ActionClickListener(this, 1));
        ((Button)this.findViewById(R.id.btn_cancel)).setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
