package com.zenrelix.system.permission.util;

import com.zenrelix.common.util.DateUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform's user, organisation and dictionary directory, read from the settings
 * under {@code platform.}; an id it does not know comes back unchanged.
 */
@Component
public class BaseDataUtil {

    private final AtomicInteger billSequence = new AtomicInteger();

    @Autowired
    private Environment environment;

    public String userSelectValue(String id) {
        String name = userSelectValueNoAccount(id);
        String account = environment.getProperty("platform.users." + id + ".account");
        return account == null ? name : name + "/" + account;
    }

    public String userSelectValueNoAccount(String id) {
        return environment.getProperty("platform.users." + id + ".name", id);
    }

    public String comSelectValues(String organizeId) {
        return environment.getProperty("platform.organizes." + organizeId, organizeId);
    }

    public String getDictName(String value, String dictionaryId) {
        return environment.getProperty("platform.dictionaries." + dictionaryId + "." + value, value);
    }

    /**
     * A new bill number on each call: the rule's prefix, the time and a sequence.
     */
    public String getBillNumber(String enCode, boolean cache) {
        String prefix = environment.getProperty("platform.bill-rules." + enCode, "");
        return prefix + DateUtil.dateNow("yyyyMMddHHmmssSSS") + String.format("%03d", billSequence.incrementAndGet() % 1000);
    }
}
