/*
 * Carries the fields of a material record that are bound from a JSON update request; @JsonProperty
 * fixes each JSON key to the field's own name, and Lombok @Data generates the accessors.
 */
package com.zenrelix.material.model.ofmaterial;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialUpForm {
    /*
    using主键
     */
    private String id;
    /*
    using物料种类Id
     */
    @JsonProperty("materialTypeId")
    private String materialTypeId;
    /*
    using品名
     */
    @JsonProperty("fullName")
    private String fullName;
    /*
    using物料编号
     */
    @JsonProperty("code")
    private String code;
    /*
    using供应商
     */
    @JsonProperty("supplier")
    private String supplier;
    /*
    using价格
     */
    @JsonProperty("price")
    private String price;
    /*
    using物料数量
     */
    @JsonProperty("number")
    private Integer number;
    /*
    using警戒数量
     */
    @JsonProperty("alertNumber")
    private Integer alertNumber;
    /*
    using物料单位
     */
    @JsonProperty("matUnit")
    private String matUnit;
    /*
    using材料图片
     */
    @JsonProperty("pictures")
    private String pictures;
    /*
    using备注
     */
    @JsonProperty("description")
    private String description;
    /*
    using删除标记
     */
    @JsonProperty("deleteMark")
    private String deleteMark;
    /*
    using创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /*
    using日期
     */
    @JsonProperty("creatorTime")
    private String creatorTime;
    /*
    using修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    /*
    using日期
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
