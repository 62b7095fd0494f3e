/*
 * Splash screen that fetches the server config before anything else is shown: getConfig runs from
 * initView, stores the display distance and a client/server time difference in preferences, and
 * hands the config data to MyApp. A first launch, detected through the isFirstUse preference file,
 * must pass an AgreementDialog before MainsActivity opens; later launches go there after 100 ms. A
 * failed request shows a StartDialog that either retries or closes the screen.
 */
package com.cw.hichange.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.dialog.AgreementDialog;
import com.cw.hichange.dialog.StartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class StartActivity extends BaseActivity {
	/**
	 * Mirrors the stored isFirstUse flag and is set only inside the success callback of getConfig.
	 */
	private boolean isFirstUse;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}

	@Override
	protected void initView() {
		getConfig();
	}

	@Override
	protected void initData() {

	}

	/**
	 * Each call issues a new request, and the error path calls it again on retry, so one visit can
	 * make several requests in sequence.
	 */
	final void getConfig() {
		StartActivity activity = this;
		RxHttp.get(Api.CONFIG)
				.addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
				.addHeader("Source", "YYB")
				.asClass(ConfigBean.class)
				.as(RxLife.asOnMain(this))
				.subscribe(bean -> {
					Log.e("TWT", "-----------系统时间:" + bean);
					Log.e("TWT", "-----------distance:" + bean.getData().getDisplay_distance());
					SPUtils.put(activity, "ConfigBean", "");
					SPUtils.put(activity, "display_distance", 0);
					SPUtils.put(activity, "display_distance", bean.getData().getDisplay_distance());
					MyApp.getInstance().setConfigBean(bean.getData());

					long timestamp = Long.valueOf(DateTimeUtil.getTimestamp());
					Log.e("TAG", "-----------系统时间:" + timestamp);
					//服务器时间
					long service_time = bean.getData().getService_time();
					Log.e("TAG", "-----------服务器时间:" + service_time);
					//差值
					String difference = String.valueOf(DateTimeUtil.getTimeDifference(timestamp, service_time));
					// The time difference is saved under the key ConfigBean, replacing the empty
					// value written above.
					SPUtils.put(activity, "ConfigBean", difference);
					Log.e("TAG", "-----------差值时间:" + (timestamp - service_time));

					Log.e("TAG", "-----------bean1111:" + bean);
					// 获取sharedPreferences对象
					SharedPreferences sharedPreferences = activity.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
					// 通过sharedPreferences的方法取出这个boolean值
					isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);
					if (isFirstUse) {
						AgreementDialog dialog = new AgreementDialog(activity);
						dialog.show();
						dialog.setClicklistener(new AgreementDialog.ClickListenerInterface() {
							@Override
							public void doConfirm() {
								// 存入数据
								SharedPreferences.Editor editor = sharedPreferences.edit();
								// 存入boolean类型的数据
								editor.putBoolean("isFirstUse", false);
								// 提交当前数据
								editor.apply();
								// Navigation waits 100 ms on a Handler; handleMessage starts
								// MainsActivity and finishes this screen so Back does not return
								// here.
								new Handler(new Handler.Callback() {
									@Override
									public boolean handleMessage(Message msg) {
										activity.startActivity(new Intent(activity.getApplicationContext(), MainsActivity.class));
										activity.finish();
										return false;
									}
								}).sendEmptyMessageDelayed(0, 100);
							}

							@Override
							public void doCancel() {
								dialog.dismiss();
								// Declining leaves isFirstUse true, so the agreement dialog
								// appears again on the next launch.
								activity.finish();
							}

						});
					} else {
						new Handler(new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								activity.startActivity(new Intent(activity.getApplicationContext(), MainsActivity.class));
								activity.finish();
								return false;
							}
						}).sendEmptyMessageDelayed(0, 100);
					}
				}, throwable -> {
					Log.e("TAG", "-----------throwable1111:" + throwable);
					StartDialog dialog = new StartDialog(activity);
					dialog.show();
					dialog.setClicklistener(new StartDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							// Retrying reruns the whole request; a further failure opens a new
							// StartDialog.
							getConfig();
							dialog.dismiss();
						}

						@Override
						public void doCancel() {
							dialog.dismiss();
							activity.finish();
						}

					});
				});
	}


}
