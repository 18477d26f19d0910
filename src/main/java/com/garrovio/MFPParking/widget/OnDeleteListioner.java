package com.garrovio.MFPParking.widget;

/**
 * 删除停车卡侦听
 */
public interface OnDeleteListioner {

    /**
     * 取消解绑
     * @param position
     */
    public void onAuto(int position);

    /**
     * 解除绑定
     * @param position
     */
    public void onUnbind(int position);
}
