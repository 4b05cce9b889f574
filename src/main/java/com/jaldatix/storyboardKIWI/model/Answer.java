package com.jaldatix.storyboardKIWI.model;

/**
 * An answer option; explanation is "" when the answer has none.
 */
public class Answer {

    private String text;
    private String explanation;
    private boolean is_Correct;

    public String getText() {
        return text;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean isIs_Correct() {
        return is_Correct;
    }
}
