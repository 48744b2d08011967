/*
 * Starts the app with its default initial state and runs the shared-data test class.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitSharedDataRunner extends CalculatorConverterTestRunner {

    public void initializeApp() {

        super.initializeApp();
        // The test class is named by its fully qualified string for the runner to load.
        start(new String[]{"com.siemens.mp.app.calculatorconverter.UnitSharedDataTest"});
    }
}
