/*
 * Plain holder for one asset entry with an ID, a security account code and an assets code, all
 * strings stored and returned as given.
 */
package com.garrovio.MFPParking.model;

//查询信息返回数组中的子项

public class AssetModel {

	private String assetId;
	private String security_account_code;
	private String assets_code;

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getSecurityAccountCode() {
		return security_account_code;
	}

	public void setSecurityAccountCode(String security_account_code) {
		this.security_account_code = security_account_code;
	}

	public String getAssetscode() {
		return assets_code;

	}

	public void setAssetscode(String assets_code) {
		this.assets_code = assets_code;
	}
	
	@Override
	public String toString() {
		// Labels the output with the raw field names, not the accessor names such as
		// getAssetscode.
		return "AssetModel [assetId=" + assetId + ", security_account_code="
				+ security_account_code + ", assets_code=" + assets_code + "]";
	}

}
