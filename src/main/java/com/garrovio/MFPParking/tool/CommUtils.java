/*
 * Gathers stateless static UI helpers: reading display metrics, showing short toasts, requesting a
 * launcher shortcut, rasterizing a Drawable, and rendering a reservation status code onto a
 * TextView. The ReservationStatus constants drive showReservationStatus, which maps each code to
 * an icon resource and a string resource.
 */
package com.garrovio.MFPParking.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.ui.MainActivity;

public class CommUtils {

    /**
     * Broadcast action for launchers that accept shortcut installation requests; if no receiver
     * listens, the broadcast has no effect.
     */
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";

    /**
     * 获取屏幕信息
     * 
     * @param act
     * @return
     */
    public static DisplayMetrics getScreenInfo(Activity act) {
        // getMetrics fills the supplied object in place, so each call creates a fresh instance and
        // hands it to the caller.
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // 预约状态
    public static interface ReservationStatus {
        /**
         * Codes run from 1 to 9. showReservationStatus handles each of them and treats any other
         * value as unknown.
         */
        int NEW = 1;// 订单生成
        int PENDING_APPOINTMENT = 2;// 等待确认预约
        int APPOINTMENT = 3;// 已预约
        int CONFIRM = 4;// 预约成功
        int LOGOUT = 5;// 预约失败
        int CANCEL = 6;// 取消订单
        int TIMEOUT = 7;// 订单超时
        int WITH = 8;// 车即将到达
        int COMPLETE = 9; //车到达
    }

    // --------------------------- Toast ---------------------------
    public static void showToast(Context ctx, String content) {
        Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context ctx, int strId) {
        Toast.makeText(ctx, strId, Toast.LENGTH_SHORT).show();
    }

    /**
     * These two overloads take no Context and use MyApplication.getContext() instead.
     */
    public static void showToast(int strId) {
        Toast.makeText(MyApplication.getContext(), strId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String content) {
        Toast.makeText(MyApplication.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    // --------------------------- Toast---------------------------

    /**
     * 更换应用名称与图标
     * 
     * @param ctx
     * @param strId
     * @param iconId
     */
    public static void changeIconAndName(Context ctx, int strId, int iconId) {
        // Asks the launcher to add a home-screen shortcut labelled with the string strId and the
        // icon iconId that launches MainActivity. The app's own label and icon are not changed.
        Intent shortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getResources().getString(strId));
        // false asks the launcher not to add a second shortcut with the same name.
        shortcutIntent.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("packageName---> " + ctx.getPackageName());
        intent.setComponent(new ComponentName(ctx, MainActivity.class));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(ctx, iconId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        ctx.sendBroadcast(shortcutIntent);
    }

    /**
     * Drawable转换Bitmap
     * 
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Any opacity other than OPAQUE, including TRANSLUCENT, TRANSPARENT and UNKNOWN, gets
        // ARGB_8888 so that alpha survives. Fully opaque drawables use RGB_565, which has no alpha
        // and half the bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // createBitmap rejects a width or height of zero or less. A drawable without an intrinsic
        // size reports -1, so such a drawable cannot be converted here.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Setting bounds to the full bitmap size makes draw fill the canvas, and it also changes
        // the drawable's own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 显示预约状态
     * 
     * @param status
     * @param text
     */
    public static void showReservationStatus(int status, TextView text) {
        int iconid;
        int strid;
        // Example: status 4 (CONFIRM) selects icon_reservation_success and reservation_success. A
        // status of 0 or 10 reaches default, which keeps the order-generation icon but shows
        // unknown_state.
        switch (status) {
        case CommUtils.ReservationStatus.NEW:
            iconid = R.drawable.icon_order_generation;
            strid = R.string.order_generation;
            break;
        case CommUtils.ReservationStatus.PENDING_APPOINTMENT:
            iconid = R.drawable.icon_pending_appointment;
            strid = R.string.pending_appointment;
            break;
        case CommUtils.ReservationStatus.APPOINTMENT:
            iconid = R.drawable.icon_appointment;
            strid = R.string.appointment;
            break;
        case CommUtils.ReservationStatus.CONFIRM:
            iconid = R.drawable.icon_reservation_success;
            strid = R.string.reservation_success;
            break;
        case CommUtils.ReservationStatus.LOGOUT:
            iconid = R.drawable.icon_failed_reservation;
            strid = R.string.failed_reservation;
            break;
        case CommUtils.ReservationStatus.CANCEL:
            iconid = R.drawable.icon_cancel_order;
            strid = R.string.cancel_order;
            break;
        case CommUtils.ReservationStatus.TIMEOUT:
            iconid = R.drawable.icon_orders_timeout;
            strid = R.string.orders_timeout;
            break;
        case CommUtils.ReservationStatus.WITH:
            iconid = R.drawable.icon_vehicles_approach;
            strid = R.string.vehicles_approach;
            break;
        case CommUtils.ReservationStatus.COMPLETE:
            iconid = R.drawable.icon_vehicle_appearance;
            strid = R.string.vehicle_appearance;
            break;
        default:
            iconid = R.drawable.icon_order_generation;
            strid = R.string.unknown_state;
            break;
        }
        // Puts the icon in the left slot only, at its intrinsic size, and clears any other
        // compound drawables.
        text.setCompoundDrawablesWithIntrinsicBounds(iconid, 0, 0, 0);
        text.setText(strid);
    }

}
