// Stand-in for the premium helper SDK's premium offer screen: says premium is not purchased.
package com.zipoapps.premiumhelper.ui.startlikepro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.onboarding.ScreenClickListener;

/**
 * Shows a fixed not-purchased message and a Close button; p only finishes the activity.
 */
public class StartLikeProActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(this);
        status.setText("Premium is not purchased");
        root.addView(status);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new ScreenClickListener(this, 12));
        root.addView(close);
        setContentView(root);
    }

    public void p() {
        finish();
    }
}
