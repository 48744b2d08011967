package com.siemens.mp.app;

/**
 * Every object that can be loaded/stored via the persistence manager
 * needs a inverse persistence manager reference to the manager under
 * which it is loaded/store.
 * 
 * Abstract methods specific for a certain application need to be
 * overridden by object of subclasses.
 *
 */
public abstract class PersistableObject 
{
   // *********************
   // *** Class members ***
   // *********************
   
   /**
    * State of the object: initialized, but never used for reading/writing.
    */
   public static final int STATE_NEW      = 0;
   /**
    * State of the object: loading of data is currently performed.
    */
   public static final int STATE_READING  = 1;
   /**
    * State of the object: writing of data is currently performed.
    */
   public static final int STATE_WRITING  = 2;
   /**
    * State of the object: last operation completed successfully.
    */
   public static final int STATE_COMPLETE = 3;
   /**
    * State of the object: object had been changed by method call.
    */
   public static final int STATE_CHANGED  = 4;
      
   // **************
   // *** Fields ***
   // **************   

   /**
    * current state of this persistable object.
    */
   private int mState = STATE_NEW;
   
   /**
    * reference to persistence manager of this object
    */
   private PersistenceManager mManager = null;
   
   // ****************************
   // *** Get/set methods 
   // ****************************
   
   /**
    * Read the current state of this object.
    *
    * @return the state of this object
    */
   public final int getState()
   {
      // Any int can be set; nothing checks it against the STATE_ values.
      return mState;
   }
   
   /**
    * Set the state of this object.
    *
    * @param pState state to set
    */
   public final void setState(int pState)
   {
      mState = pState;
   }
   
   /**
    * Read the persistence manager reference associated to this object
    * by the manager itself during loading/storing.
    *
    * @return persistence manager of this object
    */
   public final PersistenceManager getManager()
   {
      return mManager;
   }
   
   /**
    * Set the persistence manager reference in the object.
    *
    * @param pManager reference to the persistence manager
    */
   public final void setManager(PersistenceManager pManager)
   {
      mManager = pManager;
   }
   
// ****************************
// *** Other member methods ***
// ****************************
   
   /**
    * Make sure that the object specific data read is available by
    * waiting until the associated operation has been finished.
    */
   protected final void waitUntilReady()
   {
      // get manager reference, return immediately, if there is none
      PersistenceManager mgr = getManager();
      // An object never attached to a manager has nothing to wait for.
      if (mgr == null) return;
      
      // call manager function that either waits until load is complete,
      // or returns immediately, if load is already finished 
      try {
         // WAIT_UNTIL_DONE is passed, which the manager treats as its wait limit; an interrupt ends
         // the wait quietly.
         if (getState() == STATE_READING) mgr.waitForReadComplete(this, PersistenceManager.WAIT_UNTIL_DONE);
         // Checked after the read wait, so a write started in the meantime is awaited as well.
         if (getState() == STATE_WRITING) mgr.waitForWriteComplete(this, PersistenceManager.WAIT_UNTIL_DONE);
      } catch (InterruptedException e) {
      }
   }
   
   /**
    * Specify application specific name of associated with a object instance.
    * 
    * @return the application specific name for identifying object content
    */
   public abstract String getStoreName();
   
   /**
    * Parse the string read from persistence, and fill the objects data
    * correspondingly.
    * 
    * @param pData string that had been retrieved from persistence storage.
    */
   public abstract void parseStoreData(String pData);
   
   /**
    * Get string to be stored on persistence manager.
    * Method is called by persistence manager to retrieve the objects
    * data to be stored.
    * 
    * @return string that has the objects data
    */
   public abstract String getStoreData();
}
