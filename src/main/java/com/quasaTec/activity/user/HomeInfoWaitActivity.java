/*
 * Shows a breakdown of the income not yet paid out. Its flow is the same as the paid-out screen
 * and uses the same layout, but it reads the "wait_" keys and uses its own title and total label.
 * Recharge, withdraw and record lead to the same three screens.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.activity.money.RechargeActivity;
import com.quasaTec.activity.money.WithdrawActivity;
import com.quasaTec.widget.HomeInfoButton;

import java.util.Map;

public class HomeInfoWaitActivity extends P2pActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_info_wait);
        setTit("待到帐收益明细");


        // Without context data the layout keeps its default content and none of the buttons
        // respond.
        Map<String, Object> data = getTool().getContextData();
        if (data != null) {
            HomeInfoButton info_button = (HomeInfoButton) findViewById(R.id.info_button);

            info_button.setText1("待到账总额(元)");
            // The total and each part must exist in the data, and the parts must parse as floats
            // for the HomeInfoButton.
            info_button.setText2(data.get("wait_interest_total").toString());
            info_button.setf1(Float.parseFloat(data.get("wait_tender_interest").toString()));
            info_button.setf2(Float.parseFloat(data.get("wait_reg_reward_interest").toString()));
            info_button.setf3(Float.parseFloat(data.get("wait_recommend_reward_interest").toString()));

            // The same part values are shown again as plain text next to the graphic.
            getTool().setText(R.id.text_wait_tender_interest,               data.get("wait_tender_interest").toString());
            getTool().setText(R.id.text_wait_reg_reward_interest,           data.get("wait_reg_reward_interest").toString());
            getTool().setText(R.id.text_wait_recommend_reward_interest,     data.get("wait_recommend_reward_interest").toString());

            getTool().setText(R.id.text_balance, data.get("balance").toString());

            getTool().setClick(R.id.but_recharge);
            getTool().setClick(R.id.but_withdraw);
            getTool().setClick(R.id.but_record);
        }
    }





    /**
     * Routes the three bound buttons by id. The record button opens the tender list, the same as
     * on the paid-out screen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.but_recharge) {
            getTool().startActivity(RechargeActivity.class);
        }
        else if (view.getId() == R.id.but_withdraw) {
            getTool().startActivity(WithdrawActivity.class);
        }
        else if (view.getId() == R.id.but_record) {
            getTool().startActivity(TenderListActivity.class);
        }
    }


}
