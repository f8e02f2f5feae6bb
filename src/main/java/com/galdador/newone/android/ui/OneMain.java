/*
 * The home page, built on BaseMain. It inflates one_man2 and wires the setting and refresh buttons
 * to two MainClickListener instances. It then builds a stretched table of SectionView tiles from
 * the section list the content manager holds.
 */
package com.galdador.newone.android.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galdador.businessweek.reader.R;

import app.reader.FacebookCallback;

import app.content.detail.MainClickListener;
import app.content.detail.SectionCallback;
import app.content.detail.SectionView;

import java.util.ArrayList;
import java.util.Objects;

import org.pribeno.rodata.ROSection;

public abstract class OneMain extends BaseMain implements SectionCallback {

    public final String tag;

    public final String infiniteGasKey;

    /** The subscription product the purchase reply is checked against (the same key). */
    public final String subscriptionSku;

    public final MainClickListener settingClickListener;

    public final MainClickListener refreshClickListener;

    /**
     * Both listeners are created once here and reused by setupViews: code 0 goes to the setting
     * button and code 1 to the refresh button.
     */
    public OneMain() {
        this.tag = "OneMain";
        this.infiniteGasKey = "infinite_gas";
        this.subscriptionSku = this.infiniteGasKey;
        this.settingClickListener = new MainClickListener(this, 0);
        this.refreshClickListener = new MainClickListener(this, 1);
        new FacebookCallback(this, 24);
    }

    /** Closes the home page, and with it the app's last page. */
    public static void finishApp(OneMain page) {
        page.finish();
    }

    public void onSubscribeBtnClicked(View view) {
        throw null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Objects.toString(data);
        throw null;
    }

    @Override
    public final void setupViews() {
        ((ImageButton) this.findViewById(R.id.btn_setting)).setOnClickListener(this.settingClickListener);
        ((ImageButton) this.findViewById(R.id.btn_refresh)).setOnClickListener(this.refreshClickListener);
        TableLayout table = (TableLayout) this.findViewById(R.id.country_table);
        table.getWidth();
        // Stretching all columns spreads each row's tiles across the full table width.
        table.setStretchAllColumns(true);
        ArrayList sections = this.getImplemetationHolder_2().getSectionList();
        // Three section tiles per table row
        int index = 0;
        // Each pass consumes up to three sections starting at index. For example, 7 sections give
        // rows at 0, 3 and 6 holding 3, 3 and 1 tiles. An empty list adds no rows.
        while (index < sections.size()) {
            ViewGroup row = new TableRow(this);
            row.addView(new SectionView(this, (ROSection) sections.get(index), this.getImplemetationHolder_2()));
            // With a count that is not a multiple of three, the last row holds fewer tiles.
            if (index + 1 < sections.size()) {
                row.addView(new SectionView(this, (ROSection) sections.get(index + 1), this.getImplemetationHolder_2()));
            }
            if (index + 2 < sections.size()) {
                row.addView(new SectionView(this, (ROSection) sections.get(index + 2), this.getImplemetationHolder_2()));
            }
            table.addView(row);
            index += 3;
        }
    }

    @Override
    public final void setThisContentView() {
        this.setContentView(R.layout.one_man2);
    }

    @Override
    public final void onSectionReady(SectionView section) {
        section.getClass();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
