package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

/**
 * Runs the enter-base Exit test in the converter state.
 */
public class UnitConverterExitRunner extends CalculatorConverterTestRunner {

    protected void initializeApp() {
        // The state is set before super.initializeApp, so the app starts straight in the
        // converter.
        super.setInitialState(STATE_CONV);
        super.initializeApp();
        start(new String[] {"com.siemens.mp.app.calculatorconverter.UnitConverterExitTest"});
    }
}
