/*
 * Extends the JPush JCommonService unchanged, so all behavior comes from the base class.
 */
package com.altero.huaxiu.jpushdemo;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
