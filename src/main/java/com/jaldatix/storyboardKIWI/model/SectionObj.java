package com.jaldatix.storyboardKIWI.model;

import java.util.List;

/**
 * A section of a questionnaire, scored on its own.
 */
public class SectionObj {

    private String title;
    private List<Question> questions;

    public String getTitle() {
        return title;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
