/*
 * Inflates R.layout.mainactivity and makes a click on its openFilter view start ActivityFilter
 * through an explicit Intent that carries no extras.
 */
package com.app.theme.darkmodetheme;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button that opens the filter screen.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which finds nothing until the layout is set.
        setContentView(R.layout.mainactivity);
        findViewById(R.id.openFilter).setOnClickListener(view ->
                startActivity(new Intent(ActivityMain.this, ActivityFilter.class)));
    }
}
