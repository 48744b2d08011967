/*
 * Holds the unit converter's categories of units and which category is selected, as a list whose
 * entries also serve as display names. initCategories builds a fixed table: for each category, a
 * set of units with a factor and an offset, two default units, an initial last value and whether
 * the base may change. getStoreData turns the state into one string with a length prefix, and
 * parseStoreData reads that string back onto the built-in table. The currency category starts
 * empty and gets its units only from stored data. Any restore failure falls back to the built-in
 * table.
 */
package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.PersistableObject;
import com.siemens.mp.app.Resources;

import java.util.Vector;

class UnitConverterData extends PersistableObject implements NameList
{
  /**
   * Written as the first stored line; stored data whose first line differs is ignored and the
   * built-in defaults stay.
   */
  private static final String UNITCONVERTER_DATA_VERSION = "V1.1";

  /**
   * Categories in the order built by initCategories; stored per-category lines are matched to this
   * order by position, so adding, removing or reordering categories changes how saved data maps
   * onto them.
   */
  private Vector mCategories;
  /**
   * Index into mCategories; saved and restored with the rest, and not range-checked when set.
   */
  private int selectedCategoryIndex;


  /**
   * Starts with the built-in table; stored state is applied afterwards by parseStoreData.
   */
  public UnitConverterData()
  {
    initCategories();
  }


  /**
   * pIndex must lie in 0..size()-1, since getCategory returns null outside that range.
   */
  public String getNameListEntry(final int pIndex)
  {
    return getCategory(pIndex).getDisplayName();
  }


  public final int getNameListSize()
  {
    return size();
  }


