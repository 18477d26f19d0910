/*
 * Callbacks for a list dialog: item tap and long press with position and text, two buttons, and
 * cancel.
 */
package com.garrovio.MFPParking.widget;

/**
 * 对话框监听
 */
public interface PickDialogListener {

    public void onListItemClick(int position, String szItemName);

    public void onListItemLongClick(int position, String szItemName);

    public void onLeftBtnClick();

    public void onRightBtnClick();

    public void onCancel();
}
