/*
 * Subclass of JPush's JCommonService that overrides nothing.
 */
package com.cw.hichange.jiguang;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
