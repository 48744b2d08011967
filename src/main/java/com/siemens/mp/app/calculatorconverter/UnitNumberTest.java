/*
 * Runs calculator and unit-converter checks as a J2MEUnit suite. Calculator sequences feed
 * keystrokes one at a time into a CalculatorCore together with an InputLine, then read the line
 * back as a number. Converter checks select a category by index in the UnitConverterData. They
 * assert its name, take two of its units by position, and pass a value through the static
 * UnitConverterUI.convert. Most numeric checks compare truncated long values; a few compare exact
 * Double values. Every step is mirrored into the test log, through the writeLog calls inherited
 * from TestCase, before its assertion runs.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.UIException;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

/**
 * Each public method is one test case. Each logs a case header, an execution step with its inputs
 * and expected text, the value it got, and a pass or fail result.
 */
public class UnitNumberTest extends TestCase {

    /**
     * Within one test method, a single core handles every keystroke sequence. Only the InputLine
     * is replaced between sequences, so each sequence starts from whatever state the core was left
     * in after the previous OP_EQUAL.
     */
    private CalculatorCore calculatorCore = new CalculatorCore();

    /**
     * Binds this instance to one named test and to the callback that runs it. The name passed here
     * is what the suite reports.
     */
    public UnitNumberTest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    /**
     * No-argument form lets a runner create an instance just to call suite().
     */
    public UnitNumberTest() {
    }

