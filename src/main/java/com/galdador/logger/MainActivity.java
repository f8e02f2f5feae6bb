package com.galdador.logger;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
