package com.quavero.polytechniccgpacalculator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's start. Shows ProbidhanSixteenFragment, whose weight table comes from the boolean extra
 * "isSixteen" of the starting intent (true when absent).
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ProbidhanSixteenFragment fragment = new ProbidhanSixteenFragment();
            fragment.isSixteen = getIntent().getBooleanExtra("isSixteen", true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
