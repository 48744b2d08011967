package com.siemens.mp.app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * A quick way to set up message boxes.
 *
 */
public class MessageBox extends Alert
   implements CommandListener
{
   // **********************
   // *** Public fields  ***
   // **********************
   
   /**
    * Indicator value for no <code>LEFT_BUTTON</code> or <code>RIGHT_BUTTON</code>.
    */
   public static final int NONE = -1;
   /**
    * Indicator value for the button on the left side (left softkey).
    */
   public static final int LEFT_BUTTON = 0;
   /**
    * Indicator value for the button on the right side (right softkey).
    */  
   public static final int RIGHT_BUTTON = 1;
   /**
    * Indicator value for no dedicated button, but cancellation via back action.
    */
   public static final int CANCEL_BUTTON = 2;
   
   // ****************
   // *** Members  ***
   // ****************
   
   private int mBoxId;
   /**
    * Reset to NONE at the start of every commandAction, so it reflects only the last command.
    */
   private int mResult;
   private CommandListener mListener;
   private Displayable mNextDisplayable;
   /**
    * Needs Application.sThis, so a MessageBox cannot be built before an Application exists.
    */
   private String mTitle = Application.sThis.getAppTitle();
   private String mBodyText;
   /**
    * Two slots, indexed by LEFT_BUTTON and RIGHT_BUTTON; a null label means no button.
    */
   private String [] mButtonTexts;
   private Command [] mButtonCommands;
   /**
    * NONE means the mapped button is chosen again on the next show().
    */
   private int mMapCKButtonId;
   
   // *********************************
   // *** Constructors, setup methds ***
   // *********************************
   
   /**
    * Constructs a standard message box.
    * Note, that it always will have a "Back" action. Depending
    * on further setup values, it furthermore may have associated
    * either no, one or two buttons.<br>
    * By default, a <code>MessageBox</code> has a title of
    * <code>Application.sThis.getAppTitle()</code>, has no body text, is
    * initially of the type <code>INFO</code> and has no button texts.
    * No listener is set, and no next displayable. The default identifier
    * used is 0.
    */
   public MessageBox()
   {  
      // The real title and text are applied in show(), so the values here are only placeholders.
      super("", "", null, AlertType.INFO);
      mBoxId = 0;
      mBodyText = "";
      mListener = null;
      mNextDisplayable = null;
      mButtonTexts = new String [2];
      mButtonCommands = new Command[2];
      mButtonCommands[LEFT_BUTTON] = null;
      mButtonCommands[RIGHT_BUTTON] = null;
      // NONE until a button or the back command is pressed.
      mResult = NONE;
      mMapCKButtonId = NONE;
   }

   /**
    * Show a message box.
    */
   public final void show()
   {
      
      // constitute title as app title if having none.
      if (mTitle == null) {
         // Only reachable if a null title was set explicitly, as the field starts with the app
         // title.
         mTitle = Application.sThis.getAppTitle();
         }
      
      // remove previously added button commands
      if (mButtonCommands[LEFT_BUTTON] != null) removeCommand(mButtonCommands[LEFT_BUTTON]);
      if (mButtonCommands[RIGHT_BUTTON] != null) removeCommand(mButtonCommands[RIGHT_BUTTON]);

      // Prefers the right button, and uses the left one otherwise; the left slot may be empty too.
      if (mMapCKButtonId < 0) {
         // map CK to the right button as long it's here
         mMapCKButtonId = (mButtonCommands[RIGHT_BUTTON] != null) ?
            RIGHT_BUTTON : LEFT_BUTTON;
      }
      // recreate the command of the mapped button
      Command oldCmd = mButtonCommands[mMapCKButtonId];
      // The mapped command is replaced with a new instance holding the same label, type and
      // priority.
      if (oldCmd != null)
         mButtonCommands[mMapCKButtonId] =
            new Command(oldCmd.getLabel(),
                        oldCmd.getCommandType(),
                        oldCmd.getPriority());
      
      // Left gets priority 2 and right priority 1 in setButtonText, which orders them for the
      // device.
      if (mButtonCommands[LEFT_BUTTON] != null) addCommand(mButtonCommands[LEFT_BUTTON]);
      if (mButtonCommands[RIGHT_BUTTON] != null) addCommand(mButtonCommands[RIGHT_BUTTON]);
      // Always present, so any box can be cancelled even when it has no buttons.
      addCommand(Application.BACK_COMMAND);

      // now set title and body, which may have changed
      super.setTitle(mTitle);
      // Title and body are applied late, so setters called before show() take effect.
      super.setString(mBodyText);
      
      // install this object as the command listener
      setCommandListener(this);
      // when calling show(), the application state/this message box
      // configuration is constituting. Hence, no existence checks 
      // will be carried out anymore.
      Application.sThis.setDisplayable(this);
   }   
   
   /**
    * Set the listener notified if a button of this message box,
    * including the cancel button, is being pressed.
    * @param pListener A pointer to a listener to be notified on
    * pressing a button.
    */
   public final void setListener(CommandListener pListener)
   {
      mListener = pListener;
   }
   
   /**
    * Set the displayable to be displayed on message box dismissal.
    * @param pNextDisplayable A pointer to the next Displayable object.
    *                         In most cases this is the last visible
    *                         <code>Displayable</code> before showing
    *                         this message box.
    */
   public final void setNextDisplayable(Displayable pNextDisplayable)
   {
      mNextDisplayable = pNextDisplayable;
   }
   
   /**
    * Sets the body text. Initially it is the empty string "".
    * @param pBodyText Message body of this message box
    */
   public final void setBodyText(String pBodyText)
   {
      mBodyText = pBodyText;
   }
   
   /**
    * Sets the body text by resource mnemonic.
    * @param pBodyTextResId Resource ID of this message boxes body text
    */
   public final void setBodyTextResId(int pBodyTextResId)
   {
      setBodyText(Application.getLocalizedText(pBodyTextResId));
   }
   
   /**
    * Set the message boxes title.
    * @param pTitle the title.
    */
   public final void setTitle(String pTitle)
   {
      mTitle = pTitle;
   }
   
   /**
    * Set the message boxes title by resource mnemonic.
    * If having an invalid resource <code>Application.sThis.getAppTitle()</code>
    * is set instead.
    *
    * @param pTitleResId the title resource mnemonic.
    */
   public final void setTitleResId(int pTitleResId)
   {
      // A negative id is the signal for no resource, as with the button ids.
      if (pTitleResId < 0)
         setTitle(Application.sThis.getAppTitle());
      else
         setTitle(Application.getLocalizedText(pTitleResId));
   }
   
   /**
    * Set the text of this message boxes single or two buttons (default: <code>null</code>).
    * Either of the buttonId values LEFT_BUTTON, RIGHT_BUTTON can be used.
    * Note, that a <code>null</code> string as <code>pText</code> argument removes the
    * button specified.
    *
    * @param pButtonId Index of this message boxes button
    * @param pText Button text, can be <code>null</code> to remove
    *        a button
    * @param pSKChar if not '\0', the button is mapped to the center key
    * @throws <code>IndexOutOfBoundsException</code> if using illegal index
    */
   private void setButtonText(int pButtonId, String pText, char pSKChar)
   {
      // Only 0 and 1 are valid; CANCEL_BUTTON (2) is rejected here.
      if ((pButtonId < LEFT_BUTTON) || (pButtonId > RIGHT_BUTTON))
         throw new IndexOutOfBoundsException();
      // commandAction compares pressed labels with this array, so it must match the command
      // labels.
      mButtonTexts[pButtonId] = pText;
      // a command shown before for this button is replaced or removed
      if (mButtonCommands[pButtonId] != null) removeCommand(mButtonCommands[pButtonId]);
      // pSKChar is always '\0' from every caller here, so this class never sets the mapping
      // through this branch.
      if (pText != null)
      {
         // check for SK button
         if (pSKChar != '\0')
         {
            // remember this is the SK button
            mMapCKButtonId = pButtonId;
         }
         // The left button gets the lower priority (2) and the right button the higher (1).
         if (pButtonId == LEFT_BUTTON)
            mButtonCommands[pButtonId] = new Command(pText, Command.ITEM, 2);
         else
            mButtonCommands[pButtonId] = new Command(pText, Command.ITEM, 1);
      }
      else
      {
         // delete this SK button
         mButtonCommands[pButtonId] = null;
         // if this is the mapped SK button, set this back
         if (pButtonId == mMapCKButtonId)
            mMapCKButtonId = NONE;
      }
   }
   
   /**
    * Set the text of this message boxes single or two buttons (default: <code>null</code>, initially).
    * Either of the buttonId values LEFT_BUTTON or RIGHT_BUTTON can be used.
    * Note, that a <code>null</code> string as <code>pText</code> argument removes the
    * button specified.
    *
    * @param pButtonId Index of this message boxes button
    * @param pText Button text, can be <code>null</code> to remove
    *        a button
    * @throws <code>IndexOutOfBoundsException</code> if using illegal index
    */
   public final void setButtonText(int pButtonId, String pText)
   {
      // Delegates with no center key mapping.
      setButtonText(pButtonId, pText, '\0');
   }
   
   /**
    * Set the text of this message boxes single or two buttons (default: <code>null</code>, initially).
    * Either of the value LEFT_BUTTON or RIGHT_BUTTON can be used as buttonId value.
    * Note, that a negative value as <code>pResId</code> argument removes the button
    * specified.
    *
    * @param pButtonId Index of this message boxes button
    * @param pResId Resource ID of the button text, can be negative
    *        to remove a button
    * @throws <code>IndexOutOfBoundsException</code> if using illegal index
    */
   public final void setButtonTextResId(int pButtonId, int pResId)
   {
      // A negative id removes the button rather than looking up a text.
      if(pResId >= 0)
         setButtonText(pButtonId, Application.getLocalizedText(pResId), '\0');
      else
         setButtonText(pButtonId, null, '\0');
   }
   
   /**
    * Set this subclass of <code>Alert</code>'s identifier.
    * @param pBoxId the identifier.
    */
   public final void setBoxId(int pBoxId)
   {
      mBoxId = pBoxId;
   }
   
   /**
    * Return this message box's identifier.
    * @return the message box identifier.
    */
   public final int getBoxId()
   {
      return mBoxId;
   }
   
   /**
    * Retrieve the associated result, either an button or cancellation.
    * @return LEFT_BUTTON, RIGHT_BUTTON, CANCEL_BUTTON, or NONE if no button was pressed yet.
    */
   public final int getResult()
   {
      return mResult;
   }

   // ****************
   // *** Override ***
   // ****************
   
   /**
    * Command action handler required by the CommandListener interface.
    */
   public final void commandAction(Command pCommand, Displayable pDisplayable)
   {
      mResult = NONE;
      // Matching is by label, so if both buttons carry the same text the right one wins.
      if ((pCommand.getLabel()).equals(mButtonTexts[LEFT_BUTTON]))
         mResult = LEFT_BUTTON;
      if ((pCommand.getLabel()).equals(mButtonTexts[RIGHT_BUTTON]))
         mResult = RIGHT_BUTTON;
      // Checked last, so the back command counts as cancel even if its label equals a button text.
      if (pCommand == Application.BACK_COMMAND)
         mResult = CANCEL_BUTTON;

      // Any command not recognised above is ignored, and the box stays on screen.
      if (mResult != NONE) {
         // first, call next Displayable ...
         if ((mNextDisplayable != null) && (Application.sThis != null))
            Application.sThis.setDisplayable(mNextDisplayable);
         // ... then call listener, which might set next Displayable, too ...
         if(mListener != null)
            mListener.commandAction(
               new Command("MSGBOX:" + mBoxId + ":" + mResult,
                           Command.SCREEN, 0), this);
      }
   }
}
