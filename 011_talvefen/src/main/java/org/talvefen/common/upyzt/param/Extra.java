/*
 * Wraps a product info list that Gson maps to the JSON key product_infos.
 */
package org.talvefen.common.upyzt.param;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class Extra implements Serializable {
	@SerializedName("product_infos")
	private List<ProductInfo> productInfos;

	/**
	 * Returns this so setter calls can chain.
	 */
	public Extra setProductInfos(final List<ProductInfo> productInfos) {
		this.productInfos = productInfos;
		return this;
	}
}
