/*
 * Opens a system share chooser for a plain-text message when created and closes once the user
 * comes back from it. onCreate starts the chooser and clears returnedFromChooser. The chooser
 * covering the screen triggers onPause, which sets the flag, and the next onResume finishes the
 * activity.
 */
package com.galdador.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.galdador.businessweek.reader.R;

public class OnerSentMessage extends Activity {

    public static boolean returnedFromChooser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "123");
        intent.putExtra(Intent.EXTRA_TEXT, "567");
        startActivity(Intent.createChooser(intent,"1123455"));
        returnedFromChooser = false;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        returnedFromChooser = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first onResume, right after onCreate, finds the flag still false, so the activity
        // stays open until the chooser has paused it.
        if (returnedFromChooser) {
            returnedFromChooser = false;
            this.finish();
        }
    }


}
