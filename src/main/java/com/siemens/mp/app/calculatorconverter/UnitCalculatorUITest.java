/*
 * Tests the calculator screen by calling its key, command and paint handlers directly, the way a
 * user's key presses and menu choices would reach them. It checks the results on the input line,
 * in private fields read by reflection, in painted pixels and in the persisted stores. Screens are
 * found by polling the display, so each step waits for the screen it expects before acting. Every
 * test starts through ui(), which enters the calculator state and clears all, because the tests
 * share one running app instance. The static helpers here (waitFor, command, leftSoftkey, field,
 * readBack, answer) are also used by the converter tests.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.PersistableObject;
import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * Drives the calculator screen the way a user does, with its own key and command handlers, and
 * checks what the screen and the stores show. Runs in the calculator state.
 */
public class UnitCalculatorUITest extends TestCase {

    /**
     * Expected 24-bit pixel colours, compared with what paintButtons reads: a plain button, the
     * focused button, the area behind hidden buttons, and the memory indicator while a value is
     * saved.
     */
    private static final int NORMAL_BUTTON = 0xEBEBEB, SELECTED_BUTTON = 0x506EC8,
            BUTTON_BACKGROUND = 0xF0A719, MEMORY_INDICATOR = 0x282828;

    public UnitCalculatorUITest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitCalculatorUITest() {
    }

