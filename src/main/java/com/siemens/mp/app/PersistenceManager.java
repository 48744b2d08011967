package com.siemens.mp.app;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Worker taking care of data persistence.
 */
public class PersistenceManager implements Runnable {

    /**
     * Special timeout value: wait until done.
     */
    public static final int WAIT_UNTIL_DONE = -1;

    /** Delay time when worker has nothing to do. */
    private static final int IDLE_WAIT_TIME = 250; // in ms

    /** Delay time when worker has still tasks to complete. */
    private static final int ACTIVE_WAIT_TIME = 500; // in ms

    /** Worker thread. */
    private volatile Thread mWorker;

    /** Persistence objects to be read. */
    private Vector mReadQueue = new Vector();

    /** Persistence objects to be written. */
    private Vector mWriteQueue = new Vector();

    /** Worker thread has finished. */
    private volatile boolean mDied;

    /**
     * Create a new instance.
     */
    public PersistenceManager() {
        // The worker starts at once, so the queues are polled from the moment the instance exists;
        // run() ends only after shutdown() and once both queues are empty.
        mWorker = new Thread(this);
        mDied = false;
        mWorker.start();
    }

    /**
     * see waitForWriteComplete().
     * 
     * @param pQueue
     *            the queue to check
     * @param pObj
     *            See waitForWriteComplete()
     * @param pTimeout
     *            in milliseconds. Special value WAIT_UNTIL_DONE waits until done.
     * @throws InterruptedException
     *             if timeout is reached
     */
    private void waitComplete(Vector pQueue, PersistableObject pObj,
                              int pTimeout) throws InterruptedException {
        // With WAIT_UNTIL_DONE (-1) stopTime lies before startTime, but the pTimeout > 0 check
        // below ignores it, so the wait is unbounded; a timeout of 0 is also unbounded.
        long startTime = System.currentTimeMillis();
        long stopTime = startTime + pTimeout;

        // A null pObj waits for the whole queue to drain; otherwise it waits only until that
        // object has left the queue.
        while ((pObj != null && pQueue.indexOf(pObj) >= 0)
                || (pObj == null && !pQueue.isEmpty())) {
            Thread.yield();

            try {
                // Interrupting the sleep does not end the wait; only the timeout check below does.
                Thread.sleep(ACTIVE_WAIT_TIME);
            } catch (InterruptedException ex) {
            }

            // The deadline is checked only after each 500 ms sleep, so a 100 ms timeout can still
            // block for about 500 ms.
            if (pTimeout > 0 && System.currentTimeMillis() > stopTime) {
                throw new InterruptedException();
            }
        }
    }

    /**
     * Open a record store. Using older share defs for the following store
     * names:
     * <ul>
     * <li>Shared_Data</li>
     * <li>WorldClockData</li>
     * </ul>
     * The only exception is the activate flag, that will be used only if no
     * shared store is found in the db.
     * 
     * @param pRecordStore
     *            name of the store
     * @return a record store
     * @throws RecordStoreException
     *             in case of any error.
     * @see #read
     * @see #write
     * @see #delete
     */
    private RecordStore open(String pRecordStore) throws RecordStoreException {
        String[] tryShared = null;

        // use old shared defs if necessary.
        if (pRecordStore.equals("Shared_Data")) {
            // These names are tried in order as the owning suite of a shared store; the first open
            // that succeeds wins.
            tryShared = new String[] { "Calculator", "UnitConverter" };
        } else if (pRecordStore.equals("WorldClockData")) {
            tryShared = new String[] { "WorldClockInit", "WorldClock",
                    "WorldClockNITZ" };
        }

        if (tryShared != null) {
            for (int i = 0; i < tryShared.length; i++) {
                try {
                    // The three-argument open never creates a store, so a failure here just moves
                    // on to the next candidate.
                    return RecordStore.openRecordStore(pRecordStore,
                            "SIEMENS AG", tryShared[i]);
                } catch (RecordStoreException ex) {
                }
            }
            // Now find the shared store, or create a new one with activate
            // mode.
            return RecordStore.openRecordStore(pRecordStore, true,
                    RecordStore.AUTHMODE_ANY, true);
        }
        // do something without sync names.
        return RecordStore.openRecordStore(pRecordStore, true);
    }

