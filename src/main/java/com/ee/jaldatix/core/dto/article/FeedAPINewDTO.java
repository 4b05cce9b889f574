package com.ee.jaldatix.core.dto.article;

import nl.jaldatix.dto.ArticleDTO;

/**
 * An item of the article feed (FeedApi.ashx): an article, as the reader reads it, with its edition.
 */
public class FeedAPINewDTO extends ArticleDTO {
    public long editionId;
}
