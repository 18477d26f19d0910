/*
 * Process-wide static holders: a flag that starts true, and a park model.
 */
package com.garrovio.MFPParking.tool;

import com.garrovio.MFPParking.model.ParkModel;

public class TemporaryData {
    public static Boolean choiceBoolean = true;
    public static ParkModel park;
}
