/*
 * Integer role constants; UserInfoEntity.roleType returns only TYPE_TALENT or TYPE_OWNER.
 */
package com.zalnetia.linju.entity.common;

public class RoleType {
    public static final int TYPE_SERVICE_STATION = 0x001;
    public static final int TYPE_TALENT = 0x002;
    public static final int TYPE_OWNER = 0x003;
}
