/*
 * Runner MIDlet that sets the calculator state as its initial state before the inherited
 * initialization, then hands start the name of the calculator test suite class.
 */
package com.siemens.mp.app;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class InternalIntegrationCalculatorAllRunner extends CalculatorConverterTestRunner {
    protected void initializeApp(){
        super.setInitialState(STATE_CALC);
        super.initializeApp();
        start(new String[] {
            "com.siemens.mp.app.InternalIntegrationCalculatorAllTest"
        });
    }
}
