/*
 * Turns phone key presses into a numeric entry shown on a Form, with a movable cursor and an
 * optional exponent part. keyPressed maps digits, '*', '#' and the clear key onto edits of entry
 * at the index positioncurrent, mostly through insert. It then parses entry into value when the
 * text is complete, and modifyState repaints, updates the UI's left soft key and notifies the
 * Form's listener. width is the cursor's estimated x offset in pixels, kept in step with every
 * edit by fixed amounts. traverse only sets the one-shot left/right flags, and paint applies them
 * while drawing the cursor. setEditable starts a thread whose 500 ms repaints make the cursor
 * blink.
 */
package com.siemens.mp.app.calculatorconverter;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class UnitConverterTextField extends CustomItem implements Runnable {
	
	public static final int EXPONENTIAL = 1 ;
	public static final int ANY = 2 ;
	
	/**
	 * Raw typed text such as "-1.5e-3"; paint draws it and keyPressed parses it into value.
	 */
	private String entry = ""; 
	/**
	 * Estimated cursor x offset in pixels; edits add or subtract fixed steps (15 for a digit, 8 to
	 * 10 for '.' or '-') instead of measuring, and paint measures the real string width only while
	 * isFirst is set.
	 */
	private int width;
	private Form container;
	/**
	 * Set by clearLastDigit when entry becomes empty and reset at the end of keyPressed.
	 */
	private boolean isClear = false;
	/**
	 * Last successfully parsed number of entry, or NaN once the text has been wiped.
	 */
	double value;
	Category cat;
	UnitConverterUI ui;
	
    protected boolean horz, vert; 

	protected static final int UPPER = 0;
    protected static final int IN = 1;
    protected static final int LOWER = 2;
    /**
     * Records where focus last left (UPPER, IN or LOWER) so traverse can tell whether a vertical
     * key moves inside the item or passes focus on.
     */
    protected int location = UPPER;
    /**
     * The current blink thread; run loops only while it is this thread, so assigning a new one
     * ends older loops.
     */
    private volatile Thread th;
    volatile boolean editable = false;
    private String reference = "";
    private InputLine mInputLine;
    
	/**
	 * Constructor para Class
	 * @param text
	 */
	public UnitConverterTextField(String text) {
		super(text);
	}

	/**
	 * Both int arguments, the maximum size and the constraints (EXPONENTIAL or ANY), are ignored.
	 */
	public UnitConverterTextField(Displayable form, String text, int maxSize, int constraints) {
		this(text);
		container = (Form) form;
		this.setPreferredSize(240,30);
		int mode = getInteractionModes();
        horz = (mode & TRAVERSE_HORIZONTAL) != 0;
        vert = (mode & TRAVERSE_VERTICAL) != 0;
        // Clears pending cursor moves and makes the first paint measure width from the font.
        right = false;
        left = false;
        isFirst = true;
	}

	public UnitConverterTextField(Displayable form, String text, int maxSize, int constraints, UnitConverterUI uiConv) {
		this(text);
		container = (Form) form;
		this.setPreferredSize(240,30);
		int mode = getInteractionModes();
        horz = (mode & TRAVERSE_HORIZONTAL) != 0;
        vert = (mode & TRAVERSE_VERTICAL) != 0;
        // modifyState calls ui on every key, so this constructor is the one that makes key
        // handling usable.
        ui = uiConv;
        right = false;
        left = false;
        isFirst = true;
	}
	
	protected final int getMinContentWidth()
	{
		return 240;
	}
	protected final int getMinContentHeight()
	{
		return 32;
	}
	protected final int getPrefContentWidth(int width)
	{
		// Preferred size equals the minimum (240 by 32), so the item never asks for more room.
		return getMinimumWidth();
	}
	protected final int getPrefContentHeight(int height)
	{
		return  getMinimumHeight();
	}

	protected final void keyPressed(int keyCode) 
	{           
		// Key code -8 is treated as the clear key; afterwards the method still runs the input code
		// below with an empty input, which leaves entry as it is.
		if(keyCode == -8)
		{
			clearLastDigit();
			modifyState();
		}
		// At 15 or more characters only KEY_POUND (sign toggle) still passes; digits and '*' are
		// dropped.
		if(!(entry.length()>14 && keyCode != Canvas.KEY_POUND))
		{
	        String input = "";
	        // The digit key codes are the characters '0'..'9'; the char cast turns the code into that
	        // digit.
	        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) 
	        {
	            input = String.valueOf((char)keyCode);
	            System.out.println("1. input :"+input);
	        }
	        else if(keyCode == Canvas.KEY_STAR)
	        {
	            // With neither a point nor an exponent yet, '*' inserts a decimal point and opens
	            // a 500 ms double-press window through oldTime.
	            if(entry.indexOf("e") == -1 && entry.indexOf(".") == -1)
	            {
	                input = String.valueOf('.');
	                oldTime = System.currentTimeMillis();
	            }
	            else
	            {
	            	transactionTime= System.currentTimeMillis();
	            	input ="";
	            	// Nothing is done for an empty entry or one that is only ".".
	            	if(entry.length()>0 && !entry.equals("."))
	            	{
	            		if(entry.indexOf("e") !=-1)
	            		{
	            			// A second '*' within 500 ms does nothing here and only restarts the
	            			// window.
	            			if(transactionTime - oldTime<=500)
		            			{
		            				if(entry.indexOf(".") != -1)
		            				{
		            					input = "";
		            				}
		            				else
		            				{
		            					input = "";
		            				}
		            				oldTime = System.currentTimeMillis();
		            			}
		            			else
		            			{
		            				input = "";
			            			// A slower '*' adds a point at the cursor, but only if the
			            			// cursor is in the mantissa and the mantissa has no point yet;
			            			// for example "12e5" with the cursor at 1 becomes "1.2e5",
			            			// with the cursor at 2.
			            			if(positioncurrent < entry.indexOf("e"))
		            				{
		            					String strpos = entry.substring(0, entry.indexOf("e"));
		            					if(strpos.indexOf(".") == -1)
		            					{
		            						//Adiciona . na posicao
		            						entry = entry.substring(0, positioncurrent)+"."+entry.substring(positioncurrent);
		            						positioncurrent = positioncurrent + 1;
		            						width = width + 9;
		            					}
		            				}	
		            			
		            				oldTime = System.currentTimeMillis();
		            			}
            			}
	            		else if(entry.indexOf(".")!=-1)
		            	{
		            			// Pressing '*' twice within 500 ms turns the point into the
		            			// exponent marker, so "1." becomes "1e".
		            			if(transactionTime - oldTime<=500)
		            			{
		            				entry = entry.replace('.', 'e');
		            				width = width + 7;
		            				oldTime = System.currentTimeMillis();
		            			}
		            			else
		            			{
		            				// A slower '*' inserts 'e' at the cursor through insert, so
		            				// "1.5" with the cursor at the end becomes "1.5e".
		            				input = "e";
		            				oldTime = System.currentTimeMillis();
		            			}
		            			
		            		}
	            	}	
	            }
	        }
	        else if(keyCode == Canvas.KEY_POUND)
	        {
	            // '#' is ignored while there is no digit to sign.
	            if(entry.length()==0 || entry.equals("."))
	            	return;
	        	
	            int pos = 0;	
	            if(entry.indexOf("e") != -1)
	            {
	            	pos = entry.indexOf("e");
	            }
	            // insert uses the cursor position to choose whether the sign goes to the mantissa
	            // or the exponent, and it toggles it.
	            input = "-";
	        }
		
	        System.out.println("2. input :"+input);
	        // insert also moves positioncurrent and width to match the new text.
	        entry = insert(input);
		}
        // setString("") also puts the cursor back at index 0.
        if(entry.equals("")) 
        {
            setString("");
            value = Double.NaN;
        }
        else if(entry.startsWith("0") && !entry.equals("0") && !entry.startsWith("0.")) 
        {
        	// Runs only when no exponent is present and the text does not end in 'e' or '-'.
        	// Typing 0 and then 7 gives "07", which is shown as "7", and value becomes 7.0 because
        	// setString has already replaced entry.
        	if(!entry.endsWith("e") && !entry.endsWith("-") && (!entry.startsWith("0") || entry.indexOf("e")==-1))
        	{
	        	width = width - 15;
	            setString(entry.substring(1));
	            value = Double.parseDouble(entry);
        	}
        }
        else 
        {
        	// Partial text such as "1e", "1e-", "." or "-." cannot be parsed, so value keeps its
        	// old content.
        	if(!entry.endsWith("e") && !entry.endsWith("-") && !entry.equals(".") )
        	{
        		try
        		{
        			value=Double.parseDouble(entry);
        		}
        		catch (NumberFormatException e)
        		{
        		}
        	}
        }
        // Runs after every key, so the soft key and the listener always see the latest text and
        // value.
        modifyState();
        if(isClear)
            isClear = false;
    }
	
	/**
	 * Holding any key wipes the text; the cursor, the value and the listeners follow.
	 */
	protected void keyRepeated(int keyCode) 
	{
        setString("");
        width = 0;
        value = Double.NaN;
        modifyState();
	}
	
	/**
	 * Redraws, updates the left soft key and tells the Form's ItemStateListener that the content
	 * changed.
	 */
	public final void modifyState()
	{
		repaint();
		// ui must already be set; this call uses it on every key and on every hold.
		ui.updateLSKCommands(this, true);
		notifyStateChanged();
	}

	/**
	 * Removes the character before the cursor. At the end of the text the step is 8 for '.' or '-'
	 * and 15 otherwise. Inside the text it is 10 or 15. For example "12.5" with the cursor at 3
	 * becomes "125", with the cursor at 2 and width reduced by 10. With the cursor at 0 the first
	 * character is removed instead and width drops to 0.
	 */
	public final void clearLastDigit() 
	{
        int length;

        // Drops pending cursor moves so the next paint does not also move the cursor.
        right = false;
        left = false;
        
        if ((length = entry.length()) > 0) 
        {
        	if(positioncurrent > 0)
        	{
	        	if(positioncurrent==entry.length())
	        	{
			    	if(entry.charAt(length-1)=='.'|| entry.charAt(length-1)=='-')
			    		width = width - 8;
			    	else
			    		width = width - 15;
			    	entry = entry.substring(0, length - 1);
	        	}
	        	else
	        	{
			    	if(entry.charAt(positioncurrent-1)=='.'|| entry.charAt(positioncurrent-1)=='-')
			    		width = width - 10;
			    	else
			    		width = width - 15;
			    	
			    	length = positioncurrent-1;
			    	entry = entry.substring(0,length)+entry.substring(positioncurrent);
	        	}
	        	positioncurrent--;
        	}
        	else if(positioncurrent==0)
        	{
        		entry = entry.substring(positioncurrent+1);
        		width = 0;
        	}
		}
        // An empty entry puts the cursor back at the start and marks the field as cleared.
        if (entry.length() == 0)         
        {
        	isClear = true;
        	width = 0;
        	positioncurrent = 0;
        }
	}
	
	/**
	 * Set while the item has focus; paint draws a cursor only when this is true.
	 */
	private boolean mustPaintCursor = false;
    /**
     * Toggled by every paint, so the cursor shows on every other repaint of the blink thread.
     */
    private boolean blinkCursor = false;
    private TimerTask task;
    private Timer t;
    
    //variaveis utilzadas no paint
    private boolean left = false;
    /**
     * left and right are one-shot move requests from traverse; paint consumes them.
     */
    private boolean right = false;
    /**
     * When true, the next paint sets width from the measured text width.
     */
    private boolean isFirst = false;
    /**
     * Last drawn cursor line, redrawn unchanged when no move is pending.
     */
    private int x1, y1, x2, y2;
    long transactionTime = 0L;
    /**
     * Time of the previous '*' press, used for the 500 ms double-press test.
     */
    long oldTime = 0L;
    boolean mExpSign = false;
    /**
     * Cursor index into entry, from 0 to entry.length().
     */
    int positioncurrent = 0;
    
	protected void paint(Graphics g, int w, int h)
	{
		g.setColor(0xffffff);
		g.setColor(0x7384d6);
		System.out.println("entry"+entry);
		System.out.println("poition"+positioncurrent);
		if(graph==null)
			graph = g;
		// The text is drawn at (3, 6) in a bold medium proportional font; width steps assume this
		// font.
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		g.drawString(entry,3,6,Graphics.TOP|Graphics.LEFT);
		g.setColor(0);
		
		// The measured width is used only on the first paint after focus or after initialize.
		if(isFirst)
			width = g.getFont().stringWidth(entry);
		
        // draw cursor
        if (mustPaintCursor) 
        {
        	// cursor drawing
        	if (blinkCursor) 
        	{
        		if(left)
        		{
        			// A left move goes back one character and takes its approximate width off the
        			// offset, never going below 0.
        			positioncurrent--;
        			// At index 0 there is no character to step back over, so the index is put back
        			// at 0.
        			if(positioncurrent>=0)
        			{
	        			if(entry.startsWith("-"))
	        			{
	        				if(entry.charAt(positioncurrent)=='.'|| entry.charAt(positioncurrent)=='-')
	        					width = width - 8;
	        				else
	        					width = width - 15;
	        			}
	        			else
	        			{
	        				if(entry.charAt(positioncurrent)=='.'|| entry.charAt(positioncurrent)=='-')
	        					width = width - 8;
	        				else
	        					width = width - 15;
	        			}
	        			x1 = width;
	 	        		y1 = 7;
	 	        		x2 = width;
	 	        		y2 = getPreferredHeight()-3;
        			}
        			else 
        				positioncurrent = 0;
        			
        			if(width<0)
        				width = 0;
        			left = false;
        		}
        		else if(right)
	        		{
        				
	        			// A right move happens only while the cursor is at x 225 or less, which
	        			// keeps it inside the 240-pixel item, and only when traverse found it not
	        			// yet at the end.
	        			if(width<=225 && !last)
	        			{
		        				// Steps over the character under the cursor, 8 for '.' or '-' and
		        				// 15 otherwise; for example "12" with the cursor at 0 and width 2
		        				// gives width 17 and index 1.
		        				String currentChar = entry.charAt(positioncurrent)+""; 
		        				if(!last)
		        				{
		        					if(entry.startsWith("-") && currentChar.equals("-"))
			        					width = width + 8;
		        					else if(positioncurrent>entry.length())
		        						{
		        							if(entry.charAt(positioncurrent)=='.'|| entry.charAt(positioncurrent)=='-')
			        							width = width + 8;
			        						else
			        							width = width + 15;
		        						}
		        					else
		        					{
		        						last = true;
		        							if(entry.charAt(positioncurrent)=='.'|| entry.charAt(positioncurrent)=='-')
			        							width = width + 8;
			        						else if(entry.charAt(positioncurrent)=='.'|| entry.charAt(positioncurrent)=='-')
			        							width = width + 8;
			        						else
			        							width = width + 15;
		        					}
		        				}
		        			x1 = width;
			        		x2 = width;
			        		positioncurrent++;
	        			}
	        			else if(!last)
	        			{
	        				// Past x 225 the cursor is pinned at 225.
	        				width = 225;
	        			}
	        			right = false;
	        			y1 = 7;
	        			y2 = getPreferredHeight()-3;
	        		}//fim do right
        			else
        			{
	        			if(this.isFirst)
	    	        	{
	    	        		// Adds 2 pixels to the measured width so the line sits just right of
	    	        		// the last glyph, then clears isFirst so later paints use the stepped
	    	        		// width.
	    	        		width = width + 2;
	    	        		x1 = width;
			        		y1 = 7;
			        		x2 = x1;
			        		y2 = getPreferredHeight()-3;
			        		isFirst = false;
	    	        	}
	    	        	else
	    	        	{
			        		x1 = width;
			        		y1 = 7;
			        		x2 = x1;
			        		y2 = getPreferredHeight()-3;
	    	        	}
        			}
        			// Vertical cursor line from y 7 down to 3 pixels above the preferred height.
        			g.drawLine(x1, y1, x2, y2);
            }
        	blinkCursor = !blinkCursor;
		}
    } 

	private boolean last = false;
	/**
	 * Replaces the whole text and puts the cursor at its end; container must be set, because it is
	 * checked before repainting.
	 */
	public final void setString(String text) 
	{
        entry = text;
        positioncurrent = entry.length();
        
        if (container.isShown())
            repaint();
    }

	/**
	 * Puts the cursor at the end and makes the next paint measure the cursor position afresh.
	 */
	public void initialize()
	{
		positioncurrent = entry.length();
		right = false;
		left = false;
		isFirst = true;
	}
	
	public final String getString() 
	{
        return entry;
    }

	/**
	 * Stops the blink thread through setEditable(false) and parks the cursor at the end for the
	 * next visit.
	 */
	protected void traverseOut()
	{
		setEditable(false);
		mustPaintCursor = false;
		positioncurrent = entry.length();
		right = false;
		left = false;
		isFirst = true;
	}
	
	/**
	 * Each call turns on editing and the blinking cursor. Returning true keeps focus here and
	 * false passes it to the next item. LEFT and RIGHT never leave the item; they only request a
	 * cursor move for paint. While isInChoice is set, UP stays in the item, and the first DOWN
	 * clears the flag and stays as well.
	 */
	protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) 
	{
	       mustPaintCursor = true;
	       blinkCursor = true;
	        setEditable(true);
	        if (horz && vert) // vertical and horizontal allowed
	        {
	            switch (dir) 
	            {
	                case Canvas.UP: // traversed into item from the top
	                    if (location == LOWER) // last time out at bottom
	                        location = IN;
	                    else 
	                    {
	                    	if(isInChoice)
	                    	{
	                    		location = IN;
	                    		return true;
	                    	}
	                    	else
	                    	{
		                    	location = UPPER;
		                    	right = false;
		                    	left = false;
		                    	isFirst = true;
		                        return false; // transfers up
	                    	}
	                    }
	                    break;
	                case Canvas.LEFT:
	                	this.left = true;
	                	if(positioncurrent<0)
	                		positioncurrent=0;
	                	if(entry.length()==0)
	                	{
	                		width = 0;
	                		left = false;
	                	}
	                	repaint();
	                	return true;
	                case Canvas.RIGHT:
	                	this.right = true;
	                	last = false;
	                	// At the end of the text there is nothing to step over, so no move is
	                	// requested.
	                	if(positioncurrent == entry.length())
	                	{
	                		right = false;
	                		last = true;
	                	}	
	                	repaint();
	                    return true;
	                case Canvas.DOWN: // traversed into item from the bottom
	                    if (location == UPPER) // last time out at top
	                        location = IN;
	                    else 
	                    {
	                        location = LOWER;
	                        if(isInChoice)
	                    	{
	                    		isInChoice = false;
	                    		return true;
	                    	}
	                    	else
	                    	{
		                    	right = false;
		                    	left = false;
		                    	isFirst = true;
		                    	return false; // transfers down
	                    	}
	                    }
	                    break;
	            }
	        } 
	        else if (horz || vert) // only one of horizontal and vertical allowed
	        {
	            switch (dir) 
	            {
	                case Canvas.UP: // traversed into item from the top
	                case Canvas.LEFT:
	                    if (location == LOWER) // last time out at bottom
	                        location = IN;
	                    else 
	                    {
	                        location = UPPER;
	                        right = false;
	                    	left = false;
	                    	isFirst = true;
	                        return false; // item will not transfer up
	                    }
	                    break;
	                case Canvas.RIGHT:
	                case Canvas.DOWN: // traversed into item from the bottom
	                    if (location == UPPER) // last time out at top
	                        location = IN;
	                    else 
	                    {
	                        location = LOWER;
	                        right = false;
	                    	left = false;
	                    	isFirst = true;
	                        return false; // item will not transfer down
	                    }
	                    break;
	            }
	        }
	        return true;
	}

    /**
     * Blink loop. It repaints every 500 ms until setEditable(false) clears editable, or a newer
     * blink thread replaces it, and then the thread ends.
     */
    public void run() {
        while (editable && th == Thread.currentThread()) {
            try {
                repaint();
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
       }
     }

    public void setEditable(boolean ed) {
    mustPaintCursor = ed;
    // Only starts a thread when switching from not editable to editable, so repeated traversals do
    // not start extra blink threads; a thread still sleeping from before ends on its next turn.
    if (ed && !editable) {
     editable = ed;
     th = new Thread(this);
     th.start();
     }
    editable = ed;
    }
    /**
     * Stores this item's toString text as its reference.
     */
    protected void setReference() {
    reference = this.toString();
    }
    public String getReference() {
         return reference;
    }   
    
	private String insering="";
	private String lastCaracter = "";
	private int tamanho=0;
	/**
	 * Builds the text after putting input at the cursor and adjusts positioncurrent and width to
	 * match. Text that validate rejects comes back unchanged, and an empty input appends nothing.
	 */
	private String insert(String input)
	{
		String strRet = "";
		insering = input;
		int tam = 0;
		
		if(validate(input,positioncurrent)) //Verificacao da primeira casa decimal
		{
			//Adiciona
			if(entry.length()>0 && !input.equals(""))
			{
				if(input.equals("-"))
				{
					//Verifica se o menos e na exponencial ou inicio do numero
					if(entry.indexOf("e") < positioncurrent)
					{
						String strexp = entry.substring(entry.indexOf("e")+1);
						if(strexp.indexOf("-")!=-1)
						{
							strexp = strexp.substring(1);
							strRet = entry.substring(0, entry.indexOf("e")+1) + strexp;
							width = width - 9;
							positioncurrent = positioncurrent - 1;
						}
						else
						{
							strRet = entry.substring(0, entry.indexOf("e")+1)+ input +strexp;
							width = width + 9;
							positioncurrent = positioncurrent + 1;
						}
					}
					else //menos no inicio do numero
					{
						// Reached only when the cursor is at or before the 'e'; it toggles the
						// mantissa sign, so "1e5" with the cursor at 1 becomes "-1e5".
						String first= entry.charAt(0)+"";
						//Retira menos
						if(first.equals("-"))
						{
							width = width - 9;
							positioncurrent = positioncurrent - 1;
							strRet = entry.substring(1);
						}
						else
						{
							//Adiciona menos
							width = width + 9;
							positioncurrent = positioncurrent + 1;
							strRet = input + entry;
						}
					}		
				}
				else
				{
					// A digit, '.' or 'e' goes in at the cursor; the cursor then moves past it.
					strRet = entry.substring(0, positioncurrent)+ input +entry.substring(positioncurrent);
					if(input.equals("."))
						width = width + 10;
					else
						width = width + 15;
					positioncurrent = positioncurrent + 1;
				}
			}
			else
			{
				// On empty text the input is simply appended; for example the first digit gives
				// cursor 1 and width 15.
				strRet = entry+ input;
				if(!input.equals(""))
				{
					positioncurrent = positioncurrent + 1;
					if(input.equals("."))
						width = width + 10;
					else
						width = width + 15;
				}
				
			}
		}
		else// nao valido
		{
			strRet = entry;
		}
		//atualiza variaveis de controle do paint
		right = false;
    	left = false;
    	isFirst = false;
    	
		return strRet;
	}
	
	//gerenciando tamnho da linha que pinta o cursor
	private int lastPosition = 0;
	private Graphics graph;
	
	private int getSizeChar(String caractere, Graphics g, int tamanho, int direcao)
	{
		//direcao 0 = esquerda
		//direcao 1 = direita
		int sizeSeam =width;
		
		if(caractere.indexOf(".")!=-1 ||caractere.indexOf("e")!=-1)
			tamanho = 15;
		
		if(tamanho>=sizeSeam)
			tamanho = sizeSeam;
		
		char[] chr;
		int mat=0;
		int aux = Math.abs(tamanho/15);
		
		if(aux>=caractere.length())
		{
			aux = caractere.length()-1;
		}
		else if(direcao == 0)
		{
			mat = aux-1;
		}
		else
		{
			mat = aux+1;
			if(mat>=caractere.length())
			{
				mat = caractere.length()-1;
			}
		}
		chr = caractere.toCharArray();
		int tamChr = 0;
		
		tamChr = g.getFont().stringWidth(chr[mat]+"");
		
		return tamChr;
	}

	private boolean aftherdot()
	{
		//verifica se esta depois do ponto aux ==true depois do ponto
		boolean ret = false;
		int d = entry.indexOf(".");
		if(d != -1)
		{
			int aux = Math.abs(width/15);
			if( aux> d)
				ret = true;
		}
		return ret;
	}

	/**
	 * While set, vertical traversal keeps focus inside this item (see traverse); it is changed
	 * only through setInChoice.
	 */
	private boolean isInChoice = false;
	public boolean isInChoice() {
		return isInChoice;
	}

	public void setInChoice(boolean isInChoice) {
		this.isInChoice = isInChoice;
	}
	
	/**
	 * Rejects only a '0' typed at index 0 of existing text, so no zero is put in front of digits
	 * already present; for example entry "5" with the cursor at 0 ignores '0'. A null entry is
	 * rejected as well.
	 */
	private boolean validate(String input,int pos)
	{
		boolean isvalidate = false;
		if(entry==null)
			return false;
			
		if(pos == 0 && input.equals("0") && entry.length()>0) // Primeira casa do visor
			return isvalidate;
		else
			isvalidate = true;	
		
		return isvalidate;
	}


}
