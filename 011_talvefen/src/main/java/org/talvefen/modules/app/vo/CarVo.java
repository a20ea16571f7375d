/*
 * Holds one car's plate number and entrance time, as listed in CarPush.
 */
package org.talvefen.modules.app.vo;

import cn.hutool.core.date.DateTime;
import lombok.Data;

@Data
public class CarVo {

    /** 车牌号 */
    private String plateNo;


    /** 入场时间 */
    private DateTime entranceTime;

}
