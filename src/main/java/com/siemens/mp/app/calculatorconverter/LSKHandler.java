package com.siemens.mp.app.calculatorconverter;

/**
 * The interface must be implemented by classes which use
 * a UnitConverterTextField to ensure that the LSK commands
 * are up to date.
 */
public interface LSKHandler {

  /**
   * Shall update the LSK commands of the text field.
   */
  public void updateLSKCommands (UnitConverterTextField pTxtFld, boolean pCurSel);

}
