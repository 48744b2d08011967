package com.siemens.mp.app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
* A subclass of the Form-Class in mmi-packages with en extended set of 
* constructors.
 */
public class HelpForm extends Form
                      implements CommandListener
{
   /**
    * The empty label leaves the text of the back softkey to the device.
    */
   private static final Command BACK_COMMAND = new Command("", Command.BACK,
                                                           1);
   /**
    * Static fields resolve their texts when the class first loads, which requires the texts
    * manager to be ready by then.
    */
   private static final Command SCENTER_COMMAND =
      new Command(Application.getLocalizedText(Resources.TXT_SKEY_01_N_OK), Command.SCREEN, 1);
   private static final String STITLE = Application.getLocalizedText(Resources.TXT_SUBI_01_N_HELP);
   
   private Displayable mNextDisplayable;
   private CommandListener mListener;

   // ***************************************************************
   // *** constructors, setup methods, override methods           ***
   // ***************************************************************
   
   /**
    * Create a help form with the specified body text.
    * The title of the help form is the localized help title.
    * @param pBody the help text (long string).
    * @param pListener the CommandListener responsible for handling commands from this form (can be <code>null</code>).
    * @param pNextDisplayable the Displayable to set on form dismissal (can be <code>null</code>).
    */
   public HelpForm(String pBody, CommandListener pListener, Displayable pNextDisplayable)
   {
      // STITLE is non-null unless the text lookup returns null, so the app-title fallback applies
      // only in that case.
      this(STITLE, pBody, pListener, pNextDisplayable);
   }

   /**
    * Create a help form with the specified parameters.
    * The title of the help form is set to the application title if <code>null</code> is give as argment title.
    * @param pTitle the form title.
    * @param pBody the help text (long string).
    * @param pListener the CommandListener notified on dismissal.
    * @param pNextDisplayable the Displayable to set on form dismissal.
    */
   private HelpForm(String pTitle, String pBody, CommandListener pListener, Displayable pNextDisplayable)
   {
      super(pTitle);
      // super already set pTitle; setting it again only matters in the null case, which uses the
      // app title.
      if(pTitle == null)
         setTitle(Application.sThis.getAppTitle());
      else
         setTitle(pTitle);
      // set body text
      /* Newline characters in a StringItem may be ignored by the
         implementation, so \n is replaced with a space and the item's
         own line breaking is used. */
      append(pBody.replace('\n', ' '));
      // Both may be null; commandAction checks each one separately.
      mListener = pListener;
      mNextDisplayable = pNextDisplayable;
   }

   /**
    * Show a help form.
    */
   public final void show()
   {
      // Adding the same Command again on a repeated show() has no effect in LCDUI.
      addCommand(BACK_COMMAND);
      addCommand(SCENTER_COMMAND);
      setCommandListener(this);
      // Goes through Application so that the form becomes the screen restored after a pause.
      Application.sThis.setDisplayable(this);
   }

   /**
    * Command action handler required by the CommandListener interface.
    * Any command dismisses the form: the listener is notified and the
    * next displayable is set.
    * @param pCommand the command issued.
    * @param pDisplayable the displayable that issued the command.
    */
   public final void commandAction(Command pCommand, Displayable pDisplayable)
   {
      // Every command, including SCENTER_COMMAND, closes the form; the listener gets a synthetic
      // CANCEL command.
      if(mListener != null)
         mListener.commandAction(new Command("HelpDismissed", Command.CANCEL, 1), this);
      // With null the form stays on screen after the listener has been notified.
      if(mNextDisplayable != null)
         Application.sThis.setDisplayable(mNextDisplayable);
   }
}
