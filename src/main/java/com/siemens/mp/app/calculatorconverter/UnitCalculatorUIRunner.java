package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

/**
 * Runs the calculator screen tests in the calculator state.
 */
public class UnitCalculatorUIRunner extends CalculatorConverterTestRunner {

    protected void initializeApp() {
        // The state is set before super.initializeApp, so the app starts straight in the
        // calculator.
        super.setInitialState(STATE_CALC);
        super.initializeApp();
        start(new String[] {"com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest"});
    }
}
