/*
 * Abstract custom item whose list operations (insert, append, deleteAll, selection and size) all
 * pass straight to the List in tempList. Subclasses supply painting and traversal, and can record
 * their own toString() as a reference string.
 */
package com.siemens.mp.app.calculatorconverter;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public abstract class BaseChoice extends CustomItem {

  /**
   * This class never assigns it, so a subclass must set it before any delegating method runs.
   */
  protected List tempList;
  protected boolean horz, vert, isFocus;
  protected static final int UPPER = 0, IN = 1, LOWER = 2;
  protected int location = UPPER;
  /**
   * Stays empty until setReference() is called.
   */
  private String reference = "";

  protected BaseChoice(final String label) {
    super(label);
  }

  public void insert(final int elementNum, final String stringElement, final Image imageElement) {
    tempList.insert(elementNum, stringElement, imageElement);
  }

  public void deleteAll() {
    tempList.deleteAll();
  }

  public void append(final String stringElement, final Image imageElement) {
    tempList.append(stringElement, imageElement);
  }

  public void setSelectedIndex(final int elementNum, final boolean selected) {
    tempList.setSelectedIndex(elementNum, selected);
  }

  public int size() {
    return tempList.size();
  }

  public int getSelectedIndex() {
    return tempList.getSelectedIndex();
  }

  protected abstract void traverseOut();

  protected abstract boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect);

  protected abstract void paint(Graphics g, int width, int height);

  protected void setReference() {
    reference = toString();
  }

  public String getReference() {
    return reference;
  }
}
