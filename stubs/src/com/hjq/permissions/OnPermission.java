// Stand-in for XXPermissions' OnPermission callback (the pre-10.x API).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** 有权限被授予；isAll 为全部授予 */
    void hasPermission(List<String> granted, boolean isAll);

    /** 有权限被拒绝；quick 为被永久拒绝（不再询问） */
    void noPermission(List<String> denied, boolean quick);
}
