/*
 * Activity that only runs the default Activity creation and sets no layout or views.
 */
package com.renvovik.widgetlibrary.test;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
