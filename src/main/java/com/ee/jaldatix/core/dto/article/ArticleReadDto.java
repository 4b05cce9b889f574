package com.ee.jaldatix.core.dto.article;

/**
 * The server's answer when an article is marked read.
 */
public class ArticleReadDto {
    public String status;
    public String output;
}
