/*
 * Provides one shared form titled Debug, created in a static initializer so getInstance never
 * returns null. Its OK command only prints to standard output, and append passes strings straight
 * to Form.append.
 */
package com.siemens.mp.app.calculatorconverter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Debug extends Form implements CommandListener {

	private Command ok = new Command( "OK", Command.OK, 1 );
	private static Debug instance;
	
	static {
		instance = new Debug();
	}
	
	private Debug() {
		super( "Debug" );
		this.addCommand( ok );
		this.setCommandListener( this );
	}

	public static Debug getInstance() {
		return instance;
	}
	
	public void commandAction(Command c, Displayable d) {
		if( c == ok ) {
			System.out.println("OK!!!");
		}

	}
	
	public int append( String s )
	{
		return super.append( s );
	}

}
