/*
 * Runs the base runner's app setup, then starts the unit converter data test class, named by its
 * full class name.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

/**
 * Diese Klasse startet die gewünschten Tests.
 */
public class UnitConverterDataRunner extends CalculatorConverterTestRunner { 

	public void initializeApp() {
		super.initializeApp();
		start( new String[] {"com.siemens.mp.app.calculatorconverter.UnitConverterDataTest" });
	}
}
