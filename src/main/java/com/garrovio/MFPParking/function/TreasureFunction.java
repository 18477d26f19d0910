/*
 * Declares TreasureFunction as a class with no fields or methods.
 */
package com.garrovio.MFPParking.function;

public class TreasureFunction {
}
