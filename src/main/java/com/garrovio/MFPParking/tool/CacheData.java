/*
 * Writes one Serializable object per named file in app-private storage and reads it back by the
 * same name, taking the Context from MyApplication.getContext(). saveObject reports success as a
 * boolean, and readObject returns null on any failure.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;

import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存数据
 */
public class CacheData {

    /*
     * 保存数据文件
     */
    public static boolean saveObject(Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name, so each save overwrites the
            // last one.
            fos = MyApplication.getContext().openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            ICELog.e("ddddddddddddddd", ">>>>" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                // Close failures fall into empty catches and never change the result, including
                // the null stream left behind when opening failed.
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /*
     * 读取数据文件
     */
    public static Serializable readObject(String file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // A missing file ends silently in the empty FileNotFoundException handler. Other
            // errors print a stack trace. Both cases return null.
            fis = MyApplication.getContext().openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

}
