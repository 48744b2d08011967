package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

/**
 * The UnitCalculatorAllRunner starts tests for the model classes
 * of the UnitCalculator application.
 */
public class UnitCalculatorAllRunner extends CalculatorConverterTestRunner {
  protected void initializeApp () {
    super.initializeApp();
    // The test suite is named by its full class name, so renaming UnitCalculatorAllTest must
    // change this string as well.
    start(new String [] {
      "com.siemens.mp.app.calculatorconverter.UnitCalculatorAllTest"} );
  }
}
