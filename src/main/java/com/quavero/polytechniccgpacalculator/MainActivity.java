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
        // A recreated activity gets its fragment back without the unsaved field, so it is set again.
        ProbidhanSixteenFragment fragment = (ProbidhanSixteenFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ProbidhanSixteenFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        fragment.isSixteen = getIntent().getBooleanExtra("isSixteen", true);
    }
}
