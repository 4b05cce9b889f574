package com.ee.jaldatix.core.model;

/**
 * A category of an article, as a chip of the article screen; firstPosition marks the article's first one.
 */
public class CategoryDetailsModel {
    private final String content;
    private final boolean firstPosition;

    public CategoryDetailsModel(String content, boolean firstPosition) {
        this.content = content;
        this.firstPosition = firstPosition;
    }

    public String getContent() {
        return content;
    }

    public boolean isFirstPosition() {
        return firstPosition;
    }
}
