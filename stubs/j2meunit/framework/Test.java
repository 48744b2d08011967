/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.framework;

import java.util.Vector;

/**
 * A test case or a suite of them.
 */
public interface Test {

    /**
     * Runs the test, adding a line to pFailures for each case that fails.
     * @return the number of cases run
     */
    int run(Vector pFailures);
}
