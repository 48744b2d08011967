package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.MessageBox;
import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.Resources;
import com.siemens.mp.app.UIException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Canvas showing the calculator: history lines, input line and button grid.
  */
class CalculatorUI extends Canvas implements Runnable, CommandListener {

  private static final String
      CYRILLIC = "CYRILLIC",
      ARABIC = "ARABIC";

  /** the number of buttons on the calculator */
  private static final int BUTTON_COUNT = 15;

  /** Beginning of the name of one of the calculator's buttons */
  private static final String BUTTON_PREFIX = "I_Calculator_";

  /** Selected buttons have a slightly different name */
  private static final String BUTTON_SELECTED_POSTFIX = "_Selected";

  /** Names of the buttons (without the prefix and postfixes) */
  private static final String[] sButtonNames = { "Square_Root",   "Reciprocal",
          "Multiplication",	"Percent",      "Memory_Store",
          "Square",           "Sign_Minus",   "Equality",
          "Sign_Plus",        "Memory_Plus",  "Scientific",
          "DecimalPoint",     "Division",     "Sign_Change",
          "Memory_Recall" };

  /** buttons in one line on the calculator's screen */
  private static final int BUTTONS_PER_LINE = 5;

  private static final int BTN_SQRT             =  0;
  private static final int BTN_RECIPROCAL       =  1;
  private static final int BTN_MULTIPLICATION   =  2;
  private static final int BTN_PERCENT          =  3;
  private static final int BTN_MEM_SAVE         =  4;
  private static final int BTN_SQR              =  5;
  private static final int BTN_MINUS            =  6;
  private static final int BTN_EQUAL            =  7;
  private static final int BTN_PLUS             =  8;
  private static final int BTN_MEM_ADD          =  9;
  private static final int BTN_EXP              = 10;
  private static final int BTN_DOT              = 11;
  private static final int BTN_DIVIDE           = 12;
  private static final int BTN_CHANGE_SIGN      = 13;
  private static final int BTN_MEM_RECALL       = 14;

  private static final int
      CMD_CLEAR_LAST_DIGIT  = 0,
      CMD_LSK_EXIT           = 1,
      CMD_AC                = 2,
      CMD_CONVERT           = 3,
      CMD_CLEAR_ALL         = 4,
      CMD_MEM_SAVE          = 5,
      CMD_MEM_RECALL        = 6,
      CMD_MEM_CLEAR         = 7,
      CMD_BASIC_MODE        = 8,
      CMD_EXTENDED_MODE     = 9,
      CMD_EXIT              = 10,
      CMD_CENTER_CLICK      = 11,
      CMD_LSK_BACK	     = 12;

