/*
 * Extends CarPush with a single car's plate number and entrance time.
 */
package org.talvefen.modules.app.vo;

import cn.hutool.core.date.DateTime;
import lombok.Data;

@Data
public class CarPushVo extends CarPush {

    /** 车牌号 */
    private String plateNo;


    /** 入场时间 */
    private DateTime entranceTime;

}
