/*
 * Wraps one page of push messages; its elements are also Serializable, so the whole page can be
 * serialized.
 */
package com.zalnetia.linju.entity.mime;

import java.io.Serializable;
import java.util.List;

/**
 * 一类消息的一页
 */
public class PushMsgListEntity implements Serializable {
    private List<PushMsgItemEntity> pushMsgItemEntities;

    public List<PushMsgItemEntity> getPushMsgItemEntities() {
        return pushMsgItemEntities;
    }
}
