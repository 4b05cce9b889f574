package nl.jaldatix.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An article of an edition, as the reader shows it: its parts in order.
 */
public class ArticleDTO implements Serializable {
    public int articleId;
    public String articleTitle;
    public List<ArticleContentDTO> contentList;
    /** True when the article comes from an edition in the reader (text mode), not from the feed. */
    public boolean isFromReader;
    /** The free-article meter as the server gave it when the article was opened. */
    public ArticleRemainingTimeDto remainingTimeDto;
}
