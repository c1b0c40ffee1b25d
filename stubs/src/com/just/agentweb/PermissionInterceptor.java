// Stand-in for AgentWeb's PermissionInterceptor: asked before the page gets a permission.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** 返回 true 拦截（不授予） */
    boolean intercept(String url, String[] permissions, String action);
}
