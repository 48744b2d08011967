/*
 * Prints the id and returns a new 16x16 image showing its last three characters at the top left;
 * ids under three characters make substring throw.
 */
package com.siemens.mp.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class Resource {	
    private Resource() {
    }

    public static Image getBitmap(String id) {
        System.out.println(id);

        Image img = Image.createImage(16, 16);

        final int length = id.length();
        img.getGraphics().drawString(id.substring(length - 3, length), 0, 0, Graphics.LEFT | Graphics.TOP);

       return img;
    }
}
