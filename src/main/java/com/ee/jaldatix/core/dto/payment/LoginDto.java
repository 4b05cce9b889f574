package com.ee.jaldatix.core.dto.payment;

/**
 * The server's answer to a log-in, log-out or is-logged-in call: output "1" means yes.
 */
public class LoginDto {
    public String output;
}
