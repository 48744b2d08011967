/*
 * Runner MIDlet that sets the converter state as its initial state before the inherited
 * initialization, then hands start the name of the converter test suite class.
 */
package com.siemens.mp.app;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class InternalIntegrationUnitConverterAllRunner extends CalculatorConverterTestRunner {
    protected void initializeApp(){
        super.setInitialState(STATE_CONV);
        super.initializeApp();
        start(new String[] {
            "com.siemens.mp.app.InternalIntegrationUnitConverterAllTest"
        });
    }
}
