/*
 * Checks that the calculator/converter app moves between its converter and calculator states,
 * using the single CalcConvApp instance. suite() registers two named cases, each wrapped in a
 * TestMethod that casts the framework's test case back to this class and calls the matching
 * method. Each test writes its ids and inputs to the class log, pauses three seconds, drives the
 * app through enterState or back, then logs and asserts mCurrentState. Both tests act on the same
 * app instance, so the state one test leaves is the state the next one starts from.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

public class UnitSharedDataUnitConverterTest extends TestCase {
    /**
     * Used by suite() for each registered case; the base constructor also opens or reuses this
     * class's log stream.
     */
    public UnitSharedDataUnitConverterTest(String testName,
        TestMethod testMethod) {
        super(testName, testMethod);
    }

    /**
     * The base no-argument constructor runs the log setup, so even the instance used only to build
     * the suite touches the log.
     */
    public UnitSharedDataUnitConverterTest() {
    }
    
    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitSharedDataUnitConverterTest("switchFromUnitConverterToCalculatorTest",
                new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataUnitConverterTest) tc).switchFromUnitConverterToCalculatorTest();
            }
        }));

        aSuite.addTest(new UnitSharedDataUnitConverterTest("switchBackToUnitConverterTest",
                new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataUnitConverterTest) tc).switchBackToUnitConverterTest();
            }
        }));

        return aSuite;
     }

    
    public void switchFromUnitConverterToCalculatorTest() {
        writeLogTestCase("TC_[JavaApps.UnitConverter.004]_001", "switchFromUnitConverterToCalculatorTest");
        writeLogExecTestCase("TC_[JavaApps.UnitConverter.004]_001_01");

        writeLogInput("CalcConvApp.STATE_CONV");
        writeLogInput("CalcConvApp.STATE_CALC");
        // An interrupt is swallowed, so it only shortens the pause before the state change.
        try {
             Thread.sleep(3000);
        } catch (InterruptedException e) {}

        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CALC);
        
        writeLogExpected("1");
        writeLogCurrent(CalcConvApp.getInstance().mCurrentState);
        
        // On a mismatch assertEquals throws here, so the PASS line below is not written.
        assertEquals(CalcConvApp.STATE_CALC, CalcConvApp.getInstance().mCurrentState);
        
        writeLogResultPass();
        
    }
  
    public void switchBackToUnitConverterTest() {
        writeLogTestCase("TC_[JavaApps.UnitConverter.004]_004"
            , "switchBackToUnitConverterTest");
        writeLogExecTestCase("TC_[JavaApps.UnitConverter.004]_004_01");

        writeLogInput("CalcConvApp.STATE_CONV");
        writeLogInput("CalcConvApp.STATE_CALC");
        try {
             Thread.sleep(3000);
        } catch (InterruptedException e) {}

        // Enters the calculator first so that back() has a state to return from; the test expects
        // the converter afterwards.
        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CALC);
        CalcConvApp.getInstance().back();
        
        writeLogExpected("2");
        writeLogCurrent(CalcConvApp.getInstance().mCurrentState);
        
        // Passes only if back() returns from the calculator state to the converter state.
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        
        writeLogResultPass();
        
    }

}
