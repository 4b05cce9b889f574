package nl.jaldatix.dto;

import java.io.Serializable;

/**
 * A part of an article (a title, a paragraph, an image...).
 */
public class ArticleContentDTO implements Serializable {
}
