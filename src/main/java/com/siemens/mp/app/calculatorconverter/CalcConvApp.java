package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.Resources;
import com.siemens.mp.app.UIException;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Application shell that switches between calculator and converter states. mTransferValue carries
 * a number across a switch; NaN means nothing is pending.
 */
public class CalcConvApp extends Application implements Runnable {

  static final int STATE_NONE = 0;
  public static final int STATE_CALC = 1;
  public static final int STATE_CONV = 2;
  static final int STATE_CONV_ENTER_BASE = 3;
  static final int STATE_CONV_BGLAUNCH = 4;
  // The "initial state" is the state this application enters when it is
  // started and returns to on back(). Subclasses such as "Calculator" set it
  // accordingly; otherwise it stays STATE_NONE.
  private int mInitialState = STATE_NONE;
  // The state the application is currently in.
  int mCurrentState = STATE_NONE;
  private CalculatorCore mCalculatorCore;
  private UnitConverterCore mUnitConverterCore = null;
  private SharedData mSharedData;
  private double mTransferValue;
  // Digit limits used for output
  static final int LIMES_0 = 0;
  static final int MAX_OUTPUT_DIGITS = 10;
  static final int MAX_DIGITS = 20;
  // Set when a calculation caused an overflow and an alert has to be shown.
  public static boolean SHOW_ALERT = false;

  private UIException tooBigValueException;

  // Static variable indicates if calc is opened from converter
  private static boolean calledFromConv = false;

  private boolean inTransition;

  public CalcConvApp() {
    mCalculatorCore = null;
  }

  protected void initializeApp() {
    mSharedData = new SharedData();
    getPersistenceManager().addToReadQueue(mSharedData);
    mTransferValue = Double.NaN;
    // With no initial state set, enterState(STATE_NONE) matches no case and shows nothing.
    enterState(mInitialState);
  }

  protected void suspendApp() {
  }

  protected void resumeApp() {
    // Don't do anything. The app continues at
    // exactly the same state where it was left.
  }

  protected final void finalizeApp() {

    // Don't save any data if the converter was never created.
    if (mUnitConverterCore != null) {
      mUnitConverterCore.saveData();
    }
    // Don't save data nor shut down the calculator if it wasn't started
    // at all.
    if (mCalculatorCore != null) {
      mCalculatorCore.saveData(); // calc cares of proper saving and cleanup.
      mCalculatorCore.getUI().shutdown();
    }
  }

  // The title depends on the state.
  protected final int getAppTitleResId() {
    return (mCurrentState == STATE_CALC ? Resources.TXT_SUBI_01_N_CALCULATOR : Resources.TXT_SUBI_01_N_UNIT_CONVERTER);
  }

  public static CalcConvApp getInstance() {
    return (CalcConvApp) sThis;
  }

  /**
   * Only the first call with a non-NONE value takes effect; later calls are reported and ignored.
   */
  public final void setInitialState(final int pInitialState) {
    if (mInitialState == STATE_NONE) {
      mInitialState = pInitialState;
    } else {
      System.err.println("CalcConvApp.setInitialState called twice.");
    }
  }

  /**
   * Runs on the background thread started by STATE_CONV, then re-enters STATE_CONV now that the
   * core exists.
   */
  public final void run() {

    mUnitConverterCore = new UnitConverterCore();
    enterState(STATE_CONV);
  }


