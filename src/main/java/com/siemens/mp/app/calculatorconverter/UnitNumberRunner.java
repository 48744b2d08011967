/*
 * At app start, runs the calculator test runner on UnitNumberTest, named by its fully qualified
 * class name.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitNumberRunner extends CalculatorConverterTestRunner {
    public void initializeApp() {
        start(new String[]{"com.siemens.mp.app.calculatorconverter.UnitNumberTest"});
    }
}