  /**
   * Rebuilds every category from scratch and resets the selection to the first, which is why
   * parseStoreData can call it to drop a partly restored state.
   */
  private void initCategories()
  {
    Category cat;
    // Pre-incremented before each unit, so a category's first unit gets the category's id plus
    // one; reordering units shifts which id each one gets.
    int idDisplayName = Resources.TXT_SUBI_01_N_LENGTH;

    selectedCategoryIndex = 0;

    mCategories = new Vector();

    /*
        length
        mm 1.000.000
        cm 100.000
        in 39.370,0787402
        ft 3.280,839895
        yd 1.093,6132983
        m 1.000
        km 1
        mi 0,6213712
        nm 0,5399568
        light year 1,0570234105227022e-13
     */
    cat = addNewCategory("Length", 1, false);

    // Each factor is how many of that unit make one kilometre, the unit with factor 1.0: Metres
    // 1000.0, Miles 0.6213712.
    cat.addUnit("Millimetres", 1000000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Centimetres", 100000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Inches", 39370.0787402, 0.0, false, ++idDisplayName);
    cat.addUnit("Feet", 3280.839895, 0.0, false, ++idDisplayName);
    cat.addUnit("Yards", 1093.6132983, 0.0, false, ++idDisplayName);
    cat.addUnit("Metres", 1000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilometres", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Miles", 0.6213712, 0.0, false, ++idDisplayName);
    cat.addUnit("NauticalMiles", 0.5399568, 0.0, false, ++idDisplayName);
    cat.addUnit("LightYear", 1.0570234105227022e-13, 0.0, false, ++idDisplayName);
    // Default pair of units; the names must match units added above.
    cat.setFirstUnitByName("Metres");
    cat.setSecondUnitByName("Feet");

    // display name ids of each category start at a fixed offset
    idDisplayName = Resources.TXT_SUBI_01_N_TEMPERATURE;

    //temperature
    cat = addNewCategory("Temperature", 20, false);

    // Factor and offset relate each unit to Celsius: 100 Celsius is 100 × 1.8 + 32 = 212
    // Fahrenheit and 100 + 273.15 = 373.15 Kelvin.
    cat.addUnit("Celsius", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Fahrenheit", 1.8, 32.0, false, ++idDisplayName);
    cat.addUnit("Kelvin", 1.0, 273.15, false, ++idDisplayName);
    cat.setFirstUnitByName("Celsius");
    cat.setSecondUnitByName("Fahrenheit");


    //currency
    cat = addNewCategory("Currency", 100, true);

    // The currency category just added gets no built-in units or display ids. Its units come only
    // from stored data, and it must stay third because parseStoreData restores them into element
    // 2.
    idDisplayName = Resources.TXT_SUBI_01_N_ENERGY;

    //energy
    cat = addNewCategory("Energy", 10, false);

    // Factors are per kilojoule: Joules 1000.0, Kilowatthour 1/3600.
    cat.addUnit("Calories", 238.9029576, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilocalories", 0.2389029576, 0.0, false, ++idDisplayName);
    cat.addUnit("Joules", 1000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilojoules", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Wattsecond", 1000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Watthour", 0.2777777777777778, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilowatthour", 0.0002777777777777778, 0.0, false, ++idDisplayName);
    cat.addUnit("Electronvolts", 6.241457005723416E21,
                0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Kilocalories");
    cat.setSecondUnitByName("Kilojoules");

    idDisplayName = Resources.TXT_SUBI_01_N_VELOCITY;

    //velocity
    cat = addNewCategory("Velocity", 50, false);

    // Factors are per km/h; MetresPerSec is 1/3.6.
    cat.addUnit("KilometresPerH", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("MilesPerH", 0.6213712, 0.0, false, ++idDisplayName);
    cat.addUnit("MetresPerSec", 0.2777777777777778, 0.0, false, ++idDisplayName);
    cat.addUnit("MilesPerSec", 0.000172603109, 0.0, false, ++idDisplayName);
    cat.addUnit("Knots", 0.5399568, 0.0, false, ++idDisplayName);
    cat.addUnit("Mach", 0.0008162972105491721, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("KilometresPerH");
    cat.setSecondUnitByName("MilesPerH");

    idDisplayName = Resources.TXT_SUBI_01_N_MASS;

    //mass
    cat = addNewCategory("Mass", 1, false);

    // Factors are per gram, so Kilograms is 0.001.
    cat.addUnit("Milligrams", 1000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Grains", 15.4323584, 0.0, false, ++idDisplayName);
    cat.addUnit("Grams", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Ounces", 0.035274, 0.0, false, ++idDisplayName);
    cat.addUnit("Pounds", 0.0022046, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilograms", 0.001, 0.0, false, ++idDisplayName);
    cat.addUnit("MetricTons", 0.000001, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Kilograms");
    cat.setSecondUnitByName("Pounds");

    idDisplayName = Resources.TXT_SUBI_01_N_AREA;

    //area
    cat = addNewCategory("Area", 1, false);

    // Factors are per square metre; Hectares 0.0001.
    cat.addUnit("SquareMm", 1000000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareCm", 10000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareInches", 1550.0031, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareFeet", 10.7639104, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareYards", 1.19599, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareMetres", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("SquareKm", 0.000001, 0.0, false, ++idDisplayName);
    cat.addUnit("SquareMiles", 3.8610215854244587e-07, 0.0, false, ++idDisplayName);
    cat.addUnit("Acres", 0.0002471053814671653, 0.0, false, ++idDisplayName);
    cat.addUnit("Ares", 0.01, 0.0, false, ++idDisplayName);
    cat.addUnit("Hectares", 0.0001, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("SquareMetres");
    cat.setSecondUnitByName("SquareFeet");

    idDisplayName = Resources.TXT_SUBI_01_N_VOLUME_MEASURE;

    //volume
    cat = addNewCategory("Volume_MEASURE", 1, false);

    // Factors are per cubic metre, so Litres is 1000.0 and Millilitres 1000000.0.
    cat.addUnit("Millilitres", 1000000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Centilitres", 100000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Litres", 1000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("CubicMm", 1000000000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("CubicCm", 1000000.0, 0.0, false, ++idDisplayName);
    cat.addUnit("CubicInches", 61023.74409473228, 0.0, false, ++idDisplayName);
    cat.addUnit("CubicFeet", 35.31466672148859, 0.0, false, ++idDisplayName);
    cat.addUnit("CubicMetres", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("GallonsUS", 264.1720523581484, 0.0, false, ++idDisplayName);
    cat.addUnit("GallonsUK", 219.96959146614708, 0.0, false, ++idDisplayName);
    cat.addUnit("PintsUK", 1759.7567317291766, 0.0, false, ++idDisplayName);
    cat.addUnit("LiquidOzUS", 33814.022701842994, 0.0, false, ++idDisplayName);
    cat.addUnit("LiquidOzUK", 35195.13463458353, 0.0, false, ++idDisplayName);
    cat.addUnit("DryPints", 1816.1828599622704, 0.0, false, ++idDisplayName);
    cat.addUnit("LiquidPintsUS", 2113.376418865187, 0.0, false, ++idDisplayName);
    cat.addUnit("Barrels", 6.289810770432105, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Litres");
    cat.setSecondUnitByName("GallonsUS");

    idDisplayName = Resources.TXT_SUBI_01_N_POWER;

    //power
    cat = addNewCategory("Power", 1, false);

    // Factors are per watt; Kilowatts 0.001.
    cat.addUnit("Horsepower", 0.001359621524875, 0.0, false, ++idDisplayName);
    cat.addUnit("Kilowatts", 0.001, 0.0, false, ++idDisplayName);
    cat.addUnit("Watts", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Milliwatts", 1000.0, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Horsepower");
    cat.setSecondUnitByName("Kilowatts");

    idDisplayName = Resources.TXT_SUBI_01_N_TIME;

    //time
    cat = addNewCategory("Time", 1, false);

    // Factors are per day: 86400 seconds, 1/7 week and 1/365.25 year.
    cat.addUnit("Seconds", 86400.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Minutes", 1440.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Hours", 24.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Days", 1.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Weeks", 0.14285714285714285, 0.0, false, ++idDisplayName);
    cat.addUnit("Years", 0.0027378507871321013, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Days");
    cat.setSecondUnitByName("Minutes");

    idDisplayName = Resources.TXT_SUBI_01_N_PRESSURE;

    //pressure
    cat = addNewCategory("Pressure", 1, false);

    // Factors here are per atmosphere, e.g. 101325.0 Pascals.
    cat.addUnit("Bars", 1.01325, 0.0, false, ++idDisplayName);
    cat.addUnit("Atmospheres", 1.0, 0.0, false, ++idDisplayName);
    cat.addUnit("Pascals", 101325.0, 0.0, true, ++idDisplayName);
    cat.addUnit("Torr", 760.0021, 0.0, false, ++idDisplayName);
    cat.addUnit("PoundsPerSqInch", 14.695949, 0.0, false, ++idDisplayName);
    cat.setFirstUnitByName("Bars");
    cat.setSecondUnitByName("Atmospheres");
  }



  /**
   * Appends the new category at the end of mCategories and returns it so units can be added;
   * creation order fixes the category's index. Only Currency is created with the third argument
   * true.
   */
  private Category addNewCategory(final String pName, final int pLastValue,
                                  final boolean pIsChangeBaseAllowed)
  {
    if (null == mCategories)
    {
      mCategories = new Vector();
    }

    final Category cat = new Category(pName, pLastValue, pIsChangeBaseAllowed);

    mCategories.addElement(cat);

    return cat;
  }


  /**
   * Fixed store name, independent of instance state.
   */
  public String getStoreName()
  {
    return "Converter_Data";
  }


  public void parseStoreData(String data)
  {
    String s;
    String[] dataLines;
    if (null == data)
    {
      return;
    }
    // A 5-character prefix, the 4-character version and a newline make 10, so anything shorter is
    // ignored.
    if (data.length() < 10)
    {
      return;
    }


    // The first five characters give the length of the rest, as written by getStoreData; e.g.
    // "00087" means exactly 87 characters must follow.
    int len = Integer.parseInt(data.substring(0, 5));

    data = data.substring(5);
    // A mismatch leaves the current categories unchanged.
    if (len != data.length())
    {
      return; // corrupted data
    }


    dataLines = CalcConvApp.splitString(data, "\n");

    int lineNo = 0;

    if (!dataLines[lineNo++].equals(UNITCONVERTER_DATA_VERSION))
    {
      return; //not matching data version
    }


    try
    {

      // Currency must be the third category. Each stored currency line is passed to addUnit whole,
      // in the name,factor,offset,base form that getStoreData writes.
      Category cat = (Category) mCategories.elementAt(2); //currencies

      // restore currency units
      while (true)
      {
        s = dataLines[lineNo++];
        // The blank line written after the currency units ends this loop.
        if (s.equals(""))
        {
          break;
        }
        cat.addUnit(s, false);
      }

      // restore category indizes and lastValues
      for (int i = 0; i < mCategories.size(); i++)
      {
        // Each category has one stored line, in mCategories order, giving first index, second
        // index and last value.
        cat = (Category) mCategories.elementAt(i);

        s = dataLines[lineNo++];
        String[] tokens = CalcConvApp.splitString(s, ",");

        cat.setFirstUnit(Integer.parseInt(tokens[0]));
        cat.setSecondUnit(Integer.parseInt(tokens[1]));
        cat.setLastValue(Double.parseDouble(tokens[2]));
      }

      // Skips the blank line before the selected index.
      lineNo++; // read empty line
      selectedCategoryIndex = Integer.parseInt(dataLines[lineNo]);
      // A selected category with no units, such as Currency with none restored, falls back to the
      // first. An out-of-range index yields null here, and the catch turns that into a full reset.
      if (getCategory(selectedCategoryIndex).size() == 0)
      {
        selectedCategoryIndex = 0;
      }
    }
    catch (Throwable e)
    { // parse failed
      // Any failure, including too few lines or a bad number, rebuilds the defaults, so currency
      // units already added are dropped too.
      initCategories();
    }
  }


  /**
   * Writes the layout parseStoreData reads: a version line, one line per currency unit, a blank
   * line, one first,second,lastValue line per category, another blank line and the selected index,
   * all behind a five-digit length prefix.
   */
  public String getStoreData()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(UNITCONVERTER_DATA_VERSION).append("\n");

    //save currencies
    Category cat = getCategoryByName("Currency");

    // Currency is found by name here but restored by position 2, so both rely on it being the
    // third category; getCategoryByName returns null if it is missing.
    for (int i = 0; i < cat.size(); i++)
    {
      Unit u = cat.getUnit(i);

      sb.append(u.getName()).append(",");
      sb.append(u.getFactor()).append(",");
      sb.append(u.getOffset()).append(",");
      sb.append(u.isBaseUnit()).append("\n");
    }

    // The blank line ends the currency list for parseStoreData.
    sb.append("\n");


    for (int i = 0; i < mCategories.size(); i++)
    {
      cat = (Category) mCategories.elementAt(i);

      sb.append(cat.getFirstIndex()).append(",");
      sb.append(cat.getSecondIndex()).append(",");
      sb.append(Double.toString(cat.getLastValue())).append("\n");
    }

    sb.append("\n");
    sb.append(selectedCategoryIndex);

    // Counts the body only, matching the check parseStoreData makes after cutting off the prefix.
    int len = sb.length();
    String ls = Integer.toString(len);

    // prefix 0 to ls to be 5 chars
    while (ls.length() < 5)
    {
      // Pads to five digits, e.g. 87 becomes "00087"; the prefix stays five characters only while
      // the body is under 100000 characters.
      ls="0"+ls;
    }

    return ls + sb.toString();
  }


  /**
   * Linear search returning the first category whose name equals pName exactly, or null when there
   * is none or the list is empty.
   */
  public Category getCategoryByName(String pName)
  {
    Category cat;

    if (null == mCategories || 0 >= mCategories.size())
    {
      return null;
    }

    for (int i = 0; i < mCategories.size(); i++)
    {
      cat = (Category) mCategories.elementAt(i);
      if (cat.getName().equals(pName))
      {
        return cat;
      }
    }

    return null;
  }


  public int getSelectedCategoryIndex()
  {
    return selectedCategoryIndex;
  }


  public Category getSelectedCategory()
  {
    return getCategory(selectedCategoryIndex);
  }


  /**
   * No range check; an index outside 0..size()-1 makes getSelectedCategory return null.
   */
  public void setSelectedCategoryIndex(final int pIndex)
  {
    selectedCategoryIndex = pIndex;
  }


  /**
   * Returns null instead of throwing for an index outside 0..size()-1.
   */
  public Category getCategory(final int pIndex)
  {
    if (0 <= pIndex && pIndex < mCategories.size())
    {
      return (Category) mCategories.elementAt(pIndex);
    }
    return null;
  }


  public int size()
  {
    return mCategories.size();
  }

}
