/*
 * Keeps one memory value, with NaN meaning nothing is stored, and persists it as text:
 * getStoreData turns it into a string or returns null when it is NaN, parseStoreData reads it
 * back, and both clearMemoryValue and setMemoryValue queue a write with the application's
 * persistence manager.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistableObject;

/**
 * The data storage component for shared application data.
 */
class SharedData extends PersistableObject {
  private double mMemoryValue;

  public SharedData () {
    mMemoryValue = Double.NaN;
  }

  /**
   * Unique store name for this class
   */
  public String getStoreName () {
    return "Shared_Data";
  }

  public void parseStoreData(String pData) {
    // Stored text that is not a number makes Double.parseDouble throw NumberFormatException, which
    // is not caught here.
    mMemoryValue = Double.parseDouble(pData);
  }

  public String getStoreData() {
    if (!Double.isNaN(mMemoryValue)) {
      return Double.toString(mMemoryValue);
    } else {
      return null;
    }
  }

  public double getMemoryValue() {
    return mMemoryValue;
  }

  public void clearMemoryValue() {
    mMemoryValue = Double.NaN;
    CalcConvApp.getInstance().getPersistenceManager().addToWriteQueue(this);
  }

  public void setMemoryValue(double pValue) {
    mMemoryValue = pValue;
    CalcConvApp.getInstance().getPersistenceManager().addToWriteQueue(this);
  }

}
