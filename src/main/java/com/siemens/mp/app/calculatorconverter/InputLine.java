package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.UIException;

/**
 * The input line in the converter and calculator application.
 * Instances of the class handle the input according to the rules for
 * the numbers used in these applications.
 * setNumber(x) sets the line to the number x and its decimal
 * representation (that is used later by the application).
 * addChar() accepts the characters '.','0' - '9',
 * and 'e' if these characters are valid by themself in the current state of the line.
 * deleteChar() deletes the last character of the line,
 * additionally deleting any leading '-' for a negative exponent.
 * changeSign(false) inverts the sign of the number in the line;
 * it uses an 'e' for the sign if it is possible.
 * changeSign(true) changes the sign of the number only,
 * not that of the exponent if there is any.
 * clear() clears the line.
 * toDouble() returns the current number.
 * toString() returns the text in the line.
 * isEmpty() returns true if no characters are entered.<br>
 * isValidNumber() true if the characters are convertible to a legal double value
 */
public class InputLine {
  private String mLine;
  private boolean mHasDot;
  private int mExpPos;
  // mExpSignChars is the number of characters after the "e" that are used for the sign
  // (0 or 1); mExpSignChars has no meaning if mExpPos < 0
  private int mExpSignChars;
  // cache the number after a call to setNumber() as long as the line is not changed,
  // to avoid rounding or not-number errors
  private double cache;

  /**
   * Create a new input line. The line is empty after creation,
   * no number is set.
   */
  public InputLine () {
    clear();
  }

  /**
   * Return the number described by the current line.<br>
   * If the line is not valid, a NumberFormatException is thrown.
   */
  public final double toDouble () {
    // A cached value set by setNumber() wins over parsing the text; every method that changes the
    // line resets the cache to NaN, so stale values are never returned.
    return ! Double.isNaN(cache) ? cache : Double.parseDouble(mLine);
  }

  /**
   * Return the current text in the line.
   */
  public final String toString () {
    return mLine;
  }

  /**
   * Return true if the line is empty, that is when no characters are entered.
   */
  public final boolean isEmpty () {
    return mLine.equals("");
  }

