/*
 * Shows the user's bound bank card. It reads the card number and bank code from the context data,
 * writes the number into a text view, and maps the bank code to a logo with getBankIcon. Only when
 * a logo is found does it show the logo and give the unbinding button its handler, which calls the
 * web API's unbind request with this activity.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;

import java.util.Map;

public class CardActivity extends P2pActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_card);
	setTit("绑定银行卡");

	// The data must hold both "bank" and "cardNo", because toString is called on each value
	// directly.
	Map<String, Object>data = getTool().getContextData();
	int icon_id = getBankIcon(data.get("bank").toString());
	getTool().setText(R.id.text_card, data.get("cardNo").toString());
	// The unbinding listener is attached only inside this branch, so a bank code with no logo
	// leaves the button without a handler.
	if (icon_id != 0) {
	    ImageView image = (ImageView) findViewById(R.id.image_card);
	    image.setImageResource(icon_id);

	    findViewById(R.id.but_bank_unbinding).setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
		    WebApi.getInstance(CardActivity.this).bank_unbinding(CardActivity.this);
		}
	    });
	}
    }


    /**
     * Matches the code exactly and case-sensitively against a fixed list and returns the drawable
     * id, or 0 when nothing matches. For example, "CCB" gives bank_ccb, while "ccb" gives 0. The
     * codes after HX have empty branches, so they also return 0.
     */
    int getBankIcon(String bank){
	int icon_id = 0;

	if(bank.equals("BOCO")){
	    icon_id  = R.drawable.bank_boco;
	}
	else if(bank.equals("CEB")){
	    icon_id  = R.drawable.bank_ceb;
	}
	else if(bank.equals("SPDB")){
	    icon_id  = R.drawable.bank_spdb;
	}
	else if(bank.equals("ABC")){
	    icon_id  = R.drawable.bank_abc;
	}
	else if(bank.equals("ECITIC")){
	    icon_id  = R.drawable.bank_ecitic;
	}
	else if(bank.equals("CCB")){
	    icon_id  = R.drawable.bank_ccb;
	}
	else if(bank.equals("CMBC")){
	    icon_id  = R.drawable.bank_cmbc;
	}
	else if(bank.equals("SDB")){
	    icon_id  = R.drawable.bank_sdb;
	}
	else if(bank.equals("POST")){
	    icon_id  = R.drawable.bank_post;
	}
	else if(bank.equals("CMBCHINA")){
	    icon_id  = R.drawable.bank_cmbchina;
	}
	else if(bank.equals("CIB")){
	    icon_id  = R.drawable.bank_cib;
	}
	else if(bank.equals("ICBC")){
	    icon_id  = R.drawable.bank_icbc;
	}
	else if(bank.equals("BOC")){
	    icon_id  = R.drawable.bank_boc;
	}
	else if(bank.equals("BCCB")){
	    icon_id  = R.drawable.bank_bccb;
	}
	else if(bank.equals("GDB")){
	    icon_id  = R.drawable.bank_gdb;
	}
	else if(bank.equals("HX")){
	    icon_id  = R.drawable.bank_hx;
	}

	else if(bank.equals("XAYH")){
	}
	else if(bank.equals("SHYH")){
	}
	else if(bank.equals("TJYHT")){
	}
	else if(bank.equals("SZNCSYYH")){
	}
	else if(bank.equals("BJNCSYYH")){
	}
	else if(bank.equals("HZYH")){
	}
	else if(bank.equals("KLYH")){
	}


	return icon_id;
    }

}
