package com.siemens.mp.app.calculatorconverter;

import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.command;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.waitFor;

import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.PersistenceManager;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

/**
 * Exit on the enter-base screen with a typed name. It ends the app, as the converter's own
 * Exit does in UnitConverterUITest, so it runs in a runner of its own.
 */
public class UnitConverterExitTest extends UnitConverterUITest {

    public UnitConverterExitTest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitConverterExitTest() {
    }

    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitConverterExitTest("enterBaseExitTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterExitTest) tc).enterBaseExitTest();
            }
        }));
        return aSuite;
    }

    /** Exit with a typed name asks to save (128); Yes stores the new base and ends the app. */
    public void enterBaseExitTest() {
        writeLogTestCase("TC_[UnitConverterExit]_001", "enterBaseExitTest");
        // As in enterBaseCurrencyTest, picking Currency while there are no currencies brings up
        // the enter-base screen.
        UnitConverterUI conv = conv();
        pick(conv, conv.getChoiceCategories(), CURRENCY);
        EnterNewBaseCurrency base = (EnterNewBaseCurrency) waitFor(EnterNewBaseCurrency.class);
        ((TextField) base.get(4)).setString("Dollar");
        // Exit (133) with a typed name asks whether to save (128), rather than leaving at once.
        base.commandAction(command(base, 133, Command.OK), base);
        MessageBox box = (MessageBox) waitFor(MessageBox.class);
        assertEquals(text(128), box.getString());
        // Yes (126) saves the name and ends the app.
        box.commandAction(command(box, 126, Command.ITEM), box);
        assertEquals(null, CalcConvApp.getInstance());

        // A new PersistenceManager reads the store, because the app instance is gone.
        UnitConverterData stored = stored(new PersistenceManager());
        assertEquals("Dollar", stored.getCategory(CURRENCY).getBaseUnit().getName());
        // The stored category is still Length, even though Currency was picked.
        assertEquals(LENGTH, stored.getSelectedCategoryIndex());
        writeLogResultPass();
    }
}
