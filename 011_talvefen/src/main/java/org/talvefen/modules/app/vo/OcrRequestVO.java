package org.talvefen.modules.app.vo;

import lombok.Data;

/**
 * An image to recognise.
 */
@Data
public class OcrRequestVO {

    /** 图片地址 */
    private String url;

}
