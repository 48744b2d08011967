/*
 * J2MEUnit replacement (stubs/): J2MEUnit is served by no package registry. Written from the
 * project's callers; only what they use.
 */
package j2meunit.framework;

/**
 * Thrown by a failed assertion; an Error, so that tests catching Exception do not swallow it.
 */
public class AssertionFailedError extends Error {

    public AssertionFailedError() {
    }

    public AssertionFailedError(String pMessage) {
        super(pMessage);
    }
}
