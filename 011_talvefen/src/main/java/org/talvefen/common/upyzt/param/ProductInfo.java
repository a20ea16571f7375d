package org.talvefen.common.upyzt.param;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of Extra.product_infos. No field of it is named anywhere in the SDK.
 */
@Data
public class ProductInfo implements Serializable {
}
