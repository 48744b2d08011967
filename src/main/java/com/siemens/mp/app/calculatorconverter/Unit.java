package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;

/**
 * Representation of a unit.
 */
public class Unit {
  private String mName;
  private String mDisplayName;
  private double factor, offset;
  private boolean mIsBaseUnit;
  // a localized text for the name of the unit: If the unit is constant
  // the text identifier is found in mResDisplayName
  private int mResDisplayName;
  // the category index of the unit
  private int mCategoryIndex;
  // the index of the unit
  private int mIndex;

  /**
   * Create a new Unit with a defined display name.
   * @param pName the display name of the unit
   * @param pFactor the factor to convert to standard units
   * @param pOffset the offset to convert to standard units
   * @param pIsBase is the standard unit
   * @param pLocalizeName flag, if the name should be localized
   * @param pResDisplayName the name of the text identifier of the units display name
   */
  public Unit (String pName, double pFactor, double pOffset, boolean pIsBase,
               boolean pLocalizeName, int pResDisplayName) {
    mName = pName;
    if (! pLocalizeName)
      mDisplayName = mName;
    else
      mDisplayName = Application.getLocalizedText(pResDisplayName);
    factor = pFactor;
    offset = pOffset;
    mIsBaseUnit = pIsBase;
    mResDisplayName = pResDisplayName;
  }

  /**
   * Constructor with serial data: name, factor, offset and base flag,
   * separated by commas.
   * @param pSerialData the serialized unit
   */
  public Unit (String pSerialData, boolean pLocalizeName) {
    // split the serialized unit at the commas
    String []data = CalcConvApp.splitString(pSerialData, ",");
    if (data.length != 4) throw new IllegalArgumentException();
    mName = data[0];
    if (! pLocalizeName)
      mDisplayName = mName;
    else
      mDisplayName = null;
    factor = Double.parseDouble(data[1]);
    offset = Double.parseDouble(data[2]);
    // Any text other than exactly "true" makes the unit a non-base unit.
    mIsBaseUnit = data[3].equals("true");
  }

  /**
   * The method returns the index value
   * @return int with the internal index
   */
  public final int getIndex() {
    return mIndex;
  }

  /**
   * The method will return a String with the Name
   * @return String with the name
   */
  public final String getName() {
    return mName;
  }

  /**
   * The method will return a String with the name for the current language.
   * @return the display name
   */
  public final String getDisplayName() {
    // The localized name is looked up once, then reused.
    if (mDisplayName == null)
      mDisplayName = Application.getLocalizedText(mResDisplayName);
    return mDisplayName;
  }

  /**
   * The method will set Name of the object
   * @param pNewName String with new name
   */
  public final void setName(String pNewName) {
    mName = pNewName;
    // A renamed unit shows the new name directly, without localization.
    mDisplayName = pNewName;
  }

  /**
   * The method will set the factor
   * @param pNewFactor double with the new factor
   */
  public final void setFactor(double pNewFactor) {
    factor = pNewFactor;
  }

  /**
   * The method will return a double with the factor
   * @return Double
   */
  public final double getFactor() {
    return factor;
  }

  /**
   * The method will return the stored offset value
   * @return double offset value
   */
  public final double getOffset() {
    return offset;
  }

  /**
   * The method will return True if this is the base Unit
   * @return boolean
   */
  public final boolean isBaseUnit() {
    return mIsBaseUnit;
  }

  /**
   * Set a flag if the unit is a standard unit of a category
   * @param pValue flag if the unit is a standard unit
   */
  public final void setIsBaseUnit(boolean pValue) {
    mIsBaseUnit = pValue;
  }

  /**
   * Set the index of the current object within the category
   * @param pIndex the index to set
   */
  public final void setIndex(int pIndex) {
    mIndex = pIndex;
  }

}
