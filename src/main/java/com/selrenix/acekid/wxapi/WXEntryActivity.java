/*
 * Receives WeChat's response to a login (SendAuth) request and passes the result to one statically
 * held listener. The intent arrives through onCreate or onNewIntent, the shared wxApi dispatches
 * it to onResp, and onResp reports either the authorization code or a failure before closing the
 * activity. onResp has no null check, so setWXLoginListener must run before the response arrives.
 */
package com.selrenix.acekid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.selrenix.acekid.app.AceKidApplication;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static, so a caller that never holds this activity can register it; releaseListener clears
	 * it.
	 */
	private static WXLoginListener mListener;

	public static void releaseListener() {
		mListener = null;
	}

	public static void setWXLoginListener(WXLoginListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AceKidApplication.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return this newer intent.
		setIntent(intent);
		AceKidApplication.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Responses of any other type are ignored, but the activity still finishes.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				final SendAuth.Resp wxResponse = (SendAuth.Resp) resp;
				// Any error code other than ERR_OK, including a user cancel, goes to onFailure.
				mListener.onSuccess(wxResponse.code);
			}else {
				mListener.onFailure();
			}
		}
		// Runs whatever the response type or outcome.
		finish();
	}

	public interface WXLoginListener {
		void onSuccess(String code);
		void onFailure();
	}
}
