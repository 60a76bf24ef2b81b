/*
 * Shows a vertical run of campaign images. onCreate takes the "content" entry from the context
 * data, splits it at commas and passes each piece to add. add prefixes the app's index URL to the
 * piece, inflates an item_campaign_info view, loads the image into it and appends it to
 * layout_view.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.Dralalia.widget.bclImage;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.p2pApp;

import java.util.Map;

public class CampaignInfoActivity extends P2pActivity {
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_info);
		
		setTit("相关资料");

		Map<String,Object> data = getTool().getContextData();

		String s = data.get("content").toString();		
		String paths[] = s.split(",");
		
		for(int i=0;i<paths.length;i++)
			add(paths[i]);
	}
	
     public void add(String path){
    	 // Pieces shorter than three characters are skipped, so "a,,img/1.png" adds only
    	 // img/1.png: "a" and the empty piece produce no view.
    	 if(path.length()<3)return;
    	            LinearLayout group = (LinearLayout) findViewById(R.id.layout_view);
    	     
    	            String url = p2pApp.getApp().getIndexUrl()+path;            
    				View view = LayoutInflater.from(this).inflate(R.layout.item_campaign_info,null);
    				bclImage image = (bclImage)view.findViewById(R.id.image_view);
    				

    				image.loadUrl(url);

    				group.addView(view);
    	
     }
}
