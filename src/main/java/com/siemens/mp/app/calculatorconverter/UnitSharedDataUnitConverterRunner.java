/*
 * Starts the app in the converter state, then runs the shared-data converter test class.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitSharedDataUnitConverterRunner extends CalculatorConverterTestRunner {

    public void initializeApp() {

        // start in the unit converter state
        super.setInitialState(STATE_CONV);
        // Initialization runs only after STATE_CONV has been chosen as the initial state.
        super.initializeApp();
        // The runner resolves the test by this fully qualified class name.
        start(new String[]{"com.siemens.mp.app.calculatorconverter.UnitSharedDataUnitConverterTest"});
    }
}
