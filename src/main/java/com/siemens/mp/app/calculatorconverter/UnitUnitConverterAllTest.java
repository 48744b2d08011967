/*
 * Collects the unit-converter test suites into one suite for the runner; at present it holds only
 * the suite built by UnitConverterDataTest.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestSuite;

/**
 * All tests for the unit converter.
 */
public class UnitUnitConverterAllTest extends TestCase {

    public UnitUnitConverterAllTest() {
        // Passes false so this grouping class opens no log file of its own.
        super(false);
    }

    public Test suite() {

        TestSuite suite = new TestSuite();

        suite.addTest(new UnitConverterDataTest().suite());
        return suite;
    }

}
