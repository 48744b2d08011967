/*
 * Tests the converter form and its currency screens by calling their command, key and traversal
 * handlers directly, then checks the fields, the live data and the store. Every test starts with
 * conv(), which waits for the background build and enters the converter state. Nothing is reset
 * between tests, so each depends on what earlier ones left: the currencies made from
 * enterBaseCurrencyTest to deleteAllTest are used by later tests and finally checked by exitTest.
 * Form items are reached by fixed positions, and choices by their pop-up lists, so pick and arrow
 * stand in for the user's list and arrow keys.
 */
package com.siemens.mp.app.calculatorconverter;

import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.answer;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.command;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.field;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.leftSoftkey;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.readBack;
import static com.siemens.mp.app.calculatorconverter.UnitCalculatorUITest.waitFor;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.HelpForm;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Drives the converter screens the way a user does, with their own key, command and item
 * handlers, and checks what the screens and the store show. Runs in the converter state; the
 * tests build on each other's currencies, so they run in this order.
 */
public class UnitConverterUITest extends TestCase {

    /**
     * Category positions in the category choice and the stored data; TEMPERATURE is where RIGHT
     * leads from LENGTH in choiceTest, and ENERGY is the one after CURRENCY.
     */
    static final int LENGTH = 0, TEMPERATURE = 1, CURRENCY = 2, ENERGY = 3, MASS = 5;

    public UnitConverterUITest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitConverterUITest() {
    }

