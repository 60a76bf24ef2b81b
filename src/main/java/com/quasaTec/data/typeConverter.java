/*
 * Turns transaction-type codes from the server into Chinese display labels for bound list views;
 * ConvertBack returns null, so the mapping only goes one way.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

//recharge - 充值
//cash - 提现
//cash_fee - 提现手续费
//tender - 投资
//tender_failure - 投资失败
//tender_receive - 投资收款
//repayment - 还款
//capital - 回款
//tender_interest - 投资收益
//reward_interest - 红包收益
//recommend_interest - 推荐收益
//direct_transaction - 平台划账
public class typeConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
    	// Each branch compares the value's string form exactly and case-sensitively. A code that
    	// matches no branch, including one in a different case, is returned unchanged, so a new
    	// server type would show its raw code. A null value throws.
    	if(value.toString().equals("recharge"))
    		value="充值";
    	else if(value.toString().equals("cash"))
    		value="提现";
    	else if(value.toString().equals("cash_fee"))
    		value="提现手续费";
    	else if(value.toString().equals("tender"))
    		value="投资";
    	else if(value.toString().equals("tender_failure"))
    		value="投资失败";
    	else if(value.toString().equals("tender_receive"))
    		value="投资收款";
    	else if(value.toString().equals("repayment"))
    		value="还款";
    	else if(value.toString().equals("capital"))
    		value="回款";
    	else if(value.toString().equals("tender_interest"))
    		value="投资收益";
    	else if(value.toString().equals("reward_interest"))
    		value="红包收益";
    	else if(value.toString().equals("recommend_interest"))
    		value="推荐收益";
    	else if(value.toString().equals("direct_transaction"))
    		value="平台划账";
    	// The result is either the original object or a label String.
    	return value;
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

}
