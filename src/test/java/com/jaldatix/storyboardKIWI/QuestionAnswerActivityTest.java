/*
 * Tests the quiz activity opened from the options menu: option picks and their marks and
 * explanations, a question's video player, section scores and the end of the quiz. Every test goes
 * through openQuiz. It starts the app, chooses the menu item and takes the intent the app started.
 * It then builds the quiz activity from that intent by hand and waits until the first question
 * shows three options. The player is read from the activity's static field, so most tests tear the
 * controller down (pause, stop, destroy) to release it. One test changes a static flag and
 * restores it in a finally block.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.drawable;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J37: the quiz of the edition on the home, reached from the options menu, with the questionnaires of
 * the stand-in server (edition 2405: a section of two questions, the second with a video, then a
 * section of one question).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerActivityTest {

    @Test
    public void menuOpensTheQuizOfTheEditionAndScoresEachSection() {
        ActivityController<QuestionAnswerActivity> controller = openQuiz();
        QuestionAnswerActivity quiz = controller.get();
        // The first section's title is shown before any question is answered.
        assertEquals("Soil and seed", text(quiz, R.id.tv_main_title));

        // Right answer: its tick and explanation.
        pick(quiz, 1);
        // pick clicks the option's row layout, not the radio button, so this shows that a row
        // click checks its radio.
        assertTrue(radio(quiz, 1).isChecked());
        // In this data option 1 is the right answer of the first question, so it gets the tick.
        assertEquals(R.drawable.green_tick, mark(quiz, 1));
        assertEquals("Its fine grains hold water longest.", ((TextView) explanation(quiz, 1)).getText().toString());

        // The video question plays the clip the server serves.
        quiz.findViewById(R.id.btn_next_ques).performClick();
        // Next on the first question moves to the second question of the section, the one with a
        // video, and its player view becomes visible.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.exoPlayer_ques).getVisibility());
        // The player is captured here because the activity clears this static field on destroy, as
        // the end of the test asserts.
        SimpleExoPlayer player = QuestionAnswerActivity.simpleExoplayer;
        // Loading is asynchronous, so this polls until the player is ready or has already played
        // to the end; either state means the clip loaded.
        waitFor("the clip", () -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        // The first format of the first track group is H.264 video, so the served clip was really
        // decoded, not just requested.
        assertEquals("video/avc", player.getCurrentTrackGroups().get(0).getFormat(0).sampleMimeType);

        // Wrong answer: the pick is marked and checked, the right one shows its explanation.
        pick(quiz, 2);
        assertTrue(radio(quiz, 2).isChecked());
        assertEquals(R.drawable.red_cross, mark(quiz, 2));
        // After a wrong pick the explanation appears under option 0, the right answer, not under
        // the pick.
        assertEquals(View.VISIBLE, explanation(quiz, 0).getVisibility());

        quiz.findViewById(R.id.btn_next_ques).performClick();
        // Next after a section's last question shows its result: the first answer was right and
        // the second wrong, so 1 of 2.
        assertEquals("Total: \t1 of 2 Correct", text(quiz, R.id.tv_result));

        // The next section is scored on its own; its result closes the quiz.
        quiz.findViewById(R.id.btn_next_ques).performClick();
        // Next on the result screen moves to the second section, scored from zero on its own.
        assertEquals("Weather", text(quiz, R.id.tv_main_title));
        pick(quiz, 0);
        quiz.findViewById(R.id.btn_next_ques).performClick();
        assertEquals("Total: \t1 of 1 Correct", text(quiz, R.id.tv_result));
        quiz.findViewById(R.id.btn_next_ques).performClick();
        // Next on the last section's result finishes the activity.
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity stops the player back to idle and drops the static reference.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertNull("the closed quiz keeps no player", QuestionAnswerActivity.simpleExoplayer);
    }

    @Test
    public void withoutSectionResultsNextGoesOnToTheNextSection() {
        // With section results off there is no result screen between sections. This flag is static
        // and shared across tests in the same run, so the finally block puts the default back.
        KIWIConstants.showQASectionWiseResult = false;
        try {
            ActivityController<QuestionAnswerActivity> controller = openQuiz();
            QuestionAnswerActivity quiz = controller.get();
            pick(quiz, 1);
            quiz.findViewById(R.id.btn_next_ques).performClick();
            pick(quiz, 0);
            quiz.findViewById(R.id.btn_next_ques).performClick();
            // Answering both questions of the first section goes straight to the second section's
            // title.
            assertEquals("Weather", text(quiz, R.id.tv_main_title));
            controller.pause().stop().destroy();
        } finally {
            KIWIConstants.showQASectionWiseResult = true;
        }
    }

    @Test
    public void theClipStopsOnAQuestionWithoutVideo() {
        ActivityController<QuestionAnswerActivity> controller = openQuiz();
        QuestionAnswerActivity quiz = controller.get();
        pick(quiz, 1);
        quiz.findViewById(R.id.btn_next_ques).performClick();
        SimpleExoPlayer player = QuestionAnswerActivity.simpleExoplayer;
        waitFor("the clip", () -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);

        // Previous goes back to the first question, which has no video. The player view is hidden
        // and the player is stopped to idle, not just paused.
        quiz.findViewById(R.id.btn_previous_ques).performClick();
        assertEquals(View.GONE, quiz.findViewById(R.id.exoPlayer_ques).getVisibility());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        controller.pause().stop().destroy();
    }

    @Test
    public void nextWithoutAnAnswerShowsTheError() {
        // This test never presses next past a valid answer, so it leaves the controller to the
        // runner.
        QuestionAnswerActivity quiz = openQuiz().get();

        quiz.findViewById(R.id.btn_next_ques).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_select_error).getVisibility());
        assertEquals(quiz.getString(R.string.option_selection_error), text(quiz, R.id.tv_select_error));
        // The question counter is unchanged, so the failed next did not advance.
        assertEquals("1 - 2", text(quiz, R.id.tv_ques_no));
    }

    /** Starts the app, opens the quiz from the options menu and waits for its first question. */
    private static ActivityController<QuestionAnswerActivity> openQuiz() {
        EmagazineActivity main = start();
        chooseMenuItem(main, R.id.ll_qa_main_layout);
        // next returns the intent the app started. The edition id is read with a default of 0, so
        // a missing extra fails the check instead of passing silently.
        Intent intent = next(main, QuestionAnswerActivity.class);
        assertEquals(2405L, intent.getLongExtra("editionID", 0));

        // Robolectric does not launch a started activity by itself, so the quiz is built from that
        // intent and taken through setup (create, start, resume).
        ActivityController<QuestionAnswerActivity> controller = Robolectric.buildActivity(QuestionAnswerActivity.class, intent).setup();
        // Questions load asynchronously; three option rows in the radio group mark the first
        // question as displayed.
        waitFor("the first question", () -> options(controller.get()).getChildCount() == 3);
        return controller;
    }

    private static void pick(QuestionAnswerActivity quiz, int index) {
        option(quiz, index).findViewById(R.id.ll_option_layout).performClick();
    }

    private static RadioGroup options(QuestionAnswerActivity quiz) {
        return quiz.findViewById(R.id.rb_options);
    }

    private static View option(QuestionAnswerActivity quiz, int index) {
        // Option rows are the direct children of the radio group, in display order.
        return options(quiz).getChildAt(index);
    }

    private static RadioButton radio(QuestionAnswerActivity quiz, int index) {
        return option(quiz, index).findViewById(R.id.rb_option);
    }

    /** The id of the mark (tick or cross) an option shows, 0 for none. */
    private static int mark(QuestionAnswerActivity quiz, int index) {
        return drawable(option(quiz, index), R.id.iv_option_image);
    }

    private static View explanation(QuestionAnswerActivity quiz, int index) {
        // The explanation text sits in each option row and stays hidden until the quiz reveals it.
        return option(quiz, index).findViewById(R.id.tv_explaination);
    }
}
