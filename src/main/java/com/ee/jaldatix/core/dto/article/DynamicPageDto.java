package com.ee.jaldatix.core.dto.article;

/**
 * The layout of a page of the app's own content (AppContent.ashx). A feed of articles (FeedApi.ashx)
 * comes without one.
 */
public class DynamicPageDto {
}