  public final void enterState(final int pNewState) {

    switch (pNewState) {
    case STATE_CALC:
      mCurrentState = pNewState;

      if (mCalculatorCore == null) {
        mCalculatorCore = new CalculatorCore();
      }
      // A pending transfer value is consumed once and reset to NaN so it is not applied again.
      if (!Double.isNaN(mTransferValue)) {
        mCalculatorCore.getUI().setInputLine(mTransferValue);
        mTransferValue = Double.NaN;
      }

      // Marks the calculator as opened from the converter when the converter is the home state.
      if (mInitialState == STATE_CONV) {
        setCalledFromConverter(true);
      }
      mCalculatorCore.activate();
      break;

    // The first entry only shows an empty placeholder Form and starts a thread; the real state is
    // set when run() calls back in.
    case STATE_CONV:
      if (mUnitConverterCore == null) {
        // Create the converter in the background, run() enters this state again
        mCurrentState = STATE_CONV_BGLAUNCH;
        final Form f = new Form(CalcConvApp.getInstance().getAppTitle());
        mDisplay.setCurrent(f);
        (new Thread(this)).start();
      } else {
        mCurrentState = pNewState;

        if (!Double.isNaN(mTransferValue)) {
          mUnitConverterCore.getDataObject().getSelectedCategory().setLastValue(mTransferValue);
          mTransferValue = Double.NaN;
          // Flags that the converter is showing a value just taken over from the calculator.
          inTransition = true;
        }
        mUnitConverterCore.activate();
      }
      break;

    case STATE_CONV_ENTER_BASE:
      mCurrentState = pNewState;
      if (mUnitConverterCore == null) {
        mUnitConverterCore = new UnitConverterCore();
      }
      mUnitConverterCore.setChoice();
      // we have to create a new displayable every time because we need to show
      // the new name for the base unit
      setDisplayable(new EnterNewBaseCurrency(mUnitConverterCore));
      break;
    }
  }

  public final SharedData getShared() {
    return mSharedData;
  }

  public final void setTransferValue(final double pValue) {
    mTransferValue = pValue;
  }

  public final Display getDisplay() {
    return mDisplay;
  }

  /**
   * Splits on a literal delimiter and trims each part. Empty parts between delimiters are kept,
   * but a trailing empty part is dropped: "a,,b," gives ["a", "", "b"].
   */
  public static String[] splitString(final String pText, final String pDelimiter) {
    final Vector v = new Vector();
    int startPos = 0;
    int pos;

    while ((pos = pText.indexOf(pDelimiter, startPos)) >= 0) {
      v.addElement(pText.substring(startPos, pos).trim());
      startPos = pos + pDelimiter.length();
    }
    if (startPos < pText.length()) // add last item?
      v.addElement(pText.substring(startPos).trim());
    final String[] strList = new String[v.size()];
    v.copyInto(strList);
    return strList;
  }

  /**
   * Quits from the home state; from any other state, returns to the home state.
   */
  public final void back() {
    if (mCurrentState == mInitialState) {
      quitApp();
    } else {

      enterState(mInitialState);
    }
  }

