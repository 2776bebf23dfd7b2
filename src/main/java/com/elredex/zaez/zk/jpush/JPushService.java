/*
 * Extends JCommonService with no overrides, so the inherited JPush service behavior applies
 * unchanged.
 */
package com.elredex.zaez.zk.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
