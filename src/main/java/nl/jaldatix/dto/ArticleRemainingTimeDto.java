package nl.jaldatix.dto;

import java.io.Serializable;

/**
 * The free-article meter of the device (Articles.ashx?Call=get): the articles it may still open this
 * month and for good, the month's allowance (1000 or more: no limit) and how many it has read.
 */
public class ArticleRemainingTimeDto implements Serializable {
    public int availableMonth;
    public int availablePermanent;
    public int totalMonth;
    public int read;
}