    /**
     * Each entry wraps one test method in an anonymous TestMethod that casts the fresh instance
     * back to this class; the suite runs them in the order added, all against the same running
     * app.
     */
    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitCalculatorUITest("startTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).startTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("numberEntryTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).numberEntryTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("basicOperationsTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).basicOperationsTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("advancedOperationsTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).advancedOperationsTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("errorAlertsTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).errorAlertsTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("clearTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).clearTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("memoryTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).memoryTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("modeTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).modeTest();
            }
        }));
        aSuite.addTest(new UnitCalculatorUITest("convertTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).convertTest();
            }
        }));
        // Exit ends the app, so it runs last.
        aSuite.addTest(new UnitCalculatorUITest("exitTest", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitCalculatorUITest) tc).exitTest();
            }
        }));
        return aSuite;
    }

    // ***************
    // *** Helpers ***
    // ***************

    /** Waits until the display shows a screen of the given class and returns it. */
    static Displayable waitFor(Class pClass) {
        // Polls the display at most 100 times, 100 ms apart, so a screen gets roughly ten seconds
        // to appear; an interrupted sleep is ignored and polling simply goes on.
        for (int i = 0; i < 100; i++) {
            Displayable current = CalcConvApp.getInstance().getDisplay().getCurrent();
            if (pClass.isInstance(current)) {
                return current;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        // Reached only when no poll saw a screen of that class; the message names the class that
        // was expected.
        throw new j2meunit.framework.AssertionFailedError("not shown: " + pClass.getName());
    }

    /** The commands a screen or an item offers (MicroEmulator keeps them out of the public API). */
    static Vector commands(Object pOwner) {
        try {
            // Items keep their commands in a private field named commands, while screens expose
            // them through a non-public getCommands method, so the two kinds of owner are read
            // differently.
            if (pOwner instanceof Item) {
                java.lang.reflect.Field f = Item.class.getDeclaredField("commands");
                f.setAccessible(true);
                return (Vector) f.get(pOwner);
            }
            java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
            m.setAccessible(true);
            return (Vector) m.invoke(pOwner, new Object[0]);
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field or method, surfaces as a
            // RuntimeException carrying the original exception's text.
            throw new RuntimeException(e.toString());
        }
    }

    /** The command with the given text that the screen or item offers, or null. */
    static Command command(Object pOwner, int pTextId, int pType) {
        Vector cmds = commands(pOwner);
        for (int i = 0; i < cmds.size(); i++) {
            Command c = (Command) cmds.elementAt(i);
            // A match needs both the localized label and the command type, so the same text
            // offered as OK and as BACK gives two different commands; the first match in the
            // owner's list wins.
            if (c.getLabel().equals(Application.getLocalizedText(pTextId)) && c.getCommandType() == pType) {
                return c;
            }
        }
        return null;
    }

    /** The text of the left soft key: the screen's or item's BACK command. */
    static String leftSoftkey(Object pOwner) {
        Vector cmds = commands(pOwner);
        for (int i = 0; i < cmds.size(); i++) {
            Command c = (Command) cmds.elementAt(i);
            // Takes the first BACK command in the list; null when the owner has none, which the
            // converter tests use to see whether the soft key belongs to the form or to its field.
            if (c.getCommandType() == Command.BACK) {
                return c.getLabel();
            }
        }
        return null;
    }

    /** A private field of the screen, for what it paints as text (history, pending operator). */
    static Object field(Object pObject, String pName) {
        try {
            // Looks only at fields declared by the object's own runtime class, not at inherited
            // ones.
            java.lang.reflect.Field f = pObject.getClass().getDeclaredField(pName);
            f.setAccessible(true);
            return f.get(pObject);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** Reads an object back from its store once the writes are done, as the next start does. */
    static PersistableObject readBack(PersistenceManager pManager, PersistableObject pObject) {
        try {
            // Queued writes are finished first so the read sees the latest state, and each wait is
            // capped at five seconds; the object passed in is the one returned, so callers pass a
            // fresh instance.
            pManager.waitForWriteComplete(5000);
            pManager.addToReadQueue(pObject);
            pManager.waitForReadComplete(pObject, 5000);
        } catch (InterruptedException e) {
            throw new RuntimeException("store not read");
        }
        return pObject;
    }

    private static CalculatorUI ui() {
        // Entering the calculator state each time brings the screen back even when an earlier test
        // left another screen showing.
        CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CALC);
        CalculatorUI ui = (CalculatorUI) waitFor(CalculatorUI.class);
        // The reset lets each test assume the start shown in startTest: a line of "0" and an empty
        // history.
        menu(ui, 8); // Clear all
        return ui;
    }

    private static void menu(CalculatorUI pUi, int pTextId) {
        // Tries the OK-typed command first and falls back to the BACK one, because some labels are
        // offered as BACK commands on the left soft key, as clearTest shows for Clear and AC.
        Command c = command(pUi, pTextId, Command.OK);
        if (c == null) {
            c = command(pUi, pTextId, Command.BACK);
        }
        pUi.commandAction(c, pUi);
    }

    private static void press(CalculatorUI pUi, int pKey) {
        // A short press: the screen gets the press and the release with no repeat in between.
        pUi.keyPressed(pKey);
        pUi.keyReleased(pKey);
    }

    private static void hold(CalculatorUI pUi, int pKey) {
        // A long press: the repeat event between press and release selects a key's second
        // function, such as the point on '*' or the operators on the number keys in these tests.
        pUi.keyPressed(pKey);
        pUi.keyRepeated(pKey);
        pUi.keyReleased(pKey);
    }

    private static void type(CalculatorUI pUi, String pDigits) {
        for (int i = 0; i < pDigits.length(); i++) {
            // Characters are passed as key codes; for digits this works because the MIDP number
            // key codes equal the character codes of '0' to '9'.
            press(pUi, pDigits.charAt(i));
        }
    }

    /** Moves the focus to a button with the arrow keys and presses FIRE on it. */
    private static void fire(CalculatorUI pUi, int pButton) {
        // Buttons are numbered row by row, five to a row, so index / 5 is the row: DOWN is pressed
        // until the focused row matches, then RIGHT until the focused index does; neither loop
        // ends until the focus reaches its target.
        while (((Integer) field(pUi, "mFocusedButton")).intValue() / 5 != pButton / 5) {
            press(pUi, pUi.getKeyCode(Canvas.DOWN));
        }
        while (((Integer) field(pUi, "mFocusedButton")).intValue() != pButton) {
            press(pUi, pUi.getKeyCode(Canvas.RIGHT));
        }
        press(pUi, pUi.getKeyCode(Canvas.FIRE));
    }

    /** Switches to extended (13) or basic (12) mode, unless the screen is in it already. */
    private static void mode(CalculatorUI pUi, int pModeTextId) {
        // Only the mode the screen is not in is offered as a menu command, as modeTest checks, so
        // a missing command means the mode is already set.
        if (command(pUi, pModeTextId, Command.OK) != null) {
            menu(pUi, pModeTextId);
        }
    }

    /** Paints the screen and returns the pixel colours at the centre of the 15 buttons. */
    private static int[] paintButtons(CalculatorUI pUi) {
        // Painting into an off-screen image of the screen's size lets the test read the pixels
        // back.
        Image img = Image.createImage(pUi.getWidth(), pUi.getHeight());
        pUi.paint(img.getGraphics());
        int[] colours = new int[16];
        // The buttons fill the bottom three rows of 32 pixels. For button 7, in column 2 and row
        // 1, the sample lands at x = 2 * 34 + (width - 172) / 2 + 16 and y = height - 96 + 32 +
        // 15.
        int buttonY = pUi.getHeight() - 3 * 32;
        for (int i = 0; i < 15; i++) {
            colours[i] = pixel(img, (i % 5) * 34 + (pUi.getWidth() - 172) / 2 + 16, (i / 5) * 32 + buttonY + 15);
        }
        // the memory indicator, right of the last column
        colours[15] = pixel(img, pUi.getWidth() - 4, buttonY + 2);
        return colours;
    }

    private static int pixel(Image pImage, int pX, int pY) {
        int[] rgb = new int[1];
        pImage.getRGB(rgb, 0, 1, pX, pY, 1, 1);
        // getRGB gives ARGB; the mask drops the alpha byte so the value compares with the 24-bit
        // constants above.
        return rgb[0] & 0xFFFFFF;
    }

    private String line(CalculatorUI pUi) {
        return pUi.getInputLine().toString();
    }

    // *************
    // *** Tests ***
    // *************

    /** Title, input line, history, softkeys and the 15 buttons, "=" focused. */
    public void startTest() {
        // Each test logs its case id first and logs a pass only after its last assertion, so a
        // failed assertion leaves the case without a pass entry.
        writeLogTestCase("TC_[CalculatorUI]_001", "startTest");
        CalculatorUI ui = ui();
        assertEquals(Application.getLocalizedText(104), ui.getTitle());
        assertEquals("0", line(ui));
        // A NaN in the first history slot marks an empty history; it is boxed because
        // Double.equals treats NaN as equal to itself, which a plain == on the doubles would not.
        assertEquals(new Double(Double.NaN), new Double(((double[]) field(ui, "mNumberHistory"))[0]));
        assertEquals(Application.getLocalizedText(133), leftSoftkey(ui));
        assertEquals(true, command(ui, 7, Command.OK) != null); // Convert, as keyConv is true
        // mButtons is expected to hold 15 button images, each 32 pixels wide, in its first row.
        Image[][] buttons = (Image[][]) field(ui, "mButtons");
        assertEquals(15, buttons[0].length);
        assertEquals(32, buttons[0][14].getWidth());
        mode(ui, 12); // basic mode: the middle three columns
        int[] colours = paintButtons(ui);
        // In basic mode the outer columns 0 and 4 paint as background, and of the middle buttons
        // only 7, the focused "=", shows the selected colour.
        for (int i = 0; i < 15; i++) {
            int column = i % 5;
            int expected = (column == 0 || column == 4) ? BUTTON_BACKGROUND
                    : (i == 7 ? SELECTED_BUTTON : NORMAL_BUTTON);
            assertEquals(expected, colours[i]);
        }
        writeLogResultPass();
    }

    /** Digits, the point by long '*' and FIRE on ".", the exponent by FIRE on "e". */
    public void numberEntryTest() {
        writeLogTestCase("TC_[CalculatorUI]_002", "numberEntryTest");
        CalculatorUI ui = ui();
        mode(ui, 13);
        type(ui, "1");
        // A long '*' enters the decimal point between the 1 and the 5.
        hold(ui, Canvas.KEY_STAR);
        type(ui, "5");
        assertEquals("1.5", line(ui));
        fire(ui, 10); // e
        type(ui, "2");
        assertEquals("1.5e2", line(ui));
        // A short '#' evaluates: 1.5e2 is 150.
        press(ui, Canvas.KEY_POUND);
        assertEquals("150", line(ui));
        // Typing after a result starts a new number instead of extending "150", as the "3.25"
        // check shows.
        type(ui, "3");
        fire(ui, 11); // .
        type(ui, "25");
        assertEquals("3.25", line(ui));
        writeLogResultPass();
    }

    /** A chain of + * / - evaluated left to right, with the history and pending operator. */
    public void basicOperationsTest() {
        writeLogTestCase("TC_[CalculatorUI]_003", "basicOperationsTest");
        CalculatorUI ui = ui();
        CalculatorCore core = (CalculatorCore) field(ui, "mCore");
        // Traced: 9 + 3 is evaluated when '*' arrives, giving 12 in the first history slot and an
        // empty line; then 12 * 4 = 48, 48 / 6 = 8, and '=' gives 8 - 1 = 7, after which nothing
        // is pending.
        type(ui, "9");
        hold(ui, Canvas.KEY_NUM6); // +
        assertEquals(8L, core.getPendingOperator());
        assertEquals("", line(ui));
        type(ui, "3");
        press(ui, Canvas.KEY_STAR); // *
        assertEquals("", line(ui));
        assertEquals(new Double(12), new Double(((double[]) field(ui, "mNumberHistory"))[0]));
        assertEquals(2L, core.getPendingOperator());
        type(ui, "4");
        hold(ui, Canvas.KEY_NUM8); // /
        type(ui, "6");
        hold(ui, Canvas.KEY_NUM4); // -
        type(ui, "1");
        assertEquals(6L, core.getPendingOperator());
        press(ui, Canvas.KEY_POUND); // =
        assertEquals("7", line(ui));
        // The history keeps the newest operand first: 1 with the '-' operator, then the 8 it was
        // taken from.
        double[] history = (double[]) field(ui, "mNumberHistory");
        int[] operators = (int[]) field(ui, "mOperatorHistory");
        assertEquals(new Double(1), new Double(history[0]));
        assertEquals(6L, operators[0]);
        assertEquals(new Double(8), new Double(history[1]));
        assertEquals(-1L, core.getPendingOperator());
        writeLogResultPass();
    }

    /** Square root, 1/x, sign change, square and percent of the pending operand. */
    public void advancedOperationsTest() {
        writeLogTestCase("TC_[CalculatorUI]_004", "advancedOperationsTest");
        CalculatorUI ui = ui();
        mode(ui, 13);
        // Each function acts on the line at once: the root of 16 is 4, 1/4 is 0.25, the sign
        // change gives -0.25, and its square is 0.0625.
        type(ui, "16");
        fire(ui, 0); // square root
        assertEquals("4", line(ui));
        hold(ui, Canvas.KEY_NUM1); // 1/x
        assertEquals("0.25", line(ui));
        hold(ui, Canvas.KEY_POUND); // sign change
        assertEquals("-0.25", line(ui));
        fire(ui, 5); // square
        assertEquals("0.0625", line(ui));
        // With 200 + pending, a long '3' turns the typed 50 into 50 percent of 200, that is 100,
        // and '=' then adds: 200 + 100 = 300.
        menu(ui, 8);
        type(ui, "200");
        hold(ui, Canvas.KEY_NUM6); // +
        type(ui, "50");
        hold(ui, Canvas.KEY_NUM3); // percent of 200
        assertEquals("100", line(ui));
        press(ui, Canvas.KEY_POUND);
        assertEquals("300", line(ui));
        writeLogResultPass();
    }

    /** The message box shown; checks its text, answers with a button (or Back) and waits. */
    static void answer(TestCase pTest, int pTextId, int pButtonTextId, Class pNext) {
        // A negative pButtonTextId answers with the app's BACK command instead of a labelled
        // button, whose commands are of type ITEM; waiting for pNext checks which screen the
        // answer leads to.
        MessageBox box = (MessageBox) waitFor(MessageBox.class);
        pTest.assertEquals(Application.getLocalizedText(pTextId), box.getString());
        box.commandAction(pButtonTextId < 0 ? Application.BACK_COMMAND
                : command(box, pButtonTextId, Command.ITEM), box);
        waitFor(pNext);
    }

    /** Division by zero and 0/0 (127), root of a negative number (130), too big (129). */
    public void errorAlertsTest() {
        writeLogTestCase("TC_[CalculatorUI]_005", "errorAlertsTest");
        CalculatorUI ui = ui();
        mode(ui, 13);
        // 5 / 0 must raise the alert and leave the line empty.
        type(ui, "5");
        hold(ui, Canvas.KEY_NUM8);
        type(ui, "0");
        press(ui, Canvas.KEY_POUND);
        answer(this, 127, -1, CalculatorUI.class);
        assertEquals("", line(ui));

        menu(ui, 8);
        // 0 / 0 raises the same alert as any other division by zero.
        type(ui, "0");
        hold(ui, Canvas.KEY_NUM8);
        type(ui, "0");
        press(ui, Canvas.KEY_POUND);
        answer(this, 127, -1, CalculatorUI.class);

        menu(ui, 8);
        // 4 with its sign changed is -4; its root raises 130 and the line keeps -4.
        type(ui, "4");
        hold(ui, Canvas.KEY_POUND);
        fire(ui, 0);
        answer(this, 130, -1, CalculatorUI.class);
        assertEquals("-4", line(ui));

        menu(ui, 8);
        // 9e99 times 9 is 8.1e100, which the test expects to be reported as too big.
        type(ui, "9");
        fire(ui, 10);
        type(ui, "99");
        press(ui, Canvas.KEY_STAR);
        type(ui, "9");
        press(ui, Canvas.KEY_POUND);
        answer(this, 129, -1, CalculatorUI.class);
        writeLogResultPass();
    }

    /** Clear on the left soft key while typing, AC after a result, holding the clear key. */
    public void clearTest() {
        writeLogTestCase("TC_[CalculatorUI]_006", "clearTest");
        CalculatorUI ui = ui();
        // While digits are typed the left soft key is Clear, and Exit is still offered as an OK
        // command in the menu.
        type(ui, "12");
        assertEquals(Application.getLocalizedText(5), leftSoftkey(ui));
        assertEquals(true, command(ui, 133, Command.OK) != null); // Exit moves to the menu
        // Each Clear removes one character from the end, "12" to "1" to an empty line, after which
        // Exit returns to the left soft key.
        ui.commandAction(command(ui, 5, Command.BACK), ui);
        assertEquals("1", line(ui));
        ui.commandAction(command(ui, 5, Command.BACK), ui);
        assertEquals("", line(ui));
        assertEquals(Application.getLocalizedText(133), leftSoftkey(ui));

        type(ui, "34");
        // A single press of the clear key (code -8), without release, also deletes one character,
        // leaving "3".
        ui.keyPressed(-8);
        assertEquals("3", line(ui));
        hold(ui, Canvas.KEY_NUM6);
        type(ui, "2");
        // After '=' (3 + 2 = 5) the left soft key becomes AC, which clears everything back to "0"
        // and an empty history.
        press(ui, Canvas.KEY_POUND);
        assertEquals(Application.getLocalizedText(6), leftSoftkey(ui));
        ui.commandAction(command(ui, 6, Command.BACK), ui); // AC
        assertEquals("0", line(ui));
        assertEquals(new Double(Double.NaN), new Double(((double[]) field(ui, "mNumberHistory"))[0]));

        type(ui, "56");
        hold(ui, Canvas.KEY_NUM6);
        type(ui, "7");
        // Press followed by repeat counts as holding the key, which clears all, including the
        // pending '+', rather than one digit.
        ui.keyPressed(-8);
        ui.keyRepeated(-8); // held clear key: clear all
        assertEquals("0", line(ui));
        assertEquals(-1L, ((CalculatorCore) field(ui, "mCore")).getPendingOperator());
        writeLogResultPass();
    }

    /** MS, M+, MR, MC with the indicator; the value is read back from its store. */
    public void memoryTest() {
        writeLogTestCase("TC_[CalculatorUI]_007", "memoryTest");
        CalculatorUI ui = ui();
        mode(ui, 13);
        SharedData shared = CalcConvApp.getInstance().getShared();
        // MC first, so the check starts from no stored value, when the indicator spot paints as
        // background.
        menu(ui, 11); // MC
        assertEquals(BUTTON_BACKGROUND, paintButtons(ui)[15]);
        type(ui, "7");
        menu(ui, 9); // MS
        assertEquals(new Double(7), new Double(shared.getMemoryValue()));
        assertEquals(MEMORY_INDICATOR, paintButtons(ui)[15]);
        // 3 then M+ adds to the memory, 7 + 3 = 10; after Clear all, MR puts 10 back on the line,
        // so the memory survives a clear.
        type(ui, "3");
        fire(ui, 9); // M+
        assertEquals(new Double(10), new Double(shared.getMemoryValue()));
        menu(ui, 8);
        menu(ui, 10); // MR
        assertEquals("10", line(ui));

        // A fresh SharedData filled from the store must also hold 10, so the value reached the
        // store and is not only kept in the running app.
        SharedData stored = (SharedData) readBack(CalcConvApp.getInstance().getPersistenceManager(), new SharedData());
        assertEquals(new Double(10), new Double(stored.getMemoryValue()));

        menu(ui, 11); // MC
        // After MC the memory value is NaN, the empty state, and the indicator is gone.
        assertEquals(new Double(Double.NaN), new Double(shared.getMemoryValue()));
        assertEquals(BUTTON_BACKGROUND, paintButtons(ui)[15]);
        writeLogResultPass();
    }

    /** Extended mode shows the outer columns, basic mode hides them; the mode is stored. */
    public void modeTest() {
        writeLogTestCase("TC_[CalculatorUI]_008", "modeTest");
        CalculatorUI ui = ui();
        // Starting from basic makes the switch visible: afterwards only the basic command is
        // offered, column 0 paints a button instead of background, and the stored data reports
        // extended mode.
        mode(ui, 12);
        menu(ui, 13); // extended
        assertEquals(true, command(ui, 12, Command.OK) != null);
        assertEquals(true, command(ui, 13, Command.OK) == null);
        assertEquals(false, paintButtons(ui)[0] == BUTTON_BACKGROUND);
        assertEquals(true, storedMode());
        menu(ui, 12);
        assertEquals(BUTTON_BACKGROUND, paintButtons(ui)[0]);
        assertEquals(true, command(ui, 13, Command.OK) != null);
        assertEquals(false, storedMode());
        writeLogResultPass();
    }

    private boolean storedMode() {
        // A fresh CalculatorData filled through readBack, so the check sees the stored mode and
        // not the screen's.
        return ((CalculatorData) readBack(CalcConvApp.getInstance().getPersistenceManager(), new CalculatorData()))
                .isExtendedModeEnabled();
    }

    /** Convert carries the typed value into the converter; its Back returns. */
    public void convertTest() {
        writeLogTestCase("TC_[CalculatorUI]_009", "convertTest");
        CalculatorUI ui = ui();
        // Convert hands the typed 25 to the converter's input field, item 2 of its form, and
        // switches state; Back there returns to the same calculator instance in the calculator
        // state.
        type(ui, "25");
        menu(ui, 7);
        UnitConverterUI conv = (UnitConverterUI) waitFor(UnitConverterUI.class);
        assertEquals(CalcConvApp.STATE_CONV, CalcConvApp.getInstance().mCurrentState);
        assertEquals("25", ((UnitConverterTextField) conv.get(2)).getString());
        conv.commandAction(command(conv, 133, Command.BACK), conv);
        assertEquals(ui, waitFor(CalculatorUI.class));
        assertEquals(CalcConvApp.STATE_CALC, CalcConvApp.getInstance().mCurrentState);
        writeLogResultPass();
    }

    /** Exit on the left soft key ends the app. */
    public void exitTest() {
        writeLogTestCase("TC_[CalculatorUI]_010", "exitTest");
        CalculatorUI ui = ui();
        // After the reset the left soft key is Exit; invoking it ends the app, which shows as
        // getInstance() returning null, so no test can follow this one.
        assertEquals(Application.getLocalizedText(133), leftSoftkey(ui));
        ui.commandAction(command(ui, 133, Command.BACK), ui);
        assertEquals(null, CalcConvApp.getInstance());
        writeLogResultPass();
    }
}
