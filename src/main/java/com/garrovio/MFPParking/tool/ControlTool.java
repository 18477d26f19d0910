/*
 * Only declares a package-private list of ControlModel, null until assigned.
 */
package com.garrovio.MFPParking.tool;

import com.garrovio.MFPParking.model.ControlModel;

import java.util.List;

public class ControlTool {

	List<ControlModel> controls;

}
