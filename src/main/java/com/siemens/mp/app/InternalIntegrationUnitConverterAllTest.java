/*
 * Test case whose suite wraps only the unit-converter shared-data tests, for the unit-converter
 * runner to execute.
 */
package com.siemens.mp.app;

import com.siemens.mp.app.calculatorconverter.UnitSharedDataUnitConverterTest;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestSuite;

public class InternalIntegrationUnitConverterAllTest extends TestCase{
    public InternalIntegrationUnitConverterAllTest() {
        super(false);
    }
    public Test suite() {
        TestSuite suite= new TestSuite();
        // The converter suite is added as the single child test.
        suite.addTest( new UnitSharedDataUnitConverterTest().suite() );
        return suite;
    }
}
