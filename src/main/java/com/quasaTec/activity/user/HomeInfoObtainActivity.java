/*
 * Shows a breakdown of the income already paid out. It reads totals from the context data into a
 * HomeInfoButton (a total plus three parts) and into three text rows and a balance. The recharge,
 * withdraw and record buttons then open the matching screens through onClick.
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

public class HomeInfoObtainActivity extends P2pActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_info_wait);
        setTit("已到帐收益明细");

        // When there is no context data, no values are filled in and the three buttons get no
        // handlers.
        Map<String, Object> data = getTool().getContextData();
        if (data != null) {
            HomeInfoButton info_button = (HomeInfoButton) findViewById(R.id.info_button);

            info_button.setText1("已到账总额(元)");
            // Every value read here must be present, and the three parts must be numeric strings,
            // or toString or parseFloat throws.
            info_button.setText2(data.get("obtain_interest_total").toString());
            info_button.setf1(Float.parseFloat(data.get("obtain_tender_interest").toString()));
            info_button.setf2(Float.parseFloat(data.get("obtain_reg_reward_interest").toString()));
            info_button.setf3(Float.parseFloat(data.get("obtain_recommend_reward_interest").toString()));

            // These view ids carry "wait" names because the layout is shared with the
            // pending-income screen. Only the data keys differ.
            getTool().setText(R.id.text_wait_tender_interest,               data.get("obtain_tender_interest").toString());
            getTool().setText(R.id.text_wait_reg_reward_interest,           data.get("obtain_reg_reward_interest").toString());
            getTool().setText(R.id.text_wait_recommend_reward_interest,     data.get("obtain_recommend_reward_interest").toString());

            getTool().setText(R.id.text_balance, data.get("balance").toString());

            // These three buttons are handled by id in onClick below.
            getTool().setClick(R.id.but_recharge);
            getTool().setClick(R.id.but_withdraw);
            getTool().setClick(R.id.but_record);
        }
    }


    /**
     * Dispatches on the view id. Any id other than the three bound buttons is ignored.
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