  /**
   * Return true if the current line contains a valid number.
   */
  public final boolean isValidNumber () {
    if (isEmpty()) return false;
    try {
      // A trailing 'e' cannot be parsed, so a "0" exponent is appended; this changes the line
      // itself, not only the check.
      if (mLine.charAt(mLine.length() - 1) == 'e') {
        mLine += "0";
      }
      Double.parseDouble(mLine);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Change the sign of the current number. If there is an exponent
   * use it for the sign if possible, otherwise write the sign directly
   * in front of the number.
   * @param pForceLeading use it always as leading sign
   */
  public final void changeSign (boolean pForceLeading) {
    cache = Double.NaN;
    // An empty line or a zero without digits after the point has no sign to change, which keeps
    // "-0" and "-0." out of the line.
    if (isEmpty() || mLine.equals("0") || mLine.equals("0.")) return;
    if (pForceLeading || mExpPos < 0) {
      if (mLine.charAt(0) == '-')
        mLine = mLine.substring(1);
      else
        mLine = "-" + mLine;
    } else {
      // With an exponent present the sign toggles on the exponent, e.g. "1.5e3" becomes "1.5e-3"
      // and back again.
      if (mExpPos < mLine.length()-1 && mLine.charAt(mExpPos+1) == '-') {
        mLine = mLine.substring(0,mExpPos) + "e" +
            mLine.substring(mExpPos + 2);
        mExpSignChars = 0;
      } else {
        mLine = mLine.substring(0,mExpPos) + "e-" + mLine.substring(mExpPos+1);
        mExpSignChars = 1;
      }
    }
  }

  /**
   * Add the character pChar to the current number.<br>
   * The character is only accepted if it is valid, i.e. adding the character
   * to the line generates a legal line. It is not accepted if it is not valid as the
   * next character in the line.
   * @param pChar should be one of 'e','.','0' ... '9'
   */
  public final void addChar (char pChar) {
    cache = Double.NaN;
    if ((pChar < '0' || pChar > '9') && pChar != '.' && pChar != 'e') return;

    if (pChar == '.') {        // pChar = '.'
      // Only one point is allowed, and never inside the exponent.
      if (mExpPos >= 0 || mHasDot) return;
      // add the decimal point (not to a negative exponent)
      if (mLine.length() == 0) mLine = "0";
      // At most 10 digits before the point, plus one for a leading '-', e.g. "-1234567890" has 11
      // characters and takes no point.
      int maxLength = 10;
      maxLength += mLine.startsWith("-") ? 1 : 0;
      if (mExpPos < 0 && mLine.length() >= maxLength) return;
      mLine += pChar;
      mHasDot = true;
    } else if (pChar == 'e') { // pChar == 'e'
      if (mExpPos >= 0) return;
      // Starting with 'e' on an empty line gives "1.0e", so the mantissa is always present.
      if (isEmpty()) { mLine = "1.0"; mHasDot = true; }
      // "5." becomes "5.0e" so that the mantissa stays parseable.
      if (mLine.charAt(mLine.length()-1) == '.') mLine += "0";
      mLine += "e";
      mExpPos = mLine.length()-1;
      mExpSignChars = 0;
    } else {                   // pChar is one of '1', ... , '9', maybe '0'
      if (pChar == '0' && mLine.equals("0")) return;
      // No leading zero in the exponent: a '0' right after the 'e' or its '-' is refused.
      if (pChar == '0' && mExpPos >= 0 && mLine.length() == mExpPos + 1 + mExpSignChars) return;
      // The exponent holds at most two digits, e.g. "1.0e-12" is full.
      if (mExpPos >= 0 && mLine.length() >= mExpPos + 3 + mExpSignChars) return;
      // A lone "0" is replaced instead of extended, so no leading zeros appear.
      if (mLine.equals("0"))
        mLine = "" + pChar;
      else {
        // operate as if there were a "." so we don't need to recalculate
        // it when the first "." comes
        int maxLength = 10;
        // The point and a leading '-' do not count toward the 10-digit limit.
        maxLength += mHasDot ? 1 : 0;
        maxLength += mLine.startsWith("-") ? 1 : 0;
        if (mExpPos < 0 && mLine.length() >= maxLength) return;
        mLine += pChar;
      }
    }

  }

  /**
   * Delete the last character in the current line.
   * Deleting the last character of a negative exponent also deletes the '-'.<br>
   * If the line is empty this method does nothing.<br>
   * ATTENTION: this method may return an illegal number !
   */
  public final void deleteChar () {
    cache = Double.NaN;
    if (isEmpty()) return;
    int lastCharPos = mLine.length() - 1;
    char lastChar = mLine.charAt(lastCharPos);
    // A '-' at the end here can only be the exponent sign right after the 'e', so both go
    // together, e.g. "2e-" becomes "2".
    if (mExpPos >= 0 && lastChar == '-') {
      mLine = mLine.substring(0,mLine.length() - 2);
      mExpSignChars = 0;
      mExpPos = -1;
      return;
    }
    if (mExpPos >= 0 && lastChar == 'e') {
      mLine = mLine.substring(0,lastCharPos);
      mExpPos = -1;
      mExpSignChars = 0;
      return;
    }
    if (lastChar == '.') mHasDot = false;
    mLine = mLine.substring(0,lastCharPos);
    --lastCharPos;
    // When the last exponent digit is removed, its '-' goes too, e.g. "2e-5" becomes "2e".
    if (mExpPos >= 0 && lastCharPos > mExpPos && mLine.charAt(lastCharPos) == '-') {
      mLine = mLine.substring(0,lastCharPos);
      mExpSignChars = 0;
    }
    // A lone minus sign is left over when the last mantissa digit is deleted; the line becomes
    // empty.
    if (mLine.equals("-")) mLine = "";
  }

  /**
   * Clear the line.
   */
  public final void clear () {
    cache = Double.NaN;
    mLine = "";
    mHasDot = false;
    mExpPos = -1;
    mExpSignChars = 0;
  }

  /**
   * Set the line to a given text: the line is set to this text.<br>
   * If the given text is not a number, a NumberFormatException is thrown.<br>
   * Passing a null or an empty string clears the line.
   * @param pTextLine a textual representation of the given number
   */
  public final void setText(String pTextLine) {
    cache = Double.NaN;
    if (pTextLine == null || pTextLine.equals("")) {
      clear();
      return;
    }
    // Double.valueOf throws NumberFormatException for text that cannot be parsed; NaN text is
    // refused as well.
    if (Double.valueOf(pTextLine).isNaN()) throw new NumberFormatException();
    mLine = pTextLine;
    mHasDot = pTextLine.indexOf('.') >= 0;
    mExpPos = pTextLine.indexOf('e');
    mExpSignChars = pTextLine.indexOf("e-") >= 0 ? 1 : 0;
  }

  /**
   * Set the given number as the current number.
   */
  public final void setNumber (double pNumber) {
    if (Double.isNaN(pNumber)) {
      clear();
      return;
    }
    try {
      // The cache must be set after setText, because setText resets it to NaN.
      setText(CalcConvApp.getFormattedValue(pNumber));
      // sets cache = Double.NaN
      cache = pNumber;
    } catch(UIException exc) {
      // should never happen anyway
    }
  }

}
