package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.Resources;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Form for adding a new currency or editing an existing one in the selected category. A null unit
 * to edit means add; the rate is relative to the category's base unit.
 */
public class AddOrEditCurrency extends Form implements CommandListener, ItemCommandListener {
  private StringItem   mTextResult;
  private TextField    mCurrencyName;
  private TextField    mRate;
  private Command      mCommandSave, mCommandCalculator, mCommandHelp, mCommandExit,
                       mLSKCommandClear;
  private UnitConverterCore mCore;
  private Unit         mUnitToEdit;
  private int          mUnitIndex;
  private CalcConvApp  mApp;
  private final static int MAX_CURRENCY_ENTRIES = 25;

  AddOrEditCurrency(final UnitConverterCore core, final Unit unitToEdit, final int unitIndex) {
    super(CalcConvApp.getInstance().getAppTitle());
    mCore = core;
    mUnitToEdit = unitToEdit;
    mUnitIndex = unitIndex;
    mApp = CalcConvApp.getInstance();
    final UnitConverterData data = mCore.getDataObject();

    // left soft key command
    mLSKCommandClear = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_CLEAR_LAST_DIGIT), Command.BACK, 1);
    // create standard commands
    mCommandSave = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_SAVE), Command.OK, 1);
    mCommandCalculator = new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_CALCULATOR), Command.OK, 2);
    mCommandHelp = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_HELP), Command.OK, 3);
    mCommandExit = new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.OK, 4);
    // Shows the rate's meaning next to the base unit's name; it is built once here, so a later
    // rename of the base unit is not reflected on this form.
    mTextResult = new StringItem(null, "= 1 " + data.getSelectedCategory().getBaseUnit().getDisplayName());
    mTextResult.setLayout(Item.LAYOUT_NEWLINE_AFTER);
    mCurrencyName = new TextField(Application.getLocalizedText(Resources.TXT_SUBI_02_J_CURRENCY), "", 10, TextField.ANY);
    mCurrencyName.setLayout(Item.LAYOUT_NEWLINE_AFTER);
    mCurrencyName.addCommand(mLSKCommandClear);
    mCurrencyName.setItemCommandListener(this);
    mRate = new TextField(Application.getLocalizedText(Resources.TXT_MFED_01_S_RATE), "", 25,
                          TextField.DECIMAL);
    mRate.setLayout(Item.LAYOUT_NEWLINE_AFTER);
    mRate.addCommand(mLSKCommandClear);
    mRate.setItemCommandListener(this);
    TextField focusItem = mCurrencyName;
    if (mUnitToEdit != null) {
      mCurrencyName.setString(mUnitToEdit.getDisplayName());
// If the stored factor cannot be formatted (for example it is infinite), the field falls back to
// "-0.0" so the form still opens.
try {
      mRate.setString(CalcConvApp.getFormattedValue(mUnitToEdit.getFactor()));
} catch (Exception e) { mRate.setString("-0.0"); }
      focusItem = mRate;
    }
    append(mCurrencyName);
    append(mRate);
    append(mTextResult);

    addCommand(mCommandSave);
    addCommand(mCommandCalculator);
    addCommand(mCommandHelp);
    addCommand(mCommandExit);

    this.setCommandListener(this);

    // Focus the rate when editing, otherwise the name.
    CalcConvApp.getInstance().getDisplay().setCurrentItem(focusItem);
  }

  public final void commandAction(final Command command, final Displayable d) {
    final CalcConvApp app = CalcConvApp.getInstance();
    final UnitConverterData data = mCore.getDataObject();

    // Commands coming from the error message boxes opened by saveAllowed() are ignored here; only
    // this form's own commands act.
    if (d instanceof MessageBox)
      return;

    if (command == mCommandHelp)
      Application.openHelpResource(Resources.TXT_INFO_XX_CONVERTER_HELP_TEXT_ADD_EDIT_CURRENCY);

    else if (command == mCommandSave) {

      if (saveAllowed()) {
        int pos = -1;
        final Category cat = data.getSelectedCategory();
        // the name as saveAllowed() checked it, commas turned into dots
        final String name = mCurrencyName.getString().replace(',', '.');

        if (mUnitToEdit != null) {
          mUnitToEdit.setName(name);
          // parseDouble cannot fail here because saveAllowed() already checked the rate with
          // isNumber().
          mUnitToEdit.setFactor(Double.parseDouble(mRate.getString()));
        } else {
          // New units are added from a comma-separated record of name, rate, then two fixed
          // fields, so the name holds no comma.
          pos = cat.addUnit(name + "," + mRate.getString() + ",0,false", false);
        }

        // Update current selection
        if (mUnitIndex > 0 && mUnitToEdit == null && pos >=0)
          cat.setUnit(mUnitIndex, pos);

        // Queue data for persistence
        mApp.getPersistenceManager().addToWriteQueue(mCore.getDataObject());
        // Finish editing, we are back on the exchange layer
        app.enterState(CalcConvApp.STATE_CONV);
      }
    } else if (command == mCommandCalculator) {
      app.enterState(CalcConvApp.STATE_CALC);
    } else if (command == mCommandExit)
      app.enterState(CalcConvApp.STATE_CONV);
  }

  /**
   * Shows an error message box and returns false for an empty or non-numeric rate, an empty name,
   * a full category on adding, or a name already in use. An edit that keeps its name skips the
   * capacity and duplicate checks.
   */
  private boolean saveAllowed() {

    final UnitConverterData data = mCore.getDataObject();
    final Category cat = data.getSelectedCategory();
    final String rate = mRate.getString();
    // Commas become dots, as in the name that is stored.
    final String name = mCurrencyName.getString().replace(',', '.');

    // Check rate and currency name is not empty
    if (rate == null || rate.equals("") ||
        !isNumber(rate) ||
        name == null || name.equals("")) {

      mApp.showMessageBox(0, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_PLEASE_ENTER_CURRENCY_AND_RATE, AlertType.ERROR,
                          Resources.NO_RESOURCE, Resources.TXT_SKEY_01_N_OK, this, this);
      return false;
    }

    // If it is an edit and name is the same return with success
    if (mUnitToEdit != null)
      if (mUnitToEdit.getDisplayName().equals(name))
        return true;

    // Check if there is place for a new currency
    if (mUnitToEdit == null && cat.size() == MAX_CURRENCY_ENTRIES) {

      mApp.showMessageBox(0, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_MaxNumberReached, AlertType.ERROR,
                          Resources.NO_RESOURCE, Resources.TXT_SKEY_01_N_OK, this, this);
      return false;
    }

    // Check there was no entry before with the same name
    if (cat.getUnitIndexFromName(name) >= 0) {

      mApp.showMessageBox(0, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_NAME_ALREADY_EXISTS, AlertType.ERROR,
                          Resources.NO_RESOURCE, Resources.TXT_SKEY_01_N_OK, this, this);
      return false;
    }

    return true;
  }

  // True if the text parses to a number that is not NaN
  private static boolean isNumber(final String text) {
    try {
      return !Double.isNaN(Double.parseDouble(text));
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public final void commandAction(final Command command, final Item item) {

    if (item instanceof TextField) {

      final TextField field = (TextField) item;

      // Clear deletes the character before the caret; at caret 0 nothing happens. If the delete
      // throws, the whole field is cleared instead.
      if (command == mLSKCommandClear && field.getCaretPosition() != 0)
        try {
          field.delete(field.getCaretPosition() - 1, 1);
        } catch(Exception e) {
          field.setString("");
        }
    }
  }
}
