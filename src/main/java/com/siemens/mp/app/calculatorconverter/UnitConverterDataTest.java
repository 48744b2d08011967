/*
 * Runs j2meunit checks against the unit converter's data model, covering category order, the unit
 * lists per category, adding and editing currency units, converting values, and saving and
 * reloading state. suite() binds each test method to its own instance through an anonymous
 * TestMethod callback, because j2meunit does not discover test methods by reflection. Every test
 * builds a fresh UnitConverterData, selects a category by index, and reads it back through
 * getSelectedCategory. The log helpers record case ids, inputs, expected and current values before
 * each assertion. saveValuesTest alone goes through PersistenceManager, writing one data object
 * and reading it into a new one.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistenceManager;
import com.siemens.mp.app.UIException;
import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

/**
 * The writeLog helpers used in every test are not declared here or imported statically, so they
 * are inherited from this project's TestCase base rather than from j2meunit's own class.
 */
public class UnitConverterDataTest extends TestCase
{
	/**
	 * Used only by suite(): the name labels the case and the TestMethod is the callback the runner
	 * invokes to run it.
	 */
	public UnitConverterDataTest(String testName, TestMethod testMethod)
	{
		super(testName, testMethod);
	}

	/**
	 * Binds no test, so an instance built this way is only useful for calling suite() on.
	 */
	public UnitConverterDataTest()
	{
	}

	/**
	 * Builds five cases in a fixed order; each gets its own new instance, so no test sees
	 * another's fields.
	 */
	public Test suite()
	{
		TestSuite aSuite = new TestSuite();

		// The string passed here is the case's reported name and should match the method the
		// callback calls, or reports become misleading.
		aSuite.addTest(new UnitConverterDataTest("getCategoriesTest", new TestMethod()
		{
			// The runner hands back the base TestCase type, so the cast recovers this class; it
			// cannot fail because the callback is only attached to a UnitConverterDataTest.
			public void run(j2meunit.framework.TestCase tc)
			{
				((UnitConverterDataTest) tc).getCategoriesTest();
			}
		}));

		aSuite.addTest(new UnitConverterDataTest("getUnitsByCategoryTest", new TestMethod()
		{
			public void run(j2meunit.framework.TestCase tc)
			{
				((UnitConverterDataTest) tc).getUnitsByCategoryTest();
			}
		}));

		aSuite.addTest(new UnitConverterDataTest("currencyConversionTest", new TestMethod()
		{
			public void run(j2meunit.framework.TestCase tc)
			{
				((UnitConverterDataTest) tc).currencyConversionTest();
			}
		}));

		aSuite.addTest(new UnitConverterDataTest("editCurrencyTest", new TestMethod()
		{
			public void run(j2meunit.framework.TestCase tc)
			{
				((UnitConverterDataTest) tc).editCurrencyTest();
			}
		}));

		aSuite.addTest(new UnitConverterDataTest("saveValuesTest", new TestMethod()
		{
			public void run(j2meunit.framework.TestCase tc)
			{
				((UnitConverterDataTest) tc).saveValuesTest();
			}
		}));

		// saveValuesTest is added last, so the persistence write it performs happens after every
		// other case has run in this suite.
		return aSuite;
	}

