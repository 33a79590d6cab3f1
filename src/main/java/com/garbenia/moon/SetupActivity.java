/*
 * Entry screen that shows its layout, clears all notifications and sends AppsFlyer tracking. Once
 * the lock check from its base class passes, it waits 800 ms, opens BloodMagic with its own extras
 * and finishes.
 */
package com.garbenia.moon;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.appsflyer.AppsFlyerLib;
import com.garbenia.moon.service.MainService;

/**
 * 接入层Activity
 *
 * 判断是否需要输入密码，然后跳入BloodMagic entry 界面
 */
public class SetupActivity extends BaseLockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        AppsFlyerLib.sendTracking(getApplicationContext());
	}

	@Override
	public void onUnlocked() {
		super.onUnlocked();
		Handler handler = new Handler();
		handler.postDelayed(new SetupLaunchTask(this), 800);

	}

	final void launchMain() {
        MainService.startForceUpdate(getApplicationContext());
        Intent intent = new Intent(this, BloodMagic.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent fromIntent = getIntent();
        if(fromIntent!=null){
            // Extras such as extra_to_page or the notification fields are copied onto the intent
            // for BloodMagic.
            intent.putExtras(fromIntent);
        }
        startActivity(intent);
        finish();
    }

	/**
	 * With this override a back press neither closes the screen nor stops the pending launch.
	 */
	@Override
	public void onBackPressed() {
		//do nothing here
	}
}
