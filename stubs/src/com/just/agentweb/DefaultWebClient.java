// Stand-in for AgentWeb's DefaultWebClient: only the way to open other apps' pages.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** 打开其他应用前询问用户 */
        ASK
    }
}