	/*
	 * Obter categorias
	 */
	public final void getCategoriesTest()
	{
		/* Identificador do Caso de Teste (Modificar aqui) */
		writeLogTestCase("TC_[Wolf5.UnitConverter.001]_001", "getCategoriesTest");

		/* Identificador do Sub-Caso de Teste (Modificar aqui) */
		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_001_01");
		// A new data object means the category list is the constructor's default set, with no
		// units added by other tests.
		UnitConverterData data = new UnitConverterData();

		// Input, expected and current are logged before the assertion, so when assertEquals
		// throws, the log still holds the value that was actually observed.
		writeLogInput("0");
		writeLogExpected("Length");
		writeLogCurrent(data.getCategory(0).getName());
		// getCategory is called a second time for the assertion rather than reusing the logged
		// value; the test fixes the order 0 to 10 as Length, Temperature, Currency and so on.
		assertEquals("Length", data.getCategory(0).getName());

		writeLogInput("1");
		writeLogExpected("Temperature");
		writeLogCurrent(data.getCategory(1).getName());
		assertEquals("Temperature", data.getCategory(1).getName());

		writeLogInput("2");
		writeLogExpected("Currency");
		writeLogCurrent(data.getCategory(2).getName());
		assertEquals("Currency", data.getCategory(2).getName());

		writeLogInput("3");
		writeLogExpected("Energy");
		writeLogCurrent(data.getCategory(3).getName());
		assertEquals("Energy", data.getCategory(3).getName());

		writeLogInput("4");
		writeLogExpected("Velocity");
		writeLogCurrent(data.getCategory(4).getName());
		assertEquals("Velocity", data.getCategory(4).getName());

		writeLogInput("5");
		writeLogExpected("Mass");
		writeLogCurrent(data.getCategory(5).getName());
		assertEquals("Mass", data.getCategory(5).getName());

		writeLogInput("6");
		writeLogExpected("Area");
		writeLogCurrent(data.getCategory(6).getName());
		assertEquals("Area", data.getCategory(6).getName());

		writeLogInput("7");
		// The exact string Volume_MEASURE is expected, suffix included; the category is compared
		// by its raw name.
		writeLogExpected("Volume_MEASURE");
		writeLogCurrent(data.getCategory(7).getName());
		assertEquals("Volume_MEASURE", data.getCategory(7).getName());

		writeLogInput("8");
		writeLogExpected("Power");
		writeLogCurrent(data.getCategory(8).getName());
		assertEquals("Power", data.getCategory(8).getName());

		writeLogInput("9");
		writeLogExpected("Time");
		writeLogCurrent(data.getCategory(9).getName());
		assertEquals("Time", data.getCategory(9).getName());

		writeLogInput("10");
		writeLogExpected("Pressure");
		writeLogCurrent(data.getCategory(10).getName());
		assertEquals("Pressure", data.getCategory(10).getName());

		// Reached only when every assertion above has passed, since a failed assertEquals throws
		// and leaves this method early.
		writeLogResultPass();
	}

