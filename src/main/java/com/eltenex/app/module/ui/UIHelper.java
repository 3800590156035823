/*
 * Static helpers that show toasts and open each app screen from an Activity. Each navigation
 * method builds an explicit Intent for one target activity. Most start it plainly, but
 * showUpdateText and showCustomer use startActivityForResult so the caller's onActivityResult sees
 * the outcome. Data goes either as a direct extra (showOrder's int orderId) or as Serializable
 * values packed into a Bundle stored under the extra key "data", so receivers read that Bundle
 * first and then the inner key. Taking an Activity rather than a Context lets startActivity run
 * without FLAG_ACTIVITY_NEW_TASK and makes startActivityForResult available.
 */
package com.eltenex.app.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eltenex.app.entity.param.ChooseRoomParam;
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.ResultFinancial;
import com.eltenex.app.module.InfoUpdateForText;
import com.eltenex.app.module.account.activity.AccountActivity;
import com.eltenex.app.module.account.activity.AddStoreActivity;
import com.eltenex.app.module.account.activity.LoginActivity;
import com.eltenex.app.module.account.activity.RegActivity;
import com.eltenex.app.module.account.activity.ResetPasswordActivity;
import com.eltenex.app.module.account.activity.RoomEditActivity;
import com.eltenex.app.module.account.activity.RoomSettingActivity;
import com.eltenex.app.module.account.activity.SettingsActivity;
import com.eltenex.app.module.account.activity.StoreSelectActivity;
import com.eltenex.app.module.account.activity.UpdatePasswordActivity;
import com.eltenex.app.module.account.activity.UpdatePayActivity;
import com.eltenex.app.module.account.activity.UpdateStoreActivity;
import com.eltenex.app.module.customer.activity.CustomerActivity;
import com.eltenex.app.module.customer.activity.CustomerListActivity;
import com.eltenex.app.module.dx.activity.DxCheckActivity;
import com.eltenex.app.module.dx.activity.LotUpdateActivity;
import com.eltenex.app.module.dx.activity.LotUpdateStockActivity;
import com.eltenex.app.module.dx.activity.PriceActivity;
import com.eltenex.app.module.dx.activity.StockActivity;
import com.eltenex.app.module.financial.activity.FinancialActivity;
import com.eltenex.app.module.financial.activity.FinancialNoteActivity;
import com.eltenex.app.module.financial.activity.FinancialOrderActivity;
import com.eltenex.app.module.financial.activity.NoteActivity;
import com.eltenex.app.module.main.activity.MainActivity;
import com.eltenex.app.module.main.activity.MoreActivity;
import com.eltenex.app.module.order.activity.EditOrderActivity;
import com.eltenex.app.module.order.activity.NewOrderActivity;
import com.eltenex.app.module.order.activity.OrderListActivity;
import com.eltenex.app.module.room.activity.RoomStatusActivity;

import java.io.Serializable;
import java.util.List;

/**
 * app内界面跳入功能模块及工具方法类
 */
public class UIHelper {
	
	public static final String TAG = "UIHelper";
	/**
	 * Request code passed by showUpdateText; the caller's onActivityResult can match requestCode 1
	 * to pick out the text-edit result.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * Value 0; showCustomer passes it as the request code, so a caller handling that result
	 * compares requestCode against this constant.
	 */
	public static final int RESULT_OK = 0;

