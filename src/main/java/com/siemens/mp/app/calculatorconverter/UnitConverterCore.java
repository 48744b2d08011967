package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistenceManager;

/**
 * The class works as the model and controller component for the unit converter application.
 * Instances of the class manage the user interface and connect it to the data object.
 */
class UnitConverterCore {

  private UnitConverterUI mUserInterface;
  private UnitConverterData mUnitConverterData;

  /**
   * Create a new unit converter object with its user interface and data object,
   * and start loading the data.
   */
  public UnitConverterCore () {
    mUnitConverterData = new UnitConverterData();
    // Reading is only queued here; activate() waits for it to complete before showing the data.
    loadData();
    mUserInterface = new UnitConverterUI(this);
  }

  /**
   * Called when the converter is activated.
   * Shows the current user interface.
   */
  public void activate () {
    CalcConvApp app = CalcConvApp.getInstance();
    try {
      // WAIT_UNTIL_DONE is passed so the wait covers the whole read before the UI shows the data.
      app.getPersistenceManager().waitForReadComplete(mUnitConverterData, PersistenceManager.WAIT_UNTIL_DONE);
    } catch (InterruptedException e) {
      // nothing we can do here ...
    }
    mUserInterface.show();
    app.setDisplayable(mUserInterface);
    // SHOW_ALERT is cleared before the alert is shown, so the overflow warning appears only once.
    if (CalcConvApp.SHOW_ALERT) {
    // A complete overflow happened with a resetting of the category
    // So show a Warning Message to the user
      CalcConvApp.SHOW_ALERT = false;
      app.showAlert(CalcConvApp.getInstance().getTooBigValueException(), mUserInterface);
    }
  }

  public void setChoice() {
    mUserInterface.setCategories();
  }

  /**
   * Load the data object from persistent storage.
   * This method is called by the constructor.
   */
  protected void loadData() {
    CalcConvApp.getInstance().getPersistenceManager().addToReadQueue(mUnitConverterData);
  }

  /**
   * Writes the data object to persistent storage.
   */
  public void saveData() {
    CalcConvApp.getInstance().getPersistenceManager().addToWriteQueue(mUnitConverterData);
  }

  /**
   * Returns the data object.
   */
  public UnitConverterData getDataObject() {
    return mUnitConverterData;
  }

  /**
   * Return the user interface.
   */
  public UnitConverterUI getUI() {
    return mUserInterface;
  }

}
