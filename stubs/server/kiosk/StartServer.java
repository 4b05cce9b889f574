// Stand-in for the kiosk backend: starts it before the tests, so that every test reaches it.
package kiosk;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire calls this before any test class loads, so CoreConstant reads this server's address.
 */
public class StartServer extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        KioskServer.ensureStarted();
    }
}
