package com.siemens.mp.app.calculatorconverter;

import com.siemens.mp.app.Application;
import com.siemens.mp.app.Resources;
import com.siemens.mp.app.UIException;

import java.util.Vector;

/**
 * Ordered list of units for one category; exactly one unit at most may be the base unit, and its
 * position is kept in mBaseIdx.
 */
public class Category implements NameList {

	/** Internal name of the category (used to store the category) */
	private String mName;

	/** User visible name of the category (can be localized) */
	private String mDisplayName;

	/** List of available units for this category */
	private Vector mUnits;

	/** Index of the BaseUnit */
	private int mBaseIdx;

	/**
	 * Indicates whether changing the BaseUnit is allowed (this is generally not
	 * allowed, except for the currencies category for example)
	 */
	private boolean mChangeBaseAllowed;

	/** Holds the last edited value. */
	private double mLastValue;

	/** Holds first selected unit. */
	private int mFirstUnit;

	/** Holds second selected unit. */
	private int mSecondUnit;

	public Category(String pName, int pLastValue, boolean pChangeBaseAllowed) {
		mName = pName;
		mDisplayName = Application.getLocalizedText(getIdDisplayName(pName));
		mUnits = new Vector();
		// Resets the unit list and sets base, first and second indexes to -1, meaning "none yet".
		deleteAll();
		// The int argument is widened to double, so a fractional last value cannot be passed
		// through this constructor.
		mLastValue = pLastValue;
		mChangeBaseAllowed = pChangeBaseAllowed;
	}

	/**
	 * Maps a category name to its localized text id; any other name throws, so a new category
	 * needs an entry here.
	 */
	private static int getIdDisplayName(String pName) {
		if (pName.equals("Length")) {
			return Resources.TXT_SUBI_01_N_LENGTH;
		} else if (pName.equals("Temperature")) {
			return Resources.TXT_SUBI_01_N_TEMPERATURE;
		} else if (pName.equals("Currency")) {
			return Resources.TXT_SUBI_01_N_CURRENCY;
		} else if (pName.equals("Energy")) {
			return Resources.TXT_SUBI_01_N_ENERGY;
		} else if (pName.equals("Velocity")) {
			return Resources.TXT_SUBI_01_N_VELOCITY;
		} else if (pName.equals("Mass")) {
			return Resources.TXT_SUBI_01_N_MASS;
		} else if (pName.equals("Area")) {
			return Resources.TXT_SUBI_01_N_AREA;
		} else if (pName.equals("Volume_MEASURE")) {
			return Resources.TXT_SUBI_01_N_VOLUME_MEASURE;
		} else if (pName.equals("Power")) {
			return Resources.TXT_SUBI_01_N_POWER;
		} else if (pName.equals("Time")) {
			return Resources.TXT_SUBI_01_N_TIME;
		} else if (pName.equals("Pressure")) {
			return Resources.TXT_SUBI_01_N_PRESSURE;
		} else {
			throw new IllegalArgumentException("Unknown Category for init: "
					+ pName);
		}
	}

	public final String getNameListEntry(int index) {
		return getUnit(index).getDisplayName();
	}

	public final int getNameListSize() {
		return size();
	}

	public final int addUnit(String pName, double pFactor, double pOffset,
			boolean pIsBase, int pResDisplayName) {
		Unit u = new Unit(pName, pFactor, pOffset, pIsBase, true,
				pResDisplayName);
		return checkAndAddUnit(u);
	}

	/**
	 * Rejects a second base unit; the base index is taken before the append, so it equals the new
	 * unit's position.
	 */
	private int checkAndAddUnit(Unit pUnit) {
		if (pUnit.isBaseUnit()) {
			if (mBaseIdx != -1) {
				throw new IllegalArgumentException("Category " + mName
						+ " has allready a BaseUnit. Trying to add: "
						+ pUnit.getName());
			}
			mBaseIdx = mUnits.size();
		}

		mUnits.addElement(pUnit);
		// Returns the new size, that is the one-based position of the added unit, not its index.
		return mUnits.size();
	}

	public final int addUnit(String pSerialData, boolean pLocalizeName) {
		Unit u = new Unit(pSerialData, pLocalizeName);
		return checkAndAddUnit(u);
	}

	public final void deleteUnit(Unit pUnit) {
		deleteUnit(mUnits.indexOf(pUnit));
	}

	/**
	 * The base unit may be removed only when it is the last unit left; an out-of-range index falls
	 * back to unit 0 through getUnit before the check, but removeElementAt still uses the raw
	 * index. The base index stays -1 when the category has no base unit left.
	 */
	public final void deleteUnit(int pIndex) {
		if (getUnit(pIndex).isBaseUnit() && mUnits.size() > 1) {
			throw new IllegalArgumentException(
					"Can't delete BaseUnit in Category");
		}
		mUnits.removeElementAt(pIndex);
		// Indexes at or after the removed one shift down by one; removing index 0 would drive the
		// selections to -1, which the clamps below lift back to 0. A removed base leaves -1.
		if (mBaseIdx >= pIndex) {
			mBaseIdx--;
		}
		if (mFirstUnit >= pIndex)
			mFirstUnit--;

		if (mSecondUnit >= pIndex)
			mSecondUnit--;

		if (mFirstUnit < 0 )
			mFirstUnit = 0;

		if (mSecondUnit < 0 )
			mSecondUnit = 0;

		// Recalculate Unit Indexes
		for (int i = 0; i < mUnits.size(); ++i) {
			getUnit(i).setIndex(i);
		}
	}

