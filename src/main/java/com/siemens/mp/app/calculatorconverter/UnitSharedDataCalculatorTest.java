/*
 * Checks switching the singleton CalcConvApp between its calculator and converter states. One test
 * enters STATE_CONV and waits before reading mCurrentState. The other enters STATE_CONV and then
 * calls back(), expecting STATE_CALC. Both act on the one shared instance returned by
 * getInstance(), so the state one test leaves behind is where the next one starts.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

public class UnitSharedDataCalculatorTest extends TestCase {

    private static int count = 0;
    public UnitSharedDataCalculatorTest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitSharedDataCalculatorTest() {
    }

    /**
     * Lists the two tests in order, with the forward switch first and the return to the calculator
     * second.
     */
    public Test suite() {

        TestSuite aSuite = new TestSuite();

        aSuite.addTest(new UnitSharedDataCalculatorTest("switchFromCalculatorToUnitConverterTest", new TestMethod() {

            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataCalculatorTest) tc).switchFromCalculatorToUnitConverterTest();
            }
        }));
        aSuite.addTest(new UnitSharedDataCalculatorTest("switchBackToCalculatorTest", new TestMethod() {

            public void run(j2meunit.framework.TestCase tc) {
                ((UnitSharedDataCalculatorTest) tc).switchBackToCalculatorTest();
            }
        }));
        return aSuite;
    }


    /**
     * The test switches from the calculator to the unit converter and checks that the app ends up
     * in STATE_CONV.
     */
    public void switchFromCalculatorToUnitConverterTest() {

        // The state is printed before the switch, just before the switch request, and after the
        // wait, so the console shows how it moved.
        System.out.println("Antes 1: "+CalcConvApp.getInstance().mCurrentState);
        writeLogTestCase("TC_[Wolf5.Calculator.007]_001", "switchFromCalculatorToUnitConverterTest");
       
        writeLogExecTestCase("TC_[Wolf5.Calculator.007]_001_01");
        writeLogInput("CalcConvApp.STATE_CALC");
        writeLogInput("CalcConvApp.STATE_CONV");
        // The state is changed through the app singleton rather than a local object, so the change
        // is visible to the rest of the running app.
        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CONV);

        try {
            System.out.println("Antes 2: "+CalcConvApp.getInstance().mCurrentState);
            // mCurrentState is read only after an 18-second pause. If the sleep is interrupted,
            // the wait ends early and the assertion still runs.
            Thread.sleep(18000);
            System.out.println("Depois: "+CalcConvApp.getInstance().mCurrentState);
        } catch (InterruptedException ex) {
        }


        // The logged expectation is the literal "2" while the assertion uses the constant. The log
        // text must be kept in step if STATE_CONV changes.
        writeLogExpected("2");
        writeLogCurrent(CalcConvApp.getInstance().mCurrentState);
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        writeLogResultPass();
    }

    public void switchBackToCalculatorTest() {
        writeLogTestCase("TC_[Wolf5.Calculator.007]_004", "switchBackToCalculatorTest");

        writeLogExecTestCase("TC_[Wolf5.Calculator.007]_004_01");
        writeLogInput("CalcConvApp.STATE_CALC");
        writeLogInput("CalcConvApp.STATE_CONV");
        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CONV);
        // back() is called straight after entering STATE_CONV and must leave the app in the
        // calculator state.
        CalcConvApp.getInstance().back();

        // state 1: calculator
        writeLogExpected("1");
        writeLogCurrent(CalcConvApp.getInstance().mCurrentState);
        // Compares against the constant; the "1" logged above is plain text and has to match it by
        // hand.
        assertEquals(CalcConvApp.STATE_CALC, CalcConvApp.getInstance().mCurrentState);
        writeLogResultPass();

    }
}
