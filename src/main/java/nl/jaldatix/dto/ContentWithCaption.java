package nl.jaldatix.dto;

/**
 * The caption and credit of an article's image (content of type 49, JSON).
 */
public class ContentWithCaption {
    private String caption;
    private String credit;

    public String getCaption() {
        return caption;
    }

    public String getCredit() {
        return credit;
    }
}
