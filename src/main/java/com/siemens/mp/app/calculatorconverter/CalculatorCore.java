package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.Resources;
import com.siemens.mp.app.UIException;

//****************************************************************************
// Class CalculatorCore                                               
//****************************************************************************


/* package */class CalculatorCore 
{


    // user interface for calculator beside input line
    private CalculatorUI mUserInterface ;
    
    // calculator operand/operator stack
    private double[] mOperandStack = new double[2] ;
    /**
     * Number of operands currently on the stack and the index of the next free slot; kept between
     * 0 and 2 by pushOperand and popOperand.
     */
    private int mStackPointer;    
    
    /**
     * Set only while dividing, so that validate can report 0/0 with the same message as an
     * overflow instead of the generic invalid-result message.
     */
    private boolean isBothZerosOperands = false;
    
    // calculator data object handles persistent data
    private CalculatorData mCalculatorData;
    
    // state of current input/operation
    private int     mInputState;
       // IS_ENTER_NUMBER - input in process
       // IS_ENTER_OPERATOR - new input can be started immediately
       // IS_SHOW_RESULT - input done, new input requires clear
    private boolean mOverwriteOnNumberInput;
    /**
     * Operator code waiting for its second operand: OP_DIVIDE, OP_MULTIPLICATION, OP_ADD,
     * OP_SUBSTRACT, OP_EQUAL, or OP_NONE.
     */
    private int     mPendingOperator;
    
        
    //************************************************************************
    // Constructor                                                                
    //************************************************************************         


        public CalculatorCore()
        {
            // create calculator data object
            mCalculatorData = new CalculatorData();
        
            // load persistent data
            loadData();
            
            // create calculator user interface and input line
            mUserInterface = new CalculatorUI(this);

            // initially clear calculator (input line group, clear)
            performOperation(CalculatorUI.TYPE_INPUTLINE_HANDLING, 
                             CalculatorUI.OP_CLEAR_ALL, 
                             mUserInterface.getInputLine());        
        }

        
    //************************************************************************
    // Getter and setter operations                                                               
    //************************************************************************        
        
        // returns calculator user interface object (for activation)
        public CalculatorUI getUI()
        {
            return mUserInterface;
        } 
        
        // returns calculator data object (for persistence manager)
        public CalculatorData getDataObject()
        {
            return mCalculatorData;
        }
        
        // called when the calculator user interface is activated
        public void activate()
        {
            // remember current app.
            CalcConvApp app = CalcConvApp.getInstance();
            
            // A negative timeout is passed, so this blocks until the stored extended-mode flag has
            // been read; an interrupt is ignored and the UI is shown with whatever state is
            // present.
            try 
            {
                // wait for data to be loaded
                app.getPersistenceManager().waitForReadComplete(mCalculatorData, PersistenceManager.WAIT_UNTIL_DONE);
            } 
            catch (InterruptedException e) 
            {
            }
            
            // update user interface option (extended) with current state
            mUserInterface.updateOptions();
            
            // repaint calculator ui
            mUserInterface.repaint();
            
            // show calculator user interface
            app.setDisplayable(mUserInterface);
        }
                
    //************************************************************************
    // Calculator operations                                                               
    //************************************************************************        
                 
        /**
         * Executes pending binary operation as part of a chain.
         * @return result of operation
         */
        private double executePendingOperation() throws UIException
        {
            // pop operands from stack
            double op2 = popOperand();
            // The second operand is on top of the stack, so it is popped first; after both pops
            // the stack is empty and the result can be pushed without overflow.
            double op1 = popOperand();
            
            try
            {
                // reformat operands
                op1 = getFormattedOperand(op1);
                // Both operands are rounded through their display form first, so the calculation
                // uses exactly the digits the user sees in history rather than hidden extra
                // precision.
                op2 = getFormattedOperand(op2);
            
	            double result;
    	        isBothZerosOperands = false;
            
	            // perform operation based on operator
	            switch(mPendingOperator)
	            {
	               case CalculatorUI.OP_DIVIDE:
	            	    // Must be computed before the division, because validate reads the flag to
	            	    // choose the error for a NaN result.
	            	    isBothZerosOperands = checkBothOperands(op1, op2);
	                   result = op1 / op2; 
	                   break;
	               case CalculatorUI.OP_MULTIPLICATION:
	                   result = op1 * op2; 
	                   break;                      
	               case CalculatorUI.OP_ADD:
	                   result = op1 + op2; 
	                   break;                           
	               case CalculatorUI.OP_SUBSTRACT:
	                   result = op1 - op2; 
	                   break; 
	               default: 
	                   throw new IllegalArgumentException("unexpected operator found: " +
	                                                      mPendingOperator);
	            }
	        
    	        // validate result of operation
        	    validate(result); // throws exception if invalid
            
	            // result is ok
	                        
	            // clear pending operation code
    	        mPendingOperator = CalculatorUI.OP_NONE;
            
                // put result on stack
        	    pushOperand(result);        	    
            	// On success the result is the only stack entry and no operator is pending.
            	return result;
            }
            catch (UIException uie)
            {
                // an error occured during calculation
                // the 0/0 flag belongs to this division only
                isBothZerosOperands = false;
                
                // clear messed up history
        	       mUserInterface.clearHistory();
                
                // put first operand back on stack
            	pushOperand(op1);
            	// and display it in history
            	mUserInterface.addToHistory(op1, CalculatorUI.OP_NONE);   
            	
            	// rethrow exception to signal error to caller
            	throw uie;
            }
        }
                
        /**
         * True only when both values are zero, for example 0/0, whose result is NaN rather than
         * infinite.
         */
        private boolean checkBothOperands(double op1, double op2) {
			boolean isBothZeros = false;
			if(op1 == op2 && op1 == 0){
				isBothZeros = true;
			}
			
			return isBothZeros;
		}
        
    	/**
    	 * Gets operand reparsed from its formatted string representation.
    	 *    
    	 * @return formatted operand
    	 */
    	static public double getFormattedOperand(double operand)
    	throws UIException
    	{
    	    double resultOperand = operand;
    	            
    	    // A comparison with NaN using != is always true, so this branch runs for every input,
    	    // NaN included.
    	    if(resultOperand != Double.NaN)
    	    {
    	        String soperand = CalcConvApp.getFormattedValue(resultOperand);
    	        // Any value that the formatter can render is parsed back, so the returned value
    	        // equals its displayed text, for example a long fraction cut to the display's
    	        // digits.
    	        resultOperand = Double.parseDouble(soperand);
    	    }
    	    
    	    return resultOperand;
    	}

                    
        /**
         * Validates result of a calculation.
         * @param result result of calculation
         */ 
        void validate(double result) 
        throws UIException
        {
            // NaN comes from 0/0 (reported as 127 like an overflow) or from an invalid argument
            // such as the square root of a negative number (130).
            if(Double.isNaN(result))
            {
            	if(isBothZerosOperands){
            		throw new UIException(Resources.TXT_FBCK_04_N_DIVISION_BY_ZERO);
            	}else{
            		throw new UIException(Resources.TXT_FBCK_04_N_INVALID_INPUT);
            	}                
            }
                
            // check if result is in overflow range
            if(Double.isInfinite(result))
            {
                // Error 127 is also the code performOperation uses to clear the input line and
                // force overwrite.
                throw new UIException(Resources.TXT_FBCK_04_N_DIVISION_BY_ZERO);
            }
                               
            // check that result can be formatted
            CalcConvApp.getFormattedValue(result); 
        }

            
    //************************************************************************
    // Stack related operations                                                              
    //************************************************************************        

        /**
         * Pushs operand onto stack.
         * @param pOperand operand to be pushed
         */
        private void pushOperand(double pOperand)
        {
            // Only two slots exist, one operand and one pending second operand; a third push means
            // the state machine has gone out of sync, and it fails loudly.
            if (mStackPointer < mOperandStack.length)
            {
                mOperandStack[mStackPointer++] = pOperand;
            }
            else
            {
                throw new IndexOutOfBoundsException("Operator stack overflow");
            }
        }

        /**
         * Pops operand from stack
         * @return removed top of operand stack
         */
        private double popOperand()
        {
            if (mStackPointer > 0)
            {
                // This loop only counts to the array length and has no effect on the returned
                // value.
                int pos = 0;
                while (pos < mOperandStack.length)
                {
                    pos++;
                }
                return mOperandStack[--mStackPointer];
            }
            else
            {
                throw new IndexOutOfBoundsException("Operator stack underflow");
            }
        }
                
        /**
         * Returns value of top of operand stack without removing
         * it.
         */
        private double peekOperand()
        {
            // NaN signals an empty stack to the caller; the percentage operation then uses 1 as
            // its base.
            double result = Double.NaN;
            if (mStackPointer > 0)
            {
                result = mOperandStack[mStackPointer - 1];
            }
            return result;
        }    
        
        /**
         * Prepares user interface and calculator internal state
         * for entering a number after last result was calculated.
         * Distinguishes between chaining and non-chaining input.
         * When chaining, the pending operator can be input without
         * entering a new number first.
         */
        private void enterStartNumberState()
        {
            // Only after a completed result does the next number start a fresh history line; in
            // chain state the history stays visible.
            if (mInputState == CalculatorUI.IS_SHOW_RESULT) 
            {
                // when starting a new input, history is cleared
                mUserInterface.clearHistory();                                                  
            }
                
            mInputState = CalculatorUI.IS_ENTER_NUMBER;
            // The next digit replaces the value just shown instead of being appended to it.
            mOverwriteOnNumberInput = true;
        }
    
    //************************************************************************
    // Operation execution operations                                                                
    //************************************************************************

        /**
         * Executes the action corresponding to the operation code.
         * @param pOperationGroup specifies group of operation
         * @param pOperationCode operation to be performed
         * @param pInputLine input line object (used for interaction with 
         *                   input line object)
         * 
         * Possible operation groups are:
         * 0 - add number (code is the character to add)
         * 1 - basic operations (multiply, subtract, equals, add, divide)
         * 2 - advanced operations (sqrt, invert, percentage, square, plus/minus)
         * 3 - input line handling (exponent, point, clear, erase, clear entry)
         * 4 - memory related (save, add, recall, clear)
         */
        public final void performOperation(int pOperationGroup, int pOperationCode,
                                           InputLine pInputLine)
        {            
            CalcConvApp app = CalcConvApp.getInstance();
            SharedData shared = app.getShared();
            CalculatorData dataObj = mCalculatorData;
            
            try
            {               
                switch(pOperationGroup)
                {
                   case CalculatorUI.TYPE_ADD_NUMBER: 
                	   performAddNumberOperation(pOperationCode, pInputLine);
                      break;
                   case CalculatorUI.TYPE_BASIC_OPERATION: 
                	   performBasicOperation(pOperationCode, pInputLine);
                	   break;
                   case CalculatorUI.TYPE_ADVANCED_OPERATION: 
                	   performAdvancedOperation(pOperationCode, pInputLine);
                	   break;
                   case CalculatorUI.TYPE_INPUTLINE_HANDLING: 
                	   performInputLineHandlingOperation(pOperationCode, pInputLine);
                	   break;
                   case CalculatorUI.TYPE_MEMORY_RELATED: 
                	   performMemoryRelatedOperation(shared, pOperationCode, pInputLine);
                	   break;
                   default:
                }

    
                // After "=" the pending code is OP_EQUAL; it is reset here so the next operator does not
                // try to execute an equals as a binary operation.
                if (mPendingOperator == CalculatorUI.OP_EQUAL)
                {                    
                    // clear pending operator code for CE/C
                    mPendingOperator = CalculatorUI.OP_NONE; 
                }                         
               
            } // try
            catch(UIException ex)
            {
                // For an overflow or 0/0 the shown value is useless, so the line is cleared; a
                // completed result state is kept so that the next input clears the calculator.
                if (ex.getTextResId() == Resources.TXT_FBCK_04_N_DIVISION_BY_ZERO)
                {
                    pInputLine.clear();
                    mOverwriteOnNumberInput = true;
                    if (mInputState != CalculatorUI.IS_SHOW_RESULT)
                    {
                        mInputState = CalculatorUI.IS_ENTER_NUMBER;
                    }
                }
                else
                {
                    // For other errors the line keeps its content and input continues from it.
                    mInputState = CalculatorUI.IS_ENTER_NUMBER;
                }       
                // show alert with error message
                app.showAlert(ex, mUserInterface);
            }
        } // performOperation
        
        private void performAddNumberOperation(int number, InputLine inputLine)
        {
            checkInputState(inputLine);
            if (mOverwriteOnNumberInput)
            {
                inputLine.clear();
            }
            // The operation code holds the character itself, for example '7' for the key 7.
            inputLine.addChar((char) number);                    
            mOverwriteOnNumberInput = false;
            mInputState = CalculatorUI.IS_ENTER_NUMBER;
        } // add number operation
        
        private void performMemoryRelatedOperation(SharedData shared, int operationCode, InputLine inputLine)
        {
            switch(operationCode)
            {
               case CalculatorUI.OP_MEM_SAVE:
                  // save input line value to memory
                  if (inputLine.isValidNumber())
                  {
                      shared.setMemoryValue(inputLine.toDouble());
                      // Only when typing was in progress does the stored number become
                      // overwritable; in result or chain state the overwrite flag is already set
                      // or not needed.
                      if (mInputState == CalculatorUI.IS_ENTER_NUMBER)
                      {
                          // overwrite input on next input operation
                          mOverwriteOnNumberInput = true;
                      }
                  }
                  break;
               
               case CalculatorUI.OP_MEM_ADD:
                  // add input line value to memory value
                  if (inputLine.isValidNumber())
                  {
                      // NaN marks empty memory, so M+ on empty memory stores the input instead of
                      // producing NaN.
                      if(!Double.isNaN(shared.getMemoryValue()))
                      {
                          shared.setMemoryValue(shared.getMemoryValue() + 
                                                inputLine.toDouble());
                      }
                      else
                      {
                          shared.setMemoryValue(inputLine.toDouble());
                      }
                      if (mInputState == CalculatorUI.IS_ENTER_NUMBER)
                         {
                          // overwrite input on next input operation
                          mOverwriteOnNumberInput = true;
                      }
                  }
                  break;
                  
               case CalculatorUI.OP_MEM_RECALL:
                  // copy memory value to input line
                  if(!Double.isNaN(shared.getMemoryValue()))
                  {
                      inputLine.setNumber(shared.getMemoryValue());
                  }
                  else
                  {
                      // memory is empty, zero is supposed to be present
                      // after memory recall
                      inputLine.setNumber(0.0);
                  }
                  // A recalled value counts as a finished entry, so the next digit replaces it.
                  enterStartNumberState();
                  break;
                  
               case CalculatorUI.OP_MEM_CLEAR:
                  // clear memory value
                  shared.clearMemoryValue();
                  break;
            }
         }
         
         private void performBasicOperation(int pOperationCode, InputLine inputLine) throws UIException
         {
            double result;

            // a number was entered after an operator, so input is in process
            if (mInputState == CalculatorUI.IS_ENTER_OPERATOR && !inputLine.isEmpty())
            {
               // Text typed after an operator in chain state is treated as a new operand.
               mInputState = CalculatorUI.IS_ENTER_NUMBER ;                                                 
            }

             switch(mInputState)
             {
                case CalculatorUI.IS_ENTER_NUMBER:
                   // evaluate/validate input number
                   if (inputLine.isValidNumber())
                   {
                       double input = inputLine.toDouble();
                       // push input number onto operand stack
                       pushOperand(input);
                       // display entered number in history line together
                       // with pending operator
                       mUserInterface.addToHistory(input, mPendingOperator);
                       // check if pending operation
                       if (mPendingOperator != CalculatorUI.OP_NONE)
                       {
                           // calculate result of pending operation
                           result = executePendingOperation();
                           // put result on input line and remove from stack
                           if (pOperationCode == CalculatorUI.OP_EQUAL)
                           {
                               // After "=" the result goes to the input line and is popped again,
                               // so the stack is empty for the next calculation.
                               inputLine.setNumber(result);
                               mInputState = CalculatorUI.IS_SHOW_RESULT;
                               // Stored below as the pending operator, so "=" leaves no operator
                               // pending.
                               pOperationCode = CalculatorUI.OP_NONE;
                               // delete result from operand stack
                               popOperand();
                           }
                           else
                           {
                               // clear current history (new operation pops up)
                               mUserInterface.clearHistory();
                               // display result of pending operation in history line
                               // with NO trailing pending operation sign
                               mUserInterface.addToHistory(result, 
                                                           CalculatorUI.OP_NONE);                                 
                               // Chain state: the result stays on the stack as the first operand
                               // for the next operator.
                               mInputState = CalculatorUI.IS_ENTER_OPERATOR; 
                               // remove result
                               inputLine.clear();
                           }
                       }
                       else // no pending operator
                       {
                           if (pOperationCode == CalculatorUI.OP_EQUAL)
                           {
                               mInputState = CalculatorUI.IS_SHOW_RESULT;
                               // starting a new input, history is cleared
                               mUserInterface.clearHistory();                                                  
                               // display one operand and empty operation 
                               // in history line
                               mUserInterface.addToHistory(inputLine.toDouble(), 
                                                           CalculatorUI.OP_NONE);
                               // clear stack
                               inputLine.setNumber(inputLine.toDouble());
                               // Removes the operand pushed above, because "=" with no operator
                               // leaves nothing to chain.
                               popOperand();
                           }
                           else                               
                           {
                               // The number stays on the stack as the first operand, and the line
                               // is cleared for the second.
                               mInputState = CalculatorUI.IS_ENTER_OPERATOR; 
                               inputLine.clear();
                           }
                       }
                       // remember new pending operator (if NONE clears previous operator)
                       mPendingOperator = pOperationCode;
                   } // number is valid
                   break;
            
             case CalculatorUI.IS_ENTER_OPERATOR:
                 // remember new pending operator, if it is an immediate
                 // chain when no new number is entered ...
                 if ((mStackPointer > 0) && (pOperationCode != CalculatorUI.OP_EQUAL))
                 {
                     // With no new number entered, pressing another operator only replaces the
                     // pending one, for example 5 + then * gives 5 *; "=" is ignored here.
                     mPendingOperator = pOperationCode;
                 }
                 break;
            
             case CalculatorUI.IS_SHOW_RESULT:
                 // check if number ok
                 if (inputLine.isValidNumber())
                 {
                     double input = inputLine.toDouble();
                     if (pOperationCode == CalculatorUI.OP_EQUAL)
                     {
                         // chain start ...
                         mInputState = CalculatorUI.IS_SHOW_RESULT ; 
                         // "=" right after a result re-shows the same value as a finished result
                         // with no operator.
                         mPendingOperator = CalculatorUI.OP_NONE;
                         // display one operand and empty operation 
                         // in history line
                         mUserInterface.clearHistory();
                         mUserInterface.addToHistory(inputLine.toDouble(), 
                                                     CalculatorUI.OP_NONE);                                 
                         // put result on input line
                         inputLine.setNumber(inputLine.toDouble());
                         break;
                     }
                     
                     // check if empty operand stack                          
                     if (mStackPointer == 0)
                     {
                         // if empty operand stack, put number onto stack
                         pushOperand(input);
                     }
                     // activate chaining mode ...
                     // start a new history line to display number and pending 
                     // operation
                     mUserInterface.clearHistory();
                     // display chain start in history line
                     mUserInterface.addToHistory(input, CalculatorUI.OP_NONE);
                     // remember new pending operator (if NONE clears previous operator)
                     mPendingOperator = pOperationCode;
                     // The result becomes the first operand of a new chain.
                     mInputState = CalculatorUI.IS_ENTER_OPERATOR; 
                     inputLine.clear();
                 }
                 break;
             } // switch 
         }
         
         private void performAdvancedOperation(int operationCode, InputLine inputLine) throws UIException
         {
            double result;
            
            switch(operationCode)
            {
               case CalculatorUI.OP_SQRT: 
                  // perform square root operation
                  if (inputLine.isValidNumber())
                  {
                      result = Math.sqrt(inputLine.toDouble());
                      validate(result); // throws exception if invalid
                      inputLine.setNumber(result);
                      enterStartNumberState();     
                  }
                  break;
               
               case CalculatorUI.OP_RECIPROCAL: 
                  // perform invert (1/x) operation
                  if (inputLine.isValidNumber())
                  {
                      result = 1d/inputLine.toDouble();
                      validate(result); // throws exception if invalid
                      inputLine.setNumber(result);
                      enterStartNumberState();
                  }
                  break;
               
               case CalculatorUI.OP_PERCENT: 
                  // perform percentage calculation (according to operand stack)
                  if (inputLine.isValidNumber())
                  {
                     double op1 = peekOperand();
                     double op2 = inputLine.toDouble();
                     if (Double.isNaN(op1))
                     {
                        // With no operand on the stack the percentage is of 1, for example 50%
                        // gives 0.5; with 200 on the stack, 50% gives 100.
                        op1 = 1;
                     }
                     if (Double.isNaN(op2))
                     {
                        // Reached only if the line reports a valid number whose value is NaN; the
                        // error is shown without clearing.
                        throw new UIException(Resources.TXT_FBCK_04_N_INVALID_INPUT);
                     }

                     result = op1*op2/100;
                        
                     validate(result); // throws exception if invalid
                     inputLine.setNumber(result);
                     enterStartNumberState();
                  }
                  break;
               
               case CalculatorUI.OP_SQR: 
                  // perform square operation
                  if (inputLine.isValidNumber())
                  {
                      result = inputLine.toDouble() * inputLine.toDouble();
                      validate(result); // throws exception if invalid
                      inputLine.setNumber(result);
                      enterStartNumberState();
                  }
                  break;
                  
               case CalculatorUI.OP_CHANGE_SIGN: 
                   // change sign of number
                   if (!inputLine.isEmpty())
                   {
                       // The argument tells the input line whether the shown value is a finished
                       // result instead of text being typed.
                       inputLine.changeSign(mInputState != CalculatorUI.IS_ENTER_NUMBER);
                       if(mInputState == CalculatorUI.IS_SHOW_RESULT)
                       {
                           // The negated result becomes the start of a new chain instead of being
                           // cleared by the next input.
                           mUserInterface.clearHistory();  
                           // allow chaining with changed number
                           mInputState = CalculatorUI.IS_ENTER_OPERATOR;                 
                       }    
                   }
                   break;
            }
         }
            
            
         private void performInputLineHandlingOperation(int operationCode, InputLine inputLine)
         {
            switch(operationCode)
            {
               case CalculatorUI.OP_ADD_EXPONENT:
                  // append exponent character
                  checkInputState(inputLine);
                  if (mOverwriteOnNumberInput)
                  {
                     inputLine.clear();
                  }
                  inputLine.addChar('e');
                  mOverwriteOnNumberInput = false;
                  mInputState = CalculatorUI.IS_ENTER_NUMBER;
                  break;
               
               case CalculatorUI.OP_ADD_DECIMAL_POINT:
                  // append decimal point
                  checkInputState(inputLine);
                  if (mOverwriteOnNumberInput)
                  {
                     inputLine.clear();
                  }
                  inputLine.addChar('.');                    
                  mOverwriteOnNumberInput = false;
                  mInputState = CalculatorUI.IS_ENTER_NUMBER;
                  break;
               
               case CalculatorUI.OP_CLEAR_ALL:
                  mInputState = CalculatorUI.IS_ENTER_NUMBER;
                  mPendingOperator = CalculatorUI.OP_NONE;
                  // Clearing the stack pointer discards both operands; the array contents are
                  // simply overwritten later.
                  mStackPointer = 0;
                  mOverwriteOnNumberInput = true;
                  // clear history
                  mUserInterface.clearHistory();
                  inputLine.clear();
                  // The display shows 0 while the overwrite flag makes the next digit replace it.
                  inputLine.setText("0");
                  break;
               
               case CalculatorUI.OP_DELETE_CHAR:
                  // only allow if there is something to erase
                  if (!inputLine.isEmpty())
                  {
                      // if current state is non-input start a new input
                      checkInputState(inputLine);
                      // if overwriting required, input line is cleared first
                      if (mOverwriteOnNumberInput)
                      {
                         inputLine.clear();
                      }                        
                      inputLine.deleteChar();
                      mInputState = CalculatorUI.IS_ENTER_NUMBER;                        
                      mOverwriteOnNumberInput = false;
                      // input line became empty -> chain mode active
                      if (inputLine.isEmpty() && mPendingOperator != CalculatorUI.OP_NONE)
                      {
                          // Erasing the whole second operand returns to chain state, so a new
                          // operator replaces the pending one.
                          mInputState = CalculatorUI.IS_ENTER_OPERATOR;
                      }                       
                  }
                  break;
               
               case CalculatorUI.OP_CLEAR_INPUT:
                  if (!inputLine.isEmpty())
                  {
                      // if current state is non-input start a new input
                      checkInputState(inputLine);
                      // remove displayed input
                      inputLine.clear();
                      // change state to resetting input for chain recovery
                      mInputState = (mPendingOperator != CalculatorUI.OP_NONE) ? 
                                  CalculatorUI.IS_ENTER_OPERATOR : CalculatorUI.IS_ENTER_NUMBER;
                      // The cleared line should accept typing without another clear, and a
                      // following operator sees an empty line and keeps the chain.
                      mOverwriteOnNumberInput = false;
                  }
                  break;
            }
         }
         
         /**
         * Checks current input state and starts a new input. If the
         * previous input is done, the calculator is cleared first.
         * @param pInputLine input line user interface object
         */
        public void checkInputState(InputLine pInputLine)
        {            
            // Performs a full clear (OP_CLEAR_ALL) so that typing after a result starts from
            // an empty calculator and history.
            if (mInputState == CalculatorUI.IS_SHOW_RESULT)
            {                    
                // input is done, clear calculator before new input
                performOperation(CalculatorUI.TYPE_INPUTLINE_HANDLING, 
                                 CalculatorUI.OP_CLEAR_ALL, pInputLine);
            }
            // now in in input process
            mInputState = CalculatorUI.IS_ENTER_NUMBER;
        } // checkInputState       
        
    //************************************************************************
    // Persistence operations                                                               
    //************************************************************************        
        
        /**
         * Queues calculator data for reading from store.
         */
        protected void loadData()
        {
            // Reading is asynchronous; activate waits for it before showing the UI.
            CalcConvApp.getInstance().getPersistenceManager().addToReadQueue(mCalculatorData);
        }
       
        /**
         * Saves currently edited calculator data.
         */
        public void saveData()
        {
            CalcConvApp.getInstance().getPersistenceManager().addToWriteQueue(mCalculatorData);
        } 
        
    //************************************************************************
    // Getter operations                                                               
    //************************************************************************        
        
        public int getInputState()
        {
            return mInputState;
        }
        
        public boolean getOverwrite()
        {
            return mOverwriteOnNumberInput;
        }
        
        public int getPendingOperator()
        {
            return mPendingOperator;
        }

        /**
        * Returns operator character belonging to operator code.
        * @return returns operator character belonging to operator code
        */
        public String getOperatorChar(int pOperator)
        {
            String opChar;
            
            switch(pOperator)
            {
               case CalculatorUI.OP_DIVIDE: 
                   opChar = "/";
                   break;                     
               case CalculatorUI.OP_MULTIPLICATION: 
                   opChar = "*";
                   break;                       
               case CalculatorUI.OP_ADD: 
                   opChar = "+";
                   break;                           
               case CalculatorUI.OP_SUBSTRACT: 
                   opChar = "-";
                   break;
               case CalculatorUI.OP_EQUAL:
                   opChar = "=";
                   break;
               default:
                   opChar = "";
                   break;
            }
            return opChar;
        }      
    
}
// CalculatorCore
