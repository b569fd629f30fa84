/*
 * Shows a report dialog in which the user toggles reasons taken from a string array, then submits
 * the checked ones for one resource. The selections map holds each reason text with the string
 * CHECKED or UNCHECKED. Clicking a reason flips its entry and its check icon, and submitting joins
 * the checked reasons with commas and sends a report request through BusinessFacade with the
 * caller's callback. The dialog is shown as soon as the constructor runs, and the content view is
 * set on its window after that.
 */
package com.vellano.picsns.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 举报对话框
 */
public final class ReportDialog implements View.OnClickListener {
	
	private Context context;
	 private int resourceType;
	 private int resourceId;
	 private com.vellano.picsns.core.business.BusinessCallback callback;
	 private AlertDialog dialog;
	 private TextView reason1View;
	 private TextView reason2View;
	 private TextView reason3View;
	 private TextView reason4View;
	 private TextView reason5View;
	 private TextView submitView;
	 private TextView cancelView;
	 private String[] reasons;
	 /**
	  * Keyed by reason text, so two identical reason strings would share one entry.
	  */
	 private Map selections;
	 public static String CHECKED = "true";
	 public static String UNCHECKED = "false";
	
	public ReportDialog(Context c,int resourcetype,int resourceid,BusinessCallback callback)
	{
		 this.selections = new HashMap();
		this.context=c;
		this.resourceType=resourcetype;
		this.resourceId=resourceid;
		this.callback=callback;
		
		reasons=context.getResources().getStringArray(2131427339);
		  initSelections(reasons);
		
		dialog =new AlertDialog.Builder(c).create();
		dialog.show();
		Window window = dialog.getWindow();
		View contentView = View.inflate(context, 2130903159, null);
		window.setContentView(contentView);
		// The content is sized to 90% of the screen width with a wrap-content height.
		int width = (int)(ScreenUtil.getScreenWidth(c)*0.9f);
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(lp);
		
		reason1View =(TextView) window.findViewById(2131100240);
		reason1View.setOnClickListener(this);
		reason2View=(TextView) window.findViewById(2131100241);
		reason2View.setOnClickListener(this);
		reason3View=(TextView) window.findViewById(2131100242);
		reason3View.setOnClickListener(this);
		reason4View=(TextView) window.findViewById(2131100243);
		reason4View.setOnClickListener(this);
		reason5View=(TextView) window.findViewById(2131100244);
		reason5View.setOnClickListener(this);
		submitView=(TextView) window.findViewById(2131100245);
		submitView.setOnClickListener(this);
		cancelView=(TextView) window.findViewById(2131100246);
		cancelView.setOnClickListener(this);
		
		
	 	 
	}

	@Override
	public void onClick(View v) {
	
		// With fewer than five reasons, every click is ignored, including submit and cancel.
		if(reasons.length<5)
		{
			return;
		}
		String key="";
		TextView ta=null;
		String state="";
		
		if(v.getId()==2131100240)
		{
			key=reasons[0];
			state=(String)selections.get(key);
			ta=reason1View;
		}
		else  if(v.getId()==2131100241)
		{
			key=reasons[1];
			state=(String)selections.get(key);
			ta=reason2View;
		}
		else  if(v.getId()==2131100242)
		{
			key=reasons[2];
			state=(String)selections.get(key);
			ta=reason3View;
		}
		else  if(v.getId()==2131100243)
		{
			key=reasons[3];
			state=(String)selections.get(key);
			ta=reason4View;
		}
		else  if(v.getId()==2131100244)
		{
			key=reasons[4];
			state=(String)selections.get(key);
			ta=reason5View;
		}
		else if(v.getId()==2131100245)
		{
			// Collects the checked reasons in array order: with reasons A, B and C and only A and
			// C checked, the string sent is "A,C".
			StringBuffer sb =new StringBuffer();
			key="";
			state="";
			for (int i = 0; i < reasons.length; i++) {
			
				
				if(selections.containsKey(reasons[i]))
				{
					state=(String) selections.get(reasons[i]);
					if(state.equals(CHECKED))
					{
						if(sb.length()>0)sb.append(",");
						sb.append(reasons[i]);
						
					}
				}
				
			}
			// The success toast and the dismissal happen right after the request is submitted, not
			// after the callback returns. With nothing checked, a prompt is shown and the dialog
			// stays open.
			if(sb.length()>0)
			{
			report( resourceType, resourceId, sb.toString());
			 ToastUtils.makeText(context, "举报成功").show();
			 dialog.dismiss();
			}
			else
			{
				 ToastUtils.makeText(context, "请选择举报内容").show();
			}
		}
		else if(v.getId()==2131100246)
		{
			dialog.dismiss();
		}
		
		// `state` was read before the toggle; for submit and cancel, ta stays null, so neither
		// branch runs.
		if(	ta!=null && state.equals(CHECKED))
		{
			selections.put(key, UNCHECKED);
			ta.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2130837784), null, null, null);
		}
		else if(ta!=null && state.equals(UNCHECKED))
		{
			selections.put(key, CHECKED);
			ta.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(2130837785), null, null, null);
		}
		

	}
	
	/**
	 * Every reason starts unchecked; a null array leaves the map empty.
	 */
	private void initSelections(String[] reasons2) {
		 if (reasons2 != null)
		    {
		      for (int i = 0; i < reasons2.length; i++)
			selections.put(reasons2[i], UNCHECKED);
		    }
	}

	/**
	 * Sends the resource type, resource id, current user id and the comma-joined reasons under the
	 * report business code.
	 */
	private void report(int resourceType, int resourceId, String reason) {

		BusinessRequest request = BusinessRequest.create(
				Constants.BUSINESS_CODE_REPORT, callback);
		request.params.put("resourcetype", resourceType);
		request.params.put("resourceid", resourceId);
		request.params.put("uid", Constants.getUserIDStr());
		request.params.put("reason", reason);
		BusinessFacade.getInstance().submit(request);
	}
	
	/**
	 * Shows the dialog again, for example after cancel has dismissed it, since the constructor has
	 * already shown it once.
	 */
	public final void show() {
		dialog.show();
	}
	
	

}
