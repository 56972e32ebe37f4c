package com.android.quzhu.user.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 回调处理页面
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
