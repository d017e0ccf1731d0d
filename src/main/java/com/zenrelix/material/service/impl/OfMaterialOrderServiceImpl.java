/*
 * Serves material orders for listing, create, update, delete, audit and reporting. getList and
 * getTypeList build MyBatis-Plus wrappers from the pagination filters and an optional reflective
 * sort, then either page the query or return the whole list; only getList also filters by order
 * type. updateEnableMarkById records the auditor and moves an order to AUDIT_PASS or
 * AUDIT_NO_PASS, the state the storage service lists. orderItemList turns a millisecond range into
 * date strings for a mapper query. getMaterialsWithMonthlyStats pads each material's monthly
 * figures with zero entries and sorts them by month number.
 */
package com.zenrelix.material.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.material.entity.OfMaterialOrderEntity;
import com.zenrelix.material.entity.OfMaterialOrderItemEntity;
import com.zenrelix.material.mapper.OfMaterialOrderMapper;
import com.zenrelix.material.model.ofMaterialOrder.MaterialQuery;
import com.zenrelix.material.model.ofMaterialOrder.MaterialVO;
import com.zenrelix.material.model.ofMaterialOrder.MonthlyStatistics;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderItemVo;
import com.zenrelix.material.model.ofMaterialOrder.OfMaterialOrderPagination;
import com.zenrelix.material.model.ofmaterial.OfMaterialItemForm;
import com.zenrelix.material.service.OfMaterialOrderItemService;
import com.zenrelix.material.service.OfMaterialOrderService;
import com.zenrelix.material.util.DeleteMarkEnum;
import com.zenrelix.material.util.MonthUtils;
import com.zenrelix.material.util.OrderStateEnum;
import com.zenrelix.system.permission.service.AuthorizeService;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.mapper.FlowTaskMapper;
import com.zenrelix.workflow.engine.model.flowengine.FlowModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 原材料采购申请单
 *
 */
@Service
public class OfMaterialOrderServiceImpl extends ServiceImpl<OfMaterialOrderMapper, OfMaterialOrderEntity> implements OfMaterialOrderService {

    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;
    @Autowired
    private OfMaterialOrderItemService ofMaterialOrderItemService;
    /**
     * Holds the workflow task rows that updateFlowTask switches between two status and completion
     * pairs.
     */
    @Autowired
    private FlowTaskMapper flowTaskMapper;
    /**
     * Used for the item list and count queries and for reading and writing orders during audit;
     * the inherited baseMapper is the same mapper type.
     */
    @Autowired
    private OfMaterialOrderMapper ofMaterialOrderMapper;

