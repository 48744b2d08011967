/*
 * Reads phone keys into a numeric text that grows only at its end, and draws a blinking cursor
 * just after the measured text. Digits are appended, and '*' appends a point only while there is
 * neither a point nor an 'e'. '#' negates the parsed value and swaps the text for CalcConvApp's
 * formatting of it. After each key the text is parsed into value when possible, the item is
 * repainted and the Form's listener is notified. Focus rules follow location, and DOWN stays in
 * the item once setReference has stored its own reference; setEditable runs a thread that repaints
 * the cursor area every 500 ms.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.UIException;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class UnitConverterTextField_ extends CustomItem implements Runnable {
	
	public static final int EXPONENTIAL = 1 ;
	public static final int ANY = 2 ;
	private String entry = ""; 
	/**
	 * Measured text width from the last paint; the cursor and the blink repaint area are placed
	 * from it.
	 */
	private int width;
	private Form container;
	private boolean isClear = false;
	double value;
	Category cat;
	UnitConverterUI ui;
	
    protected boolean horz, vert; 

	protected static final int UPPER = 0;
    protected static final int IN = 1;
    protected static final int LOWER = 2;
    protected int location = UPPER;
    private volatile Thread th;
    volatile boolean editable = false;
    private String reference = "";
    
	/**
	 * Constructor para Class
	 * @param text
	 */
	public UnitConverterTextField_(String text) {
		super(text);
	}

	/**
	 * Both int arguments, the maximum size and the constraints (EXPONENTIAL or ANY), are ignored.
	 */
	public UnitConverterTextField_(Displayable form, String text, int maxSize, int constraints) {
		this(text);
		container = (Form) form;
		this.setPreferredSize(240,30);
		int mode = getInteractionModes();
        horz = (mode & TRAVERSE_HORIZONTAL) != 0;
        vert = (mode & TRAVERSE_VERTICAL) != 0;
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
		return getMinimumWidth();
	}
	protected final int getPrefContentHeight(int height)
	{
		return  getMinimumHeight();
	}

	protected final void keyPressed(int keyCode) 
	{           
		// The clear key removes the last character; the code below then appends an empty input,
		// which changes nothing.
		if(keyCode == -8)
		{
			clearLastDigit();
			modifyState();
		}
		// At 15 or more characters only '#' still has an effect.
		if(!(entry.length()>14 && keyCode != Canvas.KEY_POUND))
		{
	        String input = "";
	        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) 
	        {
	            input = String.valueOf((char)keyCode);
	        }
	        else if(keyCode == Canvas.KEY_STAR)
	        {
	            // A second '*', or one after an exponent has appeared, adds nothing.
	            if(entry.indexOf("e") == -1 && entry.indexOf(".") == -1)
	                input = String.valueOf('.');	
	            else
	            	input = "";
	        }
	        else if(keyCode == Canvas.KEY_POUND)
	        {
	            // '#' on empty text leaves everything as it is.
	            if(entry.length()==0)
	            	return;
	            // Negating parses the whole entry; partial text such as "." or "-" is left as it is.
	            try
	            {
	            	value = -Double.parseDouble(entry);
	            }
	            catch (NumberFormatException e)
	            {
	            	return;
	            }
	            try 
	            {
            		// The text is rebuilt from the negated value, so its form comes from
            		// CalcConvApp and not from what was typed.
            		entry = CalcConvApp.getFormattedValue(value);
				} catch (UIException e) 
				{
					// When formatting fails, the shown text falls back to "-0.0", while value
					// keeps the negated number.
					entry = "-0.0";
				}
	        }
	        // For '#' the input is empty, so the reformatted text stays as it is.
	        entry += input;
		}
        if(entry.equals("")) 
        {
            setString("");
            value = Double.NaN;
        }
        else if(entry.startsWith("0") && !entry.equals("0") && !entry.startsWith("0.")) 
        {
            setString(entry.substring(1));
            value = Double.parseDouble(entry);
        }
        else 
        {
            // Partial text such as "." or "-" cannot be parsed, so value keeps its old content.
            try
            {
                value=Double.parseDouble(entry);
            }
            catch (NumberFormatException e)
            {
            }
        }
        
        modifyState();
        if(isClear)
            isClear = false;
    }
	
	/**
	 * Holding any key wipes the text and sets value to NaN.
	 */
	protected void keyRepeated(int keyCode) 
	{
        setString("");
        value = Double.NaN;
        modifyState();
	}
	
	/**
	 * Unlike the cursor-editing field, this does not touch the soft keys.
	 */
	public final void modifyState()
	{
		repaint();
		notifyStateChanged();
	}
	
	/**
	 * Removes the last character only; the cursor always sits at the end here.
	 */
	public final void clearLastDigit() 
	{
        int length;

        if ((length = entry.length()) > 0) 
            entry = entry.substring(0, length - 1);
        if (entry.length() == 0)             
            isClear = true;
	}

	private boolean mustPaintCursor = false;
    private boolean blinkCursor = false;
    private TimerTask task;
    private Timer t;
    
	protected void paint(Graphics g, int w, int h)
	{
		g.setColor(0xffffff);
		g.setColor(0x7384d6);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		g.drawString(entry,3,6,Graphics.TOP|Graphics.LEFT);
		g.setColor(0);
		// Measured on every paint, so the cursor always follows the text.
		width = g.getFont().stringWidth(entry);
        if (mustPaintCursor) 
        {
            if (blinkCursor) 
            {
                // The text starts at x 3, so width+4 puts the line just past the last glyph, from
                // y 10 to 25.
                g.drawLine(width+4, 10, width+4, 25);
            }
            blinkCursor = !blinkCursor;
        }	
    } 

	/**
	 * container must be set, since it is checked before repainting.
	 */
	public final void setString(String text) 
	{
        entry = text;
        if (container.isShown())
            repaint();
    }

	public final String getString() 
	{
        return entry;
    }

	protected void traverseOut()
	{
		// Ends the blink thread and hides the cursor when focus leaves.
		super.traverseOut();
		setEditable(false);
		mustPaintCursor = false;
	}
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) 
    {
    	mustPaintCursor = true;
        blinkCursor = true;
        setEditable(true);
        if (horz && vert) {
            switch (dir) {
                case Canvas.UP: // traversed into item from the top
                    if (location == LOWER) // last time out at bottom
                        location = IN;
                    else {
                        location = UPPER;
                        return false; // transfers up
                    }
                    break;
                // Horizontal keys keep focus but do not move the cursor.
                case Canvas.LEFT:
                    return true;
                case Canvas.RIGHT:
                    return true;
                case Canvas.DOWN: // traversed into item from the bottom
                    if (location == UPPER) // last time out at top
                        location = IN;
                    else {
                        location = LOWER;
                        // After setReference has stored this item's own reference, DOWN keeps
                        // focus here with location IN instead of moving on.
                        if(getReference().equals(this.toString())) 
                        {
                        	location = IN;
                        	return true;
                        }
                        return false; //transfers down
                    }
                    break;
            }
        } 
        else if (horz || vert) { // only one of horizontal and vertical allowed
            switch (dir) {
                case Canvas.UP: // traversed into item from the top
                case Canvas.LEFT:
                    if (location == LOWER) // last time out at bottom
                        location = IN;
                    else {
                        location = UPPER;
                        return false; // item will not transfer up
                    }
                    break;
                case Canvas.RIGHT:
                case Canvas.DOWN: // traversed into item from the bottom
                    if (location == UPPER) // last time out at top
                        location = IN;
                    else {
                        location = LOWER;
                        return false; // item will not transfer down
                    }
                    break;
            }
        }
        return true;
	}

    public void run() {
        // A thread still sleeping when a newer one is started ends on its next turn.
        while (editable && th == Thread.currentThread()) {
            try {
                // Repaints only a region starting at the cursor's x offset rather than the whole
                // item.
                repaint(width+4, 3, width+4, getPreferredHeight()-3);
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
       }
     }

    public void setEditable(boolean ed) {
    mustPaintCursor = ed;
    // A thread is started only when switching from not editable to editable.
    if (ed && !editable) {
     editable = ed;
     th = new Thread(this);
     th.start();
     }
    editable = ed;
    }
    protected void setReference() {
    reference = this.toString();
    }
    public String getReference() {
         return reference;
    }   
}
