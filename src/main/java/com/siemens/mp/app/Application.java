package com.siemens.mp.app;

import com.siemens.mp.global.MemoryMonitor;
import com.siemens.mp.global.ResourceManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

/**
 * Enhanced version of MIDlet with the following features:
 * <ul>
 * <li>localized access to resources via resource manager</li>
 * <li>support method for the <code>Display</code> object</li>
 * <li>support method for initialisation, termination, pause and resume</li>
 * <li>support method for help</li>
 * <li>support method for message boxes and alerts</li>
 * <li>provide a <code>PersistenceManager</code> object for persistence services</li>
 * <li>provides some MMI oriented methods</li>
 * <li>provides a few constants</li>
 * </ul>
 *
 */
public abstract class Application extends MIDlet
{
   // *********************
   // *** Class members ***
   // *********************
   /**
    * Resource manager for texts.
    */
   private static ResourceManager managerTexts =
      ResourceManager.getManager("texts");
   
   /**
    * Flag for debugging; should always be set to false in release version
    */
   public static final boolean MEM_MONITOR = false;   

   /**
    * Compile-time constant with no reader in this class; flipping it to true changes nothing here
    * by itself.
    */
   public static final boolean DEBUG = false;

   /**
    * Display height limit from where the user interface can be optimised for small screen size
    */
   private static final int SMALL_DISPLAY_LIMIT = 140;

   /**
    * command used as back command: label depends on product
    */
   public static final Command BACK_COMMAND = new Command(
                                                  getLocalizedText(Resources.TXT_SKEY_01_N_BACK),
                                                  Command.BACK, 1);

   /**
    * Pointer on the running Application (normally only used for getting
    * a reference on the display using Application.sThis.getDisplay())
    */
   protected static Application sThis=null;
   
   /**
    * class instance already initialised ?  
    */ 
   private static boolean sInitialized = false;
   
   // **************
   // *** Fields ***
   // **************
   /**
    * Reference to a midlet
    */
   private MIDlet mOwner=this;

   /**
    * Reference to the display object of this application.
    */  
   protected Display mDisplay = Display.getDisplay(this);

   /**
    * Width of the display in pixels.
    */
   private int mDisplayWidth;

   /**
    * Height of the display in pixels.
    */   
   private int mDisplayHeight;
   
   /**
    * Reference to the permanent persistence manager object of this
    * application.
    */
   protected PersistenceManager mPersManager;

   /**
    * Stores a reference to the last Displayable set via
    * <code>setDisplayable()</code>.
    * This reference is set to the alert when an alert is shown
    * via <code>showAlert(Alert, Displayable)</code>, or to the message box
    * when a message box is shown.
    */
   private Displayable mLastVisibleDisplayable;
   
   /**
    * null or reference to next displayable, remembered afeter calling 
    * showAlert()
    */
   private Displayable mLastNextDisplayable;

   /**
    * <code>true</code> if midlet was paused and midlet has not been
    * resumed.
    */
   private boolean mPaused;

   /**
    * This flag can be activated if the display height is too small to use all the interface features in the application
    */
   private boolean mIsSmallDisplay;

   /**
    * Never assigned in this class, so it stays null unless a subclass or other code sets it.
    */
   private MemoryMonitor monitor;
   
// **************************
// *** Application methods ***
// **************************
   
   /**
    * Initialisation (constructor).
    */
   protected Application()

   {
      // save reference
      sThis = this;
      
      // Starts as paused so that the first startApp() runs restoreDisplay() and resumeApp() as if
      // resuming.
      mPaused = true;
      
      // determine display width and height
      Form f = new Form(null);
      // An empty Form is measured only to learn the usable screen size; it is never shown.
      mDisplayWidth = f.getWidth();
      mDisplayHeight = f.getHeight();
      
      // no Displayable existing yet
      mLastVisibleDisplayable = null;
      mLastNextDisplayable = null;
      
      // create persistence manager and perform inits
      mPersManager = new PersistenceManager();
      // For example a height of 130 pixels gives true, while 140 or more gives false.
      mIsSmallDisplay = (mDisplayHeight < SMALL_DISPLAY_LIMIT);

      // The result is discarded here, so this call has no effect on the constructed state.
      checkEnabDisabConv();
   }

   // ***********************************
   // *** Abstract methods definitions ***
   // ***********************************
   
