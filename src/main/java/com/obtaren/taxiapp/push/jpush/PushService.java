/*
 * Extends JPush's JCommonService unchanged, so the app provides its own subclass of it.
 */
package com.obtaren.taxiapp.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
