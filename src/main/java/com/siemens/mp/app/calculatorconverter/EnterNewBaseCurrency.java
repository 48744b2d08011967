/*
 * Builds the form where a user names a new currency and files it under the selected category, with
 * a ChoiceCurrency at the top for switching categories and a 10-character text field for the name.
 * Form commands, item commands and item-state changes all arrive here. Saving writes a serialized
 * unit into the category, queues the data for persistence and returns to the conversion state.
 * Switching category or exiting with a typed name first asks through a yes/no box, whose answer
 * comes back through commandAction. The constructor stores itself in a static field that
 * ChoiceCurrency reads.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.Resources;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class EnterNewBaseCurrency extends Form implements CommandListener,
		ItemStateListener, ItemCommandListener {

	private ChoiceGroup mCategory;
	
	private ChoiceCurrency mCat;

	private TextField mCurrencyName;

	private Command mCommandSave;

	private Command mCommandCalculator;

	private Command mCommandHelp;

	private Command mCommandExit;

	private Command mLSKCommandClear;
	
	private	UnitConverterCore mCore;
	
	/**
	 * Remembers whether the pending save box came from Exit (true) or from a category switch
	 * (false); it is read when the answer arrives.
	 */
	private boolean mQuitAfterConfirm;
	
	private static final int BOX_ID_SAVE = 0;

	private static final int BOX_ID_ERROR = 1;

	/**
	 * Full-screen implicit list behind mCat: CMD_CHANGE shows it, and SELECT_COMMAND brings its
	 * choice back.
	 */
	private List list;
	
	private static final Command CMD_CHANGE = new Command(Application
			.getLocalizedText(Resources.TXT_SKEY_01_N_Change), Command.OK, 0);

	/** this is the command for the listbox */
	private static final Command SELECT_COMMAND = new Command(Application
			.getLocalizedText(Resources.TXT_SKEY_01_N_OK), Command.OK, 0);

	private static EnterNewBaseCurrency instance;

	EnterNewBaseCurrency(UnitConverterCore pCore) {
		super(CalcConvApp.getInstance().getAppTitle());

		mCore = pCore;

		UnitConverterData data = mCore.getDataObject();

		mCommandSave = new Command(Application
				.getLocalizedText(Resources.TXT_SKEY_01_N_SAVE), Command.OK, 1);
		mCommandCalculator = new Command(Application
				.getLocalizedText(Resources.TXT_SUBI_01_N_CALCULATOR), Command.OK, 2);
		mCommandHelp = new Command(Application
				.getLocalizedText(Resources.TXT_SKEY_01_N_HELP), Command.OK, 3);
		mCommandExit = new Command(Application
				.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.OK, 4);
		mLSKCommandClear = new Command(Application
				.getLocalizedText(Resources.TXT_SKEY_01_N_CLEAR_LAST_DIGIT), Command.BACK, 1);

		mCategory = new ChoiceGroup(null, ChoiceGroup.POPUP);
		mCategory.setLayout(ChoiceGroup.LAYOUT_NEWLINE_AFTER);

		list = new List("", List.IMPLICIT);
		list.setCommandListener(this);
		list.setSelectCommand(SELECT_COMMAND);
		
		/*
		 * choice list for currencies
		 */
		mCat = new ChoiceCurrency("", list, true );
		mCat.setReference();
		for( int i = 0; i < data.size(); i++ )
		{
			Category c = data.getCategory(i);
			mCat.append(c.getDisplayName(), null);
		}
		mCat.setSelectedIndex(data.getSelectedCategoryIndex(), true);
		mCat.setItemCommandListener( this );
		mCat.addCommand( CMD_CHANGE );
		mCat.setDefaultCommand( CMD_CHANGE );
        
		mCurrencyName = new TextField("", "", 10, TextField.ANY);
		mCurrencyName.setLayout(TextField.LAYOUT_NEWLINE_AFTER);

		mCurrencyName.addCommand(mLSKCommandClear);
		mCurrencyName.setItemCommandListener(this);

		StringItem title = new StringItem("",
				Application.getLocalizedText(Resources.TXT_MFED_01_S_ENTER_NAME_OF_CURRENCY));

		if (UnitConverterUI.TOP_SPACE > 0) {
			this.append(new Spacer(UnitConverterUI.TOP_SPACE,
					UnitConverterUI.TOP_SPACE));
		}
		this.append(mCat);
		this.append(new Spacer(UnitConverterUI.ITEM_SPACING,
				UnitConverterUI.ITEM_SPACING));
		this.append(title);
		this.append(new Spacer(UnitConverterUI.ITEM_SPACING,
				UnitConverterUI.ITEM_SPACING));
		this.append(mCurrencyName);

		this.addCommand(mCommandSave);
		this.addCommand(mCommandCalculator);
		this.addCommand(mCommandHelp);
		this.addCommand(mCommandExit);

		this.setCommandListener(this);
		this.setItemStateListener(this);

		// The last constructed form wins, and getInstance returns null before any has been
		// constructed.
		instance = this;

	}

	public static EnterNewBaseCurrency getInstance() {
		return instance;
	}

	/**
	 * Ask for saving.
	 * 
	 * @param pQuitAfterConfirm
	 *            true, if application should quit after confirming
	 */
	private void askSave(boolean pQuitAfterConfirm) {

		CalcConvApp app = CalcConvApp.getInstance();

		mQuitAfterConfirm = pQuitAfterConfirm;

		app.showMessageBoxYesNo(BOX_ID_SAVE, Resources.NO_RESOURCE, Resources.TXT_FBCK_04_N_SAVE_CHANGES,
				this, this);
	}

	public final void commandAction(Command pCommand, Displayable pDisplayable) {
		UnitConverterData data = mCore.getDataObject();
		// Fetched before any index change, so a Yes after a category switch saves into the
		// category that was selected before the switch.
		Category cat = data.getSelectedCategory();
		// Commas become dots because the name is joined below into a comma-separated unit string.
		String name = mCurrencyName.getString().replace(',', '.');

		CalcConvApp app = CalcConvApp.getInstance();

		if (pDisplayable instanceof MessageBox) {
			MessageBox msg = (MessageBox) pDisplayable;

			/* check MessageBox for save */
			if (msg.getBoxId() == BOX_ID_SAVE) {

				/* result Yes? */
				if (msg.getResult() == MessageBox.RIGHT_BUTTON) {
					cat.addUnit(name + ",1,0," + true, false);

					// Both selections are reset to index 0 rather than to the new unit, which is
					// appended at the end.
					cat.setFirstUnit(0);
					cat.setSecondUnit(0);

					app.getPersistenceManager().addToWriteQueue(data);
				}
				// On exit the selected category is reset to 0 whether or not the user chose to
				// save, then the app quits.
				if (mQuitAfterConfirm) {
					data.setSelectedCategoryIndex(0);
					app.quitApp();
					return;
				}
				// Without quitting, the category now shown in mCat becomes the selected one.
				data.setSelectedCategoryIndex(mCat.getSelectedIndex());

				app.enterState(CalcConvApp.STATE_CONV);
			}
		} else if (pCommand == mCommandSave) {
			// Clears the isInChoice flag of the converter screen's category choice before this
			// form is left.
			UnitConverterUI.getInstance().getChoiceCategories().isInChoice = false;
			if (name.length() > 0) {
				cat.addUnit(name + ",1,0," + true, false);

				cat.setFirstUnit(0);
				cat.setSecondUnit(0);

				app.getPersistenceManager().addToWriteQueue(data);

				app.enterState(CalcConvApp.STATE_CONV);
			} else {
				// An empty name adds nothing and only shows an error box. The MessageBox branch
				// above handles only BOX_ID_SAVE, so closing this box does nothing here.
				app.showMessageBox(BOX_ID_ERROR, Resources.NO_RESOURCE,
						Resources.TXT_FBCK_04_N_NAME_EMPTY, AlertType.ERROR, Resources.NO_RESOURCE,
						Resources.TXT_SKEY_01_N_OK, this, this);
			}
		} else if (pCommand == mCommandCalculator) {
			app.enterState(CalcConvApp.STATE_CALC);

		} else if (pCommand == mCommandHelp) {

			Application.openHelpResource(Resources.TXT_INFO_XX_CONVERTER_HELP_TEXT_GENERAL);

		} else if (pCommand == mCommandExit) {

			// With nothing typed there is nothing to lose, so Exit quits at once without the save
			// question.
			if (name.length() <= 0) {
				app.quitApp();
				return;
			}
			askSave(true);

		} else if (pCommand == SELECT_COMMAND) {
			cat = data.getSelectedCategory();
			// Only a selection made in the pop-up list switches the category and returns to
			// conversion.
			if (pDisplayable == list) {
				data.setSelectedCategoryIndex(list.getSelectedIndex());
				app.enterState(CalcConvApp.STATE_CONV);
			}
		}
	}

	public final void itemStateChanged(Item pItem) {
		UnitConverterData data = mCore.getDataObject();

		CalcConvApp app = CalcConvApp.getInstance();

		if (pItem == mCat) {

			// A typed name would be lost by switching, so the save question comes first and the
			// switch is finished when it is answered.
			if (mCurrencyName.getString().length() > 0) {
				askSave(false);
			} else {
				// Otherwise the converter's categories are refreshed before the new index is
				// stored and the conversion state is entered.
				UnitConverterUI.getInstance().setCategories();

				data.setSelectedCategoryIndex(mCat.getSelectedIndex());
				app.enterState(CalcConvApp.STATE_CONV);
			}
		}
	}

	public final void commandAction(Command command, Item item) {
		if (item instanceof TextField) {
			TextField field = (TextField) item;
			// Clear deletes the character before the caret; at caret 0 nothing happens.
			if (command == mLSKCommandClear && field.getCaretPosition() > 0) {
				field.delete(field.getCaretPosition() - 1, 1);
			}
		} else if ( command == CMD_CHANGE )
		{
			if ( item == mCat )
			{
				CalcConvApp app = CalcConvApp.getInstance();
				// Shows the backing list full-screen; the user's pick comes back through
				// commandAction as SELECT_COMMAND.
				app.getDisplay().setCurrent( mCat.tempList  );	
			}
			
		} 
	
	}
}
