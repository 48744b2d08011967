/*
 * Checks how InputLine builds its text one key at a time through addChar, comparing toString with
 * the expected string after every key. Each step logs the key, the expected text and the current
 * text through helpers from the inherited TestCase, then asserts. Three runs each use a fresh
 * InputLine: one for the exponent limit, one for the decimal limit and one for the integer limit.
 * suite() connects the single test to addCharTest through an anonymous TestMethod.
 * writeLogTestCase opens the log, writeLogExecTestCase marks each run, and writeLogResultPass
 * closes the log.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

public class UnitInputLineTest extends TestCase {
  /**
   * Binds a test name to the callback that runs it; suite() builds its entries through this
   * constructor.
   */
  public UnitInputLineTest(String testName, TestMethod testMethod) {
    super(testName, testMethod);
  }

  /**
   * Creates an instance with no test bound, on which suite() can be called to build the bound
   * instances.
   */
  public UnitInputLineTest() {
  }

  public Test suite() {
    TestSuite aSuite = new TestSuite();
    // The callback casts the TestCase it receives back to UnitInputLineTest. The cast holds
    // because the instance registered here is itself a UnitInputLineTest.
    aSuite.addTest(new UnitInputLineTest("addCharTest", new TestMethod() {
      public void run(j2meunit.framework.TestCase tc) {
        ((UnitInputLineTest) tc).addCharTest();
      }
    }));
    return aSuite;
  }


  /**
   * Every step repeats the same order: log the key and the expected text, call addChar, log the
   * actual text, then assert. The log therefore shows the actual value even for the step whose
   * assertion fails.
   */
  public final void addCharTest() {

    // (001)_addChar
    writeLogTestCase("TC_[Wolf5.Calculator.001]_001", "addCharTest");


    // Test case with overflow exponent
    writeLogExecTestCase("TC_[Wolf5.Calculator.001]_001_01");

    // (1) only one 'e', at most two exponent positions
    InputLine inputLine1; // value to test   

    // Starting with '.' on an empty line checks that a "0" is put in front, so "." becomes "0.".
    inputLine1 = new InputLine();

    writeLogInput(".");
    writeLogExpected("0.");
    inputLine1.addChar('.');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.", inputLine1.toString());

    writeLogInput("e");
    writeLogExpected("0.0e");
    // An 'e' right after the point adds a 0 digit before it, so "0." becomes "0.0e" and not "0.e".
    inputLine1.addChar('e');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e", inputLine1.toString());

    writeLogInput("e");
    writeLogExpected("0.0e");
    // A second 'e' is dropped, so the text stays "0.0e".
    inputLine1.addChar('e');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e", inputLine1.toString());

    writeLogInput("7");
    writeLogExpected("0.0e7");
    inputLine1.addChar('7');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e7", inputLine1.toString());

    writeLogInput("e");
    writeLogExpected("0.0e7");
    // An 'e' typed after an exponent digit is also dropped, which shows the one-'e' rule holds
    // after digits too.
    inputLine1.addChar('e');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e7", inputLine1.toString());

    writeLogInput("8");
    writeLogExpected("0.0e78");
    inputLine1.addChar('8');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e78", inputLine1.toString());

    writeLogInput("9");
    writeLogExpected("0.0e78");
    // A third exponent digit is dropped: "0.0e78" already holds the two exponent positions
    // allowed.
    inputLine1.addChar('9');
    writeLogCurrent(inputLine1.toString());
    assertEquals("0.0e78", inputLine1.toString());

    // Test case with overflow decimal
    writeLogExecTestCase("TC_[Wolf5.Calculator.001]_001_02");

    // (2) only one . (point), at most nine decimal positions
    InputLine inputLine2; // value to test 
    // A new instance keeps the exponent state of the first run from affecting this one.
    inputLine2 = new InputLine();

    writeLogInput("1");
    writeLogExpected("1");
    inputLine2.addChar('1');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1", inputLine2.toString());

    writeLogInput(".");
    writeLogExpected("1.");
    inputLine2.addChar('.');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.", inputLine2.toString());

    writeLogInput(".");
    writeLogExpected("1.");
    // A second point is dropped, so "1." stays unchanged.
    inputLine2.addChar('.');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.", inputLine2.toString());

    // A zero right after the point is kept in the text, giving "1.0".
    writeLogInput("0");
    writeLogExpected("1.0");
    inputLine2.addChar('0');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.0", inputLine2.toString());

    writeLogInput("2");
    writeLogExpected("1.02");
    inputLine2.addChar('2');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.02", inputLine2.toString());

    writeLogInput("3");
    writeLogExpected("1.023");
    inputLine2.addChar('3');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023", inputLine2.toString());

    writeLogInput("4");
    writeLogExpected("1.0234");
    inputLine2.addChar('4');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.0234", inputLine2.toString());

    writeLogInput("5");
    writeLogExpected("1.02345");
    inputLine2.addChar('5');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.02345", inputLine2.toString());

    writeLogInput("6");
    writeLogExpected("1.023456");
    inputLine2.addChar('6');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456", inputLine2.toString());

    writeLogInput("7");
    writeLogExpected("1.0234567");
    inputLine2.addChar('7');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.0234567", inputLine2.toString());

    writeLogInput("8");
    writeLogExpected("1.02345678");
    inputLine2.addChar('8');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.02345678", inputLine2.toString());

    writeLogInput("9");
    writeLogExpected("1.023456789");
    inputLine2.addChar('9');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789", inputLine2.toString());

    // A tenth decimal digit is dropped: "023456789" already has nine digits after the point.
    writeLogInput("9");
    writeLogExpected("1.023456789");
    inputLine2.addChar('9');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789", inputLine2.toString());


    // An 'e' is still accepted once the decimals are full, so the decimal limit does not block the
    // exponent. The next two 9s fill the two exponent positions, and a third 9 is dropped.
    writeLogInput("e");
    writeLogExpected("1.023456789e");
    inputLine2.addChar('e');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789e", inputLine2.toString());

    writeLogInput("9");
    writeLogExpected("1.023456789e9");
    inputLine2.addChar('9');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789e9", inputLine2.toString());

    writeLogInput("9");
    writeLogExpected("1.023456789e99");
    inputLine2.addChar('9');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789e99", inputLine2.toString());

    writeLogInput("9");
    writeLogExpected("1.023456789e99");
    inputLine2.addChar('9');
    writeLogCurrent(inputLine2.toString());
    assertEquals("1.023456789e99", inputLine2.toString());


    // Test case with overflow integer
    writeLogExecTestCase("TC_[Wolf5.Calculator.001]_001_03");

    // (3) leading zero is replaced, at most ten integer positions
    InputLine inputLine3; // value to test 
    // A new instance again, so the integer run starts from an empty line.
    inputLine3 = new InputLine();

    writeLogInput("0");
    writeLogExpected("0");
    inputLine3.addChar('0');
    writeLogCurrent(inputLine3.toString());
    assertEquals("0", inputLine3.toString());

    // The first non-zero digit replaces the lone leading "0" instead of being added after it,
    // giving "2" and not "02".
    writeLogInput("2");
    writeLogExpected("2");
    inputLine3.addChar('2');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2", inputLine3.toString());

    writeLogInput("3");
    writeLogExpected("23");
    inputLine3.addChar('3');
    writeLogCurrent(inputLine3.toString());
    assertEquals("23", inputLine3.toString());

    writeLogInput("4");
    writeLogExpected("234");
    inputLine3.addChar('4');
    writeLogCurrent(inputLine3.toString());
    assertEquals("234", inputLine3.toString());

    writeLogInput("5");
    writeLogExpected("2345");
    inputLine3.addChar('5');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2345", inputLine3.toString());

    writeLogInput("6");
    writeLogExpected("23456");
    inputLine3.addChar('6');
    writeLogCurrent(inputLine3.toString());
    assertEquals("23456", inputLine3.toString());

    writeLogInput("7");
    writeLogExpected("234567");
    inputLine3.addChar('7');
    writeLogCurrent(inputLine3.toString());
    assertEquals("234567", inputLine3.toString());

    writeLogInput("8");
    writeLogExpected("2345678");
    inputLine3.addChar('8');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2345678", inputLine3.toString());

    writeLogInput("9");
    writeLogExpected("23456789");
    inputLine3.addChar('9');
    writeLogCurrent(inputLine3.toString());
    assertEquals("23456789", inputLine3.toString());

    writeLogInput("0");
    writeLogExpected("234567890");
    inputLine3.addChar('0');
    writeLogCurrent(inputLine3.toString());
    assertEquals("234567890", inputLine3.toString());

    writeLogInput("1");
    writeLogExpected("2345678901");
    inputLine3.addChar('1');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2345678901", inputLine3.toString());

    // An eleventh integer digit is dropped: "2345678901" already holds ten digits.
    writeLogInput("2");
    writeLogExpected("2345678901");
    inputLine3.addChar('2');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2345678901", inputLine3.toString());

    // Repeating the key confirms the line stays at ten digits and does not take the digit on a
    // later try.
    writeLogInput("2");
    writeLogExpected("2345678901");
    inputLine3.addChar('2');
    writeLogCurrent(inputLine3.toString());
    assertEquals("2345678901", inputLine3.toString());

    // This line is reached only when every assertion above has passed, because a failing
    // assertEquals leaves the method early.
    writeLogResultPass();
  }

}

// class UnitInputLineTest
