package com.siemens.mp.app.calculatorconverter;

/**
 * Interface for calculator function and unit names.
 * It should be implemented by classes that contain the immutable unit names and calculator functions,
 * thus resources are used.
 */
interface NameList {

  /**
   * Returns the number of entries in the list.
   */
  int getNameListSize ();

  /**
   * Gets the calculator function or unit at the given index.
   * @param pIndex The index of the function to return.
   * @return the name at the given index
   */
  String getNameListEntry (int pIndex);

}
