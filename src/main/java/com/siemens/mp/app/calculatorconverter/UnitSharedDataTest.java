/*
 * Checks the memory value kept in the app's shared data, reached through the CalcConvApp
 * singleton. One test stores a value and reads it back. The other emulates a memory addition in
 * the test itself, by reading the stored value, adding to it and storing the sum. Both write the
 * same shared memory, so the value left after the suite is the last one stored.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

public class UnitSharedDataTest extends TestCase {

    public UnitSharedDataTest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitSharedDataTest() {
    }

    /**
     * The two tests are added in order; the second overwrites whatever memory value the first
     * left.
     */
    public Test suite() {

        TestSuite aSuite = new TestSuite();

        aSuite.addTest(new UnitSharedDataTest("setMemoryValueTest", new TestMethod() {

            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataTest) tc).setMemoryValueTest();
            }
        }));

        aSuite.addTest(new UnitSharedDataTest("addMemoryValueTest", new TestMethod() {

            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataTest) tc).addMemoryValueTest();
            }
        }));

        return aSuite;
    }

    public void setMemoryValueTest() {

        // The same check is recorded under two test case identifiers, so two header lines and two
        // execution lines are logged for it.
        writeLogTestCase("TC_[Wolf5.Calculator.005]_001", "setMemoryTest"); /** Adding values to memory variable */
        writeLogTestCase("TC_[Wolf5.Calculator.007]_003", "setMemoryTest");
        
        writeLogExecTestCase("TC_[Wolf5.Calculator.005]_001_01");
        writeLogExecTestCase("TC_[Wolf5.Calculator.007]_003_01");
        
        writeLogInput("969");
        final double inputValue = 969;
        
        // The value is written through the singleton's shared object, the same one the calculator
        // and converter screens would use.
        CalcConvApp.getInstance().getShared().setMemoryValue(inputValue);

        final double resultValue = CalcConvApp.getInstance().getShared().getMemoryValue();

        writeLogExpected("969");
        writeLogCurrent((long) resultValue);

        // 969 has no fractional part, so truncating the read-back value to long loses nothing if
        // the round trip preserves it.
        assertEquals(969L, (long) resultValue);

        writeLogResultPass();
    }

    public void addMemoryValueTest() {

        writeLogTestCase("TC_[Wolf5.Calculator.005]_002", "addMemoryValueTest"); /** Adding values to memory variable */
        writeLogExecTestCase("TC_[Wolf5.Calculator.005]_002_01");

        // One reference to the shared object is kept so that every set and get below hits the same
        // store.
        SharedData shared = CalcConvApp.getInstance().getShared();

        writeLogInput("4");
        writeLogInput("696");
        double inputValue1 = 4;
        double inputValue2 = 696;

        // Storing 4 first means the addition below starts from a known memory value instead of
        // whatever the previous test left.
        shared.setMemoryValue(inputValue1);
        double resultValue1 = shared.getMemoryValue();

        // The sum is computed here, not by the app: 4 + 696 = 700.
        double resultTemp = resultValue1 + inputValue2;

        writeLogInput("700");
        // Writing the sum back replaces the memory value; reading it again must give 700.
        shared.setMemoryValue(resultTemp);
        double resultFinal = shared.getMemoryValue();

        writeLogExpected("700");
        writeLogCurrent((long) resultFinal);
        assertEquals(700L, (long) resultFinal);
        writeLogResultPass();
    }
}
