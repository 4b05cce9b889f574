package nl.jaldatix.dto;

import java.io.Serializable;

/**
 * A part of an article (a title, a paragraph, an image...).
 */
public class ArticleContentDTO implements Serializable {
    /** What the part is: 1 title, 2 text (HTML), 8 category, ... */
    public int isType;
    public String content;
}