  /** table of commands */
  private static final Command[] sCommands = {
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_CLEAR_LAST_DIGIT), Command.BACK, 1),
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.BACK, 1),
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_CALCULATOR_NEW_CALCULATION), Command.BACK, 1),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_CONVERT), Command.OK, 3),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_CLEAR_ALL), Command.OK, 4),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_MEMORY_SAVE), Command.OK, 5),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_MEMORY_RECALL), Command.OK, 6),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_MEMORY_CLEAR), Command.OK, 7),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_BASIC_MODE), Command.OK, 8),
    new Command(Application.getLocalizedText(Resources.TXT_SUBI_01_N_EXTENDED_MODE), Command.OK, 9),
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_EXIT), Command.OK, 10),
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_SELECT), Command.OK, 2),
    new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_BACK), Command.BACK, 1)};

  /** minus */
  private static final int BTN_SUBSTRACT      = 6;
  /** plus */
  private static final int BTN_ADD            = 8;
  /** Exponent */
  private static final int BTN_ADD_EXPONENT   = 10;
  /** Decimal point */
  private static final int BTN_ADD_DECIMAL_POINT  = 11;

  /** Operation codes passed to the core */
  public static final int OP_NONE              = -1;
  public static final int OP_SQRT              = 0;
  public static final int OP_RECIPROCAL        = 1;
  public static final int OP_MULTIPLICATION    = 2;
  public static final int OP_PERCENT           = 3;
  public static final int OP_MEM_SAVE          = 4;
  public static final int OP_SQR               = 5;
  public static final int OP_SUBSTRACT         = 6;
  public static final int OP_EQUAL             = 7;
  public static final int OP_ADD               = 8;
  public static final int OP_MEM_ADD           = 9;
  public static final int OP_ADD_EXPONENT      = 10;
  public static final int OP_ADD_DECIMAL_POINT = 11;
  public static final int OP_DIVIDE            = 12;
  public static final int OP_CHANGE_SIGN       = 13;
  public static final int OP_MEM_RECALL        = 14;
  public static final int OP_MEM_CLEAR         = 15;
  public static final int OP_CLEAR_ALL         = 16;
  public static final int OP_DELETE_CHAR       = 17;
  public static final int OP_CLEAR_INPUT       = 18;

  /** Input states of the core */
  public static final int IS_ENTER_NUMBER   = 0;
  public static final int IS_ENTER_OPERATOR = 1;
  public static final int IS_SHOW_RESULT    = 2;

  /** Operation groups passed to the core */
  public static final int TYPE_ADD_NUMBER          = 0;
  public static final int TYPE_BASIC_OPERATION     = 1;
  public static final int TYPE_ADVANCED_OPERATION  = 2;
  public static final int TYPE_INPUTLINE_HANDLING  = 3;
  public static final int TYPE_MEMORY_RELATED      = 4;


  /** top left corner of button group      */
  private int mButtonX, mButtonY;

  /** Width and height of a button     */
  private int mButtonSX, mButtonSY;

  /** the user interface has different sizes depending on the size of the display      */
  private int mHistoryHeight, mInputLineY, mInputLineHeight;

  /** index of the currently focused button  */
  private int mFocusedButton;

  /** The calculator's core does all business logic.              */
  private CalculatorCore mCore;

  /** List of the current history (the operationCode of last two operations).  */
  private int mOperatorHistory[];

  /** list of the current history (the values of last two operations)     */
  private double mNumberHistory[];

  /** y-coordinates of the 2 lines in the history part       */
  private int mHistoryPos[];

  /** The current input line input    */
  private InputLine mInputLine;

  /** Time at which the screen was created.    */
  private long mStartTime;

  /** used to store, which command is currently on the LEFT softKey        */
  private int mLSKCommandId;

  /** Command that is treated like a center click.     */
  private Command mSelectCommand;

  private Font mInputLineFont;
  private Image[][] mButtons;
  private Image mIcon;
  private Image mMemoryValidIndicator;
  private Font mMemoryFont;
  private Font mHistoryFont;

  private int mLastKeyDown = KEY_PROCESSED;

  private static final int ANIMATION_INTERVALL = 250;

  /** x-coordinate of the operator in the input line and history.     */
  private static final int OPERATOR_POS_X = 3;

  private boolean showCursor;

  private int running;

  private String keyboardLayout =
      System.getProperty("com.siemens.KeyboardLayout");

  private static final int BUTTON_BACKGROUND_COLOR = 0x00f0a719,
  INPUT_BACKGROUND_COLOR   = 0x00d8daeb,
  HISTORY_BACKGROUND_COLOR = 0x007384d6;

  /** distance between buttons in the button area   */
  private static final int BUTTON_SPACING = 2;

  private static final int INPUT_LINE_RIGHT_BORDER_SPACING = 8;
  private static final int INPUT_LINE_TOP_SPACING         = 1;


  /** operationState indices for buttons */
  private static final int
      IST_NORMAL = 0,
      IST_SELECTED = 1,

      /* Currently there are only two lines in the history.    */
      HISTORY_SIZE = 2;

  /**
   * Marks that the last pressed key has already been handled.
   */
  private static final int KEY_PROCESSED = -99999;

  /**
   * Constructor which creates the screen with canvas,
   * the input line at the bottom of the display,
   * the buttons of the calculator and the history part at the top.     *
   * @param pCore mCore object of the {@link CalculatorCore}
   */
  public CalculatorUI(CalculatorCore pCore) {
    CalcConvApp app = CalcConvApp.getInstance();

    setFullScreenMode(false);

    mCore = pCore;
    setTitle(app.getAppTitle());

    mIcon = Application.getBitmap(Resources.I_HL_CALCULATOR);

    /* LOAD COMPONENTS */
    mButtons = new Image[IST_SELECTED+1][BUTTON_COUNT] ;

    int id = Resources.FIRST_CALCULATOR_BUTTON;
    for (int i = 0; i < sButtonNames.length; i++) {
      // Bitmap ids run in pairs starting at 1: normal then selected for button i are ids 2i+1 and
      // 2i+2. The last pair is 29 and 30, just below the memory indicator at 31.
      mButtons[IST_NORMAL][i] = Application.getBitmap( id++ );
      mButtons[IST_SELECTED][i] = Application.getBitmap( id++ );
    }

    // exit when started from the initial state, back otherwise
    int lskId;
    // The left soft key starts as Exit when the app begins in this state, and Back otherwise.
    if (CalcConvApp.getInstance().mCurrentState ==CalcConvApp.getInstance().getInitialState() ) {
        lskId = CMD_LSK_EXIT;
    } else {
        lskId = CMD_LSK_BACK;
    }
    addCommand(sCommands[lskId]);
    mLSKCommandId = lskId;


    if (app.checkEnabDisabConv())
        addCommand(sCommands[CMD_CONVERT]);
    addCommand(sCommands[CMD_CLEAR_ALL]);
    addCommand(sCommands[CMD_MEM_SAVE]);

    /*to add the clear memory command to the main menu*/

    addCommand(sCommands[CMD_MEM_RECALL]);
    addCommand(sCommands[CMD_MEM_CLEAR]);

    addCommand(sCommands[CMD_CENTER_CLICK]);

    mMemoryValidIndicator = Application.getBitmap( Resources.I_CALCULATOR_MEMORY_INDICATOR );

    mFocusedButton = BTN_EQUAL;

    mInputLine = new InputLine();

    mStartTime = System.currentTimeMillis();

    /* Initialize fonts for memory, history and input line.
     * Small displays use the small font size.
     */

    if (app.isSmallDisplay()){
         mMemoryFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                                   Font.SIZE_SMALL);
         mHistoryFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                                   Font.SIZE_SMALL);
         mInputLineFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    } else {
        mMemoryFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        mHistoryFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        mInputLineFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    /* Initialize coordinates for input & history lines     */
    mButtonSX = mButtons[IST_NORMAL][0].getWidth() + BUTTON_SPACING;
    mButtonSY = mButtons[IST_NORMAL][0].getHeight() + BUTTON_SPACING;

    // Buttons are centered horizontally: with 176 pixels of width and 34-pixel cells, (176 - 170 -
    // 2) / 2 = 2.
    mButtonX = (getWidth() - BUTTONS_PER_LINE * mButtonSX - 2)/2;
    // The three button rows sit at the bottom of the screen, the input line directly above them,
    // and the history fills the space above that.
    mButtonY = getHeight() - 3 * mButtonSY;

    mInputLineHeight = mInputLineFont.getHeight() + 2*INPUT_LINE_TOP_SPACING;

    mInputLineY = mButtonY - BUTTON_SPACING - mInputLineHeight;

    mHistoryHeight = mInputLineY;

    // The free height is split into three equal gaps around the two history lines. For example, 60
    // pixels with a 14-pixel font gives (60 - 28) / 3 = 10.
    int histSpace = (mHistoryHeight - HISTORY_SIZE*mHistoryFont.getHeight()) / (HISTORY_SIZE+1);

    int hpos = histSpace;
    histSpace += mHistoryFont.getHeight();
    mHistoryPos = new int[HISTORY_SIZE];
    /* The latest history line is placed at the bottom. */
    for (int i=HISTORY_SIZE-1; i>=0; i--) {
      mHistoryPos[i] = hpos;
      hpos += histSpace;
    }

    mOperatorHistory = new int[HISTORY_SIZE];
    mNumberHistory = new double[HISTORY_SIZE];
    clearHistory();

    setCommandListener(this);

    // wait until read operation has completed
    try {
      // The constructor blocks until the stored data is read, so the mode command matches the
      // persisted extended-mode flag. An interrupt is ignored and the constructor continues.
      app.getPersistenceManager().waitForReadComplete(mCore.getDataObject(), PersistenceManager.WAIT_UNTIL_DONE);
    }
    catch (InterruptedException ex) {
    }

    if (mCore.getDataObject().isExtendedModeEnabled()) {
      addCommand(sCommands[CMD_BASIC_MODE]);
    }
    else {
      addCommand(sCommands[CMD_EXTENDED_MODE]);
    }
  }

  /** Resumes the cursor animation.  */
  public void showNotify() {
    // Incrementing before the thread is started ends any earlier animation thread, so only the
    // newest thread keeps toggling the cursor.
    running++;
    new Thread(this).start();
  }

  /** Stops the cursor animation.   */
  public void hideNotify() {
    running++;
  }

  /** Stop the cursor animation. */
  public void shutdown() {
    running++;
  }

  /**
   * Find out which command was pressed by the user.
   * @param pCommand the command or the button pressed
   * @return ID of the command
   */

  private int findCommand(Command pCommand) {
    for (int i = 0; i < sCommands.length; i++) {
      if (pCommand == sCommands[i]) return i;
    }

    // Any command not found in the table and not mSelectCommand maps to -1, which commandAction
    // ignores.
    return (pCommand == mSelectCommand ? CMD_CENTER_CLICK : -1);
  }

  /* Switch to extended mode and replace the mode command accordingly. */

  void setExtendedMode() {
    CalculatorData data = mCore.getDataObject();
    if(!data.isExtendedModeEnabled()) {
      removeCommand(sCommands[CMD_EXTENDED_MODE]);
      addCommand(sCommands[CMD_BASIC_MODE]);
      data.setExtendedModeEnabled(true);
    }
  }

  /** Defines reactions for command choice respectively.
   * @param pCommand the command or the button pressed
   * @param pDisplayable the instance of canvas to repaint
   */
  public void commandAction(Command pCommand, Displayable pDisplayable) {
    CalcConvApp app = CalcConvApp.getInstance();
    CalculatorData data = mCore.getDataObject();

    // Commands coming from a message box are ignored so they do not act on the calculator.
    if (pDisplayable instanceof MessageBox) return;

    int cmdId = findCommand(pCommand);

    switch (cmdId) {

    case CMD_LSK_BACK:
    case CMD_LSK_EXIT:
    case CMD_EXIT: {
        app.back();
        break;
    }

    case CMD_CLEAR_LAST_DIGIT: {
        mCore.performOperation(TYPE_INPUTLINE_HANDLING,
                               OP_DELETE_CHAR, mInputLine);
        break;
    }

    // delete all
    case CMD_AC:
    case CMD_CLEAR_ALL: {
        clearHistory();
        mCore.performOperation(TYPE_INPUTLINE_HANDLING,
                               OP_CLEAR_ALL, mInputLine);
        break;
    }

    // "CONVERT" to converter
    case CMD_CONVERT: {
        // An empty input line transfers 0.0, and a valid number transfers its own value.
        if (mInputLine.isValidNumber() || mInputLine.isEmpty()) {
            if (!mInputLine.isEmpty()) {
            	app.setTransferValue(mInputLine.toDouble());
            }
            else {
            	app.setTransferValue(0.0);
            }
        }
        // Returns before updateCommands and repaint because this screen is being left. When the
        // input is neither a valid number nor empty, no transfer value is set.
        app.enterState(CalcConvApp.STATE_CONV);
        return;
    }

    case CMD_MEM_SAVE: {
        mCore.performOperation(TYPE_MEMORY_RELATED,
                               OP_MEM_SAVE, mInputLine);
        break;
    }

    case CMD_MEM_RECALL: {
        mCore.performOperation(TYPE_MEMORY_RELATED,
                               OP_MEM_RECALL, mInputLine);
        break;
    }

    case CMD_MEM_CLEAR: {
        mCore.performOperation(TYPE_MEMORY_RELATED,
                               OP_MEM_CLEAR, mInputLine);
        break;
    }

    case CMD_BASIC_MODE: {
        if (data.isExtendedModeEnabled()) {
            removeCommand(sCommands[CMD_BASIC_MODE]);
            addCommand(sCommands[CMD_EXTENDED_MODE]);
            // Leaving extended mode hides the first and last columns. Focus on such a button is
            // moved to the equal button so it never rests on an invisible button.
            int column = mFocusedButton % BUTTONS_PER_LINE;
            if ((column == 0) || (column == BUTTONS_PER_LINE-1)) {
                mFocusedButton = BTN_EQUAL;
            }
            data.setExtendedModeEnabled(false);
        }
        break;
    }

    case CMD_EXTENDED_MODE: {
            setExtendedMode();
        break;
    }

    case CMD_CENTER_CLICK: {
        // A center-click command replays a FIRE press and release. The release is handled only
        // because the press just set mLastKeyDown to the same code.
        keyPressed(getKeyCode(FIRE));
        keyReleased(getKeyCode(FIRE));
        break;
    }

    default:{

    }

    }

    updateCommands();
    repaint();
  }

  /**
   * Paints the calculator's background.
   * Draws the buttons, memory indicator, input line and history.
   * @param g the graphics context
   */
  protected void paint(Graphics g) {

    CalcConvApp app;
    if( (app = CalcConvApp.getInstance() )== null )
        return;

    CalculatorData data = mCore.getDataObject();

    g.setColor(HISTORY_BACKGROUND_COLOR);
    g.fillRect(0, 0, getWidth(), mHistoryHeight);

    g.setColor(INPUT_BACKGROUND_COLOR);
    g.fillRect(0, mInputLineY, getWidth(), mInputLineHeight);

    /*erase the button area only if the clip reaches the button area*/
    if( (g.getClipY()+g.getClipHeight()) >= mButtonY-BUTTON_SPACING) {
      g.setColor(BUTTON_BACKGROUND_COLOR);
      g.fillRect(0, mButtonY-BUTTON_SPACING, getWidth(), 3*mButtonSY+BUTTON_SPACING);

      for (int i = 0; i < BUTTON_COUNT; i++) {
        int column = i % BUTTONS_PER_LINE;
        int row = i / BUTTONS_PER_LINE;

        int x = column * mButtonSX + mButtonX;
        int y = row * mButtonSY + mButtonY;

        // outer columns are only shown in extended mode
        if( ((column > 0) && (column < BUTTONS_PER_LINE-1)) || (data.isExtendedModeEnabled()) ) {
          int type = ( (i == mFocusedButton) ? IST_SELECTED : IST_NORMAL );
          if(mButtons[type][i]!=null)
              g.drawImage(mButtons[type][i], x, y, Graphics.LEFT | Graphics.TOP);
        }
      }

      if (!Double.isNaN(app.getShared().getMemoryValue())) {
        g.drawImage(mMemoryValidIndicator, getWidth()-2, mButtonY, Graphics.TOP | Graphics.RIGHT);
      }
   }

    g.setFont(mInputLineFont);
    g.setColor(0);

    g.drawString(mInputLine.toString(), getWidth() - INPUT_LINE_RIGHT_BORDER_SPACING, mInputLineY+1*INPUT_LINE_TOP_SPACING, Graphics.RIGHT | Graphics.TOP);

    /* The output/result indicator */
    String opChar;

    // While a result is shown, "=" replaces the pending operator in front of the input line.
    if (mCore.getInputState() == IS_SHOW_RESULT) {
          opChar = "=";
      } else {
          opChar = mCore.getOperatorChar( mCore.getPendingOperator() );
      }

    g.drawString(opChar, OPERATOR_POS_X, mInputLineY+1*INPUT_LINE_TOP_SPACING, Graphics.LEFT | Graphics.TOP);

    if(showCursor) {
      /* only display cursor if applicable */
      int x = getWidth()-INPUT_LINE_RIGHT_BORDER_SPACING+2;
      int y = mInputLineY+1*INPUT_LINE_TOP_SPACING;

      g.drawLine(x, y, x, y+mInputLineFont.getHeight()-1);
    }

    g.setFont(mHistoryFont);
    for (int i=0; i<HISTORY_SIZE; i++) {
      double num = mNumberHistory[i];
      int op = mOperatorHistory[i];
      if (op!=OP_NONE) {
        opChar = mCore.getOperatorChar(op);
        g.drawString(opChar, OPERATOR_POS_X, mHistoryPos[i], Graphics.LEFT | Graphics.TOP);
      }
      // NaN marks an empty history slot, as set by clearHistory. An operator of OP_NONE likewise
      // draws nothing.
      if (!Double.isNaN(num)) {
        try {
          g.drawString(CalcConvApp.getFormattedValue(num),
                       getWidth() - INPUT_LINE_RIGHT_BORDER_SPACING, mHistoryPos[i], Graphics.RIGHT | Graphics.TOP);
        } catch (UIException ex) {
        }
      }
    }

  }

  /**
   * Updates the commands and re-registers the command listener.
   */
  public void updateOptions() {
    updateCommands();
    setCommandListener(this);
  }

  /**
   * The clear key deletes one character; every key is remembered
   * so that it is handled when it is released.
   * @param pKeyCode  key, which is pressed
   */
  public void keyPressed(int pKeyCode) {
    // The clear key deletes one character on press, and mLastKeyDown is still updated. handleKey
    // has no case for -8, so the later release ends in the game-action default.
    if (pKeyCode == -8) {
        mCore.performOperation(TYPE_INPUTLINE_HANDLING,
                               OP_DELETE_CHAR, mInputLine);
    }
    mLastKeyDown = pKeyCode;
  }

  /**
   * Handles the key if it is the last pressed one and not yet processed.
   * @param pKeyCode  key, which is released/ceased to be pressed
   */
  public void keyReleased(int pKeyCode) {

    // view other application
    if (CalcConvApp.getInstance().mCurrentState != CalcConvApp.STATE_CALC) {
      return;
    }

    try {
      // Only the key recorded by keyPressed is handled on release. A release with no preceding
      // press, or after a long press was handled, is ignored.
      if (pKeyCode == mLastKeyDown) {
        handleKey(pKeyCode, false);
        // Resetting to KEY_PROCESSED means a release without a matching press does nothing.
        mLastKeyDown = KEY_PROCESSED;
      }
    } catch (Exception ex) {
    }

  }

  /**
   * A repeated clear key clears everything; other repeated keys are
   * handled as long presses and marked as processed.
   * @param pKeyCode  key, which is repeating.
   */
  public void keyRepeated(int pKeyCode) {
    // A held clear key wipes the history and the whole input. This happens before the state check,
    // so it also runs while another application state is active.
    if (pKeyCode == -8) {
      clearHistory();
      mCore.performOperation(TYPE_INPUTLINE_HANDLING,
                             OP_CLEAR_ALL, mInputLine);
    }

    // view other application
    if (CalcConvApp.getInstance().mCurrentState != CalcConvApp.STATE_CALC) {
      return;
    }

    try {
      // ~0 equals -1 and is accepted even when it differs from the last pressed key. Every other
      // repeated key must match mLastKeyDown.
      if ( pKeyCode == mLastKeyDown || pKeyCode == ~0 ) {
        handleKey(pKeyCode, true);
        // Marking the key processed stops the following keyReleased from handling the same key a
        // second time as a short press.
        mLastKeyDown = KEY_PROCESSED;
      }
    } catch ( Exception e ) {
    }

  }

  /* adjust the left soft key command to the state of the input line */
  private void updateCommands() {
    // The flag is cleared on first use, so Back is forced only once after returning from the
    // converter.
    if ( CalcConvApp.isCalcCalledFromConv() ) {
        CalcConvApp.setCalledFromConverter(false);
        addLSKCommand(CMD_LSK_BACK);
   } else {
	    /* To check whether the current input line is empty or not*/
	    if ( !mInputLine.isEmpty() && ( !mInputLine.toString().equals("0") || !mCore.getOverwrite() ) ) {
	        handleNotEmptyInputline();
	    } else {
	    	handleEmptyInputline();
	    }
    }
  }

  /**
   * When the CalculatorUI input field is empty, the left soft key is set to
   * either "Exit" or "Back"
   */
  private void handleEmptyInputline() {
    if (mLSKCommandId != CMD_LSK_EXIT) {
      int lskId;

      if (CalcConvApp.getInstance().mCurrentState == CalcConvApp.getInstance().getInitialState()) {
          lskId = CMD_LSK_EXIT;
      } else {
          lskId = CMD_LSK_BACK;
      }
      addLSKCommand(lskId);
    }
  }

  /**
   * When the CalculatorUI input field is not empty, the left soft key is set to
   * the clear command.
   */
  private void handleNotEmptyInputline() {
    if ( (mCore.getInputState() != IS_ENTER_NUMBER) ||
           ( (mCore.getInputState() == IS_ENTER_NUMBER) &&
           ( mCore.getOverwrite() == true) ) ) {
      // The left soft key switches to AC only when it does not show AC already. This avoids adding
      // and removing the same command again.
      if (mLSKCommandId != CMD_AC) {
          updateCommandWhenInputlineNotEmpty(CMD_AC);
        }
   } else if (mLSKCommandId != CMD_CLEAR_LAST_DIGIT) {
      // while a number is typed, the left soft key clears its last digit
      updateCommandWhenInputlineNotEmpty(CMD_CLEAR_LAST_DIGIT);
   }
  }

  /**
   * Add an Exit or Back menu item in position of LSKCommand.
   * @param cmdId the command ID
   */

  private void addLSKCommand(int cmdId) {
    // The new command is added before the old one is removed. When both ids are equal the command
    // is only re-added and stays present.
    addCommand(sCommands[cmdId]);

    if (cmdId != mLSKCommandId) {
      removeCommand(sCommands[mLSKCommandId]);
    }
    mLSKCommandId = cmdId;
    removeCommand(sCommands[CMD_EXIT]);
  }

  /**
   * Puts the given command on the left soft key and adds the exit command
   * while the input line is not empty.
   * @param cmdId the command ID
   */
  private void updateCommandWhenInputlineNotEmpty(int cmdId) {
    addCommand(sCommands[cmdId]);
    addCommand(sCommands[CMD_EXIT]);
    // The command id held in mLSKCommandId is removed after the new one is added. If cmdId equals
    // that id, the command just added is removed again.
    removeCommand(sCommands[mLSKCommandId]);
    mLSKCommandId = cmdId;
  }

  /**
   * Method used to call calculation operations and move the focus.
   */
  private void keyOp(int group, int type, int focus) {

    // avoid unwanted input deletion
    if (type == OP_EQUAL && mCore.getInputState() == IS_SHOW_RESULT)
    {
      return;
    }

    mCore.performOperation(group, type, mInputLine);
    // A focus of -1 leaves the focused button unchanged, which digit entry relies on.
    if (focus!=-1) mFocusedButton = focus;
    updateCommands();
    repaint();
  }

  /**
   * Maps a key to a calculator operation or moves the focus between the buttons.
   * The fire key on a middle button is handled like the long press of the
   * corresponding numeric key.
   * @param pKeyCode The code of the key that was pressed by the user
   * @param pIsLongPress True if the key had been pressed for a long time
   */
  private void handleKey(int pKeyCode, boolean pIsLongPress) {
    CalculatorData data = mCore.getDataObject();

    int column = mFocusedButton % BUTTONS_PER_LINE;
    int row = mFocusedButton / BUTTONS_PER_LINE;

    if (!pIsLongPress) { // Do key binding for single click not for long press.
      // Single presses of the digit keys enter digits directly and pass the key code itself as the
      // operation. The numeric cases in the switch below are therefore reached only by long
      // presses or via FIRE.
      if (pKeyCode >= KEY_NUM0 && pKeyCode <= KEY_NUM9) {
        keyOp(TYPE_ADD_NUMBER,
              pKeyCode, -1);
        return;
      }

      // This short-press check runs before the switch, so the later KEY_POUND case that changes
      // the sign applies only to long presses.
      if (pKeyCode == KEY_POUND) {
        keyOp(TYPE_BASIC_OPERATION,
              BTN_EQUAL, BTN_EQUAL);
        return;
      }

      if (pKeyCode == KEY_STAR) {
            keyOp(TYPE_BASIC_OPERATION,
                  BTN_MULTIPLICATION, BTN_MULTIPLICATION);
        return;
      }

    }

    switch (pKeyCode) {

    // clear input line
    case -999:{
      keyOp(TYPE_INPUTLINE_HANDLING,
            OP_CLEAR_INPUT, -1);
      return;
    }

    // evaluate
    case -100:
    case -79:
    case KEY_NUM5:{
      keyOp(TYPE_BASIC_OPERATION,
            BTN_EQUAL, BTN_EQUAL);
      return;
    }

    // decimal point, handled after the switch
    case -95:
    case -92:
      break;

    case -93: {
      // On layouts other than Arabic and Cyrillic this key also breaks out to the decimal point
      // call. On those two layouts it deletes a character.
      if (!ARABIC.equals(keyboardLayout) && !CYRILLIC.equals(keyboardLayout)) {
        break;
      }
      keyOp(TYPE_INPUTLINE_HANDLING,
            OP_DELETE_CHAR, -1);
      return;
    }

    // delete character, on cyrillic layouts minus
    case -90: {
      if (!CYRILLIC.equals(keyboardLayout)) {
        keyOp(TYPE_INPUTLINE_HANDLING,
              OP_DELETE_CHAR, -1);
        return;
      }
    }

    // minus
    case -74:
    case -65:
    case KEY_NUM4: {
       keyOp(TYPE_BASIC_OPERATION,
             BTN_SUBSTRACT, BTN_SUBSTRACT);
       return;
    }

    // square
    case -87: {
         setExtendedMode();
         keyOp(TYPE_ADVANCED_OPERATION,
               OP_SQR, OP_SQR);
         return;
    }

    // multiplication
    case -86:
    case -78:
    case KEY_NUM2: {
       keyOp(TYPE_BASIC_OPERATION,
             BTN_MULTIPLICATION, BTN_MULTIPLICATION);
       return;
    }

    // percent
    case -84:
    case KEY_NUM3: {
       keyOp(TYPE_ADVANCED_OPERATION,
             OP_PERCENT, OP_PERCENT);
       return;
    }

    // square root, switches to scientific calculator
    case -82: {
         setExtendedMode();
         keyOp(TYPE_ADVANCED_OPERATION,
                    OP_SQRT, OP_SQRT);
         return;
    }

    // plus
    case -75:
    // A long press of 0 adds, the same as 6.
    case KEY_NUM0:
    case KEY_NUM6: {
       keyOp(TYPE_BASIC_OPERATION,
             BTN_ADD, BTN_ADD);
       return;
    }

    // divide
    case -72:
    case KEY_NUM8: {
       keyOp(TYPE_BASIC_OPERATION,
             BTN_DIVIDE, BTN_DIVIDE);
       return;
    }

    // add exponent
    case -68: {
      setExtendedMode();
      mCore.checkInputState(mInputLine);
      keyOp(TYPE_INPUTLINE_HANDLING,
            BTN_ADD_EXPONENT, BTN_ADD_EXPONENT);
      return;
    }

    // change sign
    case KEY_POUND:
    case KEY_NUM9:
    {
       keyOp(TYPE_ADVANCED_OPERATION,
             BTN_CHANGE_SIGN, BTN_CHANGE_SIGN);
       return;
    }

    // add decimal point
    case KEY_STAR: {
       keyOp(TYPE_INPUTLINE_HANDLING,
             BTN_ADD_DECIMAL_POINT, BTN_ADD_DECIMAL_POINT);
       return;
    }

    // reciprocal
    case KEY_NUM1: {
       keyOp(TYPE_ADVANCED_OPERATION,
             BTN_RECIPROCAL, BTN_RECIPROCAL);
       return;
    }

    // add decimal point
    case KEY_NUM7: {
       keyOp(TYPE_INPUTLINE_HANDLING,
             BTN_ADD_DECIMAL_POINT, BTN_ADD_DECIMAL_POINT);
       return;
    }

    default: {
        switch (getGameAction(pKeyCode)) {
          case UP:{
            mFocusedButton -= BUTTONS_PER_LINE;
            // Moving up wraps through all 15 buttons. For example, index 2 minus 5 is -3, plus 15
            // gives 12, the same column in the bottom row.
            if (mFocusedButton<0) {
              mFocusedButton += BUTTON_COUNT;
            }
            repaint();
            return;
                }
          case LEFT:{
            if (data.isExtendedModeEnabled()) {
              column = (column == 0 ? BUTTONS_PER_LINE - 1: column - 1);
            }
            else {
              // In basic mode only columns 1..3 are reachable: moving left from 1 wraps to 3, and
              // moving right from 3 wraps to 1.
              column = (column == 1 ? BUTTONS_PER_LINE - 2: column - 1);
            }
            mFocusedButton = row*BUTTONS_PER_LINE + column;
            repaint();
            return;
                 }
          case RIGHT:{
            if (data.isExtendedModeEnabled()) {
              column = (column == BUTTONS_PER_LINE - 1? 0 : column + 1);
            }
            else {
              column = (column == BUTTONS_PER_LINE - 2 ? 1: column + 1);
            }
            mFocusedButton = row*BUTTONS_PER_LINE + column;
            repaint();
            return;
                 }
          case DOWN: {
            mFocusedButton += BUTTONS_PER_LINE;
            // Moving down wraps the same way: 12 plus 5 is 17, minus 15 gives 2.
            if (mFocusedButton>=BUTTON_COUNT) {
              mFocusedButton -= BUTTON_COUNT;
            }
            repaint();
            return;
                }
          case FIRE:{
            if( (column == 0) || (column == BUTTONS_PER_LINE-1) ) { // buttons of the extended mode (first/last column)

              switch (mFocusedButton) {
                case BTN_SQRT: {
                  mCore.performOperation(TYPE_ADVANCED_OPERATION,
                                         OP_SQRT, mInputLine);
                  break;
                }

                case BTN_MEM_SAVE:{
                  mCore.performOperation(TYPE_MEMORY_RELATED,
                                         OP_MEM_SAVE, mInputLine);
                  break;
                }

                case BTN_SQR: {
                  mCore.performOperation(TYPE_ADVANCED_OPERATION,
                                         OP_SQR, mInputLine);
                  break;
                }

                case BTN_MEM_ADD: {
                  mCore.performOperation(TYPE_MEMORY_RELATED,
                                         OP_MEM_ADD, mInputLine);
                  break;
                }

                case BTN_EXP: {
                  mCore.checkInputState(mInputLine);
                  mCore.performOperation(TYPE_INPUTLINE_HANDLING,
                                         OP_ADD_EXPONENT, mInputLine);
                    updateCommands();
                    break;
                }

                case BTN_MEM_RECALL: {
                  mCore.performOperation(TYPE_MEMORY_RELATED,
                                         OP_MEM_RECALL, mInputLine);
                  break;
                }
              }

              updateCommands();
              repaint();
              return;

            }

            else { // mid buttons map to the numeric keys 1..9
              // Center columns 1..3 map to keys 1..9 row by row: column 2 in row 1 gives KEY_NUM1
              // + 1 + 3 = KEY_NUM5. The call passes true so the long-press bindings are used and
              // the single-click digit entry is skipped.
              handleKey(KEY_NUM1 + (column-1) + 3*row, true);
              return;
            }
          }
       }
    }
    // Game-action keys that match no case are ignored here and never reach the decimal point call
    // below.
    return;
    }

    // Reached only from the switch cases that break: -95, -92, and -93 on non-Arabic, non-Cyrillic
    // layouts.
    keyOp(TYPE_INPUTLINE_HANDLING,
          BTN_ADD_DECIMAL_POINT, BTN_ADD_DECIMAL_POINT);
  }


  /**
   * Method used to update current value of result in the calculatorUI.
   * @param pNumber the result of the calculation in double format
   */
  public void setInputLine(double pNumber) {
    mInputLine.setNumber(pNumber);
  }


   /**
   * Returns the input line of the calculatorUI.
   * @return mInputLine current value to  be set in input line
   */
  public InputLine getInputLine() {
    return mInputLine;
  }

   /**
   * Method used to shift the current value and operation to history list
   * @param pNumber the result of the calculation in double format
   * @param pOperator current operator
   */
  public void addToHistory(double pNumber, int pOperator) {
    // Entries shift toward the end and the oldest is dropped, so index 0 always holds the newest
    // entry.
    for (int i = mNumberHistory.length-1; i > 0; i--) {
      mNumberHistory[i] = mNumberHistory[i-1];
      mOperatorHistory[i] = mOperatorHistory[i-1];
    }
    mNumberHistory[0] = pNumber;
    mOperatorHistory[0] = pOperator;
  }

  /**
   * Method used to clear the values in history list
   */
  public void clearHistory() {
    // The null check is needed because clearHistory can run before the history arrays are
    // allocated.
    if (mNumberHistory != null) {
      for (int i = 0; i < mNumberHistory.length; i++) {
        mNumberHistory[i] = Double.NaN;
        mOperatorHistory[i] = OP_NONE;
      }
    }
  }

  public void run() {

    // The run id is captured once at start. Any later increment of running, from any source, ends
    // this animation thread.
    int runId = running;

    // The loop ends once showNotify, hideNotify or shutdown increments running. A second
    // showNotify also stops the older thread, because that thread's runId no longer matches.
    while (runId == running) {
      try {
        Thread.sleep(ANIMATION_INTERVALL);
        showCursor = !showCursor;
        // Only the input line strip is repainted, and paint skips the button area when the clip
        // does not reach it.
        repaint(0, mInputLineY, getWidth(), mInputLineHeight); // only the input line with the cursor
      } catch (InterruptedException ex) {
      } catch (Exception ex) {
      }
    }

  }
}
