package com.quasaTec.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;

import java.util.Map;

/**
 * Shows the bound bank card and offers unbinding. The context data must hold "bank" and "cardNo",
 * or toString() on the missing value throws.
 */
public class CardActivity extends P2pActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_card);
	setTit("绑定银行卡");

	Map<String, Object>data = getTool().getContextData();
	int map_id = getBack(data.get("bank").toString());
	getTool().setText(R.id.text_card, data.get("cardNo").toString());
	// The unbind click listener is attached only inside this branch, so a bank code that maps to 0
	// leaves the button without a handler.
	if (map_id != 0) {
	    ImageView image = (ImageView) findViewById(R.id.image_card);
	    image.setImageResource(map_id);

	    findViewById(R.id.but_bank_unbinding).setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
		    WebApi.getInstance(CardActivity.this).bank_unbinding(CardActivity.this);
		}
	    });
	}
    }


    /**
     * Maps a bank code to its icon drawable. The match is exact and case-sensitive. Unknown codes,
     * and the listed codes with empty branches, return 0, which means no icon.
     */
    int getBack(String bank){
	int map_id = 0;

	if(bank.equals("BOCO")){
	    map_id  = R.drawable.bank_boco;
	}
	else if(bank.equals("CEB")){
	    map_id  = R.drawable.bank_ceb;
	}
	else if(bank.equals("SPDB")){
	    map_id  = R.drawable.bank_spdb;
	}
	else if(bank.equals("ABC")){
	    map_id  = R.drawable.bank_abc;
	}
	else if(bank.equals("ECITIC")){
	    map_id  = R.drawable.bank_ecitic;
	}
	else if(bank.equals("CCB")){
	    map_id  = R.drawable.bank_ccb;
	}
	else if(bank.equals("CMBC")){
	    map_id  = R.drawable.bank_cmbc;
	}
	else if(bank.equals("SDB")){
	    map_id  = R.drawable.bank_sdb;
	}
	else if(bank.equals("POST")){
	    map_id  = R.drawable.bank_post;
	}
	else if(bank.equals("CMBCHINA")){
	    map_id  = R.drawable.bank_cmbchina;
	}
	else if(bank.equals("CIB")){
	    map_id  = R.drawable.bank_cib;
	}
	else if(bank.equals("ICBC")){
	    map_id  = R.drawable.bank_icbc;
	}
	else if(bank.equals("BOC")){
	    map_id  = R.drawable.bank_boc;
	}
	else if(bank.equals("BCCB")){
	    map_id  = R.drawable.bank_bccb;
	}
	else if(bank.equals("GDB")){
	    map_id  = R.drawable.bank_gdb;
	}
	else if(bank.equals("HX")){
	    map_id  = R.drawable.bank_hx;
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


	return map_id;
    }

}
