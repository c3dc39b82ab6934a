/*
 * Displays one idiom whose name, pinyin and explanation arrive as the Intent extras "name",
 * "pinyin" and "shiyi", and also uses the name as the title bar text. The window draws edge to
 * edge under a transparent status bar, and the title bar's left button closes the screen.
 */
package com.selsatia;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selsatia.databinding.ActivityIdiomBinding;
import com.xuexiang.xutil.display.BarUtils;

public class IdiomActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityIdiomBinding activityIdiomBinding= ActivityIdiomBinding.inflate(getLayoutInflater());
        setContentView(activityIdiomBinding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) exist only from API 23, so
        // older devices keep the layout flags but get no dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));

        } else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        activityIdiomBinding.titlebar.setLeftClickListener(view -> {
            finish();
        });
        // A missing extra comes back as null, and TextView.setText shows null as empty text.
        String name = getIntent().getStringExtra("name");
        String pinyin = getIntent().getStringExtra("pinyin");
        String shiyi = getIntent().getStringExtra("shiyi");
        activityIdiomBinding.titlebar.setTitle(name);
        activityIdiomBinding.name.setText(name);
        activityIdiomBinding.pingying.setText(pinyin);
        activityIdiomBinding.shiyi.setText(shiyi);
    }
}