	/**
	 * Walks all eleven categories, checking each one's size and then its unit names in index
	 * order.
	 */
	public final void getUnitsByCategoryTest()
	{
		/* Identificador do Caso de Teste (Modificar aqui) */
		writeLogTestCase("TC_[Wolf5.UnitConverter.001]_002", "getUnitsByCategoryTest");

		/* Identificador do Sub-Caso de Teste (Modificar aqui) */
		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_01");
		UnitConverterData data = new UnitConverterData();
		Category category;
		Unit unit;


		writeLogInput("0");
		writeLogExpected("Length");
		// Selection is state held in the data object; getSelectedCategory returns whatever index
		// was last set, so every block sets it before reading.
		data.setSelectedCategoryIndex(0);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Length", category.getName());
		// The size is checked before the units are read, so a shorter list fails on the count
		// instead of on an out-of-range getUnit.
		writeLogExpected("10");
		writeLogCurrent(category.size());
		assertEquals(10, category.size());

		writeLogInput("0");
		writeLogExpected("Millimetres");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Millimetres", unit.getName());

		writeLogInput("1");
		writeLogExpected("Centimetres");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Centimetres", unit.getName());

		writeLogInput("2");
		writeLogExpected("Inches");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Inches", unit.getName());

		writeLogInput("3");
		writeLogExpected("Feet");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Feet", unit.getName());

		writeLogInput("4");
		writeLogExpected("Yards");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("Yards", unit.getName());

		writeLogInput("5");
		writeLogExpected("Metres");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("Metres", unit.getName());

		writeLogInput("6");
		writeLogExpected("Kilometres");
		unit = category.getUnit(6);
		writeLogCurrent(unit.getName());
		assertEquals("Kilometres", unit.getName());

		writeLogInput("7");
		writeLogExpected("Miles");
		unit = category.getUnit(7);
		writeLogCurrent(unit.getName());
		assertEquals("Miles", unit.getName());

		writeLogInput("8");
		writeLogExpected("NauticalMiles");
		unit = category.getUnit(8);
		writeLogCurrent(unit.getName());
		assertEquals("NauticalMiles", unit.getName());

		writeLogInput("9");
		writeLogExpected("LightYear");
		unit = category.getUnit(9);
		writeLogCurrent(unit.getName());
		assertEquals("LightYear", unit.getName());

		// Each category gets its own sub-case id, numbered 01 to 11 in step with the category
		// index.
		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_02");
		writeLogInput("1");
		writeLogExpected("Temperature");
		data.setSelectedCategoryIndex(1);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Temperature", category.getName());
		writeLogExpected("3");
		writeLogCurrent(category.size());
		assertEquals(3, category.size());

		writeLogInput("0");
		writeLogExpected("Celsius");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Celsius", unit.getName());

		writeLogInput("1");
		writeLogExpected("Fahrenheit");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Fahrenheit", unit.getName());

		writeLogInput("2");
		writeLogExpected("Kelvin");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Kelvin", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_03");
		writeLogInput("2");
		writeLogExpected("Currency");
		data.setSelectedCategoryIndex(2);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());
		// Currency has no units on a fresh data object; the currency tests below depend on this to
		// know that the first added unit lands at index 0.
		writeLogExpected("0");
		writeLogCurrent(category.size());
		// No getUnit calls follow, because an empty category has no index to read.
		assertEquals(0, category.size());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_04");
		writeLogInput("3");
		writeLogExpected("Energy");
		data.setSelectedCategoryIndex(3);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Energy", category.getName());
		writeLogExpected("8");
		writeLogCurrent(category.size());
		assertEquals(8, category.size());

		writeLogInput("0");
		writeLogExpected("Calories");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Calories", unit.getName());

		writeLogInput("1");
		writeLogExpected("Kilocalories");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Kilocalories", unit.getName());

		writeLogInput("2");
		writeLogExpected("Joules");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Joules", unit.getName());

		writeLogInput("3");
		writeLogExpected("Kilojoules");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Kilojoules", unit.getName());

		writeLogInput("4");
		writeLogExpected("Wattsecond");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("Wattsecond", unit.getName());

		writeLogInput("5");
		writeLogExpected("Watthour");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("Watthour", unit.getName());

		writeLogInput("6");
		writeLogExpected("Kilowatthour");
		unit = category.getUnit(6);
		writeLogCurrent(unit.getName());
		assertEquals("Kilowatthour", unit.getName());

		writeLogInput("7");
		writeLogExpected("Electronvolts");
		unit = category.getUnit(7);
		writeLogCurrent(unit.getName());
		assertEquals("Electronvolts", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_05");
		writeLogInput("4");
		writeLogExpected("Velocity");
		data.setSelectedCategoryIndex(4);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Velocity", category.getName());
		writeLogExpected("6");
		writeLogCurrent(category.size());
		assertEquals(6, category.size());

		writeLogInput("0");
		writeLogExpected("KilometresPerH");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("KilometresPerH", unit.getName());

		writeLogInput("1");
		writeLogExpected("MilesPerH");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("MilesPerH", unit.getName());

		writeLogInput("2");
		writeLogExpected("MetresPerSec");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("MetresPerSec", unit.getName());

		writeLogInput("3");
		writeLogExpected("MilesPerSec");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("MilesPerSec", unit.getName());

		writeLogInput("4");
		writeLogExpected("Knots");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("Knots", unit.getName());

		writeLogInput("5");
		writeLogExpected("Mach");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("Mach", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_06");
		writeLogInput("5");
		writeLogExpected("Mass");
		data.setSelectedCategoryIndex(5);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Mass", category.getName());
		writeLogExpected("7");
		writeLogCurrent(category.size());
		assertEquals(7, category.size());

		writeLogInput("0");
		writeLogExpected("Milligrams");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Milligrams", unit.getName());

		writeLogInput("1");
		writeLogExpected("Grains");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Grains", unit.getName());

		writeLogInput("2");
		writeLogExpected("Grams");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Grams", unit.getName());

		writeLogInput("3");
		writeLogExpected("Ounces");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Ounces", unit.getName());

		writeLogInput("4");
		writeLogExpected("Pounds");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("Pounds", unit.getName());

		writeLogInput("5");
		writeLogExpected("Kilograms");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("Kilograms", unit.getName());

		writeLogInput("6");
		writeLogExpected("MetricTons");
		unit = category.getUnit(6);
		writeLogCurrent(unit.getName());
		assertEquals("MetricTons", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_07");
		writeLogInput("6");
		writeLogExpected("Area");
		data.setSelectedCategoryIndex(6);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Area", category.getName());
		writeLogExpected("11");
		writeLogCurrent(category.size());
		assertEquals(11, category.size());

		writeLogInput("0");
		writeLogExpected("SquareMm");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("SquareMm", unit.getName());

		writeLogInput("1");
		writeLogExpected("SquareCm");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("SquareCm", unit.getName());

		writeLogInput("2");
		writeLogExpected("SquareInches");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("SquareInches", unit.getName());

		writeLogInput("3");
		writeLogExpected("SquareFeet");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("SquareFeet", unit.getName());

		writeLogInput("4");
		writeLogExpected("SquareYards");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("SquareYards", unit.getName());

		writeLogInput("5");
		writeLogExpected("SquareMetres");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("SquareMetres", unit.getName());

		writeLogInput("6");
		writeLogExpected("SquareKm");
		unit = category.getUnit(6);
		writeLogCurrent(unit.getName());
		assertEquals("SquareKm", unit.getName());

		writeLogInput("7");
		writeLogExpected("SquareMiles");
		unit = category.getUnit(7);
		writeLogCurrent(unit.getName());
		assertEquals("SquareMiles", unit.getName());

		writeLogInput("8");
		writeLogExpected("Acres");
		unit = category.getUnit(8);
		writeLogCurrent(unit.getName());
		assertEquals("Acres", unit.getName());

		writeLogInput("9");
		writeLogExpected("Ares");
		unit = category.getUnit(9);
		writeLogCurrent(unit.getName());
		assertEquals("Ares", unit.getName());

		writeLogInput("10");
		writeLogExpected("Hectares");
		unit = category.getUnit(10);
		writeLogCurrent(unit.getName());
		assertEquals("Hectares", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_08");
		writeLogInput("7");
		writeLogExpected("Volume_MEASURE");
		data.setSelectedCategoryIndex(7);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Volume_MEASURE", category.getName());
		// Volume_MEASURE is the largest list checked, with indexes 0 to 15.
		writeLogExpected("16");
		writeLogCurrent(category.size());
		assertEquals(16, category.size());

		writeLogInput("0");
		writeLogExpected("Millilitres");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Millilitres", unit.getName());

		writeLogInput("1");
		writeLogExpected("Centilitres");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Centilitres", unit.getName());

		writeLogInput("2");
		writeLogExpected("Litres");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Litres", unit.getName());

		writeLogInput("3");
		writeLogExpected("CubicMm");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("CubicMm", unit.getName());

		writeLogInput("4");
		writeLogExpected("CubicCm");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("CubicCm", unit.getName());

		writeLogInput("5");
		writeLogExpected("CubicInches");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("CubicInches", unit.getName());

		writeLogInput("6");
		writeLogExpected("CubicFeet");
		unit = category.getUnit(6);
		writeLogCurrent(unit.getName());
		assertEquals("CubicFeet", unit.getName());

		writeLogInput("7");
		writeLogExpected("CubicMetres");
		unit = category.getUnit(7);
		writeLogCurrent(unit.getName());
		assertEquals("CubicMetres", unit.getName());

		writeLogInput("8");
		writeLogExpected("GallonsUS");
		unit = category.getUnit(8);
		writeLogCurrent(unit.getName());
		assertEquals("GallonsUS", unit.getName());

		writeLogInput("9");
		writeLogExpected("GallonsUK");
		unit = category.getUnit(9);
		writeLogCurrent(unit.getName());
		assertEquals("GallonsUK", unit.getName());

		writeLogInput("10");
		writeLogExpected("PintsUK");
		unit = category.getUnit(10);
		writeLogCurrent(unit.getName());
		assertEquals("PintsUK", unit.getName());

		writeLogInput("11");
		writeLogExpected("LiquidOzUS");
		unit = category.getUnit(11);
		writeLogCurrent(unit.getName());
		assertEquals("LiquidOzUS", unit.getName());

		writeLogInput("12");
		writeLogExpected("LiquidOzUK");
		unit = category.getUnit(12);
		writeLogCurrent(unit.getName());
		assertEquals("LiquidOzUK", unit.getName());

		writeLogInput("13");
		writeLogExpected("DryPints");
		unit = category.getUnit(13);
		writeLogCurrent(unit.getName());
		assertEquals("DryPints", unit.getName());

		writeLogInput("14");
		writeLogExpected("LiquidPintsUS");
		unit = category.getUnit(14);
		writeLogCurrent(unit.getName());
		assertEquals("LiquidPintsUS", unit.getName());

		writeLogInput("15");
		writeLogExpected("Barrels");
		unit = category.getUnit(15);
		writeLogCurrent(unit.getName());
		assertEquals("Barrels", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_09");
		writeLogInput("8");
		writeLogExpected("Power");
		data.setSelectedCategoryIndex(8);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Power", category.getName());
		writeLogExpected("4");
		writeLogCurrent(category.size());
		assertEquals(4, category.size());

		writeLogInput("0");
		writeLogExpected("Horsepower");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Horsepower", unit.getName());

		writeLogInput("1");
		writeLogExpected("Kilowatts");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Kilowatts", unit.getName());

		writeLogInput("2");
		writeLogExpected("Watts");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Watts", unit.getName());

		writeLogInput("3");
		writeLogExpected("Milliwatts");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Milliwatts", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_10");
		writeLogInput("9");
		writeLogExpected("Time");
		data.setSelectedCategoryIndex(9);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Time", category.getName());
		writeLogExpected("6");
		writeLogCurrent(category.size());
		assertEquals(6, category.size());

		writeLogInput("0");
		writeLogExpected("Seconds");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Seconds", unit.getName());

		writeLogInput("1");
		writeLogExpected("Minutes");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Minutes", unit.getName());

		writeLogInput("2");
		writeLogExpected("Hours");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Hours", unit.getName());

		writeLogInput("3");
		writeLogExpected("Days");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Days", unit.getName());

		writeLogInput("4");
		writeLogExpected("Weeks");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("Weeks", unit.getName());

		writeLogInput("5");
		writeLogExpected("Years");
		unit = category.getUnit(5);
		writeLogCurrent(unit.getName());
		assertEquals("Years", unit.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.001]_002_11");
		writeLogInput("10");
		writeLogExpected("Pressure");
		data.setSelectedCategoryIndex(10);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Pressure", category.getName());
		writeLogExpected("5");
		writeLogCurrent(category.size());
		// Pressure is the last category at index 10, matching the eleven names checked in
		// getCategoriesTest.
		assertEquals(5, category.size());

		writeLogInput("0");
		writeLogExpected("Bars");
		unit = category.getUnit(0);
		writeLogCurrent(unit.getName());
		assertEquals("Bars", unit.getName());

		writeLogInput("1");
		writeLogExpected("Atmospheres");
		unit = category.getUnit(1);
		writeLogCurrent(unit.getName());
		assertEquals("Atmospheres", unit.getName());

		writeLogInput("2");
		writeLogExpected("Pascals");
		unit = category.getUnit(2);
		writeLogCurrent(unit.getName());
		assertEquals("Pascals", unit.getName());

		writeLogInput("3");
		writeLogExpected("Torr");
		unit = category.getUnit(3);
		writeLogCurrent(unit.getName());
		assertEquals("Torr", unit.getName());

		writeLogInput("4");
		writeLogExpected("PoundsPerSqInch");
		unit = category.getUnit(4);
		writeLogCurrent(unit.getName());
		assertEquals("PoundsPerSqInch", unit.getName());

		// Passing means all eleven categories and every one of their units matched by name and
		// position.
		writeLogResultPass();
	}

	/*
	 * Conversão de Moedas
	 */
	public final void currencyConversionTest()
	{
		/* Identificador do Caso de Teste (Modificar aqui) */
		writeLogTestCase("TC_[Wolf5.UnitConverter.002]_001", "currencyConversionTest");
		// Two case ids are logged up front because this one method covers both adding currency
		// units and converting between them.
		writeLogTestCase("TC_[Wolf5.UnitConverter.002]_002", "currencyConversionTest");
		// The fresh data object starts with an empty Currency category, so the unit indexes used
		// below are predictable.
		UnitConverterData data = new UnitConverterData();
		Category category;
		Unit unit1, unit2;

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.002]_001_01");
		writeLogInput("2");
		writeLogExpected("Currency");
		data.setSelectedCategoryIndex(2);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		writeLogInput("Euro");
		writeLogInput("1");
		writeLogInput("0");
		writeLogInput("true");
		// The values logged just above are these arguments in call order; as the category is
		// empty, Euro becomes unit 0.
		category.addUnit("Euro", 1.00, 0.00, true, 0);
		writeLogInput("0");
		// unit1 keeps this reference for the conversion later in the method.
		unit1 = category.getUnit(0);
		writeLogExpected("Euro");
		writeLogCurrent(unit1.getName());
		assertEquals("Euro", unit1.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.002]_001_02");
		writeLogInput("2");
		writeLogExpected("Currency");
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		writeLogInput("Real");
		writeLogInput("3.5");
		writeLogInput("0");
		writeLogInput("false");
		// Appended after Euro, so Real is unit 1; its factor 3.5 against Euro's 1.0 drives the
		// expected result.
		category.addUnit("Real", 3.50, 0.00, false, 0);
		writeLogInput("1");
		unit2 = category.getUnit(1);
		writeLogExpected("Real");
		writeLogCurrent(unit2.getName());
		assertEquals("Real", unit2.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.002]_002_01");
		writeLogInput("2");
		writeLogExpected("Currency");
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		// UnitConverterUI.convert is declared to throw UIException, so it needs this try block;
		// the catch turns that exception into a test failure.
		try
		{
			writeLogInput("2");
			writeLogInput("Euro");
			writeLogInput("Real");

			double result;
			double operand = 2; // 2 Euros
			writeLogExpected("7");
			// Static convert takes the operand and the source and target units; the expected 7
			// matches 2 × 3.5 / 1 from the two factors given above.
			result = UnitConverterUI.convert(operand, unit1, unit2); // 7 Reals
			// The cast truncates toward zero, so the check passes for any result from 7 up to but
			// not including 8, and a result of 6.999 would log and fail as 6.
			writeLogCurrent((long) result);
			assertEquals(7, (long) result);

			// Inside the try, so the pass is logged only when convert returned normally and the
			// assertion held.
			writeLogResultPass();
		}
		catch (UIException uie)
		{
			// Reports the exception's message as the failure reason instead of letting UIException
			// escape the test.
			fail(uie.getMessage());
		}
	}

	/*
	 * Editar uma moeda
	 */
	public final void editCurrencyTest()
	{
		/* Identificador do Caso de Teste (Modificar aqui) */
		writeLogTestCase("TC_[Wolf5.UnitConverter.003]_001", "editCurrencyTest");
		// As in the conversion test, both case ids are logged first: one for adding the units and
		// one for editing them.
		writeLogTestCase("TC_[Wolf5.UnitConverter.003]_002", "editCurrencyTest");
		UnitConverterData data = new UnitConverterData();
		Category category;
		Unit unit1, unit2;

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.003]_001_01");
		writeLogInput("2");
		writeLogExpected("Currency");
		data.setSelectedCategoryIndex(2);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		writeLogInput("Euro");
		writeLogInput("1");
		writeLogInput("0");
		writeLogInput("true");
		// Same setup as the conversion test, on its own fresh data object, so Euro is again unit
		// 0.
		category.addUnit("Euro", 1.00, 0.00, true, 0);
		writeLogInput("0");
		unit1 = category.getUnit(0);
		writeLogExpected("Euro");
		writeLogCurrent(unit1.getName());
		assertEquals("Euro", unit1.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.003]_001_02");
		writeLogInput("2");
		writeLogExpected("Currency");
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		writeLogInput("Real");
		writeLogInput("3.5");
		writeLogInput("0");
		writeLogInput("false");
		// Real is unit 1 again; it is the unit edited below.
		category.addUnit("Real", 3.50, 0.00, false, 0);
		writeLogInput("1");
		unit2 = category.getUnit(1);
		writeLogExpected("Real");
		writeLogCurrent(unit2.getName());
		assertEquals("Real", unit2.getName());

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.003]_002_01");
		writeLogInput("2");
		writeLogExpected("Currency");
		writeLogCurrent(category.getName());
		assertEquals("Currency", category.getName());

		writeLogInput("1");
		writeLogExpected("Real");
		// Fetched again by index rather than reusing the earlier reference, so the edit is checked
		// on what the category returns now.
		unit2 = category.getUnit(1);
		writeLogCurrent(unit2.getName());
		assertEquals("Real", unit2.getName());

		writeLogInput("RealVenda");
		writeLogInput("3");
		// The name and factor are changed through the unit object itself; the getters below read
		// the same object back.
		unit2.setName("RealVenda");
		// Factor drops from 3.5 to 3.0; the truncating cast below would log 3 for either value, so
		// the name check is what shows that the edit took place.
		unit2.setFactor(3.00);

		writeLogExpected("RealVenda");
		writeLogCurrent(unit2.getName());
		assertEquals("RealVenda", unit2.getName());

		writeLogExpected("3");
		writeLogCurrent((long) unit2.getFactor());
		// Compares 3 against the truncated factor, which yields 3 for any factor from 3.0 up to
		// but not including 4.0.
		assertEquals(3, (long) unit2.getFactor());

		writeLogResultPass();
	}

	/**
	 * Sets up a Temperature conversion, saves the data, reads it into a brand new object, and
	 * checks that the selection, both units and the last value came back.
	 */
	public final void saveValuesTest()
	{
		/* Identificador do Caso de Teste (Modificar aqui) */
		writeLogTestCase("TC_[Wolf5.UnitConverter.008]_001", "saveValuesTest");
		// This manager handles only the write; a separate one is created later for the read.
		PersistenceManager persistence = new PersistenceManager();
		UnitConverterData data = new UnitConverterData();
		Category category;

		writeLogExecTestCase("TC_[Wolf5.UnitConverter.008]_001_01");
		writeLogInput("1");
		writeLogExpected("Temperature");
		data.setSelectedCategoryIndex(1);
		category = data.getSelectedCategory();
		writeLogCurrent(category.getName());
		assertEquals("Temperature", category.getName());

		writeLogInput("Celsius");
		writeLogInput("Fahrenheit");
		// Indexes 0 and 1 are Celsius and Fahrenheit, the order confirmed in
		// getUnitsByCategoryTest.
		category.setFirstUnit(0);
		category.setSecondUnit(1);
		writeLogInput("20");
		try
		{
			double result;
			double numToBeConverted;
			numToBeConverted = 20.0;
			// Reads the units back from the category, so the conversion uses exactly the pair just
			// selected.
			result = UnitConverterUI.convert(numToBeConverted, category.getFirstUnit(), category.getSecondUnit());
			// 20 °C is 20 × 9 / 5 + 32 = 68 °F; the truncating cast accepts any result from 68 up
			// to but not including 69.
			assertEquals(68, (long) result);
		}
		catch (UIException uie)
		{
			fail(uie.getMessage());
		}

		// Write is queued, the manager is shut down, and only then does the test wait, so the wait
		// covers a queue that will receive no further work.
		persistence.addToWriteQueue(data);
		persistence.shutdown();
		try
		{
			// A bounded wait of 5000; only an InterruptedException is turned into a failure here.
			persistence.waitForWriteComplete(5000);
		}
		catch (InterruptedException uie)
		{
			fail(uie.getMessage());
		}
		// New data and a new manager mean the values checked below must come back through the read
		// and not from objects still in memory.
		data = new UnitConverterData();
		persistence = new PersistenceManager();
		// Reading fills the object passed in; the wait below is keyed to that same object.
		persistence.addToReadQueue(data);
		try
		{
			// The read wait is given WAIT_UNTIL_DONE instead of a fixed bound like the write wait.
			persistence.waitForReadComplete(data, PersistenceManager.WAIT_UNTIL_DONE);
		}
		catch (InterruptedException uie)
		{
			fail(uie.getMessage());
		}

		// Selection is read from the reloaded object, so Temperature here shows that the selected
		// index was saved and restored.
		category = data.getSelectedCategory();

		writeLogExpected("Temperature");
		writeLogCurrent(category.getName());
		assertEquals("Temperature", category.getName());

		writeLogExpected("Celsius");
		writeLogCurrent(category.getFirstUnit().getName());
		// First and second unit are compared by name after reloading, which ties the check to the
		// unit order in the category list.
		assertEquals("Celsius", category.getFirstUnit().getName());

		writeLogExpected("Fahrenheit");
		writeLogCurrent(category.getSecondUnit().getName());
		assertEquals("Fahrenheit", category.getSecondUnit().getName());

		writeLogExpected("20");
		writeLogCurrent((long) category.getLastValue());
		// The test never sets the last value directly, so this assertion relies on one of the
		// earlier calls having recorded the 20 that was passed to convert.
		assertEquals(20, (long) category.getLastValue());

		// Reached only when the conversion and all four values read back from storage matched.
		writeLogResultPass();
	}
}
