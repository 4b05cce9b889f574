package nl.jaldatix.dto;

/**
 * The server's answer to a reader call, such as marking an article read.
 */
public class ResultModel {
    public String status;
    public String output;
}
