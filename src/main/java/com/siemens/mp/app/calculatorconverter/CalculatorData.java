package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistableObject;

//****************************************************************************
// Class CalculatorData                                                         
//****************************************************************************

/**
 * CalculatorData provides access to persistant calculator data.
 * 
 */

class CalculatorData
extends PersistableObject
{

    //************************************************************************
    // Members                                                                
    //************************************************************************    
    
        // flag showing if extended calculator mode is enabled
        private boolean mExtendedMode = false;
    
    
    //************************************************************************
    // Constructor                                                                
    //************************************************************************    
 
        /**
         * Constructs calculator data object.
         */
        public CalculatorData()
        {
            super();
        }

    //************************************************************************
    // Overriden class methods                                                                
    //************************************************************************  
        
        public String getStoreName()
        {
            return "Calculator_Data" ;        
        }
               
        /**
         * Parses data so that object can be restored.
         * @param pData data to be parsed
         */
        public void parseStoreData(String pData)
        {            
            // check if something to parse (and create default if not)
            if(pData == null)
            {
                // Missing stored data defaults to the extended mode being off.
                pData = "false\n" ;
            }
            
            // parse lines 
            String tempArray[] = CalcConvApp.splitString(pData, "\n");
            
            // read extended mode flag from first line
            mExtendedMode = tempArray[0].equals("true");
        }


        /**
         * Returns object data in for persistence manager.
         * @return object data in a format for persistence manager 
         */
        public String getStoreData()
        {
            // The format is one line per value; parseStoreData reads only the first line, so the
            // two must stay in step.
            return mExtendedMode ? "true\n" : "false\n" ;
        }       

    //************************************************************************
    // Data access operations                                                                
    //************************************************************************      
            
        /**
         * Returns if extended calculator mode is enabled.
         * @return boolean value
         */
        public boolean isExtendedModeEnabled()
        {
            return mExtendedMode;
        }

        /**
         * Sets the extended calculator mode state. Notifies persistence
         * manager if state changed.
         * @param pValue boolean flag showing the extended mode state
         */
        public void setExtendedModeEnabled(boolean pValue)
        {
            // Writes are queued only on a real change, so repeated calls with the same value cause
            // no store access.
            if (pValue != mExtendedMode)
            {
                mExtendedMode = pValue;
                CalcConvApp.getInstance().getPersistenceManager().addToWriteQueue(this);
            }
        }
                
}
// CalculatorData
