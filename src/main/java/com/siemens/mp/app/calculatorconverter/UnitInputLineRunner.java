/*
 * On startup, runs the inherited initialisation and then starts the test runner on the test case
 * class named by the string below.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.j2meunit.midletui.CalculatorConverterTestRunner;

public class UnitInputLineRunner extends CalculatorConverterTestRunner {
	//  initialize classname of the test case.
	public void initializeApp() {
		super.initializeApp();
		start(new String[] {
			"com.siemens.mp.app.calculatorconverter.UnitInputLineTest"
		});
	}
}