    /**
     * Filters by code substring, exact state and order type, sorts by sidx first and newest
     * creation time second, and pages with currentPage and pageSize.
     */
    @Override
    public List<OfMaterialOrderEntity> getList(OfMaterialOrderPagination ofMaterialOrderPagination) {
        //用户ID
        String userId = userProvider.get().getUserId();
        //定义变量判断是否需要使用递归
        List<String> AllIdList = new ArrayList<>();
        int total = 0;
        int ofMaterialOrderNum = 0;
        QueryWrapper<OfMaterialOrderEntity> ofMaterialOrderQueryWrapper = new QueryWrapper<>();
        int ofMaterialOrderItemNum = 0;
        QueryWrapper<OfMaterialOrderItemEntity> ofMaterialOrderItemQueryWrapper = new QueryWrapper<>();
        //功能数据查询
        //判断单号是否为空
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoCode())) {
            ofMaterialOrderNum++;
            ofMaterialOrderQueryWrapper.lambda().like(OfMaterialOrderEntity::getMoCode, ofMaterialOrderPagination.getMoCode());
        }
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoState())) {
            ofMaterialOrderNum++;
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoState, ofMaterialOrderPagination.getMoState());
        }
        //判断查询的结果id是否在递归出来的List表当中
        if (AllIdList.size() > 0) {
            ofMaterialOrderQueryWrapper.lambda().in(OfMaterialOrderEntity::getId, AllIdList);
        }
        //判断是否有排序字段，为空按照创建时间倒序排列
        if (StringUtils.isEmpty(ofMaterialOrderPagination.getSidx())) {
            ofMaterialOrderQueryWrapper.lambda().orderByDesc(OfMaterialOrderEntity::getCreatorTime);
        } else {
            //先按指定字段排序，再按创建时间倒序
            try {
                //获取字段
                String sidx = ofMaterialOrderPagination.getSidx();
                OfMaterialOrderEntity ofMaterialOrderEntity = new OfMaterialOrderEntity();
                // sidx must name a declared entity field carrying @TableField, whose value is used
                // as the column. An unknown name is caught, leaving only the creation-time order below.
                Field declaredField = ofMaterialOrderEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                //获取注解
                String value = declaredField.getAnnotation(TableField.class).value();
                //判断正序倒序
                ofMaterialOrderQueryWrapper = "asc".equals(ofMaterialOrderPagination.getSort().toLowerCase()) ?
                        ofMaterialOrderQueryWrapper.orderByAsc(value) : ofMaterialOrderQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Creation time is added after any sidx order, so it only breaks ties among rows that
            // are equal on the chosen column.
            ofMaterialOrderQueryWrapper.lambda().orderByDesc(OfMaterialOrderEntity::getCreatorTime);
        }
        //按单据类型过滤
        if (!ofMaterialOrderPagination.getMoType().isEmpty()) {
            // As in the storage service, any type other than RK or CK filters as CD.
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoType,
                    ofMaterialOrderPagination.getMoType().equals("RK") ? "RK" : ofMaterialOrderPagination.getMoType().equals("CK") ? "CK" : "CD");
        }
        // total starts at 0 and AllIdList stays empty in this method, so this condition holds and
        // the paged branch runs, with the total taken from the page query's count.
        if (total > 0 && AllIdList.size() > 0 || total == 0) {
            Page<OfMaterialOrderEntity> page = new Page<>(ofMaterialOrderPagination.getCurrentPage(), ofMaterialOrderPagination.getPageSize());
            IPage<OfMaterialOrderEntity> userIPage = this.page(page, ofMaterialOrderQueryWrapper);
            // setData stores the page's records and total on the pagination object, and its return
            // value is what callers receive.
            return ofMaterialOrderPagination.setData(userIPage.getRecords(), userIPage.getTotal());
        } else {
            List<OfMaterialOrderEntity> list = new ArrayList<>();
            return ofMaterialOrderPagination.setData(list, list.size());
        }

    }


    /**
     * Unlike getList, applies no order-type filter and by default sorts by ascending moState with
     * no creation-time tie-break. For any dataType other than "0" it returns every matching row,
     * without paging and without touching the pagination object.
     */
    @Override
    public List<OfMaterialOrderEntity> getTypeList(OfMaterialOrderPagination ofMaterialOrderPagination, String dataType) {
        //用户ID
        String userId = userProvider.get().getUserId();
        //定义变量判断是否需要使用递归
        List<String> AllIdList = new ArrayList<>();
        int total = 0;
        int ofMaterialOrderNum = 0;
        QueryWrapper<OfMaterialOrderEntity> ofMaterialOrderQueryWrapper = new QueryWrapper<>();
        int ofMaterialOrderItemNum = 0;
        QueryWrapper<OfMaterialOrderItemEntity> ofMaterialOrderItemQueryWrapper = new QueryWrapper<>();
        //功能数据查询
        //判断单号是否为空
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoCode())) {
            ofMaterialOrderNum++;
            ofMaterialOrderQueryWrapper.lambda().like(OfMaterialOrderEntity::getMoCode, ofMaterialOrderPagination.getMoCode());
        }
        if (StringUtils.isNotEmpty(ofMaterialOrderPagination.getMoState())) {
            ofMaterialOrderNum++;
            ofMaterialOrderQueryWrapper.lambda().eq(OfMaterialOrderEntity::getMoState, ofMaterialOrderPagination.getMoState());
        }
        //判断查询的结果id是否在递归出来的List表当中
        if (AllIdList.size() > 0) {
            ofMaterialOrderQueryWrapper.lambda().in(OfMaterialOrderEntity::getId, AllIdList);
        }
        //判断是否有排序字段，为空按照单据状态正序排列
        if (StringUtils.isEmpty(ofMaterialOrderPagination.getSidx())) {
            ofMaterialOrderQueryWrapper.lambda().orderByAsc(OfMaterialOrderEntity::getMoState);
        } else {
            try {
                //获取字段
                String sidx = ofMaterialOrderPagination.getSidx();
                OfMaterialOrderEntity ofMaterialOrderEntity = new OfMaterialOrderEntity();
                // Works the same way as the sort in getList: sidx must name a field with
                // @TableField, and a sort value equal to asc in any letter case picks ascending
                // order, while anything else picks descending.
                Field declaredField = ofMaterialOrderEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                //获取注解
                String value = declaredField.getAnnotation(TableField.class).value();
                //判断正序倒序
                ofMaterialOrderQueryWrapper = "asc".equals(ofMaterialOrderPagination.getSort().toLowerCase()) ?
                        ofMaterialOrderQueryWrapper.orderByAsc(value) : ofMaterialOrderQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if ("0".equals(dataType)) {
            if (total > 0 && AllIdList.size() > 0 || total == 0) {
                Page<OfMaterialOrderEntity> page = new Page<>(ofMaterialOrderPagination.getCurrentPage(), ofMaterialOrderPagination.getPageSize());
                IPage<OfMaterialOrderEntity> userIPage = this.page(page, ofMaterialOrderQueryWrapper);
                return ofMaterialOrderPagination.setData(userIPage.getRecords(), userIPage.getTotal());
            } else {
                List<OfMaterialOrderEntity> list = new ArrayList<>();
                return ofMaterialOrderPagination.setData(list, list.size());
            }
        } else {
            // No paging: the whole filtered and sorted result is loaded at once.
            return this.list(ofMaterialOrderQueryWrapper);
        }

    }

    @Override
    public OfMaterialOrderEntity getInfo(String id) {
        QueryWrapper<OfMaterialOrderEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(OfMaterialOrderEntity::getId, id);
        // Returns null when no order has this id.
        return this.getOne(queryWrapper);
    }


    @Override
    public void create(OfMaterialOrderEntity entity) {
        this.save(entity);
    }


    @Override
    public boolean update(String id, OfMaterialOrderEntity entity) {
        // The id argument overwrites any id in the body, so the row updated is always the one
        // named by id.
        entity.setId(id);
        return this.updateById(entity);
    }


    @Override
    public void delete(OfMaterialOrderEntity entity) {
        // A null entity is skipped rather than causing an error.
        if (entity != null) {
            this.removeById(entity.getId());
        }
    }


    @Override
    public List<OfMaterialOrderItemEntity> getOfMaterialOrderItemList(String id) {
        QueryWrapper<OfMaterialOrderItemEntity> queryWrapper = new QueryWrapper<>();
        // Items are linked to their order through materialOrderId.
        queryWrapper.lambda().eq(OfMaterialOrderItemEntity::getMaterialOrderId, id);
        return ofMaterialOrderItemService.list(queryWrapper);
    }

    @Override
    public void updateFlowTask(String id) {
        FlowTaskEntity flowTaskEntity = flowTaskMapper.selectById(id);
        // A task whose status equals DELETED's value is reset to status 0 and completion 0; any
        // other status becomes 1 with completion 50.
        if (flowTaskEntity.getStatus() == DeleteMarkEnum.DELETED.getDelete()) {
            flowTaskEntity.setStatus(0);
            flowTaskEntity.setCompletion(0);
            flowTaskMapper.updateById(flowTaskEntity);
        } else {
            flowTaskEntity.setStatus(1);
            flowTaskEntity.setCompletion(50);
            flowTaskMapper.updateById(flowTaskEntity);
        }
    }


    @Override
    public IPage<OfMaterialOrderItemVo> orderItemList(Page<OfMaterialOrderItemVo> page, OfMaterialItemForm ofMaterialItemForm) {

        // startTime holds epoch milliseconds; when it is present and not empty, it must have at
        // least two entries, the start and the end.
        if (ofMaterialItemForm.getStartTime() != null && ofMaterialItemForm.getStartTime().size() > 0) {
            ofMaterialItemForm.setStartTimes(new SimpleDateFormat("yyyy-MM-dd").format(new Date(ofMaterialItemForm.getStartTime().get(0))));
            // The end is moved forward by 86,400,000 ms, one day, so the formatted endTime is the
            // day after the chosen end. Both strings use the JVM's default time zone.
            ofMaterialItemForm.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(ofMaterialItemForm.getStartTime().get(1) + (60 * 60 * 24 * 1000))));
        }

        IPage<OfMaterialOrderItemVo> ofMaterialOrderItemVos = ofMaterialOrderMapper.ofMaterialOrderItemList(page, ofMaterialItemForm);

        // The page's own total is replaced by a separate count run with the same form, so both
        // mapper queries must filter alike for the total to match the rows.
        Integer count = ofMaterialOrderMapper.ofMaterialOrderItemCount(ofMaterialItemForm);

        ofMaterialOrderItemVos.setTotal(count);

        return ofMaterialOrderItemVos;
    }

    @Override
    public boolean updateEnableMarkById(String id, Integer enableMark, FlowModel model) {
        UserInfo userInfo = userProvider.get();
        OfMaterialOrderEntity ofMaterialOrderEntity = ofMaterialOrderMapper.selectById(id);
        // enableMark 2 passes the audit and 5 rejects it; both stamp the current user and the
        // current time as auditor before the write.
        if (enableMark == 2) {
            ofMaterialOrderEntity.setAuditorId(userInfo.getUserId());
            ofMaterialOrderEntity.setAuditorDate(new Date());
            ofMaterialOrderEntity.setMoState(OrderStateEnum.AUDIT_PASS.getState());
            int i = ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);
            if (i != 0) {
                return true;
            }
        }
        if (enableMark == 5) {
            ofMaterialOrderEntity.setAuditorId(userInfo.getUserId());
            ofMaterialOrderEntity.setAuditorDate(new Date());
            ofMaterialOrderEntity.setMoState(OrderStateEnum.AUDIT_NO_PASS.getState());
            int i = ofMaterialOrderMapper.updateById(ofMaterialOrderEntity);
            if (i != 0) {
                return true;
            }
        }
        // Reached for any other enableMark, or when the update touched no row.
        return false;
    }

    @Override
    public List<MaterialVO> getMaterialsWithMonthlyStats(MaterialQuery materialQuery) {
        List<MaterialVO> materialsWithMonthlyStats = baseMapper.getMaterialsWithMonthlyStats(materialQuery);
        List<String> months = MonthUtils.getMonths();
        for (MaterialVO o : materialsWithMonthlyStats) {
            List<MonthlyStatistics> monthlyStatistics = o.getMonthlyStatistics();
            // Months are keyed by their exact string, so a month from the query must be spelled
            // the way MonthUtils.getMonths() spells it, or a filler entry is added beside it.
            // Blank months are left out of the map.
            Map<String, MonthlyStatistics> monthCountVOMap = new HashMap<>();
            for (MonthlyStatistics vo : monthlyStatistics) {
                if (StrUtil.isNotBlank(vo.getMonth())) {
                    monthCountVOMap.put(vo.getMonth(), vo);
                }
            }
            for (String month : months) {
                if (!monthCountVOMap.containsKey(month)) {
                    // Filler entries carry the query's year, zero quantity and the value "0.00",
                    // and are appended in place to the list the mapper filled.
                    MonthlyStatistics statistics = new MonthlyStatistics();
                    statistics.setYear(materialQuery.getYear());
                    statistics.setMonth(month);
                    statistics.setTotalInQuantity(0);
                    statistics.setTotalInValue("0.00");
                    monthlyStatistics.add(statistics);
                }
            }
            // Blank months are dropped and the rest are sorted by number, so every month string
            // must parse as an int; for example "10" sorts after "9", not before it as it would in
            // text order.
            List<MonthlyStatistics> statisticsList = monthlyStatistics.stream()
                    .filter(f -> StrUtil.isNotBlank(f.getMonth()))
                    .sorted(Comparator.comparingInt(stat -> Integer.parseInt(stat.getMonth())))
                    .collect(Collectors.toList());
            // The sorted copy replaces the padded list on each material, and the method returns
            // the same material objects the mapper gave.
            o.setMonthlyStatistics(statisticsList);
        }
        return materialsWithMonthlyStats;
    }
}