  // This method is used to do formatting of any double value in our application
  public static String getFormattedValue(double value) throws UIException{
    int maximumDigits = MAX_OUTPUT_DIGITS;
    byte[] digits = new byte[MAX_DIGITS];
    int count = 0, decimalAt = -1, exponent = 0, leadingZerosAfterDecimal = 0;
    boolean nonZeroDigitSeen = false;
    boolean needRounding = true;

    double absValue = Math.abs(value);
    // This also catches -0.0, so no "-0" is ever printed.
    if (absValue <= 0.0) {
      return "0";
    }
    String sign = (value < 0d) ? "-" : "";

    String numStr = Double.toString(absValue);

    if (Double.isInfinite(absValue)) {
      throw new UIException(Resources.TXT_FBCK_04_N_CALCULATED_VALUE_IS_TOO_BIG);
    }
    // Small numbers are displayed in fixed point. Large numbers are displayed
    // in scientific notation.
    boolean fixedPoint = (absValue >= 1E-5 && absValue <= 9.999999999E9);
    // Parse numStr and remove all leading zeros and decimal points.
    for (int i = 0; i < numStr.length(); i++) {
      char c = numStr.charAt(i);
      if (c == '.') 
        decimalAt = count; 
      else if (c == 'e' || c == 'E') { // exponent?
        numStr = numStr.substring(i + 1);
        exponent = Integer.valueOf(numStr);
        break;
      } 
      else if (count < MAX_DIGITS) {
        if (!nonZeroDigitSeen) {
          nonZeroDigitSeen = (c != '0');
          if (!nonZeroDigitSeen && decimalAt != -1) {
            leadingZerosAfterDecimal++;
          }
        }
        if (nonZeroDigitSeen)
          digits[count++] = (byte) c;
      }
    }
    // No decimal point found: it follows the last digit
    if (decimalAt == -1) {
      decimalAt = count;
    }
    if (nonZeroDigitSeen) {
      // decimalAt becomes the number of digits before the point. For 1.5E-3, decimalAt goes 1 +
      // (-3) - 0 = -2, which gives "0.0015".
      decimalAt += exponent - leadingZerosAfterDecimal;
    }

    if (fixedPoint) {
      // Largest number of decimals that can be shown in fixed point is 10.
      if (-decimalAt > MAX_OUTPUT_DIGITS) {
        count = 0;
        needRounding = false;
      } else if (-decimalAt == MAX_OUTPUT_DIGITS) {
        // The first digit lies just beyond the last shown decimal:
        // round it to 1 or drop it
        if (digits[0] >= '5') {
          count = 1;
          decimalAt++;
          digits[0] = '1';
        } else {
          count = 0;
        }
        needRounding = false;
      } else if (decimalAt <= 0) {
        // "0." and the zeros after it take their places among the digits shown, so rounding
        // happens at the last digit printed below
        maximumDigits = MAX_OUTPUT_DIGITS + decimalAt - 1;
      }
    }
    // Trim trailing zeros
    for (; count > 1 && digits[count - 1] == '0'; count--);

    // Rounding for maximum number of produced digits
    if (needRounding && maximumDigits >= 0 && maximumDigits < count) {
      // Round half up at the first digit that is not shown.
      if (digits[maximumDigits] >= '5') { //ROUNDUP_BOUNDARY
        // Carries to the left until a digit stops overflowing. If every digit carries, as with
        // 9999999999.5, the result becomes a single "1" one decade up.
        while (--maximumDigits >= 0) {
          if (++digits[maximumDigits] > '9') {
            // Carry the one to next digit
            continue;
          } else {
            break;
          }
        }
        if (maximumDigits < 0) {
          // If the value is rounded up to the next power of 10,
          // then we only want one digit.
          digits[0] = '1';
          decimalAt++;
          maximumDigits = 0;
        }
        maximumDigits++;
      }
      count = maximumDigits;
      // Trim trailing zeroes left over after rounding
      for (; count > 1 && digits[count - 1] == '0'; count--); 
    }

    if (decimalAt > 100) {
      throw new UIException(Resources.TXT_FBCK_04_N_CALCULATED_VALUE_IS_TOO_BIG);
    } else if (decimalAt < -98) {
      return "0";
    } else {
      StringBuffer output = new StringBuffer(sign);
      if (fixedPoint) {
        // Place decimalAt and preceeding 0 where needed
        if (decimalAt <= 0) { // format is 0.yyy, there are decimalAt zeroes before digits
          output.append("0");
          output.append(".");
          for (int i = 0; i < -decimalAt; i++) {
            output.append("0");
          }
          // Digits after the leading zeros are limited so that at most 9 decimals are printed in
          // total.
          int loops = Math.min(count, MAX_OUTPUT_DIGITS + decimalAt - 1);
          for (int i = 0; i < loops; i++) {
            output.append((char) digits[i]);
          }
        } else { // format is xxx.yyyy
          for (int i = 0; i < count; i++) {
            if (i == decimalAt) {
              output.append(".");
            }
            output.append((char) digits[i]);
          }
          for (int i = count; i < decimalAt; i++) {
            output.append("0");
          }
        }
      } else {
        // Here we get an output with scientific notation e.g 1.99e10
        decimalAt--;
        output.append((char) digits[0]);
        if (count > 1) {
          output.append(".");
        }
        for (int i = 1; i < count; i++) {
          output.append((char) digits[i]);
        }
        output.append("e").append(decimalAt);
      }
      return output.toString();
    }
  }
   
   /**
    * Stores the overflow exception and raises the global SHOW_ALERT flag; nothing here clears the
    * flag.
    */
   public final void setTooBigValueException(UIException exc) {
     SHOW_ALERT = true;
     tooBigValueException = exc; 
   }
   
   public final UIException getTooBigValueException() {
     return tooBigValueException; 
   }
   
  public final void setTransition(final boolean trans) {
    inTransition = trans;
  }

  public final boolean inTransition() {
    return inTransition;
  }

  public final int getInitialState() {
    return mInitialState;
  }

  public static boolean isCalcCalledFromConv() {
    return calledFromConv;
  }

  static void setCalledFromConverter(final boolean isCalledFromConv) {
    calledFromConv = isCalledFromConv;
  }

}
