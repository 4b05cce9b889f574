package com.ee.jaldatix.core.dto.article;

import java.io.Serializable;

/**
 * A row of an edition's index (articles_list.txt): an article's title and its page, from 0.
 */
public class MagazineDetailcontentDto implements Serializable {
    public String title;
    public int pagenumber;
}
