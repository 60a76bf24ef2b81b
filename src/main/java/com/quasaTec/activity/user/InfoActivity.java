/*
 * Shows the same about layout and title as the about screen, with no logic of its own.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class InfoActivity extends P2pActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTit("关于我们");
    }
}
