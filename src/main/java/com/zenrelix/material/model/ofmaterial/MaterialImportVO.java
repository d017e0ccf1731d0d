/*
 * Summarizes an import run: counts of succeeded and failed rows, a result-type flag, and the
 * failed rows themselves.
 */
package com.zenrelix.material.model.ofmaterial;

import lombok.Data;

import java.util.List;

@Data
public class MaterialImportVO {
    /**
     * 导入成功的行
     */
    private int snum;
    /**
     * 导入失败的行
     */
    private int fnum;
    /**
     * 判断是否导入错误数据
     */
    private int resultType;

    /**
     * 导入失败的数据
     */
    private List<MaterialImportModel> failResult;
}