    /**
     * The platform offers no reflective method lookup, so each test is wired by hand. Each entry
     * builds a fresh instance carrying the method name and an anonymous TestMethod, which casts
     * the passed TestCase back to this class and calls the method directly. A new test method
     * needs its own entry here or it is never run.
     */
    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitNumberTest("performBasicOperationsTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitNumberTest) tc).performBasicOperationsTest();
            }
        }));
        aSuite.addTest(new UnitNumberTest("performAdvancedOperationsTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitNumberTest) tc).performAdvancedOperationsTest();
            }
        }));
        aSuite.addTest(new UnitNumberTest("convertTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitNumberTest) tc).convertTest();
            }
        }));
        aSuite.addTest(new UnitNumberTest("digitPrecisionTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitNumberTest) tc).digitPrecisionTest();
            }
        }));
        aSuite.addTest(new UnitNumberTest("tooBigNumberTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitNumberTest) tc).tooBigNumberTest();
            }
        }));
        return aSuite;
    }

    public final void performBasicOperationsTest() {
        /**
         * This test case must add/subtract/mlt and divide with 2 digit numbers.
         */
        writeLogTestCase("TC_[Wolf5.Calculator.002]_001", "performBasicOperationsTest");
        // 5 + 9 then OP_EQUAL gives 14.
        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_001_01");
        // A fresh line per sequence keeps digits from the previous sequence out of the operands.
        InputLine line = new InputLine();
        writeLogInput("5");
        writeLogInput("9");
        writeLogExpected("14");
        // Keystroke order follows a user pressing keys: first operand digits, the operator, second
        // operand digits, then OP_EQUAL to evaluate into the same line.
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '5', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_ADD, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '9', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        // The (long) cast truncates toward zero, so a result such as 13.9999 would read as 13 and
        // fail the check against 14.
        writeLogCurrent((long) line.toDouble());
        assertEquals(14L, (long) line.toDouble());

        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_001_02");
        line = new InputLine();
        writeLogInput("15");
        writeLogInput("5");
        writeLogExpected("10");
        // Successive TYPE_ADD_NUMBER digits build a multi-digit operand: '1' then '5' gives 15.
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '1', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '5', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_SUBSTRACT, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '5', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(10L, (long) line.toDouble());

        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_001_03");
        line = new InputLine();
        writeLogInput("10");
        writeLogInput("2");
        writeLogExpected("20");
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '1', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_MULTIPLICATION, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '2', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(20L, (long) line.toDouble());

        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_001_04");
        line = new InputLine();
        writeLogInput("20");
        writeLogInput("4");
        writeLogExpected("5");
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '2', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        // 20 / 4 = 5 exactly, so truncating the quotient to long loses nothing here.
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_DIVIDE, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '4', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(5L, (long) line.toDouble());

        writeLogResultPass();
    }

    public final void performAdvancedOperationsTest() {
        /**
         * This test case checks operations that use the calculator functions.
         */
        writeLogTestCase("TC_[Wolf5.Calculator.002]_002", "performAdvancedOperationsTest");
        // 20 + 10 with OP_PERCENT applied before evaluating gives 22, so the percentage takes 10 to
        // 2 before the addition.
        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_002_01");
        InputLine line = new InputLine();
        writeLogInput("20");
        writeLogInput("10");
        writeLogExpected("22");
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '2', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_ADD, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '1', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        // OP_PERCENT is sent while the second operand is still being entered, before OP_EQUAL, so
        // it acts on that operand with the first operand pending.
        calculatorCore.performOperation(CalculatorUI.TYPE_ADVANCED_OPERATION, CalculatorUI.OP_PERCENT, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(22L, (long) line.toDouble());

        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_002_02");
        line = new InputLine();
        writeLogInput("20");
        writeLogExpected("400");
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '2', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        // OP_SQR squares the current entry: 20 becomes 400.
        calculatorCore.performOperation(CalculatorUI.TYPE_ADVANCED_OPERATION, CalculatorUI.OP_SQR, line);
        // OP_EQUAL with no binary operator pending must leave the squared entry on the line for
        // the assertion to read 400.
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(400L, (long) line.toDouble());

        writeLogExecTestCase("TC_[Wolf5.Calculator.002]_002_03");
        line = new InputLine();
        writeLogInput("100");
        writeLogExpected("10");
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '1', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        calculatorCore.performOperation(CalculatorUI.TYPE_ADD_NUMBER, '0', line);
        // OP_SQRT takes the square root of the current entry: 100 becomes 10.
        calculatorCore.performOperation(CalculatorUI.TYPE_ADVANCED_OPERATION, CalculatorUI.OP_SQRT, line);
        calculatorCore.performOperation(CalculatorUI.TYPE_BASIC_OPERATION, CalculatorUI.OP_EQUAL, line);
        writeLogCurrent((long) line.toDouble());
        assertEquals(10L, (long) line.toDouble());

        writeLogResultPass();
    }

    /**
     * Walks the converter's categories by index, from 0 and then 1 and 3 through 10. Each step
     * checks the category name before converting from unit 0 to unit 1. Failures inside the try
     * are logged as failed before the test is failed with the exception message.
     */
    public final void convertTest() {
        writeLogTestCase("TC_[Wolf5.UnitConverter.001]_003", "convertTest");
        double value, expected;
        Unit from, to;
        Category c;
        try {
            // A fresh core per test gives a data object whose selected category starts untouched
            // by other tests.
            UnitConverterCore converterCore = new UnitConverterCore();
            UnitConverterData data = converterCore.getDataObject();

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_01");
            writeLogInput("0");
            writeLogExpected("Length");
            // The category is chosen by position. The name assertion that follows catches any
            // reordering of categories before a conversion runs against the wrong units.
            data.setSelectedCategoryIndex(0);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Length", c.getName());
            // Units are also taken by position; the logged unit names record which units these
            // positions are expected to hold.
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 1000;
            writeLogInput("1000");
            writeLogInput("Millimetres");
            writeLogInput("Centimetres");
            writeLogExpected("100");
            // Despite its name, "expected" receives the converted result that is checked below.
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent((long) expected);
            // 1000 at unit 0 divided by 10 gives 100 at unit 1.
            assertEquals(100L, (long) expected);

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_02");
            writeLogInput("1");
            writeLogExpected("Temperature");
            data.setSelectedCategoryIndex(1);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Temperature", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 20;
            writeLogInput("20");
            writeLogInput("Celsius");
            writeLogInput("Fahrenheit");
            writeLogExpected("68");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent((long) expected);
            // 20 × 9/5 + 32 = 68, so this check needs an offset as well as a factor to come out
            // right.
            assertEquals(68L, (long) expected);

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_03");
            writeLogInput("3");
            writeLogExpected("Energy");
            data.setSelectedCategoryIndex(3);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Energy", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 20000;
            writeLogInput("20000");
            writeLogInput("Calories");
            writeLogInput("Kilocalories");
            writeLogExpected("20");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent((long) expected);
            // 20000 / 1000 = 20.
            assertEquals(20L, (long) expected);

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_04");
            writeLogInput("4");
            writeLogExpected("Velocity");
            data.setSelectedCategoryIndex(4);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Velocity", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 90;
            writeLogInput("90");
            writeLogInput("KilometresPerH");
            writeLogInput("MilesPerH");
            writeLogExpected("55.923408");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // Double equality here is exact, bit for bit. 90 × about 0.6213712 = 55.923408, and
            // any change in the factor or the order of arithmetic that moves the last bit fails
            // the check.
            assertEquals(new Double(55.923408), new Double(expected));

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_05");
            writeLogInput("5");
            writeLogExpected("Mass");
            data.setSelectedCategoryIndex(5);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Mass", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 2500;
            writeLogInput("2500");
            writeLogInput("Milligrams");
            writeLogInput("Grains");
            writeLogExpected("38.580896");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // 2500 is 2.5 of the thousand-times-larger mass unit; 2.5 × 15.4323584 = 38.580896,
            // matched exactly.
            assertEquals(new Double(38.580896), new Double(expected));

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_06");
            writeLogInput("6");
            writeLogExpected("Area");
            data.setSelectedCategoryIndex(6);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Area", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 3600;
            writeLogInput("3600");
            writeLogInput("SquareMm");
            writeLogInput("SquareCm");
            writeLogExpected("36");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // 3600 / 100 = 36 as a truncated long.
            assertEquals(36L, (long) expected);

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_07");
            writeLogInput("7");
            writeLogExpected("Volume_MEASURE");
            data.setSelectedCategoryIndex(7);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Volume_MEASURE", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 7000;
            writeLogInput("7000");
            writeLogInput("Millilitres");
            writeLogInput("Centilitres");
            writeLogExpected("700");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent((long) expected);
            // 7000 / 10 = 700.
            assertEquals(700L, (long) expected);

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_08");
            writeLogInput("8");
            writeLogExpected("Power");
            data.setSelectedCategoryIndex(8);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Power", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 800;
            writeLogInput("800");
            writeLogInput("Horsepower");
            writeLogInput("Kilowatts");
            writeLogExpected("588.3990400001574");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // 800 × about 0.7354988 gives 588.39904. The trailing ...0001574 is floating-point
            // residue that this exact comparison requires to be reproduced.
            assertEquals(new Double(588.3990400001574), new Double(expected));

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_09");
            writeLogInput("9");
            writeLogExpected("Time");
            data.setSelectedCategoryIndex(9);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Time", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 20;
            writeLogInput("20");
            writeLogInput("Seconds");
            writeLogInput("Minutes");
            writeLogExpected("0.3333333333333333");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // 20 / 60 gives the nearest double to one third, compared exactly.
            assertEquals(new Double(0.3333333333333333), new Double(expected));

            writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_003_10");
            writeLogInput("10");
            writeLogExpected("Pressure");
            data.setSelectedCategoryIndex(10);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Pressure", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 3000;
            writeLogInput("3000");
            writeLogInput("Bars");
            writeLogInput("Atmospheres");
            writeLogExpected("2960.7698001480385");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent(expected);
            // 3000 × about 0.9869233 = 2960.7698001480385, compared exactly.
            assertEquals(new Double(2960.7698001480385), new Double(expected));

            writeLogResultPass();

        } catch (Exception uie) {
            // A failure is written to the log first, because fail() throws and nothing after it in
            // this block runs.
            writeLogResultFail();
            fail(uie.getMessage());
        }
    }

    /**
     * Checks that large conversion results keep their value and that the display formatter renders
     * an exponent form. Each check sits in its own try so that its exception message is reported
     * through fail().
     */
    public final void digitPrecisionTest() {
        /**
         * This test case converts into large values and checks the result
         * and how it is displayed.
         */
        UnitConverterCore converterCore = new UnitConverterCore();
        UnitConverterData data = converterCore.getDataObject();
        double expected = 0;
        Unit from, to;
        Category c;
        double value;

        writeLogTestCase("TC_[Wolf5.UnitConverter.010]_001", "digitPrecisionTest");
        try {
            writeLogExecTestCase("TC_[Wolf5.UnitConverter.010]_001_01");
            writeLogInput("8");
            writeLogExpected("Power");
            // Index 8 is the same category used in convertTest, but this check takes units 1 and 2
            // instead of 0 and 1.
            data.setSelectedCategoryIndex(8);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Power", c.getName());
            from = c.getUnit(1);
            to = c.getUnit(2);
            value = 1000000;
            writeLogInput("1000000");
            writeLogInput("Kilowatts");
            writeLogInput("Watts");
            writeLogExpected("1000000000");
            expected = UnitConverterUI.convert(value, from, to);
            writeLogCurrent((long) expected);
            // 1000000 × 1000 = 1000000000, which still fits in a long without overflow.
            assertEquals(1000000000L, (long) expected);
        } catch (Exception uie) {
            // This block logs no pass of its own; a pass is written only once, after the second
            // check succeeds.
            fail(uie.getMessage());
        }
        writeLogExecTestCase("TC_[Wolf5.UnitConverter.010]_002_01");
        try {
            writeLogInput("3");
            writeLogExpected("Energy");
            data.setSelectedCategoryIndex(3);
            c = data.getSelectedCategory();
            writeLogCurrent(c.getName());
            assertEquals("Energy", c.getName());
            from = c.getUnit(0);
            to = c.getUnit(1);
            value = 10000000;
            writeLogInput("10000000");
            writeLogInput("Kilocalories");
            writeLogInput("Calories");
            writeLogExpected("1.0000000000000002E10");
            // The unit arguments are swapped, so the value goes from unit 1 to unit 0. That is the
            // reverse of the energy conversion in convertTest: 10000000 × 1000 lands one ulp above
            // 1E10.
            expected = UnitConverterUI.convert(value, to, from);
            writeLogCurrent(expected);
            assertEquals(new Double(1.0000000000000002E10), new Double(expected));

            // The display formatter must hide that one-ulp residue and print "1e10", with a
            // lowercase exponent and no trailing digits.
            String resultDisplayedOnScreen = CalcConvApp.getFormattedValue(expected);
            writeLogExpected("1e10");
            writeLogCurrent(resultDisplayedOnScreen);
            assertEquals("1e10", resultDisplayedOnScreen);
            writeLogResultPass();

        } catch (Exception uie) {
            fail(uie.getMessage());
        }
    }

    /**
     * Passes only when getFormattedValue throws UIException for a huge input.
     */
    public final void tooBigNumberTest() {
        writeLogTestCase("TC_[Wolf5.UnitConverter.011]_001", "tooBigNumberTest");
        writeLogExecTestCase("TC_[Wolf5.UnitConverter.011]_001_01");
        try {
            writeLogInput("10000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
            writeLogExpected("com.siemens.mp.app.UIException");
            // Parsing succeeds and yields a finite double; the exception is expected from
            // formatting, not from parsing.
            double n = Double.parseDouble("10000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
            // Reached only if formatting returned normally, in which case the fail() below ends
            // the test.
            System.out.println(CalcConvApp.getFormattedValue(n));
            fail("Should raise an UIException, because the number is too big");
        } catch (UIException uie) {
            writeLogCurrent(uie.getClass().getName());
            /*Exception == com.siemens.mp.app.UIException */
            writeLogResultPass();
        }
    }
}
