/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.framework;

/**
 * Binds a test case to the method it runs, as CLDC has no reflection.
 */
public interface TestMethod {

    void run(TestCase pTestCase);
}
