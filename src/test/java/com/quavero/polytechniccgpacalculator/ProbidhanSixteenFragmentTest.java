/*
 * Robolectric tests that start MainActivity from an intent, type results into the eight semester
 * fields and click the calculate or reset button, then check the result views, errors and toasts.
 * The `controller` and `activity` fields hold the running screen, and every helper looks views up
 * through `activity`. Because `start` replaces both fields, a test that starts over must reassign
 * `activity` before it types again. A missing `isSixteen` extra selects the 2016 weights.
 */
package com.quavero.polytechniccgpacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Uses of the calculator, each run from its launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProbidhanSixteenFragmentTest {
    /**
     * Semester n maps to index n - 1, so `field` only accepts semesters 1 to 8.
     */
    private static final int[] FIELDS = {R.id.first_sem_ET, R.id.second_sem_ET, R.id.third_sem_ET, R.id.fourth_sem_ET,
            R.id.fifth_sem_ET, R.id.sixth_sem_ET, R.id.seventh_sem_ET, R.id.eighth_sem_ET};

    private ActivityController<MainActivity> controller;
    /**
     * JUnit builds a new instance for each test method, so every test begins with its own fresh
     * activity started from an intent without extras.
     */
    private Activity activity = start(new Intent());

    private Activity start(Intent intent) {
        // setup() runs the activity through create, start and resume, so the fragment's views can
        // be found as soon as it returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private EditText field(int semester) {
        return activity.findViewById(FIELDS[semester - 1]);
    }

    private void type(int semester, String text) {
        // Appending one character at a time lets the input check see each keystroke separately;
        // setting the whole string at once would skip the intermediate states.
        for (char c : text.toCharArray()) {
            field(semester).append(String.valueOf(c));
        }
    }

    private void calculate(String... results) {
        for (int i = 0; i < results.length; i++) {
            type(i + 1, results[i]);
        }
        // Click only after all fields are filled, because the result is computed from whatever the
        // fields hold at that moment.
        activity.findViewById(R.id.calculate_btn).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startShowsTheEmptyForm() {
        for (int semester = 1; semester <= 8; semester++) {
            assertEquals("", field(semester).getText().toString());
        }
        // The buttons are LinearLayouts, which is why the tests click them with performClick on
        // the layout itself.
        assertTrue(activity.findViewById(R.id.calculate_btn) instanceof LinearLayout);
        assertTrue(activity.findViewById(R.id.reset_btn) instanceof LinearLayout);
        assertNotNull(activity.findViewById(R.id.your_result_TV));
        assertEquals(View.GONE, visibility(R.id.result_layout));
        assertEquals(View.GONE, visibility(R.id.progress_bar));
    }

    @Test
    public void outOfRangeInputLosesItsLastCharacter() {
        type(2, "35");
        // Typing "35" keeps only "3" and leaves the cursor at the end of what remains.
        assertEquals("3", field(2).getText().toString());
        assertEquals(1, field(2).getSelectionEnd());
        assertEquals("Wrong input", ShadowToast.getTextOfLatestToast());

        type(3, ".");
        assertEquals("", field(3).getText().toString());
    }

    @Test
    public void calculatesWithThe2016Weights() {
        calculate("3", "3.5", "3.5", "4");
        assertEquals(View.VISIBLE, visibility(R.id.result_layout));
        assertEquals(View.GONE, visibility(R.id.progress_bar));
        assertEquals("3.60 (A-)", text(R.id.grade_TV));
        // With four of eight semesters filled the result says how far it reaches, while the full
        // set below hides this line.
        assertEquals("till 4th semester", text(R.id.till_TV));
        assertNotNull(activity.findViewById(R.id.grade_TV).getAnimation());

        activity = start(new Intent());
        calculate("3.5", "3.5", "3.5", "3.5", "3.5", "3.5", "3.5", "3.5");
        assertEquals("3.50 (A-)", text(R.id.grade_TV));
        assertEquals(View.GONE, visibility(R.id.till_TV));
    }

    @Test
    public void calculatesWithTheOtherWeightsFromTheIntent() {
        activity = start(new Intent().putExtra("isSixteen", false));
        calculate("3", "3.5", "3.5", "4");
        assertEquals("3.66 (A-)", text(R.id.grade_TV));

        // Recreating the activity and clicking again gives 3.66 only if both the intent's weight
        // choice and the typed values survive.
        activity = controller.recreate().get();
        activity.findViewById(R.id.calculate_btn).performClick();
        assertEquals("3.66 (A-)", text(R.id.grade_TV));
    }

    @Test
    public void refusesMissingSemesters() {
        activity.findViewById(R.id.calculate_btn).performClick();
        assertEquals("Fill it", field(1).getError().toString());
        assertTrue(field(1).hasFocus());

        // Semester 3 is filled while semester 2 is empty, so the calculation is refused and no
        // result appears.
        calculate("3", "", "3");
        assertEquals("Not filled previous semester result!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.result_layout));
    }

    @Test
    public void resetClearsFieldsAndHidesResult() {
        calculate("3", "3", "3", "3", "3", "3", "3", "3");
        activity.findViewById(R.id.reset_btn).performClick();
        for (int semester = 1; semester <= 8; semester++) {
            assertEquals("", field(semester).getText().toString());
        }
        assertEquals(View.GONE, visibility(R.id.result_layout));
        assertEquals(View.GONE, visibility(R.id.progress_bar));
    }

    @Test
    public void gradeBandsFollowTheTruncatedTwoDecimalText() {
        calculate("4");
        assertEquals("4.00 (A+)", text(R.id.grade_TV));
        activity = start(new Intent());
        calculate("3.75");
        assertEquals("3.75 (A)", text(R.id.grade_TV));
        activity = start(new Intent());
        // Expected 3.74 falls below 3.75, so the band is A- rather than the A that "3.75" alone
        // gets above.
        calculate("3.75", "3.74");
        assertEquals("3.74 (A-)", text(R.id.grade_TV));
        activity = start(new Intent());
        calculate("2", "2.49");
        assertEquals("2.24 (D)", text(R.id.grade_TV));
        activity = start(new Intent());
        calculate("3.3");
        assertEquals("3.30 (B+)", text(R.id.grade_TV));
    }
}
