/*
 * Adds a logical delete, taking a non-empty list of string ids, to the MyBatis-Plus IService
 * contract.
 */
package cn.weltetia.core.mp.base;

import com.baomidou.mybatisplus.extension.service.IService;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

public interface BaseService<T> extends IService<T> {
    boolean deleteLogic(@NotEmpty List<String> ids);
}
