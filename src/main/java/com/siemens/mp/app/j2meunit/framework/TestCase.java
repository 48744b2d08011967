/*
 * Extends the j2meunit test case with a per-class text log on the device file system. Every
 * constructor except the boolean one given false calls initLog, which makes the log directory and,
 * for the first instance of a runtime class, creates a fresh log file named after that class. Its
 * output stream is kept in the static allFilesCreated table keyed by class name, so later
 * instances of the same class append to the same file. The writeLog helpers format blocks of
 * lines, and the fail overrides write a FAIL block before the framework failure is raised.
 */
package com.siemens.mp.app.j2meunit.framework;

import j2meunit.framework.TestMethod;

import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * This class adds logging functionality to the class <code>j2meunit.framework.TestCase</code>
 */
public class TestCase extends j2meunit.framework.TestCase {
    
    private FileConnection logFile;
    /**
     * Stays null if initLog was skipped or failed; writeLog then catches the resulting exception
     * and only prints an error.
     */
    private DataOutputStream streamLog;
    
    /**
     * Shared by all subclasses and keyed by fully qualified class name, so each test class gets
     * one stream however many instances it has.
     */
    public static Hashtable allFilesCreated = new Hashtable();
    
    public TestCase() {
        this.initLog();
    }

    /**
     * With false no stream is set up, so any later writeLog call only prints an error to the
     * console.
     */
    public TestCase(boolean createLog) {
        if (createLog)
            this.initLog();
    }
    
    public TestCase(String theName) {
        super(theName);
        this.initLog();
    }
    
    public TestCase(String theName, TestMethod theTestMethod) {
       super (theName, theTestMethod);
       this.initLog();
    }
    
    private void initLog() {

        try {
            
            // The directory is opened and created first so that the file can then be created
            // inside it.
            this.logFile = (FileConnection) Connector.open("file:///root1/wolf5-log/");
            
            if (!this.logFile.exists())
                this.logFile.mkdir();
            this.logFile.close();
            
            // A stream stored by an earlier instance of the same class is reused, and the file is
            // not recreated.
            this.streamLog = (DataOutputStream) allFilesCreated.get(this.getClass().getName());
            
            if (this.streamLog == null) {
                this.logFile = (FileConnection) Connector.open("file:///root1/wolf5-log/" + this.getClass().getName() + ".log");
                
                // An existing log is deleted so that each run starts with an empty file.
                if (logFile.exists())
                    logFile.delete();
                logFile.create();
                
                this.streamLog = this.logFile.openDataOutputStream();
                // Closing the connection leaves the already opened output stream usable, as the
                // generic connection framework allows.
                this.logFile.close();
                
                this.writeLog("************************************************************");
                this.writeLog("Class Name: " + this.getClass().getName());
                this.writeLog("************************************************************");
                
                allFilesCreated.put(this.getClass().getName(), this.streamLog);
            }
        } catch (Exception ex) {
            // Any setup failure is only printed, leaving streamLog as it was, often null.
            System.out.println("ERROR: " + ex.getClass().getName() + " " + ex.getMessage());
        }
        
    }
    
    public void writeLogTestCase (String tcID, String methodName) {
        writeLog("--------------------------------------------------------");
        writeLog("Method Name: " + methodName);
        writeLog("Test Case ID: " + tcID);
        writeLog("--------------------------------------------------------");
    }
   
    public void writeLogExecTestCase (String execTcID) {
        writeLog("-----------------------");
        writeLog("Executable Test Case Id: " + execTcID);
        writeLog("-----------------------");
    }
   
    public void writeLogInput (String input) {
        writeLog("Input parameters: " + input);
    }
   
    public void writeLogExpected (String expected) {
        writeLog("Expected Output: " + expected);
    }

    public void writeLogCurrent (String current) {
        writeLog("Current Output : " + current);
    }
    
    public void writeLogCurrent (long current) {
        this.writeLogCurrent(String.valueOf(current));
    }
    
    public void writeLogCurrent (boolean current) {
        this.writeLogCurrent(String.valueOf(current));
    }
    
    public void writeLogCurrent (double current) {
        this.writeLogCurrent(String.valueOf(current));
    }
    
    public void writeLogResultPass () {
        writeLog("RESULT: PASS");
        writeLog("");
        writeLog("");
    }
    
    public void writeLogResultFail () {
        writeLog("RESULT: FAIL");
        writeLog("");
        writeLog("");
    }
    
    /**
     * A null message writes the plain FAIL block instead of the message form.
     */
    public void writeLogResultFail (String message) {
        if (message == null)
            this.writeLogResultFail();
        else writeLog("RESULT: FAIL - " + message);
        writeLog("");
        writeLog("");
    }
    
    public void writeLog(String strMessage, boolean closeStream) {
        try {
            
            // Each message becomes one CRLF-terminated line encoded as UTF-8.
            this.streamLog.write((strMessage + "\r\n").getBytes("UTF-8"));
            
            // The stream is shared through allFilesCreated, so closing it makes later writes from
            // any instance of this class fail and print an error.
            if (closeStream)
                this.streamLog.close();
        } catch (Exception ex) {
            System.out.println("Error to writeLog: " + ex.getClass().getName());
        }
    }
    
    public void writeLog(String strMessage) {
        this.writeLog(strMessage, false);
    }
    
    /**
     * The FAIL block is logged before super.fail throws, so it appears in the log ahead of the
     * failure.
     */
    public void fail() {
        this.writeLogResultFail();
        super.fail();
    }
    
    public void fail(String message) {
        this.writeLogResultFail(message);
        super.fail(message);
    }

}
