package nl.jaldatix.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An article of an edition, as the reader shows it: its parts in order.
 */
public class ArticleDTO implements Serializable {
    public List<ArticleContentDTO> contentList;
}
