/*
 * Test case whose suite gathers the tests of two shared-data test classes, the calculator one and
 * the general one, for the calculator runner to execute.
 */
package com.siemens.mp.app;

import com.siemens.mp.app.calculatorconverter.UnitSharedDataCalculatorTest;
import com.siemens.mp.app.calculatorconverter.UnitSharedDataTest;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestSuite;

public class InternalIntegrationCalculatorAllTest extends TestCase{
    public InternalIntegrationCalculatorAllTest() {
        super(false);
    }
    public Test suite() {
        TestSuite suite= new TestSuite();
        // Each nested suite() result is added as one child test, in this order.
        suite.addTest( new UnitSharedDataCalculatorTest ().suite() );
        suite.addTest( new UnitSharedDataTest ().suite() );
        return suite;
    }
}
