package com.selrenix.acekid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.j.c.a.b.b_2;
import b.j.c.a.f.d_2;

import com.selrenix.acekid.app.AceKidApplication;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements d_2 {

	/**
	 * Held statically, so the callback outlives any one screen until releaseListener clears it;
	 * onResp dereferences it with no null check, so a listener must be set before a login response
	 * arrives.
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
		AceKidApplication.wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest response, not the one
		// that first created the activity.
		setIntent(intent);
		AceKidApplication.wxApi.a(intent, this);
	}

	@Override
	public void onReq(b.j.c.a.b.a_2 baseReq) {
	}

	@Override
	public void onResp(b_2 resp) {

		// 1 is the auth (login) command type
		if (resp.a() == 1) {
			if (resp.a == 0) {
				final b.j.c.a.d.d_2 wxResponse = (b.j.c.a.d.d_2) resp;
				mListener.onSuccess(wxResponse.e);
			}else {
				mListener.onFailure();
			}
		}
		// Runs for every response type, so this screen always closes after handling one.
		finish();
	}

	public interface WXLoginListener {
		void onSuccess(String code);
		void onFailure();
	}
}