   /**
    * Specify id of the resource of the application. Is used in getAppTitle
    * @return application title resource id
    */
   protected abstract int getAppTitleResId();

   /**
    * Initialize/subscribe objects that are used for the current state.
    */
   protected abstract void initializeApp();

   /**
    * Finalize all objects used during the applications runtime. (E.g. close
    * all connections ...) (resource deallocation).
    */
   protected abstract void finalizeApp();

   /**
    * Suspend all objects during pauseApp().
    */
   protected abstract void suspendApp();
   
   /**
    * Resume all objects during resumeApp().
    */
   protected abstract void resumeApp();

// **************************  
// *** MIDlet separations ***
// **************************   

   /**
    * Get the specified application title string.
    * @return the localized application name string.
    */
   public final String getAppTitle()
   {
      // Resolves on every call, so the title follows whatever the texts manager returns at that
      // time.
      return getLocalizedText(getAppTitleResId());
   }

   /**
    * Application activation.
    */
   public final void startApp() {
      // (this should always be called after constructor and initializeApp())
      if (!sInitialized) {
         // initializeApp() runs once per VM lifetime, because the flag is static and only
         // destroyApp() clears it.
         initializeApp();
         sInitialized = true;
      }
      
      // Restoring the display comes before resumeApp(), so the subclass resumes with the last
      // screen already current again.
      if (mPaused) {
         restoreDisplay();
         resumeApp();
      }
      // Cleared on every start, so a second startApp() without a pause skips restore and resume.
      mPaused = false;
   }

   /**
    * Application suspension. (minimal operations).
    */
   public final void pauseApp()
   {
      // Set before suspendApp() so the state already reads as paused if the subclass hook throws.
      mPaused = true;
      suspendApp();
   }  

   /**
    * Destroy this application.
    * @param unconditional can this application ignore the value of this parameter (not used)
    */
   public final void destroyApp(boolean unconditional)
   {
      // resume, if app is paused
      if (mPaused)
         resumeApp();
      
      // unset displayable
      mDisplay.setCurrent(null);

      // finalize app
      finalizeApp();
      
      // shutdown persistence manager mechanism
      // this will block until current I/O is complete, but at max 5s
      mPersManager.shutdown();
      // Waits at most 5000 ms; an interrupt is swallowed and shutdown carries on.
      try {
         mPersManager.waitForWriteComplete(5000);
      } catch (InterruptedException e) {
      }
      
      // clear VM's reference
      sThis = null;
      // Reset so that a later instance in the same VM runs initializeApp() again.
      sInitialized = false;
   }

   /**
    * Close a application (Replacement for MIDlet.notifyDestroyed())
    */
   
   public final void quitApp() {
   	
   	// finalize app
   	destroyApp(true);
   	
   	// notify VM
   	mOwner.notifyDestroyed();
   	
   	// clear MIDlet VM reference
   	mOwner = null;   	
   }
   
// **********************************************
// *** Methods for display orientated resource handling ***
// **********************************************
   
   /**
    * Sets the specified displayable after resuming midlet if a corresponding setDisplayable
    * call previously suspended the midlet.
    * @param pDisplayable the displayable to be set
    */
   public final void setDisplayable(Displayable pDisplayable)
   {
      // delete last next displayable on explicit call to setDisplayable()
      mLastVisibleDisplayable = pDisplayable;
      // An explicit switch drops any pending alert follow-up so restoreDisplay() will not return
      // to it.
      mLastNextDisplayable = null; 

      // Avoids setting the same Displayable again, which could reset or flicker the screen.
      if (mDisplay.getCurrent() != pDisplayable) {
    	  mDisplay.setCurrent(pDisplayable);
      }
 
   }

// ***********************************************
// *** Methods concerning the user inputs/events ***
// ***********************************************
   
   /**
    * Focus item.
    * @param pItem item which should be focused
    *
    * @see showAlert()
    */
   public final void focusItem(Item pItem)
   {
      // setCurrentItem may switch screens, so the current Displayable is read back afterwards
      // rather than assumed.
      mDisplay.setCurrentItem(pItem);
      // remember the displayable now current
      mLastVisibleDisplayable = mDisplay.getCurrent();
      // delete last next Displayable after focusing an item
      mLastNextDisplayable = null;
   }
   
