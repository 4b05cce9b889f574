package nl.jaldatix.dto;

import java.io.Serializable;

/**
 * A part of an article (a title, a paragraph, an image...): its type and its content.
 * Types: 1 title, 2 text (HTML), 3 image URL, 4 date, 5 subtitle, 6 intro, 7 author, 8 category,
 * 10 copyright, 15 and 29 video URL, 23 free ("1"), 33 premium ("1"), 44 id of related content,
 * 45 title of the related content, 47 share URL, 49 image caption and credit (JSON).
 */
public class ArticleContentDTO implements Serializable {
    public int isType;
    public String content;
}