    /**
     * Each entry casts the fresh instance back to this class; UnitConverterExitTest inherits the
     * helpers but builds a suite of its own.
     */
    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitConverterUITest("startTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).startTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("choiceTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).choiceTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("convertTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).convertTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("clearTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).clearTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("memoryTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).memoryTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("enterBaseCurrencyTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).enterBaseCurrencyTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("addCurrencyTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).addCurrencyTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("editCurrencyTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).editCurrencyTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("setAsBaseTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).setAsBaseTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("deleteCurrencyTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).deleteCurrencyTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("fullListTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).fullListTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("deleteAllTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).deleteAllTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("helpTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).helpTest();
            }
        }));
        aSuite.addTest(new UnitConverterUITest("calculatorTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).calculatorTest();
            }
        }));
        // Exit ends the app, so it runs last.
        aSuite.addTest(new UnitConverterUITest("exitTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitConverterUITest) tc).exitTest();
            }
        }));
        return aSuite;
    }

    // ***************
    // *** Helpers ***
    // ***************

    static String text(int pId) {
        return Application.getLocalizedText(pId);
    }

    /** Shows the converter, once it has been built in the background. */
    static UnitConverterUI conv() {
        // Waits with no upper limit, unlike waitFor, while the state is still the background
        // launch; only then is the converter state entered and its form awaited.
        while (CalcConvApp.getInstance().mCurrentState == CalcConvApp.STATE_CONV_BGLAUNCH) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CONV);
        return (UnitConverterUI) waitFor(UnitConverterUI.class);
    }

    private static UnitConverterData data(UnitConverterUI pConv) {
        // Reads the data through the form's private mCore.
        return ((UnitConverterCore) field(pConv, "mCore")).getDataObject();
    }

    private static Category currencies(UnitConverterUI pConv) {
        // Found by its name, "Currency", rather than by the CURRENCY index.
        return data(pConv).getCategoryByName("Currency");
    }

    private static UnitConverterTextField input(UnitConverterUI pConv) {
        // Fixed form positions: 2 is the input field, 4 the second unit choice and 5 the output
        // field, so reordering the form's items breaks these helpers.
        return (UnitConverterTextField) pConv.get(2);
    }

    private static UnitConverterTextField output(UnitConverterUI pConv) {
        return (UnitConverterTextField) pConv.get(5);
    }

    private static ChoiceUI second(UnitConverterUI pConv) {
        return (ChoiceUI) pConv.get(4);
    }

    /** The entry a choice shows. */
    private static String shown(BaseChoice pChoice) {
        // A choice's visible entry is read from its pop-up list at the choice's selected index.
        return pChoice.tempList.getString(pChoice.getSelectedIndex());
    }

    /** Change on a choice, then OK on its list entry. */
    static void pick(UnitConverterUI pConv, ChoiceUI pChoice, int pIndex) {
        // Mirrors the user: Change (135) opens the choice's list, the index is selected there, and
        // the form's private SELECT_COMMAND is delivered with the list as its source, as the
        // list's OK would be.
        pConv.commandAction(command(pChoice, 135, Command.OK), pChoice);
        pChoice.tempList.setSelectedIndex(pIndex, true);
        pConv.commandAction((Command) field(pConv, "SELECT_COMMAND"), pChoice.tempList);
    }

    /** LEFT or RIGHT on a choice; MicroEmulator reports no traversal modes, a phone does. */
    private static void arrow(BaseChoice pChoice, int pDirection) {
        // Setting both traversal flags lets traverse take LEFT or RIGHT as a move within the item;
        // the zero viewport and the four-int rectangle only fill the MIDP signature.
        pChoice.horz = true;
        pChoice.vert = true;
        pChoice.traverse(pDirection, 0, 0, new int[4]);
    }

    private static void type(UnitConverterTextField pField, String pKeys) {
        for (int i = 0; i < pKeys.length(); i++) {
            // Only keyPressed is sent, so each key counts as a short press with no release or
            // repeat.
            pField.keyPressed(pKeys.charAt(i));
        }
    }

    private static void clear(UnitConverterTextField pField) {
        // Presses the clear key (code -8) once per character until the field is empty; an empty
        // field gets no key.
        while (pField.getString().length() > 0) {
            pField.keyPressed(-8);
        }
    }

    private static AddOrEditCurrency addForm(UnitConverterUI pConv, ChoiceUI pChoice) {
        // Add (107) on a unit choice opens the currency form for a new entry.
        pConv.commandAction(command(pChoice, 107, Command.OK), pChoice);
        return (AddOrEditCurrency) waitFor(AddOrEditCurrency.class);
    }

    private static void save(AddOrEditCurrency pForm, String pName, String pRate) {
        ((TextField) pForm.get(0)).setString(pName);
        ((TextField) pForm.get(1)).setString(pRate);
        // Field 0 takes the name and field 1 the rate; the command with text 0 submits, and the
        // caller waits for whichever screen follows.
        pForm.commandAction(command(pForm, 0, Command.OK), pForm);
    }

    private HelpForm assertHelp(int pTextId) {
        HelpForm help = (HelpForm) waitFor(HelpForm.class);
        // The help text is the form's first item.
        assertEquals(text(pTextId), ((StringItem) help.get(0)).getText());
        return help;
    }

    /** Reads the converter data back from its store, as the next start does. */
    static UnitConverterData stored(PersistenceManager pManager) {
        // Taking the manager as a parameter lets the exit tests read through a new
        // PersistenceManager once the app instance is gone.
        return (UnitConverterData) readBack(pManager, new UnitConverterData());
    }

    // *************
    // *** Tests ***
    // *************

    /** The converter form, built in the background, with the Length defaults. */
    public void startTest() {
        writeLogTestCase("TC_[UnitConverterUI]_001", "startTest");
        // Defaults: Length, with input 1 converting to 3.280839895; later tests reuse this ratio.
        UnitConverterUI conv = conv();
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        assertEquals(text(112), conv.getTitle());
        assertEquals(text(15), shown(conv.getChoiceCategories()));
        assertEquals(text(21), shown(conv.getChoiceFirstUnit()));
        assertEquals(text(19), shown(second(conv)));
        assertEquals("1", input(conv).getString());
        assertEquals("3.280839895", output(conv).getString());
        assertEquals(text(133), leftSoftkey(conv));
        writeLogResultPass();
    }

    /** LEFT/RIGHT on the category and unit choices, Change -> list -> OK on a unit. */
    public void choiceTest() {
        writeLogTestCase("TC_[UnitConverterUI]_002", "choiceTest");
        UnitConverterUI conv = conv();
        // RIGHT moves the category to TEMPERATURE, whose defaults are input 20 and output 68;
        // picking first unit 2 makes the output -423.67, and LEFT on the second unit then gives
        // -253.15. LEFT on the category returns to LENGTH for the later tests.
        arrow(conv.getChoiceCategories(), Canvas.RIGHT);
        assertEquals(text(26), shown(conv.getChoiceCategories()));
        assertEquals(text(27), shown(conv.getChoiceFirstUnit()));
        assertEquals("20", input(conv).getString());
        assertEquals("68", output(conv).getString());
        pick(conv, conv.getChoiceFirstUnit(), 2);
        assertEquals(text(29), shown(conv.getChoiceFirstUnit()));
        assertEquals("-423.67", output(conv).getString());
        arrow(second(conv), Canvas.LEFT);
        assertEquals(text(27), shown(second(conv)));
        assertEquals("-253.15", output(conv).getString());
        arrow(conv.getChoiceCategories(), Canvas.LEFT);
        assertEquals(LENGTH, data(conv).getSelectedCategoryIndex());
        writeLogResultPass();
    }

    /** Typing in either field converts into the other; '#' and Sign change. */
    public void convertTest() {
        writeLogTestCase("TC_[UnitConverterUI]_003", "convertTest");
        UnitConverterUI conv = conv();
        // Typing 2 in the input gives 2 * 3.280839895 = 6.56167979; typing 3 in the output
        // converts backwards to 0.9144, as 0.9144 * 3.280839895 is about 3, so conversion runs
        // from whichever field was typed in.
        clear(input(conv));
        type(input(conv), "2");
        assertEquals("6.56167979", output(conv).getString());
        clear(output(conv));
        type(output(conv), "3");
        assertEquals("0.9144", input(conv).getString());
        // '#' toggles the input's sign and the output follows to -3; Sign change (106) on the
        // output flips it back, and the input follows again.
        input(conv).keyPressed(Canvas.KEY_POUND);
        assertEquals("-0.9144", input(conv).getString());
        assertEquals("-3", output(conv).getString());
        conv.commandAction(command(output(conv), 106, Command.OK), output(conv));
        assertEquals("3", output(conv).getString());
        assertEquals("0.9144", input(conv).getString());
        writeLogResultPass();
    }

    /** Clear on the left soft key while the field holds text, Exit when it is empty. */
    public void clearTest() {
        writeLogTestCase("TC_[UnitConverterUI]_004", "clearTest");
        UnitConverterUI conv = conv();
        // With text in the field, Clear (5) is the field's BACK command and the form offers none;
        // once the field is empty it drops Clear and the form's Exit (133) takes the soft key.
        clear(input(conv));
        type(input(conv), "12");
        assertEquals(text(5), leftSoftkey(input(conv)));
        assertEquals(null, leftSoftkey(conv));
        conv.commandAction(command(input(conv), 5, Command.BACK), input(conv));
        assertEquals("1", input(conv).getString());
        input(conv).keyPressed(-8);
        assertEquals("", input(conv).getString());
        assertEquals(null, leftSoftkey(input(conv)));
        assertEquals(text(133), leftSoftkey(conv));

        // the lone "-" left by Clear takes the point
        type(input(conv), "5");
        // Traced: 5 then '#' gives "-5", one clear leaves "-", and '*' then adds the point to give
        // "-.".
        input(conv).keyPressed(Canvas.KEY_POUND);
        input(conv).keyPressed(-8);
        input(conv).keyPressed(Canvas.KEY_STAR);
        assertEquals("-.", input(conv).getString());
        // a held key empties the field, and typing goes on from there
        input(conv).keyRepeated(-8);
        assertEquals("", input(conv).getString());
        assertEquals(null, leftSoftkey(input(conv)));
        // After the held clear, 34 converts to 34 * 3.280839895 = 111.5485564, so typing works
        // from an empty field.
        type(input(conv), "34");
        assertEquals("111.5485564", output(conv).getString());
        writeLogResultPass();
    }

    /** Memory save from one field, recall into the other. */
    public void memoryTest() {
        writeLogTestCase("TC_[UnitConverterUI]_005", "memoryTest");
        UnitConverterUI conv = conv();
        clear(input(conv));
        // MS (9) on the input stores 42 in the shared memory the calculator also uses; MR (10) on
        // the output writes it there, and the input reconverts to 42 / 3.280839895 = 12.8016.
        type(input(conv), "42");
        conv.commandAction(command(input(conv), 9, Command.OK), input(conv));
        assertEquals(new Double(42), new Double(CalcConvApp.getInstance().getShared().getMemoryValue()));
        conv.commandAction(command(output(conv), 10, Command.OK), output(conv));
        assertEquals("42", output(conv).getString());
        assertEquals("12.8016", input(conv).getString());
        writeLogResultPass();
    }

    /**
     * With no currencies the enter-base screen shows: an empty name (122), Clear at caret 0,
     * a category picked from its list, a category switch with a typed name saved.
     */
    public void enterBaseCurrencyTest() {
        writeLogTestCase("TC_[UnitConverterUI]_006", "enterBaseCurrencyTest");
        // With no currencies, picking Currency opens the enter-base screen instead of the
        // converter; the app state is then expected to be 3, not STATE_CONV.
        UnitConverterUI conv = conv();
        pick(conv, conv.getChoiceCategories(), CURRENCY);
        EnterNewBaseCurrency base = (EnterNewBaseCurrency) waitFor(EnterNewBaseCurrency.class);
        assertEquals(3L, CalcConvApp.getInstance().mCurrentState);
        // Saving (text 0) with no name raises 122 and leaves the enter-base screen showing.
        base.commandAction(command(base, 0, Command.OK), base);
        answer(this, 122, -1, EnterNewBaseCurrency.class);

        TextField name = (TextField) base.get(4);
        name.setString("Euro");
        // the caret moved to the start (MicroEmulator gives no public way to)
        try {
            // setCaretPosition is called by reflection because the platform's TextField keeps it
            // non-public.
            java.lang.reflect.Method caret = TextField.class.getDeclaredMethod("setCaretPosition", new Class[] {int.class});
            caret.setAccessible(true);
            caret.invoke(name, new Object[] {new Integer(0)});
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        assertEquals(0L, name.getCaretPosition());
        // With the caret at 0 there is nothing before it for Clear to delete, so name and caret
        // stay as they were.
        base.commandAction(command(name, 5, Command.BACK), name);
        assertEquals("Euro", name.getString());
        assertEquals(0L, name.getCaretPosition());

        ChoiceCurrency categories = (ChoiceCurrency) base.get(0);
        // Picking LENGTH from the enter-base screen's own category list leaves without creating a
        // currency and shows the converter on Length.
        base.commandAction(command(categories, 135, Command.OK), categories);
        categories.tempList.setSelectedIndex(LENGTH, true);
        base.commandAction((Command) field(base, "SELECT_COMMAND"), categories.tempList);
        waitFor(UnitConverterUI.class);
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        assertEquals(text(15), shown(conv.getChoiceCategories()));

        pick(conv, conv.getChoiceCategories(), CURRENCY);
        base = (EnterNewBaseCurrency) waitFor(EnterNewBaseCurrency.class);
        ((TextField) base.get(4)).setString("Eu,ro");
        // Moving the category while a name is typed asks 128; Yes (126) saves the base and shows
        // the category after CURRENCY, ENERGY. The comma in "Eu,ro" is stored as a point, "Eu.ro".
        arrow((ChoiceCurrency) base.get(0), Canvas.RIGHT);
        answer(this, 128, 126, UnitConverterUI.class);
        assertEquals(ENERGY, data(conv).getSelectedCategoryIndex());
        assertEquals(text(31), shown(conv.getChoiceCategories()));
        assertEquals(text(33), shown(conv.getChoiceFirstUnit()));
        assertEquals("Eu.ro", currencies(conv).getBaseUnit().getName());
        writeLogResultPass();
    }

    /** Add a currency; empty name or rate (119), a name in use (121); a comma in the name. */
    public void addCurrencyTest() {
        writeLogTestCase("TC_[UnitConverterUI]_007", "addCurrencyTest");
        UnitConverterUI conv = conv();
        pick(conv, conv.getChoiceCategories(), CURRENCY);
        AddOrEditCurrency add = addForm(conv, conv.getChoiceFirstUnit());
        // An empty name, then an empty rate, each raise 119, and "Eu.ro", the base's name, raises
        // 121; each error returns to the same add form, which is simply refilled.
        save(add, "", "2");
        answer(this, 119, -1, AddOrEditCurrency.class);
        save(add, "Dollar", "");
        answer(this, 119, -1, AddOrEditCurrency.class);
        save(add, "Eu.ro", "2");
        answer(this, 121, -1, AddOrEditCurrency.class);
        // The comma becomes a point again, and the new currency takes unit index 1, after the base
        // at 0, in the live and the stored data.
        save(add, "US,Dollar", "1.1");
        waitFor(UnitConverterUI.class);
        assertEquals("US.Dollar", shown(conv.getChoiceFirstUnit()));
        UnitConverterData stored = stored(CalcConvApp.getInstance().getPersistenceManager());
        assertEquals("US.Dollar", stored.getCategory(CURRENCY).getUnit(1).getName());
        writeLogResultPass();
    }

    /** Edit a currency's rate, then its name. */
    public void editCurrencyTest() {
        writeLogTestCase("TC_[UnitConverterUI]_008", "editCurrencyTest");
        UnitConverterUI conv = conv();
        // Edit (105) on US.Dollar fills the form with its name and rate; saving with the same name
        // changes only the rate, to 1.25.
        pick(conv, conv.getChoiceFirstUnit(), 1);
        conv.commandAction(command(conv.getChoiceFirstUnit(), 105, Command.OK), conv.getChoiceFirstUnit());
        AddOrEditCurrency edit = (AddOrEditCurrency) waitFor(AddOrEditCurrency.class);
        assertEquals("US.Dollar", ((TextField) edit.get(0)).getString());
        assertEquals("1.1", ((TextField) edit.get(1)).getString());
        save(edit, "US.Dollar", "1.25");
        waitFor(UnitConverterUI.class);
        assertEquals(new Double(1.25), new Double(currencies(conv).getUnit(1).getFactor()));

        // A second edit renames it to Dollar with the rate kept; the new name must reach the store
        // too.
        conv.commandAction(command(conv.getChoiceFirstUnit(), 105, Command.OK), conv.getChoiceFirstUnit());
        edit = (AddOrEditCurrency) waitFor(AddOrEditCurrency.class);
        save(edit, "Dollar", "1.25");
        waitFor(UnitConverterUI.class);
        assertEquals("Dollar", shown(conv.getChoiceFirstUnit()));
        assertEquals("Dollar", stored(CalcConvApp.getInstance().getPersistenceManager())
                .getCategory(CURRENCY).getUnit(1).getName());
        writeLogResultPass();
    }

    /** Set as base rescales all rates and keeps the conversions (123); a rate 0 is refused. */
    public void setAsBaseTest() {
        writeLogTestCase("TC_[UnitConverterUI]_009", "setAsBaseTest");
        UnitConverterUI conv = conv();
        // From Eu.ro, the base at index 0, to Dollar at rate 1.25, 10 gives 12.5. Set as base
        // (109), confirmed with button 117 on 123, makes Dollar the base and rescales Eu.ro to 1 /
        // 1.25 = 0.8, so the output still reads 12.5.
        pick(conv, conv.getChoiceFirstUnit(), 0);
        pick(conv, second(conv), 1);
        clear(input(conv));
        type(input(conv), "10");
        assertEquals("12.5", output(conv).getString());
        conv.commandAction(command(second(conv), 109, Command.OK), second(conv));
        answer(this, 123, 117, UnitConverterUI.class);
        assertEquals(true, currencies(conv).getUnit(1).isBaseUnit());
        assertEquals(new Double(0.8), new Double(currencies(conv).getUnit(0).getFactor()));
        assertEquals("12.5", output(conv).getString());

        // A currency with rate 0 can be added, but making it the base raises 127, and the base and
        // the 0.8 rate stay as they were.
        save(addForm(conv, second(conv)), "Zero", "0");
        waitFor(UnitConverterUI.class);
        assertEquals("Zero", shown(second(conv)));
        conv.commandAction(command(second(conv), 109, Command.OK), second(conv));
        answer(this, 127, -1, UnitConverterUI.class);
        assertEquals(true, currencies(conv).getUnit(1).isBaseUnit());
        assertEquals(new Double(0.8), new Double(currencies(conv).getUnit(0).getFactor()));
        writeLogResultPass();
    }

    /** Delete after No, then Yes; the base is refused (124), with Help on it (115). */
    public void deleteCurrencyTest() {
        writeLogTestCase("TC_[UnitConverterUI]_010", "deleteCurrencyTest");
        UnitConverterUI conv = conv();
        // The Delete command is fetched once, while Zero is selected, and sent again later even
        // when the choice no longer offers it.
        Command delete = command(second(conv), 110, Command.OK);
        conv.commandAction(delete, second(conv));
        MessageBox box = (MessageBox) waitFor(MessageBox.class);
        // The prompt is the Delete text followed by the name; No (125) keeps all three currencies,
        // Yes (126) removes Zero from the live data and the store.
        assertEquals(text(110) + " Zero", box.getString());
        box.commandAction(command(box, 125, Command.ITEM), box);
        waitFor(UnitConverterUI.class);
        assertEquals(3, currencies(conv).size());
        conv.commandAction(delete, second(conv));
        box = (MessageBox) waitFor(MessageBox.class);
        box.commandAction(command(box, 126, Command.ITEM), box);
        waitFor(UnitConverterUI.class);
        assertEquals(2, currencies(conv).size());
        assertEquals(2, stored(CalcConvApp.getInstance().getPersistenceManager()).getCategory(CURRENCY).size());

        // With the base Dollar selected the choice offers no Delete; sending the earlier command
        // anyway raises 124, whose button 1 opens help text 115, and nothing is deleted.
        pick(conv, second(conv), 1);
        assertEquals(null, command(second(conv), 110, Command.OK));
        conv.commandAction(delete, second(conv));
        answer(this, 124, 1, HelpForm.class);
        assertHelp(115);
        assertEquals(2, currencies(conv).size());
        writeLogResultPass();
    }

    /** A full list of 25 currencies takes no more (120). */
    public void fullListTest() {
        writeLogTestCase("TC_[UnitConverterUI]_011", "fullListTest");
        UnitConverterUI conv = conv();
        // Adds currencies named C plus the current count, each with rate 1, until there are 25;
        // each name is new because the count grows by one per save.
        while (currencies(conv).size() < 25) {
            save(addForm(conv, conv.getChoiceFirstUnit()), "C" + currencies(conv).size(), "1");
            waitFor(UnitConverterUI.class);
        }
        AddOrEditCurrency add = addForm(conv, conv.getChoiceFirstUnit());
        // The 26th, Yen, raises 120; 133 on the form then leaves it, and the count stays 25.
        save(add, "Yen", "1");
        answer(this, 120, -1, AddOrEditCurrency.class);
        add.commandAction(command(add, 133, Command.OK), add);
        waitFor(UnitConverterUI.class);
        assertEquals(25, currencies(conv).size());
        writeLogResultPass();
    }

    /** Delete all after Yes shows the enter-base screen; Save stores the new base. */
    public void deleteAllTest() {
        writeLogTestCase("TC_[UnitConverterUI]_012", "deleteAllTest");
        UnitConverterUI conv = conv();
        // Delete all (111) asks 132; Yes empties the category and opens the enter-base screen,
        // where saving Yen makes it the only currency, selected and stored.
        conv.commandAction(command(conv.getChoiceFirstUnit(), 111, Command.OK), conv.getChoiceFirstUnit());
        answer(this, 132, 126, EnterNewBaseCurrency.class);
        EnterNewBaseCurrency base = (EnterNewBaseCurrency) waitFor(EnterNewBaseCurrency.class);
        assertEquals(0, currencies(conv).size());
        ((TextField) base.get(4)).setString("Yen");
        base.commandAction(command(base, 0, Command.OK), base);
        waitFor(UnitConverterUI.class);
        assertEquals(CURRENCY, data(conv).getSelectedCategoryIndex());
        assertEquals("Yen", shown(conv.getChoiceFirstUnit()));
        assertEquals(1, stored(CalcConvApp.getInstance().getPersistenceManager()).getCategory(CURRENCY).size());
        writeLogResultPass();
    }

    /** The converter's help (131) and the currency form's help (113). */
    public void helpTest() {
        writeLogTestCase("TC_[UnitConverterUI]_013", "helpTest");
        UnitConverterUI conv = conv();
        // Help (1) on the form shows 131 and its 117 command returns to the converter; the
        // currency form's help shows 113 and returns to that form, which 133 then leaves.
        conv.commandAction(command(conv, 1, Command.OK), conv);
        HelpForm help = assertHelp(131);
        help.commandAction(command(help, 117, Command.SCREEN), help);
        waitFor(UnitConverterUI.class);
        AddOrEditCurrency add = addForm(conv, conv.getChoiceFirstUnit());
        add.commandAction(command(add, 1, Command.OK), add);
        help = assertHelp(113);
        help.commandAction(command(help, 117, Command.SCREEN), help);
        waitFor(AddOrEditCurrency.class);
        add.commandAction(command(add, 133, Command.OK), add);
        waitFor(UnitConverterUI.class);
        writeLogResultPass();
    }

    /** Calculator carries the value; Back on the calculator returns. */
    public void calculatorTest() {
        writeLogTestCase("TC_[UnitConverterUI]_014", "calculatorTest");
        UnitConverterUI conv = conv();
        // Calculator (104) on the input passes the 5 to the calculator, whose left soft key is
        // then 134 instead of Exit; that Back returns to the same converter instance in the
        // converter state.
        pick(conv, conv.getChoiceCategories(), LENGTH);
        clear(input(conv));
        type(input(conv), "5");
        conv.commandAction(command(input(conv), 104, Command.OK), input(conv));
        CalculatorUI calc = (CalculatorUI) waitFor(CalculatorUI.class);
        assertEquals("5", calc.getInputLine().toString());
        assertEquals(text(134), leftSoftkey(calc));
        calc.commandAction(command(calc, 134, Command.BACK), calc);
        assertEquals(conv, waitFor(UnitConverterUI.class));
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        writeLogResultPass();
    }

    /** Exit ends the app; the currencies, selections and last values are stored. */
    public void exitTest() {
        writeLogTestCase("TC_[UnitConverterUI]_015", "exitTest");
        UnitConverterUI conv = conv();
        // Exit from the form (133 as an OK command) ends the app; a new PersistenceManager then
        // reads what the next start finds: MASS selected, last value 7, second index 0, and Yen,
        // kept from deleteAllTest, as the first currency.
        pick(conv, conv.getChoiceCategories(), MASS);
        pick(conv, second(conv), 0);
        clear(input(conv));
        type(input(conv), "7");
        conv.commandAction(command(conv, 133, Command.OK), conv);
        assertEquals(null, CalcConvApp.getInstance());

        UnitConverterData stored = stored(new PersistenceManager());
        assertEquals(MASS, stored.getSelectedCategoryIndex());
        assertEquals(new Double(7), new Double(stored.getCategory(MASS).getLastValue()));
        assertEquals(0, stored.getCategory(MASS).getSecondIndex());
        assertEquals("Yen", stored.getCategory(CURRENCY).getUnit(0).getName());
        writeLogResultPass();
    }
}
