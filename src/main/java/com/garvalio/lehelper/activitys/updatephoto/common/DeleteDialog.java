package com.garvalio.lehelper.activitys.updatephoto.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.garvalio.lehelper.R;

/**
 * 删除Dialog
 * 
 *  
 */
public class DeleteDialog extends BaseDialog {
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param listener
	 */
	public DeleteDialog(Context context, ItemClickListener listener) {
		super(context, R.layout.common_dialog_delete, R.style.dialogStyle_floating_bgdark);
		// 设置列表项点击监听器
		this.setOnItemClickListener(listener);
		// 右键菜单大小
		int width = (int) (DisplayUtils.getScreenWidth(context) * Constants.DIALOG_WIDTH_RATIO);
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.setLayoutSize(width, height);
		// 开启单击消失事件监听
		this.setDismissOnClick(true);
		// 点击外部消失
		this.setOutsideTouchView(R.id.dialog_main);
		// 绑定取消按钮事件
		this.bindCancelClick(R.id.dialog_cancle);
		// 绑定确定按钮点击事件
		this.bindClick(R.id.dialog_submit);
	}


	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param msg
	 * @param listener
	 */
	public DeleteDialog(Context context,String msg, ItemClickListener listener) {
		this(context,listener);
		//设置标题
		this.setViewText(R.id.dialog_title, msg);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		this.setViewText(R.id.dialog_title, title);
	}
	
	/**
	 * 设置确定按钮标题
	 * @param textBtnYes
	 */
	public void setConfirmText(String textBtnYes){
		this.setViewText(R.id.dialog_submit, textBtnYes);
	}
	
	/**
	 * 设置取消按钮标题
	 * @param textBtnNo
	 */
	public void setCancelText(String textBtnNo){
		this.setViewText(R.id.dialog_cancle, textBtnNo);
	}
	
}
