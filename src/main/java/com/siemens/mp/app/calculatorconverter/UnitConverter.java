package com.siemens.mp.app.calculatorconverter;

/**
 * This is the unit converter part of the Calculator Converter application.
 */
public class UnitConverter extends CalcConvApp {

  /**
   * Constructs a new UnitConverter instance.
   */
  public UnitConverter() {
    setInitialState(STATE_CONV);
  }

}
