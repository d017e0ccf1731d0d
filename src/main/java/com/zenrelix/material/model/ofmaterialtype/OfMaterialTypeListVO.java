/*
 * One material category as returned in lists, with the common fields inherited from BaseVO; the
 * info view extends it with nested child categories.
 */
package com.zenrelix.material.model.ofmaterialtype;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialTypeListVO extends BaseVO {
    /**
     * 主键
     */
    private String id;
    @JsonProperty("parentId")
    private String parentId;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("code")
    private String code;
    @JsonProperty("sortCode")
    private Long sortCode;
}
