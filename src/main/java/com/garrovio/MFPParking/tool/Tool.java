/*
 * Static helpers used across the app: registering broadcast receivers, hashing passwords, playing
 * a notice sound, reading unread-message counts and the user's cars from the local SQLite database
 * through DatabaseHelper, and removing a car both remotely and locally. The helpers also turn
 * free-space counts into colors and icons, format distances, amounts divided by 100, and
 * timestamps in yyyyMMddHHmmss form, and convert bitmaps to and from Base64. The class holds no
 * instance state. The database helpers read the current member id from MyApplication.user and
 * write results back onto MyApplication, so a user must be set before they run. Each database
 * helper opens and closes its own helper and connection within one call.
 */
package com.garrovio.MFPParking.tool;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.db.DatabaseHelper;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.CarModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {
	private static double DEF_PI = 3.14159265359; // PI
	private static double DEF_2PI = 6.28318530712; // 2*PI
	private static double DEF_PI180 = 0.01745329252; // PI/180.0
	private static double DEF_R = 6370693.5; // radius of earth

	/**
	 * 当前所在城市
	 */
	public static String city = "";

	/**
	 * 注册只收本应用广播的接收者(Android 14起须声明不导出)
	 */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// RECEIVER_NOT_EXPORTED exists only from API 33, so the flagged overload is used only
		// there. Older versions fall back to the two-argument call, which takes no export flag.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static String encryptionPassword(String password) {
		// A fixed eight-character suffix is appended before hashing, so the result is the
		// 32-character lowercase hex MD5 of the combined string. The same password always gives
		// the same output, which makes stored values comparable.
		return Tool.MD5(password + "12345678");
	}

	/**
	 * @Title: playSound.
	 * @Description: 播放提示声音 .
	 * @return void.
	 */
	public static void playSound() {
		// Each call builds a new player for the bundled msg sound. create returns null when the
		// resource cannot be prepared, and in that case nothing plays.
		MediaPlayer mp = MediaPlayer.create(MyApplication.getContext(),
				R.raw.msg);
		if (mp != null) {
			// Releasing in the completion listener frees each player once its sound ends, since no
			// other reference to it is kept.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mp.start();
		}
	}

	public static void getMessageNumber() {
		DatabaseHelper myOpenHelper = new DatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase mysql = myOpenHelper.getWritableDatabase();
		// count(*) always yields one row, so moveToNext succeeds whenever the query runs. Only
		// messages for the current member id whose message_read column is '0' are counted, which
		// requires MyApplication.user to be set.
		Cursor c = mysql
				.rawQuery(
						"SELECT count(*) FROM Message where message_phone=? and message_read='0'",
						new String[] { String.valueOf(MyApplication.user.getMemberId()) });
		if (c.moveToNext()) {
			// The count is stored on MyApplication rather than returned, so readers of
			// messageNumber see it only after this call.
			MyApplication.messageNumber = c.getInt(0);
			ICELog.e("asdasdasd", "未读数量:" + MyApplication.messageNumber);
		}
		mysql.close();
		myOpenHelper.close();
	}

	/**
	 * Returns an empty string if the platform has no MD5 provider.
	 */
	public static String MD5(String str) {
		MessageDigest md5 = null;
		String s = "";
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return s;
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			// Each char is cast straight to a byte, keeping only its low eight bits rather than
			// encoding the text with a charset.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255, and the zero padding keeps two
			// hex digits per byte. For example, 0x0a becomes "0a", so the result is always 32
			// characters.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		s = hexValue.toString();
		return s;
	}

	public static void sendErrorHander(Handler mHandler, String error) {
		Message msg = new Message();
		// what=2 marks this message, while sendErrorReturnHander sends the same payload with
		// what=1. The receiving handler can tell the two apart only by what.
		msg.what = 2;
		msg.obj = error;
		mHandler.sendMessage(msg);// 控件的更新交给消息机制
	}

	public static void sendErrorReturnHander(Handler mHandler, String error) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = error;
		mHandler.sendMessage(msg);// 控件的更新交给消息机制
	}

	/**
	 * @Title: latBaiduToAmap.
	 * @Description: 百度纬度转高德纬度 .
	 * @param lat
	 * @return double(高德纬度).
	 */
	public static double latBaiduToAmap(double lat) {
		// Returns its argument unchanged, as do the other three coordinate converters below, so
		// callers get identical values in both directions.
		return lat;
	}

	/**
	 * @Title: latAmapToBaidu.
	 * @Description: 高德纬度转百度纬度 .
	 * @param lat
	 * @return double(百度纬度).
	 */
	public static double latAmapToBaidu(double lat) {
		return lat;
	}

	/**
	 * @Title: lngBaiduToAmap.
	 * @Description: 百度经度转高德经度 .
	 * @param lng
	 * @return double(高德经度).
	 */
	public static double lngBaiduToAmap(double lng) {
		return lng;
	}

	/**
	 * @Title: lngAmapToBaidu.
	 * @Description: 高德经度转百度经度 .
	 * @param lng
	 * @return double(百度经度).
	 */
	public static double lngAmapToBaidu(double lng) {
		return lng;
	}

	/**
	 * @Title: formatForYYYYMMDD.
	 * @Description: 格式化日期yyyyMMdd -> yyyy-MM-dd .
	 * @param dateStr
	 * @return String.
	 */
	public static String formatForYYYYMMDD(String dateStr) {
		// On a parse failure the stack trace is printed and the input string is returned
		// unchanged.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		try {
			Date date = df.parse(dateStr);
			dateStr = df2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * @Title: formatToYMDHMS.
	 * @Description: 格式化日期为yyyyMMddHHmmss .
	 * @param date
	 * @return String.
	 */
	public static String formatToYMDHMS(Date date) {
		// Produces the 14-digit form that the yyyyMMddHHmmss parsers in this class accept, so the
		// output can go back through getTime or the trace formatters.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		return df.format(date);
	}

    public static int getParkSpacesColor(int seat_idle, int parkCapacity) {
        // These values are plain 0xRRGGBB with a zero alpha byte, unlike getParkSpacesColorForBg,
        // which parses "#RRGGBB" into opaque ARGB ints. Gray is returned when capacity is zero,
        // which avoids division by zero, or when seat_idle is -1.
        int pointColor = 0x777777;
        if (parkCapacity == 0 || seat_idle == -1) {
            return pointColor;
        }
        // Integer division gives a whole percent of free spaces. For example, 30 of 40 gives 75,
        // which is above 60, and 10 of 40 gives 25, which is above 20. 5 of 40 gives 12 and falls
        // to the last band.
        if (seat_idle * 100 / parkCapacity > 60) {
            pointColor = 0x00a200;
        } else if (seat_idle * 100 / parkCapacity > 20) {
            pointColor = 0x28b3fc;
        } else {
            pointColor = 0xb83c3c;
        }
        return pointColor;
    }

    /**
     * Uses the same bands and gray cases as getParkSpacesColor, but the middle band is #ff8800
     * instead of #28b3fc.
     */
    public static int getParkSpacesColorForBg(int seat_idle, int parkCapacity) {
        int pointColor = Color.parseColor("#777777");
        if (parkCapacity == 0) {
            return pointColor;
        }
        if (seat_idle == -1) {
            return pointColor;
        }
        if (seat_idle * 100 / parkCapacity > 60) {
            pointColor = Color.parseColor("#00a200");
        } else if (seat_idle * 100 / parkCapacity > 20) {
            pointColor = Color.parseColor("#ff8800");
        } else {
            pointColor = Color.parseColor("#b83c3c");
        }
        return pointColor;
    }

	/**
	 * @Title: isMobileNO.
	 * @Description: 判断手机格式是否正确 .
	 * @param mobiles
	 * @return boolean.
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly eleven digits starting with 1, because matches() must cover the whole
		// input.
		Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

    /**
     * 获得两点间的短距离
     *
     *
     * type="0"，原格式+千米 type="1"，原格式+km
     * type="100"，米数（如：25）
     *
     * @param type
     */
    public static String getShortDistance(double lon1, double lat1,
                                          double lon2, double lat2, int type) {
        // Arguments arrive longitude first but LatLng takes latitude first, hence the swap.
        // calculateLineDistance returns metres as a float, which trans then formats.
        LatLng ll1 = new LatLng(lat1, lon1);
        LatLng ll2 = new LatLng(lat2, lon2);
        return trans(AMapUtils.calculateLineDistance(ll1, ll2), type);
    }

    /**
     * i selects the units: 1 gives "km"/"m", 99 and 100 give no unit, and any other value gives
     * the Chinese units.
     */
    private static String trans(double distance, int i) {
        String result = null;
        String KM = null;
        String M = null;
        if (i == 1) {
            KM = "km";
            M = "m";
        } else if (i != 99 && i != 100) {
            KM = "千米";
            M = "米";
        } else {
            KM = "";
            M = "";
        }
        // With 100 the result is always whole metres, truncated, so 1534.8 becomes "1534". Other
        // types switch to kilometres at 1000 m.
        if (i == 100) {
            result = String.valueOf((int) distance) + M;
        } else {
            if (distance >= 1000) {
                // ".00" keeps two decimals with DecimalFormat's default half-even rounding, so
                // 1234.5 m gives "1.23km" for type 1. Below 1000 m the value is truncated, so
                // 999.9 gives "999m".
                result = String.valueOf(new DecimalFormat(".00")
                        .format(distance / 1000)) + KM;
            } else {
                result = String.valueOf((int) distance) + M;
            }
        }
        return result;
    }

    /**
     * 获取停车场列表图标资源
     * @param type
     * @param parkSubtype
     * @param seat_idle
     * @param parkCapacity
     */
    public static int getShowTypeResource(String type, String parkSubtype, int seat_idle, int parkCapacity) {
          // Green and yellow resolve to the same drawable here, and so do both red entries. The
          // result can therefore only be a none image, the free image or the surplus image.
          final int fNone = R.drawable.icon_list_park_f_none;
          final int pNone = R.drawable.icon_list_park_p_none;

          final int fGreed = R.drawable.icon_map_kong_img;
          final int pGreed = R.drawable.icon_map_kong_img;

          final int fYellow = R.drawable.icon_map_kong_img;
          final int pYellow = R.drawable.icon_map_kong_img;

          final int fRed = R.drawable.icon_map_surplus_img;
          final int pRed = R.drawable.icon_map_surplus_img;

        int fimage=0;

        //路内停车且子类型为4
        if("1".equals(type) && "4".equals(parkSubtype)){
            // For on-street subtype 4 the image starts as red and is replaced only when capacity
            // is positive. With zero capacity it stays red even when seat_idle is -1.
            fimage=fRed;
            if(parkCapacity>0){
                if(seat_idle==-1){
                    fimage=fNone;
                }else{
                    //格林 >60%
                    if((seat_idle*100/parkCapacity)>60){
                        fimage=fGreed;
                    }else if((seat_idle*100/parkCapacity)>20){
                        fimage=fYellow;
                    }
                }
            }

            //其他停车场
        }else{
            // Zero capacity is handled first so the percentage below never divides by zero, and -1
            // still selects the none image.
            if(parkCapacity==0){
                if(seat_idle==-1){
                    fimage=pNone;
                }else{
                    fimage=pRed;
                }

            }else{
                if(seat_idle==-1){
                    fimage=pNone;
                }else{
                    //格林 >60%
                    if((seat_idle*100/parkCapacity)>60){
                        fimage=pGreed;
                    }else if((seat_idle*100/parkCapacity)>20){
                        fimage=pYellow;
                    }else{
                        fimage=pRed;
                    }
                }
            }
        }
        return  fimage;
    }

    public static BitmapDescriptor getShowMapBitmap(String type, String parkSubtype, int seat_idle, int parkCapacity) {
        // Every call decodes all sixteen descriptors from resources before choosing one.
        final BitmapDescriptor fNone = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_f_none);
        final BitmapDescriptor fGreed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_f_green);
        final BitmapDescriptor fYellow = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_f_green);
        final BitmapDescriptor fRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_f_red);

        final BitmapDescriptor pNone = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_p_none);
        final BitmapDescriptor pGreed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_p_green);
        final BitmapDescriptor pYellow = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_p_green);
        final BitmapDescriptor pRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_p_red);

        BitmapDescriptor fOutNone = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_f_none);
        BitmapDescriptor fOutGreed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_f_green);
        BitmapDescriptor fOutYellow = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_f_green);
        BitmapDescriptor fOutRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_f_red);

        BitmapDescriptor pOutNone = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_p_none);
        BitmapDescriptor pOutGreed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_p_green);
        BitmapDescriptor pOutYellow = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_p_green);
        BitmapDescriptor pOutRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_out_p_red);



        BitmapDescriptor fimageBitmap = fNone;

        // Capacity 0 is replaced by 1 so the division cannot fail. The percent then becomes
        // seat_idle*100, so any free space counts as above 60 and zero free spaces gives red.
        if (parkCapacity == 0) {
            parkCapacity = 1;
        }

        // Type "1" picks the in-lot images: fNone and the f set for subtype 4, the p set
        // otherwise. Any other type uses the pOut set.
        if ("1".equals(type)) {
            //路内路外目前合并
            if ("4".equals(parkSubtype)) {
                // With seat_idle -1, subtype 4 keeps the default fNone.
                if (seat_idle != -1) {
                    //格林 >60%
                    if ((seat_idle * 100 / parkCapacity) > 60) {
                        fimageBitmap = fGreed;
                    } else if ((seat_idle * 100 / parkCapacity) > 20) {
                        fimageBitmap = fYellow;
                    } else {
                        fimageBitmap = fRed;
                    }
                }

            } else {
                if (seat_idle == -1) {
                    fimageBitmap = pNone;
                } else {
                    //格林 >60%
                    if ((seat_idle * 100 / parkCapacity) > 60) {
                        fimageBitmap = pGreed;
                    } else if ((seat_idle * 100 / parkCapacity) > 20) {
                        fimageBitmap = pYellow;
                    } else {
                        fimageBitmap = pRed;
                    }

                }
            }
        } else {
            if (seat_idle == -1) {
                fimageBitmap = pOutNone;
            } else {
                //格林 >60%
                if ((seat_idle * 100 / parkCapacity) > 60) {
                    fimageBitmap = pOutGreed;
                } else if ((seat_idle * 100 / parkCapacity) > 20) {
                    fimageBitmap = pOutYellow;
                } else {
                    fimageBitmap = pOutRed;
                }
            }
        }


        return fimageBitmap;
    }

	public static String getMoneyToString(float moneyFloat) {
		// The input is in hundredths, so 1250 gives "12.50元". "##0.00" keeps at least one integer
		// digit, so 5 gives "0.05元".
		DecimalFormat fnum = new DecimalFormat("##0.00");
		return fnum.format(moneyFloat / 100) + "元";
	}

	public static String getMoneyIntToString(float moneyFloat) {
		// The cast applies before the division, so this is integer division that drops the
		// fraction: 1299 gives "12元".
		int money = (int) moneyFloat / 100;
		return money + "元";
	}

	public static String getMoneyToString(int moneyInt) {
		DecimalFormat fnum = new DecimalFormat("##0.00");
		// Dividing by 100.0 keeps the fraction, so 1250 gives "12.50". Unlike the float overload,
		// no unit is appended.
		return fnum.format(moneyInt / 100.0);
	}

	/**
	 * @Title: formatMinuteDate.
	 * @Description: 格式化分 .
	 * @param minute
	 * @return String.
	 */
	public static String formatMinuteDate(int minute) {
		String date = "";
		String dayStr = "";
		String hourStr = "";
		String minStr = "";
		// For example, 1565 minutes gives hour 26, day 1 and min 5, which yields "1天2小时5分". Hours
		// are always shown even when zero, and zero minutes print as "00分".
		int hour = minute / 60;
		int day = hour / 24;
		int min = minute % 60;
		if (day > 0) {
			dayStr = day + "天";
		}
		hourStr = (hour % 24) + "小时";
		if (min == 0) {
			minStr = "00分";
		} else {
			minStr = min + "分";
		}
		date = dayStr + hourStr + minStr;
		return date;
	}

	public static String[] getMonthStartAndEnd(int mouth) {
		// Only values above 12 throw. Zero or negative values use the current month, and the year
		// is always the current one.
		if (mouth > 12) {
			throw new RuntimeException("获取的月份不能超过12月,请检查传入的参数!");
		}
		String date[] = new String[2];
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		Calendar c = Calendar.getInstance();
		if (mouth > 0) {
			c.set(Calendar.MONTH, mouth - 1);
		}
		// The day is set to 1 before getTime because Calendar resolves fields lazily. Without
		// this, a month set while today is the 31st could roll over into the following month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		date[0] = df.format(c.getTime());
		// Moving to the first of the next month and stepping back one day gives the last day. For
		// example, month 2 yields ...0201 and ...0228 in a common year, or ...0229 in a leap year.
		c.add(Calendar.MONTH, 1);// 加一个月
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		date[1] = df.format(c.getTime());
		return date;
	}

	/**
	 * @Title: formatTimeForTrace.
	 * @Description: 格式化yyyyMMddHHmmss到HH:mm:ss .
	 * @param secondStr
	 * @return String.
	 */
	public static String formatTimeForTrace(String secondStr) {
		// null becomes an empty string, and unparsable input is returned as given after its stack
		// trace is printed. formatForSecondDate, getTradeDate and getMonth(String) follow the same
		// rule.
		if (secondStr == null) {
			secondStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss",
					Locale.getDefault());
			try {
				Date date = df.parse(secondStr);
				secondStr = df2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return secondStr;
	}

	/**
	 * @Title: formatForSecondDate.
	 * @Description: 格式化yyyyMMddHHmmss到yyyy-MM-dd .
	 * @param secondStr
	 * @return String.
	 */
	public static String formatForSecondDate(String secondStr) {
		if (secondStr == null) {
			secondStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			try {
				Date date = df.parse(secondStr);
				secondStr = df2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return secondStr;
	}

	/**
	 * @Title: getTradeDate.
	 * @Description: 格式化yyyyMMddHHmmss到 yyyy-MM-dd HH:mm:ss .
	 * @param secondStr
	 * @return String.
	 */
	public static String getTradeDate(String secondStr) {
		if (secondStr == null) {
			secondStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			try {
				Date date = df.parse(secondStr);
				secondStr = df2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return secondStr;
	}

	/**
	 * @Title: getTradeDateyymmdd.
	 * @Description: 格式化yyyyMMdd到yyyy-MM-dd .
	 * @param string
	 * @return String.
	 */
	public static String getTradeDateyymmdd(String string) {
		// Needs at least eight characters, since shorter input makes subSequence throw. Characters
		// 0-3, 4-5 and 6-7 are joined with no check that they are digits.
		String res = string.subSequence(0, 4) + "-"
				+ string.subSequence(4, 6) + "-" + string.subSequence(6, 8);
		return res;
	}

	/**
	 * @Title: getCurrentDate.
	 * @Description: 返回当天日期 yyyyMMdd .
	 * @return String.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		// No locale is given, so the device default drives the formatting.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * @Title: getMonth.
	 * @Description: 获取月份 MM .
	 * @param secondStr
	 * @return String.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMonth(String secondStr) {
		String res;
		if (secondStr == null) {
			res = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault());
			// Yields the two-digit month, such as "03".
			SimpleDateFormat df2 = new SimpleDateFormat("MM", Locale.getDefault());
			try {
				Date date = df.parse(secondStr);
				secondStr = df2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			res = secondStr;
		}
		return res;
	}

	/**
	 * @Title: getCurrentTime.
	 * @Description: 按指定格式获取现在时间 .
	 * @param format
	 * @return String.
	 */
	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format,
				Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}

	public static String getCurrentTime() {
		// The pattern puts two spaces between the date and the time.
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * @Title: getDueDate.
	 * @Description: 格式化有效时间yyyyMMddHHmmss(yyyyMMddHHmmss传值时，必须out大于in) .
	 * @param out
	 * @param in
	 * @return String.
	 */
	public static String getDueDate(String in, String out) {
		// If either string fails to parse, n stays 0 and the result is "不足一分钟".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d = null;
		Date d2 = null;
		String string;
		int n = 0;
		try {
			d = sdf.parse(in);
			d2 = sdf2.parse(out);
			// n is the number of seconds between the two times. For example, 7530 s gives 2 hours
			// and (7530/60)%60 = 5 minutes, which is "2小时5分钟". Hours are not split into days, and
			// a negative n gets the same text as under a minute.
			n = (int) ((d2.getTime() - d.getTime()) / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (n >= 60 * 60) {
			string = (n / 60 / 60) + "小时" + ((n / 60) % 60) + "分钟";
		} else if (n >= 60) {
			string = ((n / 60) % 60) + "分钟";
		} else if (n >= 0) {
			string = "不足一分钟";
		} else {
			string = "不足一分钟";
		}
		return string;
	}

	/**
	 * @Title: getTime.
	 * @Description: yyyyMMddHHmmss转毫秒时间 .
	 * @param time
	 * @return long.
	 */
	public static long getTime(String time) {
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// date starts as the current time, so a parse failure returns the current millis rather
		// than 0.
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		result = date.getTime();
		return result;
	}

	/**
	 * @Title: drawableToBitmap.
	 * @Description: Drawable转Bitmap格式 .
	 * @param drawable
	 * @return Bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Works only for a BitmapDrawable; any other Drawable type makes this cast throw
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		return bitmap;
	}

	/**
	 * @Title: getVipImage.
	 * @Description: 获取VIP图片样式 .
	 * @param vipString
	 * @return Drawable.
	 */
	public static Drawable getVipImage(String vipString) {
		Drawable drawable;
		// Codes "01" to "05" map to the five VIP images. Anything else, including null, gives the
		// none image, and calling equals on the literal keeps null from throwing.
		if ("01".equals(vipString)) {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_1);
		} else if ("02".equals(vipString)) {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_2);
		} else if ("03".equals(vipString)) {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_3);
		} else if ("04".equals(vipString)) {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_4);
		} else if ("05".equals(vipString)) {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_5);
		} else {
			drawable = MyApplication.getContext().getResources()
					.getDrawable(R.drawable.icon_vip_none);
		}
		return drawable;
	}

	public static String urlReplaceAll(String url) {
		if (url == null) {
			url = "";
		} else {
			// Only spaces are escaped; every other character passes through unchanged.
			url = url.replaceAll(" ", "%20");
		}
		return url;
	}

	/**
	 * @Title: setListViewHeightBasedOnChildren.
	 * @Description: 设置listview的高度 .
	 * @param listView
	 * @return int.
	 */
	public static int setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		int height = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int position = 0; position < len; position++) {
				// Passing null as convertView makes the adapter build a fresh row view each time.
				// measure(0, 0) asks for an unconstrained size, so each row reports its natural
				// height.
				View listItem = listAdapter.getView(position, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// One divider is added between each pair of rows, so 3 rows of 50 px with 2 px
			// dividers give 154. The ListView must already have layout params, since they are
			// edited in place.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
			return params.height;
		} else {
			return height;
		}
	}

	/**
	 * @Title: setCarInfoShow.
	 * @Description: 从数据库读取当前用户的车辆信息 .
	 * @param cars
	 *            void.
	 */
	public static void setCarInfoShow(List<CarModel> cars) {
		DatabaseHelper myOpenHelper = new DatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase mysql = myOpenHelper.getWritableDatabase();
		Cursor c = mysql.rawQuery("SELECT * FROM CarInfo where user_id=?",
				new String[] { String.valueOf(MyApplication.user.getMemberId()) });
		// Rows are appended to the caller's list without clearing it, and each is marked with
		// status "2". The same list is then set on the user.
		while (c.moveToNext()) {
			CarModel mm = new CarModel();
			mm.setCarno(c.getString(c.getColumnIndex("carno")));
			mm.setName(c.getString(c.getColumnIndex("car_name")));
			mm.setVin(c.getString(c.getColumnIndex("car_vin")));
			mm.setStatus("2");
			cars.add(mm);
		}
		MyApplication.user.setCars(cars);
		mysql.close();
		myOpenHelper.close();
	}

	/**
	 * Created when the class loads, bound to the main looper, and shared by every unbandCarInfo
	 * call.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public static void bandCarInfo(CarModel car) {
	}

	public static void unbandCarInfo(CarModel car) {
		// The remote delete is requested first, and the local CarInfo row is removed right after
		// without reading any outcome from deleteCarInfo.
		UserAssetsFunction user = new UserAssetsFunction();
		user.deleteCarInfo(MyApplication.user.getMemberId(), car.getCarno(),
				mHandler);
		DatabaseHelper myOpenHelper = new DatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase mysql = myOpenHelper.getWritableDatabase();
		mysql.delete("CarInfo", "user_id=? and carno=?", new String[] {
				MyApplication.user.getMemberId(), car.getCarno() });
		mysql.close();
		myOpenHelper.close();
	}

	/** 
	 * Bitmap转换成base64
	 * @param bitmap 位图
	 * @return 返回字符串
	 */ 
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = "";
		ByteArrayOutputStream bos = null;
		try {
			if (null != bitmap) {
				bos = new ByteArrayOutputStream();
				// JPEG at quality 90 is used, so any transparency in the bitmap is not kept.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);// 将bitmap放入字节数组流中 
				bos.flush();// 将bos流缓存在内存中的数据全部输出，清空缓存 
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still works
				// afterwards and the second close in finally does no harm.
				bos.close();
				byte[] bitmapByte = bos.toByteArray(); // 将bitmap字节数组流转换为字节数组 
				// Base64.DEFAULT inserts line breaks into the output. base64ToBitmap also decodes
				// with DEFAULT, which accepts them.
				result = Base64.encodeToString(bitmapByte, Base64.DEFAULT); // 将字节数组转换为base64String字符串
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * base64转为bitmap
	 * @param base64String base64字符串
	 * @return 返回位图
	 */
	public static Bitmap base64ToBitmap(String base64String ) {
		Bitmap bitmap = null;
		// Null or empty input returns null. A malformed string or undecodable bytes also end as
		// null, because exceptions are swallowed and decodeByteArray returns null for data it
		// cannot read.
		if (!TextUtils.isEmpty(base64String)) {
			try {
				byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	public static int getMonth(String start_date, String end_date) {
		// Only the first six characters (yyyyMM) of each string are read. Any year difference adds
		// 12 once, so start month 11 and end month 2 of the next year give (2+12)-11 = 3.
		String end_date_year = end_date.substring(0, 4);
		String end_date_month = end_date.substring(4, 6);
		String start_date_year = start_date.substring(0, 4);
		String start_date_month = start_date.substring(4, 6);
		int end_year_int = Integer.valueOf(end_date_year);
		int start_year_int = Integer.valueOf(start_date_year);
		int end_month_int = Integer.valueOf(end_date_month);
		int start_month_int = Integer.valueOf(start_date_month);
		int year = end_year_int - start_year_int;
		int month;
		if (year == 0) {
			month = end_month_int - start_month_int;
		} else {
			month = (end_month_int + 12) - start_month_int;
		}
		return month;
	}
}