    /**
     * Read an object from a record store.
     * 
     * @param pRecordStore
     *            name of the store
     * @return contents of store or null if store is empty
     * @throws IOException
     *             in case of any read error.
     * @see #open
     */
    private byte[] read(String pRecordStore) throws IOException {
        byte[] arrayValue = null;
        RecordStore recordStore = null;

        try {
            // Every failure is reported as an IOException naming only the store.
            recordStore = open(pRecordStore);
            RecordEnumeration enumeration;
            enumeration = recordStore.enumerateRecords(null, null, false);

            // Only the first record the enumeration yields is used; a store holds at most one
            // logical value.
            if (recordStore.getNumRecords() >= 1) {
                arrayValue = enumeration.nextRecord();

            }
            recordStore.closeRecordStore();

            return arrayValue;
        } catch (Exception ex) {
            close(recordStore);
            throw new IOException("read('" + pRecordStore + "\')");
        }
    }

    /**
     * Write an object to the record store.
     * 
     * @param pRecordStore
     *            name of the store
     * @param pNewData
     *            new contents of the store.
     * @throws IOException
     *             in case of any write error.
     */
    private void write(String pRecordStore, String pNewData) throws IOException {
        if (pNewData == null) {
            // A null value removes the whole store rather than writing an empty record.
            delete(pRecordStore);
            return;
        }

        // UTF-8 here must match the decoding in run(), or stored text comes back altered.
        byte[] newArray = pNewData.getBytes("UTF-8");
        RecordStore recordStore = null;

        try {
            recordStore = open(pRecordStore);

            if (recordStore.getNumRecords() == 0) {
                // The returned ID is not used; addRecord assigns the ID itself.
                recordStore.getNextRecordID();
                recordStore.addRecord(newArray, 0, newArray.length);
            } else {
                RecordEnumeration enumeration = recordStore.enumerateRecords(
                        null, null, false);
                int recordId = enumeration.nextRecordId();
                // Overwrites the first existing record, so repeated writes keep the store at one
                // record.
                recordStore.setRecord(recordId, newArray, 0, newArray.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            close(recordStore);
            throw new IOException("write('" + pRecordStore + "\')");
        }
    }

    /**
     * Close a record store left open by a failed read or write.
     * 
     * @param pRecordStore
     *            the store, or null if it was not opened
     */
    private void close(RecordStore pRecordStore) {
        try {
            if (pRecordStore != null) {
                pRecordStore.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Delete content of the record store.
     * 
     * @param pRecordStore
     *            name of the store
     * @throws IOException
     *             in case of any delete error.
     */
    private void delete(String pRecordStore) throws IOException {
        try {
            // Deleting a store that does not exist throws, which is reported here as an
            // IOException.
            RecordStore.deleteRecordStore(pRecordStore);
        } catch (Exception ex) {
            throw new IOException("delete('" + pRecordStore + "\')");
        }
    }

    /**
     * Schedule a persistence object to be read. The object is not added if it
     * is already waiting for read or write.
     * 
     * @param pObj
     *            object to be read.
     */
    public final synchronized void addToReadQueue(PersistableObject pObj) {
        // An object is never queued twice or in both queues at once; a pending write blocks a read
        // and the reverse.
        if (!isInReadQueue(pObj) && !isInWriteQueue(pObj)) {
            // The manager link is cleared by the worker once the object leaves its queue.
            pObj.setManager(this);
            mReadQueue.addElement(pObj);
        }
    }

    /**
     * Schedule a persistence object to be written at the next convenient time.
     * The object is not added if it is already waiting for write or read.
     * 
     * @param pObj
     *            object to be written.
     */
    public final synchronized void addToWriteQueue(PersistableObject pObj) {
        if (!isInWriteQueue(pObj) && !isInReadQueue(pObj)) {
            pObj.setManager(this);
            mWriteQueue.addElement(pObj);
        }
    }

    /**
     * Check if the object is waiting for read.
     * 
     * @param pObj
     *            object to check.
     * @return true if the object is pending for read false otherwise.
     */
    public final synchronized boolean isInReadQueue(PersistableObject pObj) {
        if (mReadQueue.indexOf(pObj) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Check if the object is already scheduled for being written.
     * 
     * @param pObj
     *            object to check.
     * @return true if the object is pending for write false otherwise.
     */
    public final synchronized boolean isInWriteQueue(PersistableObject pObj) {
        if (mWriteQueue.indexOf(pObj) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Emitt a number of pending read requests.
     * 
     * @return number of pending read requests.
     */
    public final int pendingReads() {
        // The size is read without synchronization, so it is only a snapshot.
        return (mReadQueue.size());
    }

    /**
     * Emitt a number of pending write requests.
     * 
     * @return number of pending write requests.
     */
    public final int pendingWrites() {
        return (mWriteQueue.size());
    }

    /**
     * Wait for pObj being fully read.
     * 
     * @param pObj
     *            object to be read.
     * @param pTimeout
     *            in milliseconds. Special value WAIT_UNTIL_DONE waits until done.
     * @throws InterruptedException
     *             if timeout is reached
     */
    public final void waitForReadComplete(PersistableObject pObj, int pTimeout)
                                                                               throws InterruptedException {
        waitComplete(mReadQueue, pObj, pTimeout);
    }

    /**
     * Wait for all data being fully written.
     * 
     * @param pTimeout
     *            in milliseconds.
     * @throws InterruptedException
     *             if timeout is reached
     */
    public final void waitForWriteComplete(int pTimeout)
                                                        throws InterruptedException {
        waitComplete(mWriteQueue, null, pTimeout);
    }

    /**
     * Wait for a specific persistence object being fully written.
     * 
     * @param pObj
     *            object to be written.
     * @param pTimeout
     *            in milliseconds.
     * @throws InterruptedException
     *             if timeout is reached
     */
    public final void waitForWriteComplete(PersistableObject pObj, int pTimeout)
                                                                                throws InterruptedException {
        waitComplete(mWriteQueue, pObj, pTimeout);
    }

    /**
     * Shut down persistence worker. The worker keeps running while its queues
     * are not empty; see 'hasDied'.
     */
    public final void shutdown() {
        // Clearing mWorker ends the idle waits; reads and writes still drain and the loop ends
        // when both queues are empty.
        mWorker = null;
    }

    /**
     * Emit persistence worker status.
     * 
     * @return true if the worker has finished.
     */
    public final boolean hasDied() {
        return (mDied);
    }

    /**
     * The persistence worker task.
     * 
     */
    public final void run() {
        while (mWorker != null || !mWriteQueue.isEmpty() || !mReadQueue.isEmpty()) {
            try {

                /** Handle elements within read queue */
                if (!mReadQueue.isEmpty()) {
                    PersistableObject poRead = (PersistableObject) mReadQueue.firstElement();
                    // read contents from storage
                    String storeName = poRead.getStoreName();
                    poRead.setState(PersistableObject.STATE_READING);

                    try {
                        byte[] bytes = read(storeName);
                        String contents = null;

                        if (bytes == null) {
                            // A missing or empty store is passed to parseStoreData as null.
                            contents = null;
                        } else {
                            contents = new String(bytes, "UTF-8");
                        }

                        //Mutual exclusive between setData() and persistence
                        synchronized (poRead) {
                            try {
                                poRead.parseStoreData(contents);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                    } // do nothing, just empty store

                    // if nothing went wrong, object is completely read
                    if (poRead.getState() == PersistableObject.STATE_READING) {
                        poRead.setState(PersistableObject.STATE_COMPLETE);
                    }

                    synchronized (mReadQueue) {
                        // remove entry
                        poRead.setManager(null);
                        // The element is removed only after processing, so waitComplete sees the
                        // object as pending until its state is final.
                        mReadQueue.removeElementAt(0);
                    }
                }

                /** Handle elements within write queue */
                if (!mWriteQueue.isEmpty()) {
                    PersistableObject poWrite = (PersistableObject) mWriteQueue.firstElement();

                    // write/update contents
                    String storeName = poWrite.getStoreName();

                    try {
                        // If getStoreData throws, nothing is written and the store is kept; a
                        // null result deletes it.
                        String data = poWrite.getStoreData();

                        poWrite.setState(PersistableObject.STATE_WRITING);
                        write(storeName, data);
                    } catch (Exception ex) {
                        // do nothing, just keep contents
                    }

                    // if nothing went wrong, object is completely written
                    if (poWrite.getState() == PersistableObject.STATE_WRITING) {
                        poWrite.setState(PersistableObject.STATE_COMPLETE);
                    }

                    // remove completely written object
                    synchronized (mWriteQueue) {
                        poWrite.setManager(null);
                        mWriteQueue.removeElementAt(0);
                    }
                }

                if (mWriteQueue.size() + mReadQueue.size() == 0
                        && mWorker != null) {
                    // Sleep only when idle; while work remains the loop runs again at once.
                    Thread.sleep(IDLE_WAIT_TIME);
                }
            } catch (Throwable th) {
            }
        }
        // This is set only after the loop exits, meaning shutdown was requested and both queues
        // are empty.
        mDied = true;
    }
}