	/**
	 * Toast提示内容
	 * @param cont 软件上下文对象
	 * @param msg 提示的消息
	 */
	public static void ToastMessage(Context cont, String msg)
	{
		// A null context or null message shows nothing instead of throwing.
		if(cont!=null && msg != null)
		{
			// The duration is fixed at Toast.LENGTH_SHORT; use the three-argument overload for
			// another one.
			Toast.makeText(cont,msg,Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void ToastMessage(Context cont,int msg)
	{
		// Here msg is a string resource id; 0 or a negative value counts as no message, and
		// nothing is shown.
		if(cont!=null && msg > 0)
		{
			Toast.makeText(cont,msg,Toast.LENGTH_SHORT).show();
		}
	}

	public static void ToastMessage(Context cont, String msg, int time)
	{
		if(cont!=null && msg != null)
		{
			// time goes straight to Toast as the duration, so it should be Toast.LENGTH_SHORT or
			// Toast.LENGTH_LONG.
			Toast.makeText(cont, msg, time).show();
		}
	}

	/**
	 * 跳入主界面
	 * @param context 软件上下文对象
	 */
	public static void showHome(Activity context){
		Intent intent = new Intent(context,MainActivity.class);
		// No intent flags are set and the caller is not finished, so it stays below the new
		// screen.
		context.startActivity(intent);
	}

	/**
	 * 跳入登录界面
	 * @param context 软件上下文对象
	 */
	public static void showLogin(Activity context){
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入注册界面
	 * @param context 软件上下文对象
	 */
	public static void showReg(Activity context){
		Intent intent = new Intent(context,RegActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入重置密码界面
	 * @param context 软件上下文对象
	 */
	public static void showResetPassword(Activity context){
		Intent intent = new Intent(context,ResetPasswordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入"设置"模块的界面
	 * @param context 软件上下文对象
	 */
	public static void showSettings(Activity context)
	{
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入"账号信息"界面
	 * @param context 软件上下文对象
	 */
	public static void showAccount(Activity context){
		Intent intent = new Intent(context,AccountActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入客房设置界面
	 * @param context 软件上下文对象
	 */
	public static void showRoomSet(Activity context){
		Intent intent = new Intent(context,RoomSettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入财务统计界面
	 * @param context 软件上下文对象
	 */
	public static void showStatics(Activity context){
		Intent intent = new Intent(context, FinancialActivity.class);
		context.startActivity(intent);
	}

	public static void showFT(Activity context){
		Intent intent = new Intent(context, RoomStatusActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入订单列表界面
	 * @param context 软件上下文对象
	 */
	public static void showOrderList(Activity context){
		Intent intent = new Intent(context, OrderListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入订单详情界面
	 * @param context 软件上下文对象
	 * @param orderId 要显示的订单id
	 */
	public static void showOrder(Activity context, int orderId){
		Intent intent = new Intent(context, EditOrderActivity.class);
		// Passed as a plain int extra, not inside a "data" Bundle, so the receiver reads it with
		// getIntExtra("orderId", ...).
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	/**
	 * 创建新的订单
	 * @param context 软件上下文对象
	 * @param list 订单包含的房间
	 * @param type 订单类型
	 */
	public static void showOrderWithRooms(Activity context, List<ChooseRoomParam> list, int type){
		Intent intent = new Intent(context, NewOrderActivity.class);
		// A fresh Bundle is made on each call and nested under the extra key "data" instead of
		// being added as top-level extras.
		Bundle bd = new Bundle();
		// The cast needs the runtime List to implement Serializable (ArrayList does); if it does
		// not, a ClassCastException is thrown here before the screen opens.
		bd.putSerializable("list", (Serializable)list);
		// type rides in the same Bundle, so the receiver reads both values from
		// getBundleExtra("data").
		bd.putInt("type", type);
		intent.putExtra("data", bd);
		context.startActivity(intent);
	}

	/**
	 * 跳入修改文本内容的界面
	 * @param context 软件上下文对象
	 * @param bundle 要修改的内容参数
	 */
	public static void showUpdateText(Activity context, Bundle bundle){
		Intent intent = new Intent(context, InfoUpdateForText.class);
		// The caller's Bundle is forwarded as it is under "data"; its keys are whatever the caller
		// put in it.
		intent.putExtra("data", bundle);
		// Started for result with REQUEST_CODE, so the caller's onActivityResult receives
		// requestCode 1 when the edit screen finishes.
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 跳入修改密码界面
	 * @param context 软件上下文对象
	 */
	public static void showUpdatePassword(Activity context){
		Intent intent = new Intent(context, UpdatePasswordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入修改支付信息界面
	 * @param context 软件上下文对象
	 */
	public static void showUpdatePay(Activity context){
		Intent intent = new Intent(context, UpdatePayActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入修改房型界面
	 * @param context 软件上下文对象
	 * @param param 要修改的房型参数
	 */
	public static void showRoomType(Activity context, RoomTypeParam param){
		Intent intent = new Intent(context, RoomEditActivity.class);
		Bundle bd = new Bundle();
		// Stored under "roomType" in the "data" Bundle; the receiver reads it back from there.
		bd.putSerializable("roomType", param);
		intent.putExtra("data", bd);
		context.startActivity(intent);
	}
	
	/**
	 * 跳入修改基本信息界面
	 * @param context 软件上下文对象
	 */
	public static void showUpdateStore(Activity context){
		Intent intent = new Intent(context, UpdateStoreActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳入"选择店面"界面
	 * @param context 软件上下文对象
	 */
	public static void showSelectStore(Activity context){
		Intent intent = new Intent(context, StoreSelectActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳入"添加店面"界面
	 * @param context 软件上下文对象
	 */
	public static void showAddStore(Activity context){
		Intent intent = new Intent(context, AddStoreActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入会员列表界面
	 * @param context 软件上下文对象
	 */
	public static void showCustomerList(Activity context){
		Intent intent = new Intent(context, CustomerListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入会员界面
	 * @param context 软件上下文对象
	 * @param customerParam 客户参数
	 */
	public static void showCustomer(Activity context, CustomerParam customerParam){
		Intent intent = new Intent(context, CustomerActivity.class);
		Bundle bd = new Bundle();
		// Stored under "customer" inside the "data" Bundle.
		bd.putSerializable("customer",customerParam);
		intent.putExtra("data",bd);
		// Started for result with request code 0 (the value of RESULT_OK), so the caller's
		// onActivityResult sees requestCode 0 for this screen.
		context.startActivityForResult(intent,RESULT_OK);
	}

	public static void showNote(Activity context){
		Intent intent = new Intent(context, NoteActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入财务统计中订单的明细界面
	 * @param context 软件上下文对象
	 * @param param 订单数据
	 */
	public static void showFOD(Activity context, ResultFinancial param){
		Intent intent = new Intent(context, FinancialOrderActivity.class);
		Bundle bd = new Bundle();
		// The key "data" names both the outer extra and the inner entry, so the receiver calls
		// getBundleExtra("data").getSerializable("data").
		bd.putSerializable("data", param);
		intent.putExtra("data",bd);
		context.startActivity(intent);
	}

	/**
	 * 跳入财务统计中租赁单的明细界面
	 * @param context
	 * @param param
     */
	public static void showFND(Activity context, ResultFinancial param){
		Intent intent = new Intent(context, FinancialNoteActivity.class);
		Bundle bd = new Bundle();
		// Packed the same way as in showFOD; only the target, FinancialNoteActivity, differs.
		bd.putSerializable("data", param);
		intent.putExtra("data",bd);
		context.startActivity(intent);
	}

	/**
	 * 跳入"更多"界面
	 * @param context 软件上下文对象
	 */
	public static void showMore(Activity context){
		Intent intent = new Intent(context, MoreActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳入电销价格界面
	 * @param context 上下文
     */
	public static void showDXPrice(Activity context){
		Intent intent = new Intent(context, PriceActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 电销上房界面
	 * @param context 上下文
     */
	public static void showDXStock(Activity context){
		Intent intent = new Intent(context, StockActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 电销核查界面
	 * @param context 上下文
     */
	public static void showDXCheck(Activity context){
		Intent intent = new Intent(context, DxCheckActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 批量更新价格界面
	 * @param context 上下文
     */
	public static void showDXlotPrice(Activity context, List<RoomTypeParam> types){
		Intent intent = new Intent(context, LotUpdateActivity.class);
		Bundle bd = new Bundle();
		// The same cast rule as in showOrderWithRooms applies: a list implementation that is not
		// Serializable throws ClassCastException here.
		bd.putSerializable("types", (Serializable) types);
		intent.putExtra("data",bd);
		context.startActivity(intent);
	}

	/**
	 * 批量更新库存界面
	 * @param context 上下文
     */
	public static void showDXlotStore(Activity context, List<RoomTypeParam> types){
		Intent intent = new Intent(context, LotUpdateStockActivity.class);
		Bundle bd = new Bundle();
		// Packs the list exactly as showDXlotPrice does, under "types"; only the target activity
		// differs.
		bd.putSerializable("types", (Serializable) types);
		intent.putExtra("data",bd);
		context.startActivity(intent);
	}

}
