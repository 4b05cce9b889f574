package com.ee.jaldatix.core.dto.article;

/**
 * An item of the article feed (FeedApi.ashx).
 */
public class FeedAPINewDTO {
}
