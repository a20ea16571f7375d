/*
 * Groups the cars reported at one named checkpoint into a list.
 */
package org.talvefen.modules.app.vo;

import lombok.Data;

import java.util.List;

@Data
public class CarPush {

    private String checkPointName;

    private List<CarVo> carList;

}