   /**
    * Returns the width in pixels of the display.   
    * @return display width
    */
   public final int getWidth()
   {
      return mDisplayWidth;
   }

   /**
    * Returns the height in pixels of the display.
    * @return display height
    */
   public final int getHeight()
   {
      return mDisplayHeight;
   }
   
   /**
    * Is this animage class instance to be used for a small display ?
    * @return <code>true</code> if display is small, otherwise <code>false</code>
    */
   public final boolean isSmallDisplay() {
	  return mIsSmallDisplay;  
   }
   
   /**
    * Returns a reference to the display object of this application.
    *
    * @return reference to the display object of this application.
    */
   public Display getDisplay()
   {
      return mDisplay;
   }
   
   /**
    * Reactivate a displayable after a pause.
    */
   private void restoreDisplay()
   {
      // A MessageBox is checked before Alert because it is itself an Alert and must rebuild its
      // commands through show().
      if (mLastVisibleDisplayable != null) {
         // check, if last visible displayable is a message box
         if (mLastVisibleDisplayable instanceof MessageBox) {          
            ((MessageBox)mLastVisibleDisplayable).show();
            return;
         }
         // check, if last visible displayable is an alert
         if (mLastVisibleDisplayable instanceof Alert) {
            // Re-shows the alert with its remembered follow-up screen, which may be null.
            showAlert((Alert)mLastVisibleDisplayable, mLastNextDisplayable);
            return;
         }
      }
      // Also reached with null, which clears the current screen when nothing was shown before.
      setDisplayable(mLastVisibleDisplayable);
   }
      
// *******************************************************
// *** Methods for showing error messages to the user  ***
// *******************************************************

   /**
    * Forwards an alert to the display object gets a reference to the
    * next <code>Displayable</code> from the display object.
    *
    * @param pAlert Alert object to show
    * @param pNextDisplayable reference to the <code>Displayable</code>
    * for the next screen (can be <code>null</code>)
    */
   public final void showAlert(Alert pAlert, Displayable pNextDisplayable)
   {
      // remember this alert => This is the only Displayable below an Alert.
      mLastVisibleDisplayable = pAlert;
      // Kept so that restoreDisplay() can re-show the alert with the same next screen after a
      // pause.
      mLastNextDisplayable = pNextDisplayable;

      // forward alert to display of MIDlet; without a next screen it returns to the current one
      if (pNextDisplayable == null)
         mDisplay.setCurrent(pAlert);
      else
         mDisplay.setCurrent(pAlert,pNextDisplayable);
   }
   
      /**
      * Outputs an alert with the specified attributes.
      *
      * @param pTitleResId resource mnemonic for alert title
      * @param pTextResId resource mnemonic for alert text
      * @param pBitmapResId resource mnemonic for alert bitmap (not used at the moment)
      * @param pType type of the alert to show
      * @param pNextDisplayable reference to the <code>Displayable</code>
      * for the next screen (can be <code>null</code>)
      */
   public final void showAlert( final int pTitleResId, 
                                final int pTextResId, 
                                final int pBitmapResId, 
                                final AlertType pType, 
                                final Displayable pNextDisplayable )
   {
   // The bitmap id is ignored; the box has no left button, OK on the right, no listener and an id
   // of -1.
   showMessageBox(-1, pTitleResId, pTextResId, pType, Resources.NO_RESOURCE, Resources.TXT_SKEY_01_N_OK, null, pNextDisplayable);  
  }

