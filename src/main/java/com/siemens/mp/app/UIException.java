package com.siemens.mp.app;

import javax.microedition.lcdui.AlertType;

/**
 * This is an exception class which provides the possibility to display the text
 * without having the need to create the corresponding MessageBox.
 */
public class UIException extends Exception {
    private int mTitleResId;
    private int mTextResId;
    private int mImageResId;
    private AlertType mType;

    /**
     * Creates a new instance.
     */
    public UIException() {
        // This depends on Application.sThis being set before any exception is constructed;
        // otherwise construction throws NullPointerException.
        mTitleResId = Application.sThis.getAppTitleResId();
        mTextResId = Resources.NO_RESOURCE;
        mImageResId = Resources.NO_RESOURCE;
        mType = AlertType.ERROR;
    }

    /**
     * Creates a new instance. Set the text ID.
     * 
     * @param pTextResId
     *            id of the message text.
     */
    public UIException(int pTextResId) {
        this();
        mTextResId = pTextResId;
    }

    /**
     * Creates a new instance. Set all values.
     * 
     * @param pTextResId
     *            id of the message text.
     * @param pTitleResId
     *            id of the message title.
     * @param pImageResId
     *            id of the message bitmap.
     * @param pType
     *            type of the messagebox. See javax.microedition.lcdui.AlertType
     */
    public UIException(int pTextResId, int pTitleResId, int pImageResId,
                       AlertType pType) {
        // Unlike the other constructors, this one does not fall back to the application title, so
        // pTitleResId is used exactly as passed.
        mTextResId = pTextResId;
        mTitleResId = pTitleResId;
        mImageResId = pImageResId;
        mType = pType;
    }

    /**
     * Returns the title message id. The default message id is the application
     * title id.
     * 
     * @return the id of the message title.
     */
    public final int getTitleResId() {
        return mTitleResId;
    }

    /**
     * Returns the text message id.
     * 
     * @return the id of the message text.
     */
    public final int getTextResId() {
        return mTextResId;
    }

    /**
     * Returns the bitmap id.
     * 
     * @return the id of the message bitmap.
     */
    public final int getBitmapResId() {
        return mImageResId;
    }

    /**
     * Returns the type of the messagebox. See javax.microedition.lcdui.AlertType.
     * 
     * @return the type of the messagebox.
     */
    public final AlertType getType() {
        return mType;
    }
}
