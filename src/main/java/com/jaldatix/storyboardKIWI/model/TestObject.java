package com.jaldatix.storyboardKIWI.model;

import java.util.List;

/**
 * A questionnaire (test) of an edition: its sections of questions.
 */
public class TestObject {

    private List<SectionObj> sections;

    public List<SectionObj> getSections() {
        return sections;
    }
}
