/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.framework;

import java.util.Vector;

/**
 * A single test: runs its TestMethod on itself. Subclasses give their cases in suite().
 */
public class TestCase implements Test {

    private String mName;

    private TestMethod mTestMethod;

    public TestCase() {
    }

    public TestCase(String pName) {
        mName = pName;
    }

    public TestCase(String pName, TestMethod pTestMethod) {
        this(pName);
        mTestMethod = pTestMethod;
    }

    /**
     * The cases of this test class; none unless a subclass gives them.
     */
    public Test suite() {
        return new TestSuite();
    }

    public int run(Vector pFailures) {
        try {
            // Unlike J2MEUnit, no setUp or tearDown runs around the method.
            mTestMethod.run(this);
        } catch (AssertionFailedError e) {
            pFailures.addElement(mName + ": " + e.getMessage());
        } catch (Throwable t) {
            pFailures.addElement(mName + ": " + t);
        }
        return 1;
    }

    public void fail() {
        throw new AssertionFailedError();
    }

    public void fail(String pMessage) {
        throw new AssertionFailedError(pMessage);
    }

    public void assertEquals(Object pExpected, Object pActual) {
        if (pExpected == null ? pActual != null : !pExpected.equals(pActual)) {
            fail("expected:<" + pExpected + "> but was:<" + pActual + ">");
        }
    }

    public void assertEquals(long pExpected, long pActual) {
        if (pExpected != pActual) {
            fail("expected:<" + pExpected + "> but was:<" + pActual + ">");
        }
    }
}
