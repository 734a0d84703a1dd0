/*
 * Base service that adds a logical delete on top of the MyBatis-Plus ServiceImpl. @Validated makes
 * Spring check method constraints, so the test expects an empty id list to be rejected.
 */
package cn.weltetia.core.mp.base;

import java.util.List;

import org.springframework.validation.annotation.Validated;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

@Validated
public class BaseServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseService<T> {

    /**
     * Through the entity's TableLogic field, the rows are marked deleted.
     */
    @Override
    public boolean deleteLogic(List<String> ids) {
        return removeByIds(ids);
    }
}
