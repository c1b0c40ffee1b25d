package com.cc680.http;

/**
 * 资源文件
 */
public final class R {

    private R() {
    }
}
