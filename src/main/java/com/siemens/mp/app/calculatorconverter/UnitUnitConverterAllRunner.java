/*
 * Runs the unit-converter tests by handing the aggregate test class name to the base runner once
 * its own setup is done.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitUnitConverterAllRunner extends CalculatorConverterTestRunner {

    public UnitUnitConverterAllRunner () {

        super();
    }

    protected void initializeApp() {
        super.initializeApp();
        // The class is given by name, so this string must match UnitUnitConverterAllTest's package
        // and class name exactly.
        start(new String[] { "com.siemens.mp.app.calculatorconverter.UnitUnitConverterAllTest" });
    }
}
