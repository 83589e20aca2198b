/*
 * Collects up to eight semester results, keeps each one between 2 and 4 while it is typed, and
 * shows their weighted average with a letter grade. onCreateView binds the views, gives every
 * field a TextWatcher that trims bad input, and wires the reset and calculate buttons. A calculate
 * click first checks that semesters are filled from the first one with no gaps. It then takes the
 * highest filled semester and weights each result by one of two schemes picked by isSixteen. The
 * sum is divided by the total weight used, and calculate and getGrade turn that mean into the text
 * shown.
 */
package com.quavero.polytechniccgpacalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ProbidhanSixteenFragment extends Fragment {
    /**
     * One field per semester, in order. The calculate click reads them as a prefix: a field counts
     * only if every field before it is filled.
     */
    private EditText firstSemET, secondSemET, thirdSemET, fourthSemET, fifthSemET, sixthSemET, seventhSemET, eighthSemET;
    private TextView yourResultTV, gradeTV, tillTV;
    private LinearLayout resultLayout, resetBtn, calculateBtn;
    /**
     * Read on each calculate click to pick the weight scheme, so a change takes effect on the next
     * click. When true, semesters one to eight weigh 1, 1, 1, 2, 3, 4, 5, 3; when false, 1, 1, 1,
     * 3, 3, 4, 5, 2. Both schemes total 20.
     */
    public boolean isSixteen = true;
    private ProgressBar progressBar;

    public ProbidhanSixteenFragment() {
        // Required empty public constructor
    }



    /**
     * Builds the view and installs all listeners. The listeners later read the fields bound here,
     * so they only work once this method has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_probidhan_sixteen, container, false);

        firstSemET = view.findViewById(R.id.first_sem_ET);
        secondSemET = view.findViewById(R.id.second_sem_ET);
        thirdSemET = view.findViewById(R.id.third_sem_ET);
        fourthSemET = view.findViewById(R.id.fourth_sem_ET);
        fifthSemET = view.findViewById(R.id.fifth_sem_ET);
        sixthSemET = view.findViewById(R.id.sixth_sem_ET);
        seventhSemET = view.findViewById(R.id.seventh_sem_ET);
        eighthSemET = view.findViewById(R.id.eighth_sem_ET);
        yourResultTV = view.findViewById(R.id.your_result_TV);
        gradeTV = view.findViewById(R.id.grade_TV);
        tillTV = view.findViewById(R.id.till_TV);
        resultLayout = view.findViewById(R.id.result_layout);
        resetBtn = view.findViewById(R.id.reset_btn);
        calculateBtn = view.findViewById(R.id.calculate_btn);
        progressBar = view.findViewById(R.id.progress_bar);



        // The eight watchers below differ only in the field they trim. Any change to the accepted
        // range has to be made in all eight.
        firstSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    // A value out of range loses its last typed character. Typing "35" falls back
                    // to "3", and "4.5" falls back to "4.". A first digit below 2, such as "1", is
                    // cut to an empty field, so every accepted value starts with 2, 3 or 4. A lone
                    // "." is no number and is cut the same way.
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4) {
                        // Drops only the last character. String.subSequence returns a String here,
                        // so the cast holds.
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        // Setting the text runs this watcher again on the shorter value, so
                        // trimming repeats until the value is valid or empty. A pasted "55"
                        // becomes "5" and then "".
                        firstSemET.setText(strWithoutLastChars);
                        // setText puts the cursor back at the start, so it is moved to the end to
                        // let typing continue where it was.
                        firstSemET.setSelection(firstSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        secondSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4) {
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        secondSemET.setText(strWithoutLastChars);
                        secondSemET.setSelection(secondSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        thirdSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4) {
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        thirdSemET.setText(strWithoutLastChars);
                        thirdSemET.setSelection(thirdSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        fourthSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4){
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        fourthSemET.setText(strWithoutLastChars);
                        fourthSemET.setSelection(fourthSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        fifthSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4){
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        fifthSemET.setText(strWithoutLastChars);
                        fifthSemET.setSelection(fifthSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        sixthSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4){
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        sixthSemET.setText(strWithoutLastChars);
                        sixthSemET.setSelection(sixthSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        seventhSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4){
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        seventhSemET.setText(strWithoutLastChars);
                        seventhSemET.setSelection(seventhSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });

        eighthSemET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    if (editable.toString().equals(".") || Float.parseFloat(editable.toString()) < 2 || Float.parseFloat(editable.toString()) > 4){
                        String strWithoutLastChars = (String) editable.toString().subSequence(0, editable.toString().length() - 1);
                        eighthSemET.setText(strWithoutLastChars);
                        eighthSemET.setSelection(eighthSemET.getText().length());
                        showWrongToast();
                    }
                }
            }
        });


        // Setting null text leaves each field empty. The watchers skip empty text, so clearing
        // shows no "Wrong input" toast. The result area is hidden again until the next
        // calculation.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstSemET.setText(null);
                secondSemET.setText(null);
                thirdSemET.setText(null);
                fourthSemET.setText(null);
                fifthSemET.setText(null);
                sixthSemET.setText(null);
                seventhSemET.setText(null);
                eighthSemET.setText(null);
                resultLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });


        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first semester is required. Every later branch and every parse below relies
                // on it being filled.
                if (firstSemET.getText().toString().isEmpty()){
                    firstSemET.setError("Fill it");
                    firstSemET.requestFocus();
                } else if (!thirdSemET.getText().toString().isEmpty() && secondSemET.getText().toString().isEmpty()){
                    showToast();
                } else if (!fourthSemET.getText().toString().isEmpty() && (secondSemET.getText().toString().isEmpty() || thirdSemET.getText().toString().isEmpty())){
                    showToast();
                } else if (!fifthSemET.getText().toString().isEmpty() && (secondSemET.getText().toString().isEmpty() || thirdSemET.getText().toString().isEmpty() || fourthSemET.getText().toString().isEmpty())){
                    showToast();
                } else if (!sixthSemET.getText().toString().isEmpty() &&
                        (secondSemET.getText().toString().isEmpty() || thirdSemET.getText().toString().isEmpty() ||
                                fourthSemET.getText().toString().isEmpty() || fifthSemET.getText().toString().isEmpty())){
                    showToast();
                } else if (!seventhSemET.getText().toString().isEmpty() &&
                        (secondSemET.getText().toString().isEmpty() || thirdSemET.getText().toString().isEmpty() ||
                                fourthSemET.getText().toString().isEmpty() || fifthSemET.getText().toString().isEmpty() || sixthSemET.getText().toString().isEmpty())){
                    showToast();
                } else if (!eighthSemET.getText().toString().isEmpty() &&
                        (secondSemET.getText().toString().isEmpty() || thirdSemET.getText().toString().isEmpty() ||
                                fourthSemET.getText().toString().isEmpty() || fifthSemET.getText().toString().isEmpty() || sixthSemET.getText().toString().isEmpty() || seventhSemET.getText().toString().isEmpty())){
                    showToast();
                } else {

                    // The terms are floats, so each sum is added up in float and then widened.
                    // That is where the small float errors that calculate rounds away come from.
                    double result;
                    progressBar.setVisibility(View.VISIBLE);

                    // The highest filled semester picks the branch. Because the chain above has
                    // passed, every field parsed inside the chosen branch is non-empty.
                    if (!eighthSemET.getText().toString().isEmpty()){
                        // Every divisor below equals the sum of the weights in its formula, so the
                        // result is a weighted mean. With inputs between 2 and 4, it stays between
                        // 2 and 4.
                        if (isSixteen){
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 2
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4
                                    + Float.parseFloat(seventhSemET.getText().toString()) * 5
                                    + Float.parseFloat(eighthSemET.getText().toString()) * 3 ;
                            // Example: all eight results at 3.5 give 3.5 × 20 = 70, and 70 / 20 =
                            // 3.5, which is shown as "3.50 (A-)".
                            double total = result / 20;
                            calculate(total);

                        } else {
                            // The second scheme moves one unit of weight from the eighth semester
                            // to the fourth.
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 3
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4
                                    + Float.parseFloat(seventhSemET.getText().toString()) * 5
                                    + Float.parseFloat(eighthSemET.getText().toString()) * 2 ;

                            double total = result / 20;
                            calculate(total);
                        }
                        // With all eight filled, the result covers the whole course, so no "till"
                        // label is shown.
                        tillTV.setVisibility(View.GONE);


                    } else if (!seventhSemET.getText().toString().isEmpty()){

                        if (isSixteen) {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 2
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4
                                    + Float.parseFloat(seventhSemET.getText().toString()) * 5;
                            // 17 = 1+1+1+2+3+4+5, the weights of semesters one to seven in the
                            // first scheme.
                            double total = result / 17;
                            calculate(total);

                        } else {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 3
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4
                                    + Float.parseFloat(seventhSemET.getText().toString()) * 5;

                            // 18 = 1+1+1+3+3+4+5 in the second scheme.
                            double total = result / 18;
                            calculate(total);
                        }
                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 7th semester");


                    } else if (!sixthSemET.getText().toString().isEmpty()){

                        if (isSixteen) {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 2
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4;

                            // 12 = 1+1+1+2+3+4.
                            double total = result / 12;
                            calculate(total);

                        } else {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 3
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3
                                    + Float.parseFloat(sixthSemET.getText().toString()) * 4;

                            // 13 = 1+1+1+3+3+4.
                            double total = result / 13;
                            calculate(total);

                        }

                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 6th semester");



                    } else if (!fifthSemET.getText().toString().isEmpty()){

                        if (isSixteen) {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 2
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3;

                            // 8 = 1+1+1+2+3.
                            double total = result / 8;
                            calculate(total);
                        } else {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 3
                                    + Float.parseFloat(fifthSemET.getText().toString()) * 3;

                            // 9 = 1+1+1+3+3.
                            double total = result / 9;
                            calculate(total);
                        }

                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 5th semester");


                    } else if (!fourthSemET.getText().toString().isEmpty()){

                        if (isSixteen) {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 2;

                            // 5 = 1+1+1+2. For example, 3, 3.5, 3.5 and 4 give 3+3.5+3.5+8 = 18,
                            // and 18 / 5 = 3.6.
                            double total = result / 5;
                            calculate(total);

                        } else {
                            result = Float.parseFloat(firstSemET.getText().toString())
                                    + Float.parseFloat(secondSemET.getText().toString())
                                    + Float.parseFloat(thirdSemET.getText().toString())
                                    + Float.parseFloat(fourthSemET.getText().toString()) * 3;

                            // 6 = 1+1+1+3.
                            double total = result / 6;
                            calculate(total);
                        }

                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 4th semester");


                    } else if (!thirdSemET.getText().toString().isEmpty()){

                        // The first three semesters weigh 1 in both schemes, so from here down
                        // isSixteen makes no difference and the result is a plain average.
                        result = Float.parseFloat(firstSemET.getText().toString())
                                + Float.parseFloat(secondSemET.getText().toString())
                                + Float.parseFloat(thirdSemET.getText().toString());
                        double total = result/3;
                        calculate(total);

                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 3rd semester");



                    } else if (!secondSemET.getText().toString().isEmpty()){

                        result = Float.parseFloat(firstSemET.getText().toString())
                                + Float.parseFloat(secondSemET.getText().toString());
                        double total = result/2;
                        calculate(total);


                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 2nd semester");



                    } else if (!firstSemET.getText().toString().isEmpty()){

                        result = Float.parseFloat(firstSemET.getText().toString());
                        double total = result/1;
                        calculate(total);

                        tillTV.setVisibility(View.VISIBLE);
                        tillTV.setText("till 1st semester");



                    } else {
                        progressBar.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        gradeTV.setText("Error");
                        tillTV.setVisibility(View.GONE);
                    }



                }
            }
        });

        return view;
    }

    /**
     * Shown when a later semester is filled while an earlier one is empty.
     */
    private void showToast() {
        Toast toast = Toast.makeText(this.getContext(),"Not filled previous semester result!" , Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Shown each time a watcher trims a character.
     */
    private void showWrongToast() {
        Toast toast = Toast.makeText(this.getContext(),"Wrong input" , Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Formats the mean to two decimals by cutting, not rounding, then shows it with its grade and
     * starts the result animations. It expects a value with one digit before the point, which
     * every mean of results between 2 and 4 has.
     */
    private void calculate(double total) {
        String totalString;
        // The results are summed as floats, so 3.3 arrives as 3.2999999523. Rounding to five
        // decimals first keeps the truncation below from showing it as "3.29".
        total = Math.round(total * 100000) / 100000.0;
        // A length of 3 means one decimal, such as "3.6", which is padded to "3.60". The value 4.0
        // becomes "4.00" the same way.
        if (String.valueOf(total).length() == 3) {
            totalString = total + "0";
        } else {
            // Otherwise the first four characters are kept. For example, 11 / 3 = 3.666…, which is
            // rounded above to 3.66667 and cut to "3.66", not "3.67".
            totalString = String.valueOf(total).substring(0, 4);
        }


        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);


        // The grade is taken from the cut string, not from the exact mean. So 3.2499 shows as
        // "3.24", which is a B and not a B+.
        String grade = getGrade(Float.parseFloat(totalString));
        gradeTV.setText(totalString + " (" + grade + ")");

        // All three animations restart on every calculation, including the "till" label when it is
        // hidden.
        Animation yourResultAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_anim);
        yourResultTV.startAnimation(yourResultAnim);

        Animation gradeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_anim);
        gradeTV.startAnimation(gradeAnim);

        Animation tillAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_anim);
        tillTV.startAnimation(tillAnim);
    }

    /**
     * Maps the value to a letter using bands a quarter point wide, each including its lower bound.
     * Since 2.25, 2.5, 2.75, 3.25, 3.5 and 3.75 are exact in float, a value such as 3.25 lands
     * exactly at the start of its band.
     */
    private String getGrade(float total) {
        String grade;
        if (total >= 2 && total < 2.25) {
            grade = "D";
        } else if (total >= 2.25 && total < 2.5) {
            grade = "C";
        } else if (total >= 2.5 && total < 2.75) {
            grade = "C+";
        } else if (total >= 2.75 && total < 3) {
            grade = "B-";
        } else if (total >= 3 && total < 3.25) {
            grade = "B";
        } else if (total >= 3.25 && total < 3.5) {
            grade = "B+";
        } else if (total >= 3.5 && total < 3.75) {
            grade = "A-";
        } else if (total >= 3.75 && total < 4) {
            grade = "A";
        } else if (total == 4) {
            grade = "A+";
        } else {
            grade = "F";
        }
        return grade;
    }
}
