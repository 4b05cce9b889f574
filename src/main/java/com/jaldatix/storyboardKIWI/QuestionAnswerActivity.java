/*
 * Runs a multiple-choice quiz screen: it fetches the tests for an edition over Retrofit, picks the
 * test at the intent's position, and shows its sections and questions one at a time. Clicking an
 * option locks the options, marks the chosen and correct answers, and records the choice in
 * position-keyed lists. Those lists are used later to redraw answered questions read-only and to
 * count correct answers. The Next and Previous buttons move ques_pos and section_pos, and at the
 * end of a section or of the whole test they show a result summary. A question may carry an image
 * loaded by Picasso and a video played by a static ExoPlayer, which is released in onDestroy.
 */
package com.jaldatix.storyboardKIWI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ee.jaldatix.core.Core;
import com.example.KIWI.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.model.Answer;
import com.jaldatix.storyboardKIWI.model.Question;
import com.jaldatix.storyboardKIWI.model.SectionObj;
import com.jaldatix.storyboardKIWI.model.TestObject;
import com.jaldatix.storyboardKIWI.network.APIClient;
import com.jaldatix.storyboardKIWI.service.APIService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quiz progress is held in the instance fields below, which the button listeners, the option
 * listeners and the network callback all read and change.
 */
public class QuestionAnswerActivity extends Activity {

    TextView tv_question, tv_main_title, tv_ques_title, tv_ques_desc, tv_ques_no, tv_optionA, tv_optionB, tv_optionC, tv_optionD, tv_explA, tv_explB, tv_explC, tv_explD, tv_result, tv_select_error;
    LinearLayout ll_optionA, ll_optionB, ll_optionC, ll_optionD, ll_all_options, ll_display_result, ll_qa_layout, ll_qa_main_layout;
    ImageView iv_optionA, iv_optionB, iv_optionC, iv_optionD, iv_ques_image;
    RadioButton rb_optionA, rb_optionB, rb_optionC, rb_optionD;
    RadioGroup rb_options;
    PlayerView exoPlayer_ques;
    Button btn_previous_ques, btn_next_ques;
    ImageButton ib_qaclose;

    SectionObj sectionObj = null;
    Question questionObj = null;
    List<SectionObj> sections;
    List<Question> questions;
    List<Answer> answers;
    /**
     * ques_pos indexes the current section's questions and section_pos indexes sections.
     * totalQuesCount is overwritten by displayResult. correctOptionPos is the index of the first
     * correct answer of the current question.
     */
    int ques_pos = 0, section_pos = 0, totalQuesCount = 0, resultCount = 0, correctOptionPos;

