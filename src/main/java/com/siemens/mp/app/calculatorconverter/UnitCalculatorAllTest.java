package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestSuite;

/**
 * Test of the complete model of the UnitCalculator
 * application.
 */
public class UnitCalculatorAllTest extends TestCase {

  /**
   * Creates a new UnitCalculatorAllTest.
   */
  public UnitCalculatorAllTest() {
    super(false);
  }

  /**
   * Builds one suite from the input line, number and shared data tests.
   */
  public Test suite () {
    TestSuite suite = new TestSuite();
    suite.addTest(new UnitInputLineTest().suite());
    suite.addTest(new UnitNumberTest().suite());
    suite.addTest(new UnitSharedDataTest().suite());
    return suite;
  }

}
