/*
 * Shows a profile screen with a report icon in the title bar. The generated binding routes taps on
 * that icon to onClick. onClick builds a QYMenuView and shows it in a full-width, content-height
 * popup anchored to the icon, offset 32dp vertically. initData loads nothing.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.views.QYMenuView;
import com.android.quzhu.user.widgets.CommonPopupWindow;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppUtil;

public class QYPInfoActivity extends BaseActivity {
  private CommonPopupWindow menuPop;

  public static void show(Activity activity) {
    Intent intent = new Intent(activity, QYPInfoActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public int initLayout() {
    return R.layout.activity_qy_person_info;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitleName("个人资料");
    getTitleView().setRightImg(R.mipmap.icon_report);
  }

  @Override
  public void initData() {

  }

  @OnClick({R.id.right_img})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.right_img:
        showMenuPop();
        break;
    }
  }

  private void showMenuPop() {
    QYMenuView menuView = new QYMenuView(this);
    // Creates a new popup on every tap, and menuPop keeps only the latest one.
    menuPop = new CommonPopupWindow(this, menuView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(6);
    menuPop.showBashOfAnchor(getTitleView().getRightImg(), layoutGravity, 0, AppUtil.dp2px(this,32));
  }
}
