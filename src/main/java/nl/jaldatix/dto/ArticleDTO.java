package nl.jaldatix.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An article of an edition, as the reader shows it: its parts in order.
 */
public class ArticleDTO implements Serializable {
    public int articleId;
    public String articleTitle;
    /** The edition's page (from 0) that the article is on. */
    public int pagenumber;
    /** True when the article comes from a downloaded edition in the reader. */
    public boolean isFromReader;
    public List<ArticleContentDTO> contentList;
    /** The free-article meter as the server gave it when the article was opened. */
    public ArticleRemainingTimeDto remainingTimeDto;
}
