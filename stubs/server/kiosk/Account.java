/*
 * Stand-in for the kiosk backend: log-in, log-out and the logged-in user, kept per device.
 */
package kiosk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Account {

    /** Call=login with the form Email=&Pass=: logs the device in when the e-mail and password are a user's. */
    static Reply login(Request request) {
        KioskData.User user = KioskServer.data.user(request.param("Email"));
        if (user == null || !user.password.equals(request.param("Pass")))
            return Reply.output(false);
        KioskServer.data.sessions.put(request.device(), user);
        return Reply.output(true);
    }

    /**
     * Call=registerlogin&uid=&name=&email=&provider=: logs the device in as the user that a social sign-in
     * names by its e-mail address (or by uid@provider), made at its first log-in.
     */
    static Reply registerLogin(Request request) {
        if (request.param("uid").isEmpty() || request.param("name").isEmpty())
            return Reply.output(false);
        String email = request.param("email").isEmpty() ? request.param("uid") + "@" + request.param("provider") : request.param("email");
        KioskData.User user = KioskServer.data.user(email);
        if (user == null)
            user = KioskServer.data.addUser(email, UUID.randomUUID().toString());
        KioskServer.data.sessions.put(request.device(), user);
        return Reply.output(true);
    }

    /** Call=isloggedin */
    static Reply isLoggedIn(Request request) {
        return Reply.output(KioskServer.data.sessions.containsKey(request.device()));
    }

    /** Call=logout: ends the device's session. */
    static Reply logout(Request request) {
        return Reply.output(KioskServer.data.sessions.remove(request.device()) != null);
    }

    /** Call=getloggedin: the device's user, or null. */
    static Reply loggedInUser(Request request) {
        KioskData.User user = KioskServer.data.sessions.get(request.device());
        if (user == null)
            return Reply.json(null);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("userId", user.userId);
        dto.put("email", user.email);
        dto.put("subscription", user.subscription);
        return Reply.json(dto);
    }
}
