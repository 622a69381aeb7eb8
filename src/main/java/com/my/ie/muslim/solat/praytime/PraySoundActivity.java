/*
 * Started by AzanAlarmReceiver with the alarm's key and time extras. The screen shows them and
 * starts AzanController.play. It offers either to mute and close or to open the app.
 */
package com.my.ie.muslim.solat.praytime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.my.ie.common.base.BaseActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.SplashActivity;

import core.kit.app.feature.prayer.mapping.PrayNames;

/** The azan screen: the prayer's name and time, its azan playing, a mute button and one into the app. */
public class PraySoundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pray_sound);
        String key = getIntent().getStringExtra("key");
        ((TextView) findViewById(R.id.pray_name)).setText(PrayNames.getName(this, key));
        ((TextView) findViewById(R.id.pray_time)).setText(getIntent().getStringExtra("time"));
        // Only the first creation plays. A recreation, such as after a rotation, passes a saved
        // state and leaves the running azan alone.
        if (savedInstanceState == null) {
            AzanController.getInstance().play(this, key);
        }
        View mute = findViewById(R.id.pray_mute);
        // The check runs right after play, so the button is hidden when playback failed or when a
        // recreated screen finds the azan already over.
        mute.setVisibility(AzanController.getInstance().isPlaying() ? View.VISIBLE : View.GONE);
        mute.setOnClickListener(v -> {
            AzanController.getInstance().mute();
            finish();
        });
        // The way into the app: the home screen, which knows the launch came from here.
        findViewById(R.id.pray_open).setOnClickListener(v -> {
            startActivity(new Intent(this, SplashActivity.class).putExtra("from", "azan.view.popup"));
            // Finishing here leaves the azan playing; only the mute button stops it.
            finish();
        });
    }
}
