package com.jaldatix.storyboardKIWI.model;

import java.util.List;

/**
 * A question with its answers. image and video are URLs, or "" when the question has none.
 */
public class Question {

    private String title;
    private String text;
    private String description;
    private String image;
    private String video;
    private List<Answer> answers;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
