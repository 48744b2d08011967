/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.framework;

import java.util.Vector;

/**
 * An ordered list of tests, suites included.
 */
public class TestSuite implements Test {

    private Vector mTests = new Vector();

    public void addTest(Test pTest) {
        mTests.addElement(pTest);
    }

    public int run(Vector pFailures) {
        int count = 0;
        for (int i = 0; i < mTests.size(); i++) {
            count += ((Test) mTests.elementAt(i)).run(pFailures);
        }
        return count;
    }
}
