/*
 * Draws the category picker of the converter screen as a custom form item. LEFT and RIGHT cycle
 * the backing List with wrap-around and report each change to
 * UnitConverterUI.getInstance().itemStateChanged, which must exist by then. UP and DOWN move
 * location between UPPER, IN and LOWER, and traverse answers true to keep focus or false to let
 * the form move it on. paint shows the selected entry as white text in a black box between two
 * arrows while focused, and otherwise as plain text at x 0.
 */
package com.siemens.mp.app.calculatorconverter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

public class ChoiceUI extends BaseChoice {

	/**
	 * While set, one DOWN that would otherwise leave the item keeps focus and clears the flag, so
	 * the following DOWN can leave.
	 */
	boolean isInChoice = false;

	/**
	 * @param label
	 *            item label
	 * @param list
	 *            list holding the entries
	 * @param focus
	 *            initial focus state
	 */
	protected ChoiceUI(String label, List list,
			boolean focus) {
		super(label);

		tempList = list;
		isFocus = focus;

		int m = getInteractionModes();
		horz = (m & TRAVERSE_HORIZONTAL) != 0;
		vert = (m & TRAVERSE_VERTICAL) != 0;
	}

	protected void traverseOut() {
		isFocus = false;
		repaint();
	}

	protected boolean traverse(int dir, int viewportWidth, int viewportHeight,
			int[] visRect_inout) {

		isFocus = true;

		if (horz && vert) {
			switch (dir) {
			case Canvas.UP:
				if (location == LOWER) {
					location = IN;
					break;
				}
				// If getReference equals toString, UP is swallowed here and location becomes IN
				// rather than UPPER.
				if(this.getReference().equals(this.toString())) {
					location = IN;
					return true;
				}
				location = UPPER;
				return false;

			case Canvas.LEFT:
				// select the previous item
				if (tempList.getSelectedIndex() == 0) {
					tempList.setSelectedIndex(tempList.size() - 1, true);
				} else {
					tempList.setSelectedIndex(tempList.getSelectedIndex() - 1,
							true);
				}
				repaint();
				UnitConverterUI.getInstance().itemStateChanged(this);
				// Returning true at once keeps focus on this item after the selection has moved
				// and been reported.
				return true;

			case Canvas.RIGHT:
				// select the next item
				if (tempList.getSelectedIndex() == tempList.size() - 1) {
					tempList.setSelectedIndex(0, true);
				} else {
					tempList.setSelectedIndex(tempList.getSelectedIndex() + 1,
							true);
				}
				repaint();
				UnitConverterUI.getInstance().itemStateChanged(this);
				return true;

			case Canvas.DOWN:
				if (location == UPPER) {
					location = IN;
					break;
				}
				location = LOWER;
				if (isInChoice) {
					isInChoice = false;
					return true;
				} 
				return false;

			default:
				break;
			}
		} else if (horz || vert) {
			switch (dir) {
			case Canvas.UP:
			case Canvas.LEFT:
				if (location == LOWER) {
					location = IN;
					break;
				}
				location = UPPER;
				return false;

			case Canvas.RIGHT:
			case Canvas.DOWN:
				if (location == UPPER) {
					location = IN;
					break;
				}
				location = LOWER;
				return false;

			default:
				break;
			}

		}
		return true;
	}

	protected void paint(Graphics g, int w, int h) {

		g.setColor(0, 0, 0);

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		int dist = 0;
		int choiceWidth = g.getFont().stringWidth(
				tempList.getString(tempList.getSelectedIndex()));
		int button = g.getFont().getBaselinePosition() + choiceWidth + 12 - 10;

		if (isFocus) {

			g.fillTriangle(12, 3, 12, 22, 4, 12);
			// box behind the selected text
			dist = g.getFont().getBaselinePosition() + choiceWidth + 3 - 10;
			// The box is 29 pixels tall, against arrows 22 high. Its width is baseline plus text
			// width minus 7, e.g. 14 + 40 - 7 = 47.
			g.fillRect(17, 3, dist, 29);
			// select text with color white
			g.setColor(255, 255, 255);
			g.drawString(tempList.getString(tempList.getSelectedIndex()), 22,
					2, Graphics.TOP | Graphics.LEFT);

			g.setColor(0, 0, 0);
			g.fillTriangle(button + 6 + 6, 3, button + 12 + 6 + 2, 12,
					button + 6 + 6, 22);

		} else {
			g.drawString(tempList.getString(tempList.getSelectedIndex()), 0, 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	protected int getMinContentWidth() {
		return 100;
	}

	protected int getMinContentHeight() {
		return 25;
	}

	protected int getPrefContentWidth(int availableWidth) {
		// The preferred size of 350 by 30 asks for more room than the 100 by 25 minimum.
		return 350;
	}

	protected int getPrefContentHeight(int availableHeight) {
		return 30;
	}
}
