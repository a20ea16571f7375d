package org.talvefen.common.upyzt.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this, so a request can be built in one chained expression.
 */
@Data
@Accessors(chain = true)
public class TaxRegistrationParam implements Serializable {

    /**是	URL	税务登记证照片*/
    private String copy;

    /**是	STRING	Len<50	税务登记证号码*/
    private String number;
}
