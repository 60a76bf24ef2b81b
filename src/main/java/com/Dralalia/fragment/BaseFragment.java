package com.Dralalia.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.Dralalia.tool.uiTool;

public class BaseFragment extends Fragment {
	uiTool tool_;
	View tool_view_;

	// The tool captures getView(), so it is made after onCreateView, and made again when the pager
	// gives the fragment a new view.
	public uiTool getTool() {
		if (tool_ == null || tool_view_ != getView()) {
			tool_ = new uiTool(this);
			tool_view_ = getView();
		}
		return tool_;
	}
}
