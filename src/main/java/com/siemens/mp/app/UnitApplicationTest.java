/*
 * Checks that Application.getBitmap for FIRST_CALCULATOR_BUTTON yields the same pixels as the PNG
 * /global/I_Calculator_Square_Root.png. suite registers the single test through an anonymous
 * TestMethod that casts the passed TestCase back to this class. getBitmapTest loads the reference
 * image, closes its stream, then hands both images to the private overload, which logs dimensions
 * and ARGB data through the inherited writeLog helpers and asserts length and each pixel; any
 * exception becomes fail with its message.
 */
package com.siemens.mp.app;

import com.siemens.mp.app.j2meunit.framework.TestCase;

import j2meunit.framework.Test;
import j2meunit.framework.TestMethod;
import j2meunit.framework.TestSuite;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Some tests for the Application.
 */
public class UnitApplicationTest extends TestCase {

    public UnitApplicationTest(String testName, TestMethod testMethod) {
        super(testName, testMethod);
    }

    public UnitApplicationTest() {
        super();
    }

    public Test suite() {
        TestSuite aSuite = new TestSuite();
        aSuite.addTest(new UnitApplicationTest("getBitmapTest ", new TestMethod() {
            public void run(j2meunit.framework.TestCase tc) {
                ((UnitApplicationTest) tc).getBitmapTest();
            }
        }));

        return aSuite;
    }

    public void getBitmapTest() {
        writeLogTestCase("TC_[WOLF5.GeneralProductRequirement.001]_001_01", "getBitmapTest");

        try {
            writeLogExecTestCase("TC_[WOLF5.GeneralProductRequirement.001]_001_01");

            InputStream is = getClass().getResourceAsStream("/global/I_Calculator_Square_Root.png");
            Image i;
            try {
                // If the resource is absent, is is null and createImage throws; the finally still
                // runs, skips close, and the outer catch turns this into a failure.
                i = Image.createImage(is);
            } finally {
                if (is != null)
                    is.close();
            }

            // the first calculator button is the square root button
            getBitmapTest(Resources.FIRST_CALCULATOR_BUTTON, i);
            writeLogResultPass();

        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    private void getBitmapTest(int id, Image expectedData) {

        Image current = Application.getBitmap(id);

        // Write the image to an array of RGB data
        Image copy = Image.createImage(current.getWidth(), current.getHeight());
        // Drawing onto a new mutable image, which MIDP fills with white, gives a pixel buffer of
        // the same size; transparent pixels of the returned image come out as that white.
        Graphics g = copy.getGraphics();
        g.drawImage(current, 0, 0, Graphics.LEFT | Graphics.TOP);
        int[] currentRgbData = new int[copy.getHeight() * copy.getWidth()];
        copy.getRGB(currentRgbData, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());

        writeLogExpected("height - " + expectedData.getHeight());
        writeLogCurrent("height - " + copy.getHeight());

        writeLogExpected("width - " + expectedData.getWidth());
        writeLogCurrent("width - " + copy.getWidth());

        int[] expectedRgbData = new int[expectedData.getHeight() * expectedData.getWidth()];

        expectedData.getRGB(expectedRgbData, 0, expectedData.getWidth(), 0, 0, expectedData.getWidth(),
                expectedData.getHeight());

        writeLogExpected("RGB length - " + expectedRgbData.length);
        writeLogCurrent("RGB length - " + currentRgbData.length);
        // Only the pixel count is asserted, not height and width: an 8x32 and a 16x16 image both
        // give 256 entries and pass here; equal length also keeps the loop below in bounds.
        assertEquals(expectedRgbData.length, currentRgbData.length);

        String logExpected = "RGB Data - ";

        for (int i = 0; i < expectedRgbData.length; i++) {
            logExpected += expectedRgbData[i] + ", ";
        }

        writeLogExpected(logExpected);

        String logCurrent = "RGB Data - ";

        for (int i = 0; i < currentRgbData.length; i++) {
            logCurrent += currentRgbData[i] + ", ";
        }

        writeLogCurrent(logCurrent);

        for (int i = 0; i < currentRgbData.length; i++) {
            // Test if the rgb data is equal
            assertEquals(expectedRgbData[i], currentRgbData[i]);
        }
    }
}