	public final void deleteAll() {
		mUnits.removeAllElements();
		mBaseIdx = -1;
		mFirstUnit = -1;
		mSecondUnit = -1;
	}

	/**
	 * Rescales every factor by the new base's factor, so the new base ends with factor 1; e.g.
	 * factors 1, 2, 4 with new base at index 2 become 0.25, 0.5, 1. A zero or infinite factor is
	 * refused before any unit changes.
	 */
	public final void changeBaseUnit(int pNewIndex) throws UIException {
		if (mChangeBaseAllowed) {
			// Nothing to rescale when the chosen unit is already the base.
			if (pNewIndex == mBaseIdx) {
				return;
			}
			Unit newBase = getUnit(pNewIndex);
			double factor = newBase.getFactor();
			if (factor == 0 || Double.isInfinite(factor)) {
				throw new UIException(Resources.TXT_FBCK_04_N_DIVISION_BY_ZERO);
			}
			for (int i = 0; i < size(); i++) {
				Unit u = getUnit(i);
				u.setIsBaseUnit(i == pNewIndex);
				u.setFactor(u.getFactor() / factor);
			}
			mBaseIdx = pNewIndex;
		} else {
			throw new IllegalArgumentException(
					"Changing the BaseUnit is not allowed in this Category");
		}
	}

	/**
	 * Returns -1 when no unit has this name; callers storing it as a selection get it clamped or
	 * defaulted later.
	 */
	public final int getUnitIndexFromName(String pName) {
		for (int i = 0; i < mUnits.size(); i++) {
			Unit u = getUnit(i);

			if (u.getName().equals(pName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Out-of-range indexes, including -1, return the first unit instead of failing; only an empty
	 * category returns null.
	 */
	public final Unit getUnit(int pIndex) {
		if (pIndex >= 0 && pIndex < mUnits.size()) {
			return (Unit) mUnits.elementAt(pIndex);
		}
		if (mUnits.size() != 0) {
			return (Unit) mUnits.elementAt(0);
		} else {
			return null;
		}
	}

	public final String getName() {
		return mName;
	}

	public final String getDisplayName() {
		return mDisplayName;
	}

	public final void setChangeBaseAllowed(boolean pAllowed) {
		mChangeBaseAllowed = pAllowed;
	}

	public final boolean getChangeBaseAllowed() {
		return mChangeBaseAllowed;
	}

	public final void setLastValue(double pValue) {
		mLastValue = pValue;
	}

	public final double getLastValue() {
		return mLastValue;
	}

	/**
	 * Sets first unit by its name.
	 * 
	 * @param pName
	 *            unit name
	 */
	public final void setFirstUnitByName(String pName) {
		setFirstUnit(getUnitIndexFromName(pName));
	}

	public final void setFirstUnit(int pIndex) {
		mFirstUnit = pIndex;
	}

	/**
	 * Sets second unit by its name.
	 * 
	 * @param pName
	 *            unit name
	 */
	public final void setSecondUnitByName(String pName) {
		setSecondUnit(getUnitIndexFromName(pName));
	}

	public final void setSecondUnit(int pIndex) {
		mSecondUnit = pIndex;
	}

	public final void setUnit(int pUnitNumber, int pUnitIndex) {
		if (pUnitNumber == 1) {
			setFirstUnit(pUnitIndex);
		}
		if (pUnitNumber == 2) {
			setSecondUnit(pUnitIndex);
		}
	}

	/**
	 * Clamps a stale selection down to the last unit before use; negative values are left to
	 * getUnit's fallback.
	 */
	public final Unit getFirstUnit() {
		mFirstUnit = mFirstUnit >= mUnits.size() ? mUnits.size() - 1
				: mFirstUnit;
		return getUnit(mFirstUnit);
	}

	public final Unit getSecondUnit() {
		mSecondUnit = mSecondUnit >= mUnits.size() ? mUnits.size() - 1
				: mSecondUnit;
		return getUnit(mSecondUnit);
	}

	/**
	 * Unlike getFirstUnit, a negative index is returned as is, e.g. -1 on an empty or unset
	 * category.
	 */
	public final int getFirstIndex() {
		mFirstUnit = mFirstUnit >= mUnits.size() ? mUnits.size() - 1
				: mFirstUnit;
		return mFirstUnit;
	}

	public final int getSecondIndex() {
		mSecondUnit = mSecondUnit >= mUnits.size() ? mUnits.size() - 1
				: mSecondUnit;
		return mSecondUnit;
	}

	public final int size() {
		return mUnits.size();
	}

	public final Unit getBaseUnit() {
		return getUnit(mBaseIdx);
	}
}