    /**
     * Static, so one player is shared by every instance of the activity until onDestroy releases
     * it and sets it back to null.
     */
    public static SimpleExoPlayer simpleExoplayer;
    List<Answer> answersOptionsList;
    List<View> optionViewsList;
    /**
     * Maps "ques_sec" to the chosen letter, one entry per answered question, so its size is the
     * count of answered questions.
     */
    HashMap<String, String> selectedOptions = new HashMap<>();
    /**
     * Entries of the form "ques_sec_letter" in click order, for example "2_0_B" for question index
     * 2 of section 0 answered B.
     */
    List<String> selectedOptionsList = new ArrayList<>();
    List<TestObject> testObjects;
    /**
     * One correct letter is appended per recorded click when the question has exactly one correct
     * answer. Entry i then belongs to the same click as selectedOptionsList entry i.
     */
    List<String> correctOptions = new ArrayList<>();
    /**
     * Gates the Next button. An option click or a read-only replay sets it to true, and a fresh
     * question resets it to false.
     */
    boolean isSelected = false;
    long editionID;
    /**
     * Index into the fetched test list. -1 means no position extra was given.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_question_answers);

        // position is read only when editionID is also present.
        if (getIntent().hasExtra("editionID")) {
            editionID = getIntent().getLongExtra("editionID",0);

            Log.d("mytag", "onCreate: QAActivity editionID:"+editionID);
            if (getIntent().hasExtra("position")) {
                position = getIntent().getIntExtra("position",0);
            }
        }

        // init must run first because the asynchronous response handler uses the views and lists
        // it sets up.
        init();
        getQuestionsAnswers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping, releasing and nulling the shared player makes the next setupVideoPlayer call
        // build a new one.
        if (simpleExoplayer != null) {
            simpleExoplayer.stop();
            simpleExoplayer.release();
            simpleExoplayer = null;
        }
    }

    private void init() {
        try {
            ib_qaclose = findViewById(R.id.ib_qaclose);
            ll_all_options = findViewById(R.id.ll_all_options);
            rb_options = findViewById(R.id.rb_options);
            tv_main_title = findViewById(R.id.tv_main_title);
            tv_ques_title = findViewById(R.id.tv_ques_title);
            tv_question = findViewById(R.id.tv_question);
            tv_ques_desc = findViewById(R.id.tv_ques_desc);
            tv_ques_no = findViewById(R.id.tv_ques_no);
            tv_result = findViewById(R.id.tv_result);
            tv_select_error = findViewById(R.id.tv_select_error);
            ll_display_result = findViewById(R.id.ll_display_result);
            ll_qa_layout = findViewById(R.id.ll_qa_layout);
            ll_qa_main_layout = findViewById(R.id.ll_qa_main_layout);
            iv_ques_image = findViewById(R.id.iv_ques_image);
            exoPlayer_ques = findViewById(R.id.exoPlayer_ques);
            btn_previous_ques = findViewById(R.id.btn_previous_ques);
            btn_next_ques = findViewById(R.id.btn_next_ques);

            // lists as new objects.
            answersOptionsList = new ArrayList<>();
            optionViewsList = new ArrayList<>();
            // These collections are field initialised, so they are cleared here rather than
            // recreated.
            selectedOptions.clear();
            correctOptions.clear();
            selectedOptionsList.clear();

            try {
                btn_next_ques.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only displayResult(false) puts the close_test label on this button, so
                        // the label doubles as the end-of-test state.
                        if (btn_next_ques.getText().toString().equals(getResources().getString(R.string.close_test))) {
                            finish();
                        } else {
                            // checking if option selected or not.
                            if (!isSelected && ll_display_result.getVisibility() != View.VISIBLE) {
                                // While the result screen is visible, Next passes even when
                                // isSelected is false, because no question is on screen then.
                                tv_select_error.setVisibility(View.VISIBLE);
                                tv_select_error.setText(getResources().getString(R.string.option_selection_error));
                                Log.d("mytag", "option not selected..: ");
                            } else {
                                tv_select_error.setVisibility(View.GONE);
                                // Advances within the current section.
                                if (ques_pos + 1 < questions.size()) {
                                    ques_pos++;

                                    String key = ques_pos + "_" + section_pos;

                                    // A question already answered is redrawn read-only with its
                                    // recorded choice. Otherwise it is shown fresh and clickable.
                                    // For example, key "3_1" matches a stored "3_1_C".
                                    if(checkIfAlreadySelected(key)){
                                        setQuestionData(false);
                                    }else{
                                        setQuestionData(true);
                                    }



                                } else {
                                    // With section-wise results, the end of a section takes two
                                    // presses of Next. The first shows the section result, and the
                                    // second moves to question 0 of the next section. Without them,
                                    // one press moves on.
                                    if (section_pos + 1 < sections.size()) {
                                        // This running sum does not reach the screen, because
                                        // displayResult replaces totalQuesCount with the number of
                                        // answered questions.
                                        totalQuesCount += questions.size();
                                        Log.d("mytag", "onClick: totalQuesCount:" + totalQuesCount);

                                        if (ll_display_result.getVisibility() == View.VISIBLE || !KIWIConstants.showQASectionWiseResult) {
                                            Log.d("mytag", "ll_display_result VISIBLE...: ");
                                            section_pos++;
                                            ques_pos = 0;

                                            if (KIWIConstants.showQASectionWiseResult) {
                                                // clear the selected options only when user going on to next section.
                                                selectedOptions.clear();
                                                selectedOptionsList.clear();
                                                correctOptions.clear();
                                            }


                                            // Key of question 0 in the section just entered.
                                            String key = ques_pos + "_" + section_pos;

                                            if(checkIfAlreadySelected(key)){
                                                setQuestionData(false);
                                            }else{
                                                setQuestionData(true);
                                            }

                                        } else {
                                            Log.d("mytag", "ll_display_result NOT VISIBLE...: ");
                                            if (KIWIConstants.showQASectionWiseResult) {
                                                displayResult(true);
                                            }
                                        }


                                    } else if (section_pos + 1 == sections.size() && ques_pos + 1 == questions.size()) {

                                        // Last question of the last section: the result shows
                                        // without a next step, and Next becomes the close button.
                                        displayResult(false);
                                    }

                                }
                            }
                        }

                        Log.d("mytag", "onClick: ques_pos: " + ques_pos + " section_pos: " + section_pos);

                    }
                });


                btn_previous_ques.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.d("mytag", "onClick:section_pos: "+section_pos +" ques_pos:"+ques_pos);
                        // On the result screen, ques_pos still points at the section's last
                        // question, so setQuestionData(false) redraws that question read-only
                        // without moving the index.
                        if( ll_display_result.getVisibility() == View.VISIBLE) {
                            if (ques_pos > 0) {
                                Log.d("mytag", "onClick:ll_display_result btn_previous Q>0");
                                setQuestionData(false);
                            } else if (section_pos > 0) {
                                Log.d("mytag", "onClick:ll_display_result btn_previous S>0");
                                // When ques_pos is 0 here, this steps back a section and shows
                                // question ques_pos of that section.
                                section_pos--;
                                setQuestionData(false);
                            }
                        }else{
                            // On a question screen, Previous at question 0 closes the activity, in
                            // any section.
                            if (ques_pos == 0) {
                                finish();
                            } else if (ques_pos > 0) {
                                Log.d("mytag", "onClick: btn_previous Q>0");
                                // Steps back one question and redraws it read-only, with
                                // isSelected set so Next works straight away.
                                ques_pos--;
                                setQuestionData(false);
                            } else if (section_pos > 0) {
                                Log.d("mytag", "onClick: btn_previous S>0");
                                section_pos--;
                                setQuestionData(false);
                            }
                        }



                    }
                });

                ib_qaclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "init: EXC: " + e);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Substring match against the "ques_sec_letter" entries. Returns true on the first entry
     * containing key, for example "2_0" inside "2_0_B", and false for an empty list.
     */
    private boolean checkIfAlreadySelected(String key) {
        boolean isContain = false;
        for(int i = 0; i<selectedOptionsList.size();i++){
            if(selectedOptionsList.get(i).contains(key)){
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * Hides the question area and shows the score. showNextButton false relabels Next as the close
     * button. True keeps Next so the following press can enter the next section.
     */
    private void displayResult(boolean showNextButton) {
        Log.d("mytag", "displayResult: ");
        try {
            ll_qa_layout.setVisibility(View.GONE);
            tv_ques_no.setVisibility(View.GONE);
            ll_display_result.setVisibility(View.VISIBLE);
            // Reset on each call so that showing the result again does not add to the earlier
            // count.
            resultCount = 0;

            if(!showNextButton){
                btn_next_ques.setText(getResources().getString(R.string.close_test));
            }




            Log.d("mytag", "displayResult: selectedOptions: "+selectedOptions);
            Log.d("mytag", "displayResult: selectedOptionsList: "+selectedOptionsList);

            Log.d("mytag", "displayResult: correctOptions: "+correctOptions);
            // calculating correct options per section question and total correct of test.
            if (selectedOptions.size() == correctOptions.size()) {
                for (int i = 0; i < selectedOptionsList.size(); i++) {
                    if (selectedOptionsList.get(i).contains(correctOptions.get(i))) {
                        resultCount++;
                    }
                }
            }

            // With section-wise results, the lists are cleared on entering each section, so this
            // counts only the current section. Three answered with two correct shows "Total: 2 of
            // 3 Correct".
            totalQuesCount = selectedOptions.size();
            tv_result.setText("Total: \t"+ resultCount +" of "+totalQuesCount+" Correct");
            Log.d("mytag", "displayResult:resultCount: "+resultCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "displayResult: EXC:" + e);
        }
    }


    /**
     * Marks the chosen and correct options on the current views. isOptionSelected true is a live
     * click and records the choice. False is a replay that only redraws. tagKey is compared with
     * each view's letter tag to find the chosen view.
     */
    private void validateOptions(String selectedOption, boolean isOptionSelected, Object tagKey) {

        try {
            Log.d("mytag", "validateOptions: tag::" + tagKey);

            if (isOptionSelected) {
                // Key for the shown question, for example "1_0" for question index 1 of section 0.
                String key = ques_pos + "_" + section_pos;
                Log.d("mytag", "validateOptions:key:" + key);
                selectedOptions.put(key, selectedOption);
                selectedOptionsList.add(key+"_"+selectedOption);
            }

            for (int i = 0; i < optionViewsList.size(); i++) {
                View view = optionViewsList.get(i);

                // Finds the first answer flagged correct. The result is the same on every pass of
                // the outer loop. If no answer is flagged, correctOptionPos keeps its earlier
                // value.
                for(int j = 0; j<answers.size(); j++){

                    if(answers.get(j).isIs_Correct()){
                        correctOptionPos = j;
                        break;
                    }

                }


                // The view whose letter tag matches tagKey is the chosen one.
                if (view.getTag().equals(tagKey)) {
                    Log.d("mytag", "validateOptions: Tags are equal......" + view.getTag());
                    LinearLayout ll_option_layout = view.findViewById(R.id.ll_option_layout);
                    TextView tv_option_title = view.findViewById(R.id.tv_option_title);
                    RadioButton rb_option = view.findViewById(R.id.rb_option);
                    TextView tv_explaination = view.findViewById(R.id.tv_explaination);
                    ImageView iv_option_image = view.findViewById(R.id.iv_option_image);

                    // answers is indexed by the view position i, which works because
                    // addSingleOption adds the views in answer order.
                    if (answers.get(i).isIs_Correct()) {
                        iv_option_image.setImageResource(R.drawable.green_tick);
                        tv_option_title.setTypeface(null, Typeface.BOLD);
                        rb_option.setChecked(true);
                        if(isOptionSelected) {
                            // The chosen letter is the correct one, so it becomes this click's
                            // entry in correctOptions.
                            correctOptions.add(selectedOption);
                        }

                        if (!answers.get(i).getExplanation().equals("")) {
                            Log.d("mytag", "validateOptions: Explaination available..... ");
                            tv_explaination.setVisibility(View.VISIBLE);
                            tv_explaination.setText(answers.get(i).getExplanation());
                        } else {
                            tv_explaination.setVisibility(View.GONE);
                            Log.d("mytag", "validateOptions: Explaination not available...... ");
                        }


                    } else {
                        // Wrong choice: it shows a cross and stays checked to show what was
                        // picked. The else branch highlights the correct option.
                        iv_option_image.setImageResource(R.drawable.red_cross);
                        rb_option.setChecked(true);
                    }
                } else {
                    Log.d("mytag", "validateOptions: Tags are Not equal......" + view.getTag());


                    // Among the views not chosen, only the one at the correct index is
                    // highlighted. That call also appends the correct letter, so a wrong click
                    // still adds one entry to correctOptions.
                    if (correctOptionPos == i) {

                        setCorrectOptionDetails(i, isOptionSelected, view);
                    }


                }
            }
            Log.d("mytag", "validateOptions: correctOptions: " + correctOptions);
            Log.d("mytag", "validateOptions: selectedOptions: " + selectedOptionsList);
        } catch (Exception e) {
        }
    }


    /**
     * Highlights the correct answer on view. It reads the answer through correctOptionPos rather
     * than i, and records the correct letter only for live clicks.
     */
    private void setCorrectOptionDetails(int i, boolean isOptionSelected, View view) {

        try {

            TextView tv_option_title = view.findViewById(R.id.tv_option_title);
            TextView tv_explaination = view.findViewById(R.id.tv_explaination);

            boolean isCorrect = answers.get(correctOptionPos).isIs_Correct();
            if (isCorrect) {
                tv_option_title.setTypeface(null, Typeface.BOLD);
                tv_option_title.setTextColor(Color.BLACK);

                // Converts the index to its letter, for example 2 to "C", so it compares with the
                // letters stored in selectedOptionsList.
                String correctOption = getAlphabetFromNumber(correctOptionPos);
                Log.d("mytag", "validateOptions: correctOption:: " + correctOption);
                Log.d("mytag", "validateOptions: correctOptionPos:: " + correctOptionPos);
                if(isOptionSelected) {
                    correctOptions.add(correctOption);
                }

                if (!answers.get(correctOptionPos).getExplanation().equals("")) {
                    Log.d("mytag", "setCorrectOptionDetails: Explaination available..... ");
                    tv_explaination.setVisibility(View.VISIBLE);
                    tv_explaination.setText(answers.get(correctOptionPos).getExplanation());
                } else {
                    tv_explaination.setVisibility(View.GONE);
                    Log.d("mytag", "setCorrectOptionDetails: Explaination not available...... ");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the API for the edition's tests, using the store key from Core's setup together with
     * editionID. The call is queued asynchronously. Only a successful, non-empty list reaches
     * setAllTestData. Failures and empty lists are only logged, and the main layout is not shown.
     */
    private void getQuestionsAnswers() {
        try {
            String store_key = Core.getInstance().getCoreSetup().getVariableStoreMainKey();

            Log.d("mytag", "getQuetionsAnswers: StoreKey" + store_key);
            Log.d("mytag", "getQuetionsAnswers: editionID" + editionID);
            APIClient.getRetrofit().create(APIService.class).getQuestionaries(store_key,editionID).enqueue(new Callback<List<TestObject>>() {
                @Override
                public void onResponse(Call<List<TestObject>> call, Response<List<TestObject>> response) {
                    try {

                        if (response.isSuccessful()) {
                            testObjects = response.body();
                            if (testObjects != null) {
                                if (testObjects.size() > 0) {
                                    Log.d("mytag", "getQuetionsAnswers onResponse: testObjects: sections: " + testObjects.get(0).getSections().size());
                                    setAllTestData(testObjects);
                                }
                            }


                        } else {
                            Log.d("mytag", "getQuetionsAnswers Response not success:: ");

                        }
                    } catch (Exception e) {
                        Log.d("mytag", "onResponse: Exc:: " + e);

                    }
                }

                @Override
                public void onFailure(Call<List<TestObject>> call, Throwable t) {
                    Log.d("mytag", "getQuetionsAnswers: onFailure EXC: " + t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getQuetionsAnswers: onFailure EXC: " + e);
        }
    }

    /**
     * Takes the sections of the test at position. sections is assigned only when a position was
     * passed. The first question drawn is the one at the current ques_pos and section_pos, which
     * start at 0.
     */
    private void setAllTestData(List<TestObject> testObjects) {

        try {
            if(position != -1){
                sections = testObjects.get(position).getSections();
            }
            ll_qa_main_layout.setVisibility(View.VISIBLE);

            if (sections.size() > 0) {
                setQuestionData(true);
            }
        }catch (Exception e){
        }
    }

    /**
     * Takes the first test's sections, clears the answer records, reveals the main layout and
     * draws the current question as a fresh one.
     */
    private void setTestData() {
        try {

            sections = testObjects.get(0).getSections();
            questions = new ArrayList<>();
            selectedOptions.clear();
            correctOptions.clear();
            ll_qa_main_layout.setVisibility(View.VISIBLE);

            if (sections.size() > 0) {
                setQuestionData(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setTestData: Exc: " + e);
        }
    }

    /**
     * Draws the question at section_pos and ques_pos. isNewQuestion true shows clickable, cleared
     * options. False redraws the recorded answer read-only.
     */
    private void setQuestionData(boolean isNewQuestion) {
        try {
            Log.d("mytag", "setQuestionData: Ques Pos:" + ques_pos + " section_pos:" + section_pos);
            //clear all previous data and show current question details

            if(isNewQuestion) {
                // A fresh question needs a new pick before Next will advance.
                clearOptions();
                isSelected = false;
            }else{
                // A replayed question already has an answer, so Next may pass without another
                // click.
                isSelected = true;
            }
            // This acts on the views already in optionViewsList. addOptionsData then rebuilds them
            // and sets clickability again on the replay path.
            setOptionsClickable(isNewQuestion);

            ll_qa_layout.setVisibility(View.VISIBLE);
            tv_ques_no.setVisibility(View.VISIBLE);
            ll_display_result.setVisibility(View.GONE);

            try {
                // If an index is out of range, the previously loaded section or question stays in
                // place.
                if (section_pos < sections.size()) {
                    sectionObj = sections.get(section_pos);
                    questions = sectionObj.getQuestions();
                }


                if (ques_pos < questions.size()) {
                    questionObj = questions.get(ques_pos);
                    answers = questionObj.getAnswers();

                }
            }catch (Exception e){
                e.printStackTrace();
                Log.d("mytag", "setQuestionData: EXC: "+e);
            }


            if (sectionObj != null && questionObj != null) {
                // Position label, for example ques_pos 2 in a five-question section gives "3 - 5".
                String queID = (ques_pos + 1) + " - " + questions.size();

                tv_main_title.setText(sectionObj.getTitle());
                tv_ques_title.setText(getResources().getString(R.string.question) + " " + queID + " | " + questionObj.getTitle());
                tv_question.setText(questionObj.getText());
                tv_ques_desc.setText(questionObj.getDescription());
                tv_ques_no.setText(queID);

                // An empty image string hides the image view. Otherwise Picasso loads it with a
                // placeholder.
                if (!questionObj.getImage().equals("")) {
                    iv_ques_image.setVisibility(View.VISIBLE);
                    Log.d("mytag", "setQuestionData:getImage: " + questionObj.getImage());
                    Picasso.get().load(questionObj.getImage()).placeholder(com.example.nmreaderlib.R.drawable.no_image_default).into(iv_ques_image);
                } else {
                    iv_ques_image.setVisibility(View.GONE);
                }

                // Must run after answers is set for this question, because it builds one option
                // view per answer.
                addOptionsData(isNewQuestion);

                // if video available, show
                if (!questionObj.getVideo().equals("")) {
                    setupVideoPlayer(questionObj.getVideo());
                } else {
                    exoPlayer_ques.setVisibility(View.GONE);
                    // Stops the shared player so the previous question's video does not keep
                    // playing.
                    if (simpleExoplayer != null)
                        simpleExoplayer.stop();
                }

                String key = ques_pos + "_" + section_pos;
                Log.d("mytag", "setQuestionData:key:" + key);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setQuestionData: Exc: " + e);
        }
    }

    /**
     * Rebuilds the option views for answers. enable false is the replay path: it also redraws the
     * recorded choice and locks the options.
     */
    private void addOptionsData(boolean enable) {
        rb_options.removeAllViews();
        optionViewsList.clear();

        // Letters are assigned by answer index (0 is A, 3 is D). A question can therefore have at
        // most 26 answers before letters[i] is out of range.
        String[] letters = "A-B-C-D-E-F-G-H-I-J-K-L-M-N-O-P-Q-R-S-T-U-V-W-X-Y-Z".split("-");

        // Views are created in answer order, which validateOptions depends on when it indexes
        // answers by view position.
        for(int i = 0; i< answers.size();i++){
            addSingleOption(i, letters[i],enable);
        }
        Log.d("mytag", "addOptionsData:clickable::: "+enable);
        if(!enable){

            String key = ques_pos + "_" + section_pos;
            Log.d("mytag", "addOptionsData:key::: "+key);
            Log.d("mytag", "addOptionsData: selectedOptionsList::: "+selectedOptionsList);
            Log.d("mytag", "addOptionsData: selectedOptionsList::: "+selectedOptionsList.size());
            String op = "";
            // Takes the first recorded entry containing the question key, for example "2_0_B" for
            // key "2_0".
            for (int i = 0; i < selectedOptionsList.size(); i++) {
                if (selectedOptionsList.get(i).contains(key)) {
                   op = selectedOptionsList.get(i);
                    Log.d("mytag", "addOptionsData: op::::"+op);
                   break;
                }
            }

            // "2_0_B" splits into three parts and gives "B". With no match, op stays "", split
            // gives one part, and the letter stays "".
            String[] parts = op.split("_");
            String selectedAlphabet = "";

            Log.d("mytag", "addOptionsData: op::" + op);
            Log.d("mytag", "addOptionsData: selectOp::" + parts.length);
            if (parts.length == 3) {
                selectedAlphabet = parts[2];
                Log.d("mytag", "addOptionsData: selectedAlphabet:: " + selectedAlphabet);
            }

            // false means no recording. The stored letter doubles as the tag that identifies the
            // chosen view.
            validateOptions(selectedAlphabet,false, selectedAlphabet);
            // Locks the freshly built views, which addSingleOption left clickable.
            setOptionsClickable(false);


        }


    }

    /**
     * Maps an answer index to its letter: 0 gives "A" and 25 gives "Z". Any other index is out of
     * range.
     */
    private String getAlphabetFromNumber(int i) {
        String[] letters = "A-B-C-D-E-F-G-H-I-J-K-L-M-N-O-P-Q-R-S-T-U-V-W-X-Y-Z".split("-");

        return letters[i];
    }

    /**
     * Inflates one option item without attaching it, fills its text and letter, and appends it to
     * both rb_options and optionViewsList in answer order.
     */
    private void addSingleOption(int ansIndex, String alphaLetter, boolean enable) {

        Log.d("mytag", "addSingleOption: alphaLetter:::"+alphaLetter);
        Answer item = answers.get(ansIndex);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.answer_option_item_layout, rb_options, false);

        ImageView iv_option_image = view.findViewById(R.id.iv_option_image);
        LinearLayout ll_option_layout = view.findViewById(R.id.ll_option_layout);
        RadioButton rb_option = view.findViewById(R.id.rb_option);
        TextView tv_option_title = view.findViewById(R.id.tv_option_title);
        TextView tv_explaination = view.findViewById(R.id.tv_explaination);
        // The explanation stays hidden until validateOptions reveals it.
        tv_explaination.setVisibility(View.GONE);


        if (item != null) {
            tv_option_title.setText(item.getText());
            rb_option.setText(alphaLetter);
        }


        // One click disables every option so the answer cannot be changed. It then validates
        // against the option's letter, the tag of its item view.
        ll_option_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mytag", "onClick: ll_option_layout::"+view.getTag());
                isSelected = true;
                tv_select_error.setVisibility(View.GONE);
                //disable all other linear layout for click.
                setOptionsClickable(false);

                // The option's letter is passed as both the recorded answer and the tag to match.
                validateOptions(alphaLetter,true,alphaLetter);

            }
        });





        // validateOptions compares this tag with tagKey to find the chosen view.
        view.setTag(alphaLetter);
        rb_options.addView(view);
        optionViewsList.add(view);

    }

    /**
     * Shows the player view and plays videoUrl through the shared static player.
     */
    private void setupVideoPlayer(String videoUrl) {
        Log.d("mytag", "setupVideoPlayer:videoURL: " + videoUrl);
        exoPlayer_ques.setVisibility(View.VISIBLE);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // The player is static and created once per instance of this activity, then reused by every
        // question until the activity is destroyed. prepare replaces the previous source.
        if (simpleExoplayer == null)
            simpleExoplayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        // "agent" is passed as the user-agent string for the HTTP requests.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, "agent");

        Uri videoUri = Uri.parse(videoUrl);

        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);


        exoPlayer_ques.setPlayer(simpleExoplayer);

        // prepare loads the new source, and playWhenReady starts playback as soon as it is
        // buffered.
        simpleExoplayer.prepare(videoSource);
        simpleExoplayer.setPlayWhenReady(true);
        // A timeout of 0 turns off auto-hide and touches do not hide the controls, so the controls
        // stay visible.
        exoPlayer_ques.setControllerHideOnTouch(false);
        exoPlayer_ques.setControllerShowTimeoutMs(0);
    }


    /**
     * Resets the marks, checks and explanations on the views currently in optionViewsList.
     */
    private void clearOptions() {

        try {
            for(int i = 0; i< optionViewsList.size(); i++){
                View view = optionViewsList.get(i);
                TextView tv_option_title = view.findViewById(R.id.tv_option_title);
                RadioButton rb_option = view.findViewById(R.id.rb_option);
                TextView tv_explaination = view.findViewById(R.id.tv_explaination);
                ImageView iv_option_image = view.findViewById(R.id.iv_option_image);

                tv_option_title.setTypeface(null, Typeface.NORMAL);
                rb_option.setChecked(false);
                tv_explaination.setVisibility(View.GONE);

                iv_option_image.setImageDrawable(null);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "clearOptions: Exc:  "+e);
        }


    }

    /**
     * Turns clicks on or off for both the row and the radio button of every current option view.
     */
    private void setOptionsClickable(boolean enable) {
        try {
            for(int i = 0; i<optionViewsList.size();i++){
                View view = optionViewsList.get(i);
                LinearLayout ll_option_layout = view.findViewById(R.id.ll_option_layout);
                RadioButton rb_option = view.findViewById(R.id.rb_option);

                ll_option_layout.setClickable(enable);
                rb_option.setClickable(enable);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "setOptionsClickable: Exc::"+e);
        }
    }

    /**
     * Looks up an option item's child views into local variables only, and changes no state.
     */
    private void initOptionLayout(View v) {

        TextView tv_option_title = v.findViewById(R.id.tv_option_title);
        RadioButton rb_option = v.findViewById(R.id.rb_option);
        TextView tv_explaination = v.findViewById(R.id.tv_explaination);
        ImageView iv_option_image = v.findViewById(R.id.iv_option_image);

    }
}
