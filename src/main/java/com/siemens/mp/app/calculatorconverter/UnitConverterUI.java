/*
 * Drives a unit-conversion screen made of a category chooser, an input field, two unit choosers
 * and an output field, all fed from the core's UnitConverterData. updateControls rebuilds the
 * choosers and the input field from the selected category's stored last value. recalc then
 * converts into the other field with a factor-and-offset formula, and updateCommands fits each
 * item's menu to the chosen units. Typed values arrive through itemStateChanged, menu commands
 * through commandAction(Command, Item), and list picks and message box answers through
 * commandAction(Command, Displayable). mCalcDirection records which field was edited last, and
 * data changes are queued for writing before the screen is rebuilt.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.Resources;
import com.siemens.mp.app.UIException;

import java.util.Hashtable;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;

public class UnitConverterUI extends Form implements CommandListener, ItemStateListener, ItemCommandListener, LSKHandler {
    /**
     * Message box ids passed to the showMessageBox calls and matched against getBoxId() in
     * commandAction(Command, Displayable). BID_NFO_NEW_BASE_SET has no case there, so its answer
     * falls through to the default branch and changes nothing.
     */
    private static final int BID_NFO_NEW_BASE_SET = 1;
    private static final int BID_ASK_DELETE_ALL = 2;
    private static final int BID_ASK_DELETE = 3;
    private static final int BID_NFO_DELETE = 4;
    private static final int ITM_UNKNOWN = -1;
    /**
     * ITM_CATEGORY through ITM_NUMBER_OUTPUT are slots in mAllItems, filled in the constructor.
     * MAX_ITEM, 5, is the array length, one slot per slot constant.
     */
    private static final int ITM_CATEGORY = 0;
    private static final int ITM_NUMBER_INPUT = 1;
    private static final int ITM_FIRST_UNIT = 2;
    private static final int ITM_SECOND_UNIT = 3;
    private static final int ITM_NUMBER_OUTPUT = 4;
    private static final int MAX_ITEM = 5;
    /**
     * Labels are looked up from localized text once, when the class loads. The last constructor
     * argument is the MIDP priority, where a lower number ranks higher in a menu.
     */
    private static final Command CMD_CALCULATOR = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_CALCULATOR), Command.OK, 8);
    private static final Command CMD_EDIT_RATE = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_EDIT_RATE), Command.OK, 4);
    private static final Command CMD_SIGN_CHANGE = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_SignChange), Command.OK, 1);
    private static final Command CMD_MEM_SAVE = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_MEMORY_SAVE), Command.OK, 2);
    private static final Command CMD_MEM_RECALL = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_MEMORY_RECALL), Command.OK, 3);
    private static final Command CMD_ADD_CURRENCY = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_ADD_CURRENCY), Application.getLocalizedText(Resources.TXT_SUBI_01_N_ADD_CURRENCY), Command.OK, 3);
    private static final Command CMD_SET_AS_BASE = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_SET_AS_BASE), Command.OK, 5);
    private static final Command CMD_DELETE = new Command(Application.getLocalizedText(Resources.TXT_CONI_01_N_DELETE), Command.OK, 6);
    private static final Command CMD_DELETE_ALL = new Command(Application.getLocalizedText(Resources.TXT_CONI_01_N_DELETE_ALL), Command.OK, 7);
    private static final Command CMD_HELP = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_HELP), Command.OK, 8);
    /**
     * Both left-soft-key commands are of type BACK. updateLSKCommands swaps between them: Clear
     * sits on a text field while it holds text, and Exit sits on the form otherwise.
     */
    private static final Command CMD_LSK_CLEAR = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_CLEAR_LAST_DIGIT), Command.BACK, 1);
    private static final Command CMD_EXIT = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.OK, 10);
    private static final Command CMD_LSK_EXIT = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.BACK, 1);
    /**
     * CMD_CHANGE is the default command of the three choosers, so pressing select on one opens its
     * list. SELECT_COMMAND is the select command of the three Lists, so picking an entry comes
     * back to commandAction(Command, Displayable) as this command.
     */
    private static final Command CMD_CHANGE = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_Change), Command.OK, 0);
    private static final Command SELECT_COMMAND = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_OK), Command.OK, 0);
    /**
     * Every handler reads the data object from the core afresh instead of caching it.
     */
    private UnitConverterCore mCore;
    private ChoiceGroup mCategories;
    /**
     * Choosers that sit on the form, each wrapping one of the implicit Lists below, which the
     * chooser shows as a separate screen.
     */
    private ChoiceUI choiceCategories;
    private ChoiceUI choiceFirstUnit;
    private ChoiceUI choiceSecondUnit;
    private UnitConverterTextField mNumberInput;
    private UnitConverterTextField mNumberOutput;
    private Item[] mAllItems;
    /**
     * Item that last got a command or a state change. updateControls makes it the current item
     * again after rebuilding, so focus does not jump after a refresh.
     */
    private Item mLastActiveItem;
    /**
     * Index of the unit picked for delete or set-as-base. It is kept here because the later
     * message box answer carries no reference to the chooser.
     */
    private int mCurrencyIndex;
    private Image mIcon;
    /**
     * True when the input field was edited last, so conversion runs input to output. False when
     * the output field was edited last. A unit change recomputes starting from this field.
     */
    private boolean mCalcDirection;
    private List listCategories;
    private List listFirstUnit;
    private List listSecondUnit;
    /**
     * Maps each of the five form items to its own Hashtable of commands added through
     * smartAddCommand. An item without an entry gets null from get, and the smart methods would
     * then throw.
     */
    private Hashtable mCommandHash= new Hashtable();
    /**
     * Set by the constructor, so getInstance returns the most recently built screen, or null
     * before any is built.
     */
    private static UnitConverterUI instance;
    static int TOP_SPACE;
    static int ITEM_SPACING;

    static {
        // Runs at class load and calls CalcConvApp.getInstance(), so the application object must
        // exist before this class is first used. Spacing is 6 on a small display and 13 otherwise.
        // TOP_SPACE is 0 in both cases, so the constructor adds no top spacer.
        if (CalcConvApp.getInstance().isSmallDisplay()) {
            ITEM_SPACING = 6;
            TOP_SPACE = 0;
        } else {
            ITEM_SPACING = 13;
            TOP_SPACE = 0;
        }
    }

    /**
     * Items are appended in display order: category chooser, spacer, input field, first unit,
     * second unit, output field. The command sets added here are permanent. Only the commands
     * handled later through smartAddCommand change at run time.
     */
    public UnitConverterUI(UnitConverterCore pCore) {
        super(CalcConvApp.getInstance().getAppTitle());
        this.mCore = pCore;
        this.mIcon = Application.getBitmap(Resources.I_HL_CURRENCY_CONVERTER);
        this.mCategories = new ChoiceGroup(null, ChoiceGroup.POPUP);
        // Each list is IMPLICIT, with this form as listener. A pick therefore fires SELECT_COMMAND
        // straight away, with no separate confirm step.
        this.listCategories = new List("", List.IMPLICIT);
        this.listCategories.setCommandListener(this);
        this.listCategories.setSelectCommand(SELECT_COMMAND);
        this.listFirstUnit = new List("", List.IMPLICIT);
        this.listFirstUnit.setCommandListener(this);
        this.listFirstUnit.setSelectCommand(SELECT_COMMAND);
        this.listSecondUnit = new List("", List.IMPLICIT);
        this.listSecondUnit.setCommandListener(this);
        this.listSecondUnit.setSelectCommand(SELECT_COMMAND);
        this.choiceCategories = new ChoiceUI("", this.listCategories, true);
        this.choiceCategories.setReference();
        this.choiceCategories.setItemCommandListener(this);
        this.mCategories.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        this.mCategories.setItemCommandListener(this);
        this.choiceFirstUnit = new ChoiceUI("", this.listFirstUnit, false);
        this.choiceFirstUnit.setItemCommandListener(this);
        this.choiceSecondUnit = new ChoiceUI("", this.listSecondUnit, false);
        this.choiceSecondUnit.setItemCommandListener(this);
        // Both fields accept at most 16 characters, with the EXPONENTIAL constraint that
        // UnitConverterTextField defines.
        this.mNumberInput = new UnitConverterTextField(this, "", 16, UnitConverterTextField.EXPONENTIAL, this);
        this.mNumberInput.setReference();
        this.mNumberInput.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        this.mNumberInput.setItemCommandListener(this);
        this.mNumberOutput = new UnitConverterTextField(this, "", 16, UnitConverterTextField.EXPONENTIAL, this);
        this.mNumberOutput.setReference();
        this.mNumberOutput.setReference();
        this.mNumberOutput.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        this.mNumberOutput.setItemCommandListener(this);
        if (TOP_SPACE != 0) {
            append(new Spacer(TOP_SPACE, TOP_SPACE));
        }
        append(this.choiceCategories);
        append(new Spacer(ITEM_SPACING, ITEM_SPACING));
        append(this.mNumberInput);
        append(this.choiceFirstUnit);
        append(this.choiceSecondUnit);
        append(this.mNumberOutput);
        // Every item passed to smartAddCommand or smartRemoveCommand needs its own table here
        // before updateCommands or updateLSKCommands runs.
        this.mCommandHash.put(this.choiceCategories, new Hashtable());
        this.mCommandHash.put(this.mNumberInput, new Hashtable());
        this.mCommandHash.put(this.mNumberOutput, new Hashtable());
        this.mCommandHash.put(this.choiceFirstUnit, new Hashtable());
        this.mCommandHash.put(this.choiceSecondUnit, new Hashtable());
        this.mAllItems = new Item[MAX_ITEM];
        this.mAllItems[ITM_CATEGORY] = this.choiceCategories;
        this.mAllItems[ITM_FIRST_UNIT] = this.choiceFirstUnit;
        this.mAllItems[ITM_SECOND_UNIT] = this.choiceSecondUnit;
        this.mAllItems[ITM_NUMBER_INPUT] = this.mNumberInput;
        this.mAllItems[ITM_NUMBER_OUTPUT] = this.mNumberOutput;
        this.mLastActiveItem = null;
        this.mCalcDirection = true;
        // Commands added with plain addCommand are not recorded in mCommandHash. That is
        // consistent only because the smart methods never touch these commands.
        this.mNumberInput.addCommand(CMD_MEM_SAVE);
        this.mNumberInput.addCommand(CMD_MEM_RECALL);
        this.mNumberOutput.addCommand(CMD_MEM_SAVE);
        this.mNumberOutput.addCommand(CMD_MEM_RECALL);
        this.mCategories.addCommand(CMD_CALCULATOR);
        this.choiceCategories.addCommand(CMD_CALCULATOR);
        this.choiceCategories.addCommand(CMD_CHANGE);
        this.choiceCategories.setDefaultCommand(CMD_CHANGE);
        this.choiceFirstUnit.addCommand(CMD_CALCULATOR);
        this.choiceFirstUnit.addCommand(CMD_CHANGE);
        this.choiceFirstUnit.setDefaultCommand(CMD_CHANGE);
        this.choiceSecondUnit.addCommand(CMD_CALCULATOR);
        this.choiceSecondUnit.addCommand(CMD_CHANGE);
        this.choiceSecondUnit.setDefaultCommand(CMD_CHANGE);
        this.mNumberInput.addCommand(CMD_CALCULATOR);
        this.mNumberOutput.addCommand(CMD_CALCULATOR);
        // Form-level commands, handled by commandAction(Command, Displayable) and not by the item
        // handler.
        addCommand(CMD_LSK_EXIT);
        addCommand(CMD_HELP);
        addCommand(CMD_EXIT);
        setCommandListener(this);
        setItemStateListener(this);
        instance = this;
    }

    public static UnitConverterUI getInstance() {
        return instance;
    }

    /**
     * updateControls already converts from the input side. Afterwards the unit choosers' location
     * and the direction are reset, so a later unit change converts input to output.
     */
    public void show() {
        updateControls();
        this.choiceFirstUnit.location=ChoiceUI.UPPER;
        this.choiceSecondUnit.location=ChoiceUI.UPPER;
        this.mCalcDirection = true;
    }

    /**
     * Adds pCmd only if this item's table does not already record it. For example, two
     * updateCommands calls with a non-base first unit add CMD_EDIT_RATE only once.
     */
    private void smartAddCommand(Item pItem, Command pCmd) {
        Hashtable cmdHash = (Hashtable) this.mCommandHash.get(pItem);
        if (!cmdHash.containsKey(pCmd)) {
            pItem.addCommand(pCmd);
            cmdHash.put(pCmd, pCmd);
        }
    }

    /**
     * Removes pCmd only if it was recorded by smartAddCommand, so removing a command the item
     * never got does nothing.
     */
    private void smartRemoveCommand(Item pItem, Command pCmd) {
        Hashtable cmdHash = (Hashtable) this.mCommandHash.get(pItem);
        if (cmdHash.containsKey(pCmd)) {
            pItem.removeCommand(pCmd);
            cmdHash.remove(pCmd);
        }
    }

    /**
     * Picks the source and target units by direction, converts pValue, and writes the formatted
     * result into the opposite field. A failure to format or set the text writes "-0.0". A
     * UIException there also resets the chooser and field state and shows an alert. The outer
     * catch swallows everything else, including a UIException from convert, which leaves the
     * target field unchanged.
     */
    public void recalc(boolean pIsDirFromTo, double pValue) {
        UnitConverterData data = this.mCore.getDataObject();
        CalcConvApp app = CalcConvApp.getInstance();
        Category cat = data.getSelectedCategory();
        try {
            Unit from;
            Unit to;
            UnitConverterTextField destinationTextField;
            // Example: with pIsDirFromTo true, a value typed in the input field is converted from
            // the first unit to the second unit and shown in the output field. With false, the
            // roles swap.
            if (pIsDirFromTo) {
                from = cat.getFirstUnit();
                to = cat.getSecondUnit();
                destinationTextField = this.mNumberOutput;
            } else {
                from = cat.getSecondUnit();
                to = cat.getFirstUnit();
                destinationTextField = this.mNumberInput;
            }
            double result = convert(pValue, from, to);
            try {
                destinationTextField.setString(CalcConvApp.getFormattedValue(result));
            } catch (Exception tfe) {
                destinationTextField.setString("-0.0");
                if (tfe instanceof UIException) {
                    // If the app is in the middle of a transition, the flag is cleared and the
                    // exception is stored on the app through setTooBigValueException.
                    if (CalcConvApp.getInstance().inTransition()) {
                        CalcConvApp.getInstance().setTransition(false);
                        CalcConvApp.getInstance().setTooBigValueException((UIException) tfe);
                    }
                    // The chooser and both fields are marked in-choice and re-initialized before
                    // the alert is shown over this form.
                    choiceCategories.isInChoice = true;
                    this.mNumberInput.setInChoice(true);
                    this.mNumberInput.initialize();
                    this.mNumberOutput.setInChoice(true);
                    this.mNumberOutput.initialize();
                    app.showAlert((UIException) tfe, this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each unit maps a base amount b to factor*b + offset. The result is therefore to.factor*(x -
     * from.offset)/from.factor + to.offset. Example: from factor 1, offset 0 and to factor 1.8,
     * offset 32 give factor 1.8 and offset 32, so 100 becomes 212. Division of doubles by zero
     * does not throw: a zero from-factor yields Infinity or NaN. The catch turns other exceptions,
     * such as a null unit, into an invalid-input UIException.
     */
    public static double convert(double oprnd, Unit pFrom, Unit pTo) throws UIException {
        try {
            double factor = pTo.getFactor() / pFrom.getFactor();
            double offset = pTo.getOffset() - (pFrom.getOffset() * factor);
            return (oprnd * factor) + offset;
        } catch (Exception e) {
            throw new UIException(Resources.TXT_FBCK_04_N_INVALID_INPUT);
        }
    }

    /**
     * Rebuilds choice so its entries match list order and selects index. Example with list A,B,C,D
     * and index 2: append C, then insert A at 0 and B at 1, then append D, giving A,B,C,D with C
     * selected. If the category chooser already has entries, only its selection moves.
     */
    protected void updateGroup(BaseChoice choice, NameList list, int index) {
    	
    	if(choice == this.choiceCategories && choice.size()>0){
    		            choice.setSelectedIndex(index, true);
    	}
         else{
        	choice.deleteAll();
                if (index >= 0) {
                    choice.append(list.getNameListEntry(index), null);
                }
                int i;
                for (i = 0; i < index; i++) {
                    choice.insert(i, list.getNameListEntry(i), null);
                }
                for (i = index + 1; i < list.getNameListSize(); i++) {
                    choice.append(list.getNameListEntry(i), null);
                }

                choice.setSelectedIndex(index, true);
       }
    }
    
    
    
/**
 * Same steps as updateGroup, for a ChoiceUI. updateControls uses it, so the category chooser is
 * filled on its first, empty call, and later calls only move its selection. Unit choosers are
 * rebuilt on every call, so a chooser index always equals the unit index in the category.
 */
protected void updateTable(ChoiceUI choice, NameList list, int index) {
	
	if(choice == this.choiceCategories && choice.size()>0){
            choice.setSelectedIndex(index, true);
	
    }
	else{
		choice.deleteAll();
               if (index >= 0) {

            		choice.append(list.getNameListEntry(index), null);

                }
        int i;
        for (i = 0; i < index; i++) {

  		choice.insert(i, list.getNameListEntry(i), null);

           }
        for (i = index + 1; i < list.getNameListSize(); i++) {
        	choice.append(list.getNameListEntry(i), null);
  }

        choice.setSelectedIndex(index, true);
}
}
    /**
     * Waits for the stored data, then fills the three choosers and the input field from the
     * selected category, converts into the output field, refreshes the menus and restores focus.
     * Any exception is swallowed, which can leave the controls partly updated.
     */
    public void updateControls() {
        try {
            UnitConverterData data = this.mCore.getDataObject();
            try {
                // WAIT_UNTIL_DONE blocks until the persistence manager has finished reading data.
                // A failure there is ignored, and the method goes on with whatever the data object
                // holds.
                CalcConvApp.getInstance().getPersistenceManager().waitForReadComplete(data, PersistenceManager.WAIT_UNTIL_DONE);
            } catch (Exception e) {
            }
            int activeCategory = data.getSelectedCategoryIndex();
            Category cat = data.getCategory(activeCategory);
            // A category with no units cannot be shown here, so the app switches to
            // STATE_CONV_ENTER_BASE and no control is touched.
            if (cat.size() == 0) {
                CalcConvApp.getInstance().enterState(CalcConvApp.STATE_CONV_ENTER_BASE);
                return;
            }
            updateTable(this.choiceCategories, data, activeCategory);
            updateTable(this.choiceFirstUnit, cat, cat.getFirstIndex());
            updateTable(this.choiceSecondUnit, cat, cat.getSecondIndex());
            // The stored last value always belongs to the input field, and the output field is
            // derived from it. This is why the handlers save the input field's value even after
            // the output field was edited.
            this.mNumberInput.setString(CalcConvApp.getFormattedValue(cat.getLastValue()));
            recalc(true, cat.getLastValue());
            updateCommands();
            if (this.mLastActiveItem != null) {
                CalcConvApp.getInstance().getDisplay().setCurrentItem(this.mLastActiveItem);
            }
        } catch (Exception e) {
        }

    }

    /**
     * When the category allows a base change, a unit chooser gets edit-rate, set-as-base and
     * delete only while its selected unit is not the base unit. Both choosers also get
     * add-currency and delete-all. Otherwise every currency-editing command is removed. Sign
     * change is offered on both fields in either case.
     */
    public void updateCommands() {
        UnitConverterData data = this.mCore.getDataObject();
        int activeCategory = data.getSelectedCategoryIndex();
        Category cat = data.getCategory(activeCategory);
        if (cat.getChangeBaseAllowed()) {
            Unit from = cat.getFirstUnit();
            Unit to = cat.getSecondUnit();
            if (!from.isBaseUnit()) {
                smartAddCommand(this.choiceFirstUnit, CMD_EDIT_RATE);
                smartAddCommand(this.choiceFirstUnit, CMD_SET_AS_BASE);
                smartAddCommand(this.choiceFirstUnit, CMD_DELETE);
            } else {
                smartRemoveCommand(this.choiceFirstUnit, CMD_EDIT_RATE);
                smartRemoveCommand(this.choiceFirstUnit, CMD_SET_AS_BASE);
                smartRemoveCommand(this.choiceFirstUnit, CMD_DELETE);
            }
            if (!to.isBaseUnit()) {
                smartAddCommand(this.choiceSecondUnit, CMD_EDIT_RATE);
                smartAddCommand(this.choiceSecondUnit, CMD_SET_AS_BASE);
                smartAddCommand(this.choiceSecondUnit, CMD_DELETE);
            } else {
                smartRemoveCommand(this.choiceSecondUnit, CMD_EDIT_RATE);
                smartRemoveCommand(this.choiceSecondUnit, CMD_SET_AS_BASE);
                smartRemoveCommand(this.choiceSecondUnit, CMD_DELETE);
            }
            smartAddCommand(this.choiceFirstUnit, CMD_ADD_CURRENCY);
            smartAddCommand(this.choiceSecondUnit, CMD_ADD_CURRENCY);
            smartAddCommand(this.mNumberInput, CMD_SIGN_CHANGE);
            smartAddCommand(this.mNumberOutput, CMD_SIGN_CHANGE);
            smartAddCommand(this.choiceFirstUnit, CMD_DELETE_ALL);
            smartAddCommand(this.choiceSecondUnit, CMD_DELETE_ALL);
            smartAddCommand(this.choiceCategories, CMD_ADD_CURRENCY);
            return;
        }
        smartAddCommand(this.mNumberInput, CMD_SIGN_CHANGE);
        smartAddCommand(this.mNumberOutput, CMD_SIGN_CHANGE);
        smartRemoveCommand(this.mNumberInput, CMD_ADD_CURRENCY);
        smartRemoveCommand(this.mNumberOutput, CMD_ADD_CURRENCY);
        smartRemoveCommand(this.choiceCategories, CMD_ADD_CURRENCY);
        smartRemoveCommand(this.choiceFirstUnit, CMD_EDIT_RATE);
        smartRemoveCommand(this.choiceFirstUnit, CMD_SET_AS_BASE);
        smartRemoveCommand(this.choiceFirstUnit, CMD_ADD_CURRENCY);
        smartRemoveCommand(this.choiceFirstUnit, CMD_DELETE);
        smartRemoveCommand(this.choiceFirstUnit, CMD_DELETE_ALL);
        smartRemoveCommand(this.choiceSecondUnit, CMD_EDIT_RATE);
        smartRemoveCommand(this.choiceSecondUnit, CMD_SET_AS_BASE);
        smartRemoveCommand(this.choiceSecondUnit, CMD_ADD_CURRENCY);
        smartRemoveCommand(this.choiceSecondUnit, CMD_DELETE);
        smartRemoveCommand(this.choiceSecondUnit, CMD_DELETE_ALL);
    }

    /**
     * Handles message box results and list selections. BID_ASK_DELETE_ALL deletes all units,
     * BID_ASK_DELETE deletes the unit at mCurrencyIndex, and BID_NFO_DELETE can open help. The right
     * button (Yes) confirms a delete. Every data change is queued for writing before the controls
     * are rebuilt.
     */
    public void commandAction(Command pCommand, Displayable pDisplayable) {
        // The data object is read before the switch, so the delete branches act on the category
        // that is selected at the moment of the answer.
        CalcConvApp app = CalcConvApp.getInstance();
        UnitConverterData data = this.mCore.getDataObject();
        Category cat;
        if (pDisplayable instanceof MessageBox) {
            MessageBox box = (MessageBox) pDisplayable;
            switch (box.getBoxId()) {
                case BID_ASK_DELETE_ALL:
                    if (box.getResult() == MessageBox.RIGHT_BUTTON) {
                        cat = data.getSelectedCategory();
                        cat.deleteAll();
                        app.getPersistenceManager().addToWriteQueue(data);
                        // After all units are deleted, focus moves to the category chooser, which
                        // updateControls then makes current. The empty category then sends
                        // updateControls into STATE_CONV_ENTER_BASE.
                        this.mLastActiveItem = this.choiceCategories;
                        updateControls();
                        return;
                    }
                    return;
                case BID_ASK_DELETE:
                    if (box.getResult() == MessageBox.RIGHT_BUTTON) {
                        cat = data.getSelectedCategory();
                        // mCurrencyIndex was set in the CMD_DELETE branch just before this box was
                        // shown.
                        cat.deleteUnit(this.mCurrencyIndex);
                        app.getPersistenceManager().addToWriteQueue(data);
                        updateControls();
                        return;
                    }
                    return;
                case BID_NFO_DELETE:
                    if (box.getResult() == MessageBox.LEFT_BUTTON) {
                        Application.openHelpResource(Resources.TXT_INFO_XX_CONVERTER_HELP_DELETE_BASE_CURRENCY);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (pCommand == SELECT_COMMAND) {
        	// cat is read before any category change, and it is only used by the unit-list
        	// branches. A list's selected index is used directly as the unit index, which holds
        	// because updateTable keeps list order.
        	cat = data.getSelectedCategory();
        	if(pDisplayable == listCategories){
				choiceCategories.isInChoice = false;
				this.choiceCategories.location = ChoiceUI.UPPER;
        		// Changing the category ends the chooser's in-choice state. updateControls then
        		// rebuilds everything from the new category's stored last value.
        		data.setSelectedCategoryIndex(listCategories.getSelectedIndex());
        		updateControls();
        	}else if(pDisplayable == listFirstUnit){
			cat.setFirstUnit(listFirstUnit.getSelectedIndex());
			updateControls();
        	}else if(pDisplayable == listSecondUnit){
        		cat.setSecondUnit(this.listSecondUnit.getSelectedIndex());
        		updateControls();
        	}


        } else if (pCommand == CMD_HELP) {
            Application.openHelpResource(Resources.TXT_INFO_XX_CONVERTER_HELP_TEXT_GENERAL);
            return;
        } else if (pCommand == CMD_EXIT || pCommand == CMD_LSK_EXIT) {
            app.back();
            return;
        } else {
            return;
        }
    }

    /**
     * Stores pItem as the last active item, so any updateControls triggered below restores focus
     * to it.
     */
    public void commandAction(Command pCommand, Item pItem) {
        UnitConverterData data = this.mCore.getDataObject();
        CalcConvApp app = CalcConvApp.getInstance();
        Category cat = data.getSelectedCategory();
        this.mLastActiveItem = pItem;
        if (pCommand == CMD_EDIT_RATE) {
            // The chooser index is the unit index in the category, because updateTable keeps list
            // order. Mode 0 is passed together with the unit being edited.
            ChoiceUI choiceGroup = (ChoiceUI) pItem;
            Unit unit = cat.getUnit(choiceGroup.getSelectedIndex());
            app.setDisplayable(new AddOrEditCurrency(this.mCore, unit, 0));
            this.choiceCategories.isInChoice = true;

        } else if (pCommand == CMD_SIGN_CHANGE) {
            // An empty field is ignored. Otherwise the value is negated, shown, and converted from
            // this field into the other. Example: input "12.5" becomes -12.5, and recalc(true,
            // -12.5) fills the output field.
            UnitConverterTextField textField = (UnitConverterTextField) pItem;
            if (textField.getString().length() != 0) {
                double value = Double.parseDouble(textField.getString());
                value = -value;
                try {
                    textField.setString(CalcConvApp.getFormattedValue(value));
                    if (pItem == this.mNumberInput) {
                        recalc(true, value);
                    } else {
                        recalc(false, value);
                    }
                    // The input field's value is stored even when the output field was negated,
                    // because updateControls restores only the input side.
                    cat.setLastValue(Double.parseDouble(this.mNumberInput.getString()));
                } catch (UIException uie) {
                    textField.setString("-0.0");
                }
            }
        } else if (pCommand == CMD_MEM_SAVE) {
            UnitConverterTextField textField = (UnitConverterTextField) pItem;
            // An empty field saves 0.0 to the shared memory.
            if ("".equals(textField.getString())) {
                app.getShared().setMemoryValue(0.0d);
            } else {
                app.getShared().setMemoryValue(Double.parseDouble(textField.getString()));
            }
        } else if (pCommand == CMD_MEM_RECALL) {
            UnitConverterTextField textField = (UnitConverterTextField) pItem;
            double value = app.getShared().getMemoryValue();
            // A NaN memory value is recalled as 0.0. The flow then matches sign change: show the
            // value, convert into the other field, store the input field's value.
            if (Double.isNaN(value)) {
                value = 0.0d;
            }
            try {
                textField.setString(CalcConvApp.getFormattedValue(value));
                if (pItem == this.mNumberInput) {
                    recalc(true, value);
                } else {
                    recalc(false, value);
                }
                cat.setLastValue(Double.parseDouble(this.mNumberInput.getString()));
            } catch (UIException exc) {
                textField.setString("-0.0");
            }
        } else if (pCommand == CMD_ADD_CURRENCY) {
            // The index passed on is 0 from the category chooser, 1 from the first unit chooser
            // and 2 from the second. No unit is passed, unlike edit-rate.
            int unitIndex = 0;
            if (pItem == this.choiceFirstUnit) {
                unitIndex = 1;
            }
            if (pItem == this.choiceSecondUnit) {
                unitIndex = 2;
            }
            this.choiceCategories.isInChoice = true;
            app.setDisplayable(new AddOrEditCurrency(this.mCore, null, unitIndex));
        } else if (pCommand == CMD_SET_AS_BASE) {
            ChoiceUI choiceGroup = (ChoiceUI) pItem;
            Unit unit = cat.getUnit(choiceGroup.getSelectedIndex());
            // Acts only if the unit is not already the base and the category allows a base change.
            // If changeBaseUnit throws, an alert is shown and nothing is queued for writing.
            if (!unit.isBaseUnit() && cat.getChangeBaseAllowed()) {
                this.mCurrencyIndex = choiceGroup.getSelectedIndex();
                cat = data.getSelectedCategory();
                try {
                    cat.changeBaseUnit(this.mCurrencyIndex);
                    app.getPersistenceManager().addToWriteQueue(this.mCore.getDataObject());
                    updateControls();
                    app.showMessageBox(BID_NFO_NEW_BASE_SET, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_BASE_CURRENCY_SET, AlertType.INFO, Resources.NO_RESOURCE, Resources.TXT_SKEY_01_N_OK, this, this);
                } catch (UIException uie) {
                    app.showAlert(uie, this);
                }
            }
        } else if (pCommand == CMD_DELETE) {
            ChoiceUI choiceGroup = (ChoiceUI) pItem;
            Unit unit = cat.getUnit(choiceGroup.getSelectedIndex());
            // Only non-base units can be deleted. For the base unit the BID_NFO_DELETE info box is
            // shown instead.
            if (!unit.isBaseUnit()) {
                this.mCurrencyIndex = choiceGroup.getSelectedIndex();
                // The question reads as the localized delete label, a space, then the unit's
                // display name. The delete itself happens only when the answer comes back as Yes.
                app.showMessageBoxPlainYesNo(BID_ASK_DELETE, null, Application.getLocalizedText(Resources.TXT_CONI_01_N_DELETE) + " " + unit.getDisplayName(), this, this);
                return;
            }
            app.showMessageBox(BID_NFO_DELETE, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_BASE_CURRENCY_NOT_DELETED, AlertType.INFO, Resources.TXT_SKEY_01_N_HELP, Resources.TXT_SKEY_01_N_OK, this, this);
        } else if (pCommand == CMD_DELETE_ALL) {
            // Only asks for confirmation. The deletion runs in commandAction(Command, Displayable)
            // when the answer is Yes.
            app.showMessageBoxYesNo(BID_ASK_DELETE_ALL, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_DELETE_ALL_CURRENCIES, this, this);
       }else if (pCommand == CMD_CALCULATOR) {
    	        // Resets the chooser state before switching to STATE_CALC. When called from a text
    	        // field that holds text, its value is first handed to the calculator through
    	        // setTransferValue. An empty field hands nothing over.
    	        this.choiceCategories.isInChoice = true;
    	    	this.choiceFirstUnit.location = ChoiceUI.UPPER;
    	    	this.choiceSecondUnit.location = ChoiceUI.UPPER;				if ((pItem == this.mNumberInput) || (pItem == this.mNumberOutput)) {
            UnitConverterTextField t= (UnitConverterTextField) pItem;
							String number = t.getString();
            	
            	if(!"".equals(number)){
    		        app.setTransferValue(Double.parseDouble(number));
            	}
            		        }
    		       app.enterState(CalcConvApp.STATE_CALC);         
            } else if (pCommand == CMD_LSK_CLEAR) {
            // CMD_LSK_CLEAR is only ever added to text fields, by updateLSKCommands, so this cast
            // holds. modifyState runs after the digit is removed.
            UnitConverterTextField t= (UnitConverterTextField) pItem;
	        t.clearLastDigit();
            t.modifyState();
       }else if (pCommand == CMD_CHANGE) {
	        // Each branch marks the choosers in-choice and shows that chooser's tempList. The pick
	        // then returns as SELECT_COMMAND.
	        if (pItem == this.choiceCategories) {
	        	choiceCategories.isInChoice = true;
	        	this.mNumberInput.setInChoice(true);
				this.choiceCategories.location = ChoiceUI.UPPER;
	        	app.getDisplay().setCurrent(this.choiceCategories.tempList);
	        }else if (pItem == this.choiceFirstUnit) {
		    	this.choiceCategories.isInChoice = true;
		    	this.mNumberInput.setInChoice(true);
		    	this.choiceFirstUnit.location = ChoiceUI.UPPER;
				app.getDisplay().setCurrent(this.choiceFirstUnit.tempList);
	        }else if (pItem == this.choiceSecondUnit) {
		    	this.choiceCategories.isInChoice = true;
		    	this.mNumberInput.setInChoice(true);
		    	this.choiceFirstUnit.location = ChoiceUI.UPPER;
		    	this.choiceSecondUnit.location = ChoiceUI.UPPER;
	        	app.getDisplay().setCurrent(this.choiceSecondUnit.tempList);
	        }
      }

    }

    /**
     * Records pItem for refocus, then reacts by item. Parsing an empty field throws
     * NumberFormatException, which the outer catch swallows. Clearing a field therefore leaves the
     * other field and the stored value unchanged.
     */
    public void itemStateChanged(Item pItem) {
        UnitConverterData data = this.mCore.getDataObject();

        Category cat;
        double value;
        this.mLastActiveItem = pItem;
        try {
            if (pItem == this.choiceCategories) {
                data.setSelectedCategoryIndex(this.choiceCategories.getSelectedIndex());
                updateControls();
            } else if (pItem == this.choiceFirstUnit) {
                cat = data.getSelectedCategory();
                cat.setFirstUnit(this.choiceFirstUnit.getSelectedIndex());

                 // A unit change recomputes starting from whichever field was edited last, so the
                 // value the user typed stays fixed.
                 if (this.mCalcDirection) {
                    recalc(true, Double.parseDouble(this.mNumberInput.getString()));
                } else {
                    recalc(false, Double.parseDouble(this.mNumberOutput.getString()));
                }
                // When the category allows no base change, updateCommands has already removed
                // every per-unit command, so the menus do not depend on the selected unit.
                if (cat.getChangeBaseAllowed()) {
                    updateCommands();
                }
            }
            else if (pItem == this.choiceSecondUnit) {
            	cat = data.getSelectedCategory();
     			cat.setSecondUnit(this.choiceSecondUnit.getSelectedIndex());

                if (this.mCalcDirection) {
                    recalc(true, Double.parseDouble(this.mNumberInput.getString()));
                } else {
                    recalc(false, Double.parseDouble(this.mNumberOutput.getString()));
                }
                if (cat.getChangeBaseAllowed()) {
                    updateCommands();
                }
            }  else if (pItem == this.mNumberInput) {
                cat = data.getSelectedCategory();
                value = Double.parseDouble(this.mNumberInput.getString());
                this.mCalcDirection = true;
                // Double.parseDouble accepts "NaN", and such a value is neither converted nor
                // stored.
                if (!Double.isNaN(value)) {
                    recalc(this.mCalcDirection, value);
                    cat.setLastValue(value);
                }
            } else if (pItem == this.mNumberOutput) {
                cat = data.getSelectedCategory();
                value = Double.parseDouble(this.mNumberOutput.getString());
                this.mCalcDirection = false;
                if (!Double.isNaN(value)) {
                    recalc(this.mCalcDirection, value);
                    // recalc(false, ...) has just written the converted value into the input
                    // field. That field's text is what gets stored as the last value.
                    cat.setLastValue(Double.parseDouble(this.mNumberInput.getString()));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts Clear on the left soft key while the selected text field holds text, Exit otherwise.
     */
    public void updateLSKCommands(UnitConverterTextField pTxtFld, boolean pCurSel) {
        // Clear is tracked per field through smartAddCommand. Exit is added to and removed from
        // the form directly, and MIDP ignores adding a command that a Displayable already has.
        if (pCurSel && pTxtFld.getString().length() > 0) {
            smartAddCommand(pTxtFld, CMD_LSK_CLEAR);
            removeCommand(CMD_LSK_EXIT);
        } else {
            smartRemoveCommand(pTxtFld, CMD_LSK_CLEAR);
            addCommand(CMD_LSK_EXIT);
        }
    }

    public void setCategories() {
        // Only marks the category chooser as in-choice. No data is changed.
        this.choiceCategories.isInChoice = true;
    }

    /**
     * Returns the chooser instances this form displays, not copies.
     */
    public ChoiceUI getChoiceFirstUnit(){
    	return choiceFirstUnit;
    }
    public ChoiceUI getChoiceCategories(){
    	return choiceCategories;
    }

}
