/*
 * Test-runner MIDlet that keeps its latest instance in _sThis and, on start, runs the suite of
 * com.siemens.mp.app.UnitApplicationTest.
 */
package com.siemens.mp.app;

import j2meunit.midletui.TestRunner;

import javax.microedition.midlet.MIDletStateChangeException;

public class UnitApplicationRunner extends TestRunner {
    public static UnitApplicationRunner _sThis;

    public UnitApplicationRunner() {
        super();
        _sThis = this;
    }

    public void startApp() throws MIDletStateChangeException {
        start(new String[] { "com.siemens.mp.app.UnitApplicationTest" });
    }
}
