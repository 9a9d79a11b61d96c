package com.garlara.tbabylistenstory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class MainTwoActivity extends AppCompatActivity {
    TextView tv_game;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_two);
        tv_game=findViewById(R.id.tv_game);
        tv_game.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        // The ad SDK is initialized here whatever the first-install flag checked in MyApplication
        // says, before any advert below is requested.
        MyApplication.initAtsdk();
        AdvertModel.showInsertAdvert(MainTwoActivity.this);
        AdvertModel.showXToast(MainTwoActivity.this);
        AdvertModel.showInterstitialAd(MainTwoActivity.this);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The agreement popup needs a window to show in, so it waits until this one is attached,
        // after the adverts requested in onCreate.
        AdvertModel.showPrivate(MainTwoActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The minute timer shows ads against this activity, so it stops with it.
        AdvertModel.cancelInsertAdvert();
    }

}