  /**
   * Outputs an alert with the specified attributes.
   * @param pExc reference to an object of type <code>UIException</code>
   * @param pNextDisplayable reference to the <code>Displayable</code>
   * for the next screen (can be <code>null</code>)
   */
   public final void showAlert(
      UIException pExc,
      Displayable pNextDisplayable)
   {
      // Delegates to the resource id variant, so the exception's bitmap id is dropped in the same
      // way.
      showAlert(pExc.getTitleResId(), pExc.getTextResId(),
         pExc.getBitmapResId(), pExc.getType(), pNextDisplayable);
   }
   
// **********************************************
// *** Methods for message box class           ***
// **********************************************
   
   
   /**
    * Show a message box.
    * 
    * @param pBoxId Identifier of this message box
    * @param pTitle Title of this message box
    * @param pBodyText Message body of this message box
    * @param pType Specific type of the alert
    * @param pLeftButton Text of the left softkey button
    * @param pRightButton Text of the right softkey button
    * @param pListener Pointer to alert listener (if <code>null</code>,
    *                  the alert has no listener set)
    * @param pNextDisplayable Display, which the programm goes back to
    *                         after this alert. In most cases this is
    *                         the last <code>Displayable</code>.
    */
   public final void showMessageBoxPlain(int pBoxId, String pTitle,
      String pBodyText, AlertType pType, String pLeftButton,
      String pRightButton, CommandListener pListener,
      Displayable pNextDisplayable)
   {
      // A new box per call, so every setting given here applies afresh and nothing carries over
      // from earlier boxes.
      MessageBox box = new MessageBox();
      box.setBoxId(pBoxId);
      box.setTitle(pTitle);
      box.setBodyText(pBodyText);
      box.setType(pType);
      box.setListener(pListener);
      box.setNextDisplayable(pNextDisplayable);
      // A null label removes that button, so passing null for both gives a box with only the back
      // command.
      box.setButtonText(MessageBox.LEFT_BUTTON, pLeftButton);
      box.setButtonText(MessageBox.RIGHT_BUTTON, pRightButton);
      box.show();
   }
      
   /**
    * Show a standard yes/no-message box.
    * The button labels are taken from the text resources 125 (left)
    * and 126 (right).
    * 
    * @param pBoxId Identifier of this message box
    * @param pTitle Title of this message box
    * @param pBodyText Message body of this message box
    * @param pListener Pointer to alert listener (if <code>null</code>,
    *                  the alert has no listener set)
    * @param pNextDisplayable Display, which the programm goes back to
    *                         after this alert. In most cases this is
    *                         the last <code>Displayable</code>.
    */
   public final void showMessageBoxPlainYesNo(int pBoxId, String pTitle,
      String pBodyText, CommandListener pListener,
      Displayable pNextDisplayable)
   {
      MessageBox box = new MessageBox();
      box.setBoxId(pBoxId);
      box.setTitle(pTitle);
      box.setBodyText(pBodyText);
      box.setType(AlertType.CONFIRMATION);
      box.setListener(pListener);
      box.setNextDisplayable(pNextDisplayable);
      // Fixed resource texts 125 and 126 are used for the two buttons, whatever the caller passes.
      box.setButtonTextResId(MessageBox.LEFT_BUTTON, Resources.TXT_SKEY_01_N_NO);
      box.setButtonTextResId(MessageBox.RIGHT_BUTTON, Resources.TXT_SKEY_01_N_YES);
      box.show();
   }
      
   /**
    * Show a message box.
    * 
    * @param pBoxId Identifier of this message box
    * @param pTitleResId Resource ID of this message boxes title
    * @param pBodyTextResId Resource ID of this message boxes body text
    * @param pType Specific type of the alert
    * @param pLeftButtonResId Resource ID of the left softkey button text
    * @param pRightButtonResId Resource ID of the right softkey button text
    * @param pListener Pointer to alert listener (if <code>null</code>,
    *                  the alert has no listener set)
    * @param pNextDisplayable Display, which the programm goes back to
    *                         after this alert. In most cases this is
    *                         the last <code>Displayable</code>.
    */
   public final void showMessageBox(int pBoxId, int pTitleResId,
      int pBodyTextResId, AlertType pType, int pLeftButtonResId,
      int pRightButtonResId, CommandListener pListener,
      Displayable pNextDisplayable)
   {
      // A negative title id falls back to the application title; a negative button id leaves that
      // button out.
      MessageBox box = new MessageBox();
      box.setBoxId(pBoxId);
      box.setTitleResId(pTitleResId);
      box.setBodyTextResId(pBodyTextResId);
      box.setType(pType);
      box.setListener(pListener);
      box.setNextDisplayable(pNextDisplayable);
      box.setButtonTextResId(MessageBox.LEFT_BUTTON, pLeftButtonResId);
      box.setButtonTextResId(MessageBox.RIGHT_BUTTON, pRightButtonResId);
      box.show();
   }
      
