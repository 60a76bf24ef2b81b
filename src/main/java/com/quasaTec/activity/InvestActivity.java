/*
 * Invest screen for one loan. onCreate fills the labels from the loan map in the context data and
 * from the current user's home info, then sets up a seek bar for the amount. The bar's maximum is
 * the smaller of the user's balance and the loan's remaining invest balance, and its listener
 * keeps the shown value at or above the loan's minimum. onClick either sends the shown amount and
 * the chosen reward to borrow_tender or opens RewardListActivity. onActivityResult stores the
 * reward picked there.
 */
package com.quasaTec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.float2intConverter;
import com.quasaTec.widget.RoundProgressBarWidthNumber;

import java.util.Map;

public class InvestActivity extends P2pActivity {

  Map<String,Object> data_;
  Map<String,Object> home_data_;
  SeekBar seek_;
  int min_num_;
  int reward_id_;
  float money_;
  float tender_money_;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invest);

    data_ = getTool().getContextData();
    home_data_ = p2pApp.getApp().getCurrentUser().getHomeInfo();

    setTit(data_.get("borrow_name").toString());
    
    getTool().setText(R.id.text_invest_balance,data_.get("invest_balance").toString());
    getTool().setText(R.id.text_apr,data_.get("apr").toString()+"%");
    getTool().setText(R.id.text_loan_period,data_.get("loan_period").toString());
    getTool().setText(R.id.text_invest_minimum,data_.get("invest_minimum").toString()+"元起投");
    getTool().setText(R.id.text_invest_maxmum,"单笔最高投资额"+data_.get("invest_maxmum").toString());
    getTool().setText(R.id.text_invent_percent,float2intConverter.intConverter(data_.get("invent_percent"))+"%");

    getTool().setText(R.id.text_balance,home_data_.get("balance").toString());

    //过程显示
    RoundProgressBarWidthNumber progress_bar = (RoundProgressBarWidthNumber)findViewById(R.id.progress_num);
    progress_bar.setProgress(float2intConverter.intConverter(data_.get("invent_percent")));


    seek_ = (SeekBar)findViewById(R.id.seekbar_money);
    
    // The cap is the smaller of the two balances, truncated to an int. For example, a balance of
    // 1500.75 against an invest balance of 1000 gives a maximum of 1000, and a balance of 800.9
    // against 1000 gives 800.
    double balance_d = Double.parseDouble(home_data_.get("balance").toString());

    double invest_balance_d = Double.parseDouble(data_.get("invest_balance").toString());

    if(balance_d > invest_balance_d){
      balance_d = invest_balance_d;
    }

    int balance =(int) balance_d;
    
    seek_.setMax(balance);
    
    min_num_ = Integer.parseInt(data_.get("invest_minimum").toString());
    getTool().setText(R.id.text_cur_value,min_num_+"");
    seek_.setProgress(min_num_);

    getTool().setText(R.id.text_min,min_num_+"");
    getTool().setText(R.id.text_max,balance+"");

    seek_.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress,
          boolean fromUser) {
        // Setting the progress here calls this listener again with min_num_, and that second call
        // takes the else branch. With a minimum of 100, dragging to 40 snaps the bar back to 100
        // and shows 100.
        if(progress < min_num_){
          seek_.setProgress(min_num_);
          getTool().setText(R.id.text_cur_value,min_num_+"");
        }else{
          getTool().setText(R.id.text_cur_value,progress+"");
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    getTool().setClick(R.id.but_ok);
    getTool().setClick(R.id.but_reward_list);
  }

  public void onClick(View v) {
    if(v.getId() == R.id.but_ok){
      int id = Integer.parseInt(data_.get("id").toString());
      // The amount is read back from the text field rather than the seek bar; text that is not an
      // integer shows a message and sends nothing.
      int money;
      try{
        money = Integer.parseInt(getTool().getText(R.id.text_cur_value));
      }
      catch(NumberFormatException e){
        Mess.show("请填正确金额");
        return;
      }

      // reward_id_ stays 0 until a reward is returned, so without one the tender is always sent.
      // With a reward, the amount must be strictly greater than tender_money_: with a tender money
      // of 500, an amount of 500 only shows the message and 501 is sent.
      if(reward_id_ == 0 || tender_money_ < money)
        WebApi.getInstance(this).borrow_tender(id, money,reward_id_,this);
      else
        Mess.show("红包最小可用用金额为："+tender_money_);
    }

    else if(v.getId() == R.id.but_reward_list){
      // This is started with request code 0, and the chosen reward comes back through
      // onActivityResult.
      getTool().startActivity(this,RewardListActivity.class,0,null);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only result code 1 is used. Missing extras default to 0, so a result without an id clears
    // any earlier reward. money_ is only displayed and is not sent with the tender.
    if(resultCode == 1){
      reward_id_ = data.getIntExtra("id", 0);
      money_ = data.getFloatExtra("money", 0);
      tender_money_ = data.getFloatExtra("tender_money", 0);
      getTool().setText(R.id.text_reward_money,money_+"");
    }
  }	   

}
