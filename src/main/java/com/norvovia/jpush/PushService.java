/*
 * Subclasses the JPush SDK's JCommonService without overriding anything, so all its behaviour
 * comes from that base class.
 */
package com.norvovia.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