   /**
    * Show a standard yes/no-message box.
    * The button labels are taken from the text resources 125 (left)
    * and 126 (right).
    *
    * @param pBoxId Identifier of this message box
    * @param pTitleResId Resource ID of this message boxes title
    * @param pBodyTextResId Resource ID of this message boxes body text
    * @param pListener Pointer to alert listener (if <code>null</code>,
    *                  the alert has no listener set)
    * @param pNextDisplayable Display, which the programm goes back to
    *                         after this alert. In most cases this is
    *                         the last <code>Displayable</code>.
    */
   public final void showMessageBoxYesNo(int pBoxId, int pTitleResId,
      int pBodyTextResId, CommandListener pListener,
      Displayable pNextDisplayable)
   {
      MessageBox box = new MessageBox();
      box.setBoxId(pBoxId);
      box.setTitleResId(pTitleResId);
      box.setBodyTextResId(pBodyTextResId);
      box.setType(AlertType.CONFIRMATION);
      box.setListener(pListener);
      box.setNextDisplayable(pNextDisplayable);
      box.setButtonTextResId(MessageBox.LEFT_BUTTON, Resources.TXT_SKEY_01_N_NO);
      box.setButtonTextResId(MessageBox.RIGHT_BUTTON, Resources.TXT_SKEY_01_N_YES);
      box.show();
   }
      
// **********************************************
// *** Methods for persisting data and objects ***
// **********************************************
   
   /**
    * Gives access to the persistence manager created by the constructor
    * of the <code>Application</code> base class.
    *
    * @return reference to the persistence manager
    */
   public final PersistenceManager getPersistenceManager()
   {
      // Always the instance built in the constructor; never null before destroyApp() runs.
      return mPersManager;
   }
   
// ******************************
// *** Localised text / bitmaps ***
// ******************************
   
   /**
    * Resource manager for pictures.
    */
   private static ResourceManager managerPictures =
      ResourceManager.getManager("pictures");
   
   /**
    * Gets the bitmap with the specified mnemonic. Replacement for ResourceManager.getImage()
    * This method adds the following features:
    * <ul>
    * <li>if resource ID is invalid or loading fails, a replacement bitmap is returned.</li>
    * </ul>
    * @param bitmapMnemo mnemonic of the bitmap to load
    * @return object to the corresponding bitmap
    */
   public static Image getBitmap(final int bitmapMnemo) {
      // Stays null only if getImage returns null without throwing; in that case null is returned.
      Image bmImage = null;
      try {
	      // Any exception, not just a missing resource, leads to the placeholder image.
	      bmImage = managerPictures.getImage(bitmapMnemo);
      } catch (Exception e) {
      	// fall back to default...
      	bmImage = Image.createImage(16, 16);
      	// Placeholder: a 16x16 grey square with a red X from corner to corner.
      	Graphics g = bmImage.getGraphics();
      	g.setColor(127, 127, 127);
      	g.fillRect(0, 0, 16, 16);
      	g.setColor(255, 0, 0);
      	g.drawLine(0, 0, 15, 15);
      	g.drawLine(0, 15, 15, 0);
      }
   	
      return bmImage;
   }
      
   /**
    * Returns the localized text with the specified mnemonic.
    *
    * @param textMnemo mnemonic of the localized text to return
    * @return reference to the localized text
    */
   public static String getLocalizedText(int textMnemo)
   {
      // Used while the class is being initialised (for BACK_COMMAND), so managerTexts must be
      // declared before BACK_COMMAND.
      return managerTexts.getString(textMnemo);
   }
   
// ******************************
// *** Help ***
// ******************************
   
   /**
    * Opens the built-in help mechanism using a instance of the
    * HelpForm class.<br>
    * Is a 1-button implementation.
    *
    * @param resID resource ID of the help text to show
    * @see com.siemens.mp.app.HelpForm
    */
   public static void openHelpResource(final int resID)
   {
      // Without a running application the help form has no screen to go back to when it is closed.
      Displayable current = null;
      if (sThis != null) {
         current = sThis.mDisplay.getCurrent();
      }

      // No listener is passed, so closing only restores the previous screen.
      HelpForm helpForm = new HelpForm(
         getLocalizedText(resID), null, current);
      helpForm.show();
   }

   /**
    * Check the JAD- File for the key "keyConv". If "keyConv" is true
    * the function gives back true otherwise false
    */

   public boolean checkEnabDisabConv(){
      // Only the exact lower-case value "true" counts; a missing property gives false.
      if ("true".equals(getAppProperty("keyConv")))
      {
         return true;
      }
      else
         return false;
   }

}
