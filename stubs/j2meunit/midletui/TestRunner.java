/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.midletui;

import j2meunit.framework.TestCase;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet that runs the suites of the named test classes and shows the results on a Form.
 */
public class TestRunner extends MIDlet {

    public TestRunner() {
    }

    protected void startApp() throws MIDletStateChangeException {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean pUnconditional) {
    }

    public void start(String[] pClassNames) {
        run(pClassNames, Display.getDisplay(this));
    }

    /**
     * Runs the suites on a thread of their own, so the MIDlet finishes starting. Prints each
     * failure and a closing line "N passed, N failed".
     */
    public static void run(final String[] pClassNames, final Display pDisplay) {
        new Thread() {
            public void run() {
                Vector failures = new Vector();
                int count = 0;
                for (int i = 0; i < pClassNames.length; i++) {
                    try {
                        TestCase test = (TestCase) Class.forName(pClassNames[i]).newInstance();
                        count += test.suite().run(failures);
                    } catch (Throwable t) {
                        count++;
                        failures.addElement(pClassNames[i] + ": " + t);
                    }
                }
                for (int i = 0; i < failures.size(); i++) {
                    System.out.println("FAILED " + failures.elementAt(i));
                }
                // printed first: a test may have ended the MIDlet, and with it its screens
                System.out.println((count - failures.size()) + " passed, " + failures.size() + " failed");
                Form form = new Form("Test results");
                form.append("Tests run: " + count + "\n");
                form.append("Passed: " + (count - failures.size()) + "\n");
                form.append("Failed: " + failures.size() + "\n");
                for (int i = 0; i < failures.size(); i++) {
                    form.append(failures.elementAt(i) + "\n");
                }
                pDisplay.setCurrent(form);
            }
        }.start();
    }
}
