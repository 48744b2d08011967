package com.siemens.mp.app.j2meunit.midletui;

import com.siemens.mp.app.calculatorconverter.CalcConvApp;

import j2meunit.midletui.TestRunner;

/**
 * Test MIDlet base: the tests run inside this application, so CalcConvApp.getInstance() is the
 * runner. Subclasses set the initial state, initialise the app, then call start().
 */
public class CalculatorConverterTestRunner extends CalcConvApp {

    public CalculatorConverterTestRunner() {
    }

    public void start(String[] pClassNames) {
        // Results go to this app's own display, as this MIDlet is the app under test.
        TestRunner.run(pClassNames, getDisplay());
    }
}
