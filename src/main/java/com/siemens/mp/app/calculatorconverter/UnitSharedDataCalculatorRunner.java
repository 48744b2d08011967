/*
 * Starts the app in the calculator state, then hands the shared-data calculator test class to the
 * runner.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitSharedDataCalculatorRunner extends CalculatorConverterTestRunner {

    public void initializeApp() {
        // start in the calculator state
        super.setInitialState(STATE_CALC);
        // The initial state is set first so that it is already in place when the inherited
        // initialization runs.
        super.initializeApp();
        // The runner receives test classes by fully qualified name, so renaming the test class
        // requires updating this string.
        start(new String[]{"com.siemens.mp.app.calculatorconverter.UnitSharedDataCalculatorTest"});
    }
}
