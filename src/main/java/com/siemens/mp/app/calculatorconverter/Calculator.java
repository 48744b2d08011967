package com.siemens.mp.app.calculatorconverter;

/**
 * Variant of the app that starts in calculator mode.
 */
public class Calculator extends CalcConvApp {
  // Calculator is essentially a CalcConvApp that treats the calculator mode
  // as its "base mode", i.e. the one it starts in and returns to on back().
  public Calculator() {
    setInitialState(STATE_CALC);
  }
}
