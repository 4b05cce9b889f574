/*
 * Stand-in for the kiosk backend: the account's web pages (web log-in and log-out, create an account,
 * forgot and reset password), plain HTML forms that do their work on this server. Each form sends its
 * fields back to the page itself.
 */
package kiosk;

final class Pages {

    /**
     * Authcb|Oauth/<storeKey>/login/?device=[&Email=&Pass=]: a log-in form. A user's e-mail and password log
     * the device in, and the page tells the app: loginInterface.postMessage("login", true).
     */
    static Reply webLogin(Request request) {
        String message = "";
        if (!request.param("Email").isEmpty()) {
            KioskData.User user = KioskServer.data.user(request.param("Email"));
            if (user != null && user.password.equals(request.param("Pass"))) {
                KioskServer.data.sessions.put(request.device(), user);
                return page("Logged in", "<p>You are logged in as " + Reply.escape(user.email) + ".</p>" + tell("login"));
            }
            message = "<p>The e-mail address or the password is wrong.</p>";
        }
        return page("Log in", message + form("Log in", hidden("device", request.device())
                + field("E-mail", "Email", "email") + field("Password", "Pass", "password")));
    }

    /** Authcb|Oauth/<storeKey>/logout/?device=: ends the device's session; the page tells the app. */
    static Reply webLogout(Request request) {
        KioskServer.data.sessions.remove(request.device());
        return page("Logged out", "<p>You are logged out.</p>" + tell("logout"));
    }

    /** Articles.ashx?Call=register[&Email=&Pass=]: makes an account for an e-mail address that has none. */
    static Reply register(Request request) {
        String email = request.param("Email").trim();
        String message = "";
        if (!email.isEmpty() || !request.param("Pass").isEmpty()) {
            if (email.isEmpty() || !email.contains("@") || request.param("Pass").isEmpty())
                message = "<p>Fill in an e-mail address and a password.</p>";
            else if (KioskServer.data.user(email) != null)
                message = "<p>There is an account for " + Reply.escape(email) + " already.</p>";
            else {
                KioskServer.data.addUser(email, request.param("Pass"));
                return page("Account created", "<p>Your account " + Reply.escape(email) + " is ready: log in with it.</p>");
            }
        }
        return page("Create an account", message + form("Create account", keep(request, "StoreKey", "Call")
                + field("E-mail", "Email", "email") + field("Password", "Pass", "password")));
    }

    /** Articles.ashx?Call=forgotpass[&Email=]: says whether a link to set a new password can go to the address. */
    static Reply forgotPassword(Request request) {
        String email = request.param("Email").trim();
        if (!email.isEmpty())
            return page("Forgot password", KioskServer.data.user(email) == null
                    ? "<p>No account has the e-mail address " + Reply.escape(email) + ".</p>"
                    : "<p>A link to set a new password goes to " + Reply.escape(email) + ".</p>");
        return page("Forgot password", form("Send", keep(request, "StoreKey", "Call") + field("E-mail", "Email", "email")));
    }

    /**
     * Articles.ashx?Call=resetpass&and_uid=<userId>[&Email=][&Pass=&NewPass=]: sets a new password once the
     * current one is given; the user is the one of and_uid, else the one of the e-mail address.
     */
    static Reply resetPassword(Request request) {
        KioskData.User user = null;
        for (KioskData.User known : KioskServer.data.users)
            if (known.userId == request.number("and_uid"))
                user = known;
        String fields = keep(request, "StoreKey", "Call", "and_uid");
        if (user == null) {
            user = KioskServer.data.user(request.param("Email"));
            fields += field("E-mail", "Email", "email");
        }
        String message = "";
        if (!request.param("Pass").isEmpty()) {
            if (user == null || !user.password.equals(request.param("Pass")))
                message = "<p>The e-mail address or the current password is wrong.</p>";
            else if (request.param("NewPass").isEmpty())
                message = "<p>Fill in a new password.</p>";
            else {
                user.password = request.param("NewPass");
                return page("Password changed", "<p>The password of " + Reply.escape(user.email) + " is changed.</p>");
            }
        }
        return page("Change password", message + form("Change password", fields
                + field("Current password", "Pass", "password") + field("New password", "NewPass", "password")));
    }

    private static Reply page(String title, String body) {
        return Reply.html(title, "<h2>" + title + "</h2>" + body);
    }

    private static String tell(String message) {
        return "<script>loginInterface.postMessage(\"" + message + "\", true);</script>";
    }

    private static String form(String button, String fields) {
        return "<form method=\"get\">" + fields + "<p><button type=\"submit\">" + button + "</button></p></form>";
    }

    private static String field(String label, String name, String type) {
        return "<p><label>" + label + "<br><input type=\"" + type + "\" name=\"" + name + "\"></label></p>";
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + Reply.escape(value) + "\">";
    }

    /** The request's own parameters, sent again with the form. */
    private static String keep(Request request, String... names) {
        StringBuilder fields = new StringBuilder();
        for (String name : names)
            fields.append(hidden(name, request.param(name)));
        return fields.toString();
    }
}
