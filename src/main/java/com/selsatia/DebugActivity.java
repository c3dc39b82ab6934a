/*
 * Shows diagnostic values, each beside a button that copies it to the clipboard as plain text and
 * confirms with a centred toast. Package name, version code, channel name and tenant id are read
 * in onCreate from AppUtils and from static fields on MyApp. The user name and ID are filled from
 * the view model's user data by a LiveData observer tied to this activity's lifecycle, and getUser
 * is called after that observer is registered.
 */
package com.selsatia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;

public class DebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        TextView appPackageName = findViewById(R.id.appPackageName);
        appPackageName.setText("包名：" + AppUtils.getAppPackageName());
        // Scoped to this activity through the application-backed factory.
        MyViewModel myViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MyViewModel.class);
        // Kept because inside the anonymous listeners this refers to the listener, not the
        // activity.
        Context instance = this;
        // Runs on each new user value while the activity is at least started; each run sets the
        // texts and replaces the two copy listeners.
        myViewModel.getUserData().observe(this, userData -> {
            // A null value leaves the name and ID views unset.
            if (userData != null) {
                Log.d("userData", "userData: ----------------------->" + userData.toString());


                TextView v1 = findViewById(R.id.v1);
                v1.setText("用户名：" + userData.getNickName());
                Button copyv1 = findViewById(R.id.copyv1);
                copyv1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Each copy replaces whatever clip was primary before.
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("nickName", userData.getNickName());
                        clip.setPrimaryClip(clipData);
                        Toast xToast = XToast.normal(instance, "复制成功", Toast.LENGTH_SHORT);
                        xToast.setGravity(Gravity.CENTER, 0, 0);
                        xToast.show();

                    }
                });

                TextView v0 = findViewById(R.id.v0);
                v0.setText("用户ID：" + userData.getId());
                Button copyv0 = findViewById(R.id.copyv0);
                copyv0.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("user_id",  userData.getId());
                        clip.setPrimaryClip(clipData);
                        Toast xToast = XToast.normal(instance, "复制成功", Toast.LENGTH_SHORT);
                        xToast.setGravity(Gravity.CENTER, 0, 0);
                        xToast.show();
                    }
                });

            }
        });
        // Only the observer above fills the user views; nothing here reads a return value.
        myViewModel.getUser();
        TextView v2 = findViewById(R.id.v2);
        v2.setText("版本号：" + AppUtils.getAppVersionCode());
        Button copyv2 = findViewById(R.id.copyv2);
        copyv2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Appending "" turns the int code into the String the clip needs.
                ClipData clipData = ClipData.newPlainText("versionNo",  AppUtils.getAppVersionCode()+"");
                clip.setPrimaryClip(clipData);
                Toast xToast = XToast.normal(instance, "复制成功", Toast.LENGTH_SHORT);
                xToast.setGravity(Gravity.CENTER, 0, 0);
                xToast.show();
            }
        });

        TextView v3 = findViewById(R.id.v3);
        // The static channelName and tenantId are read into the text once, while the copy buttons
        // read them again at tap time.
        v3.setText("渠道：" + MyApp.channelName);
        Button copyv3 = findViewById(R.id.copyv3);
        copyv3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("channelName",  MyApp.channelName);
                clip.setPrimaryClip(clipData);
                Toast xToast = XToast.normal(instance, "复制成功", Toast.LENGTH_SHORT);
                xToast.setGravity(Gravity.CENTER, 0, 0);
                xToast.show();
            }
        });

        TextView v4 = findViewById(R.id.v4);
        v4.setText("租户：" + MyApp.tenantId);
        Button copyv4 = findViewById(R.id.copyv4);
        copyv4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("tenantId",  MyApp.tenantId);
                clip.setPrimaryClip(clipData);
                Toast xToast = XToast.normal(instance, "复制成功", Toast.LENGTH_SHORT);
                xToast.setGravity(Gravity.CENTER, 0, 0);
                xToast.show();
            }
        });

    }
}
