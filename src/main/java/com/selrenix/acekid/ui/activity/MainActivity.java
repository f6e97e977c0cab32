/*
 * Hosts the app's three-tab main screen and the scan-to-play flow. Tapping a tab runs onClick,
 * which resets every tab's icon and colour, highlights the chosen tab and calls switchFragment to
 * hide the previous fragment and show the new one. Tapping the scan icon asks for camera
 * permission and opens ScanActivity. Its JSON result is parsed in onActivityResult and passed to
 * the presenter, whose getPackageInfoSuccess callback picks testPackage or testTeacher. Those
 * methods check for cached .PAK files, download any that are missing through one shared
 * DownloadDialog, and then launch AceKidGameActivity with the file paths. At start the presenter
 * is also asked for a version check, which may show an update dialog.
 */
package com.selrenix.acekid.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.contract.main.MainView;
import app.presenter.UpdatePresenter;
import app.util.media.DownloadDialog;
import app.util.media.AppStorage;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.PackageInfoEntity;
import com.selrenix.acekid.entity.ScanEntity;
import com.selrenix.acekid.entity.VersionCheckEntity;
import com.selrenix.acekid.ui.fragment.DiscoveryTabFragment;
import com.selrenix.acekid.ui.fragment.MeTabFragment;
import com.selrenix.acekid.ui.fragment.StudyTabFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity<UpdatePresenter> implements MainView,
		View.OnClickListener {

	ImageView tabIvDiscovery;
	TextView tabTxDiscovery;
	LinearLayout tabLlDiscovery;
	ImageView tabIvStudy;
	TextView tabTxStudy;
	LinearLayout tabLlStudy;
	ImageView tabIvMe;
	TextView tabTxMe;
	LinearLayout tabLlMe;
	ImageView imgScan;
	TextView txFragmentTitle;
	//用于对Fragment进行管理
	private List<Fragment> mFragments;
	/**
	 * These are kept in mFragments in the order discovery, study, me, so list positions 0, 1 and 2
	 * are the indices that onClick passes to switchFragment.
	 */
	DiscoveryTabFragment discoveryTabFragment;
	StudyTabFragment studyTabFragment;
	MeTabFragment meTabFragment;
	/**
	 * Index into mFragments of the fragment now shown. It starts at 0, so the first switch hides
	 * the discovery fragment.
	 */
	private int mLastFgIndex;
	/**
	 * Update dialog, built once by initReAppUpdateDialog and reused on later version checks.
	 */
	private Dialog mDialog;
	
	//点击返回键的事件
	private long exitTime = 0L;
	/**
	 * View id of the last selected tab; a tap on the same id is ignored. It starts at 0, so the
	 * first call from initFragment always goes through.
	 */
	private int clickID;
	
	/**
	 * Shared downloader for both download flows. It is created on demand, then unregistered and
	 * set to null after a successful download, so the next scan builds a fresh one.
	 */
	private DownloadDialog aceKidFileDownloadUtil;
	
	@Override protected int getLayoutId() {
		return R.layout.activity_main;
	}
	
	@Override protected UpdatePresenter getPresenter() {
		return new UpdatePresenter();
	}
	
	@Override protected void onViewCreated() {
		initFragment();
		// throttleFirst drops further taps that come within 2 seconds of one that started a
		// permission request.
		addToDisposable(RxView.clicks(imgScan).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(aVoid -> getScanPermission()));
		
		checkAppVersion();
	}
	
	private void checkAppVersion() {
		// Without a presenter the version check is skipped.
		if (presenter == null){
			return;
		}
		String channel = "android";
		presenter.checkVersion(channel, 1);
	}
	
	/**
	 * 分发Fragment
	 */
	private void initFragment() {
		mFragments = new ArrayList<>();
		discoveryTabFragment = new DiscoveryTabFragment();
		studyTabFragment = new StudyTabFragment();
		meTabFragment = new MeTabFragment();
		mFragments.add(discoveryTabFragment);
		mFragments.add(studyTabFragment);
		mFragments.add(meTabFragment);
		tabLlDiscovery.setOnClickListener(this);
		tabLlStudy.setOnClickListener(this);
		tabLlMe.setOnClickListener(this);
		// Selects the study tab first; because clickID is still 0, this runs onClick's full path
		// and shows the study fragment.
		onClick(tabLlStudy);
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is acted on; any other code, or a missing intent, leaves the screen
		// unchanged.
		if (resultCode == 1){
			if (data == null){
				return;
			}
			String result = data.getStringExtra("scan_result");
			ScanEntity mScanEntity;
			// A code that is empty or not such JSON is ignored like an unknown action.
			try {
				mScanEntity = new Gson().fromJson(result, ScanEntity.class);
			} catch (JsonSyntaxException e) {
				return;
			}
			// Action and data must both be present, so a code with an action but no data object is
			// dropped.
			if (mScanEntity == null || TextUtils.isEmpty(mScanEntity.action) || mScanEntity.data == null){
				return;
			}
			if (presenter == null){
				return;
			}
			// packet_test asks for a package alone and passes -1 as the record id; record_test
			// also passes the scanned record id. Any other action does nothing and shows no
			// loading dialog.
			switch (mScanEntity.action){
				case "packet_test":
					// The loading dialog opened here is closed in getPackageInfoSuccess.
					showLoadingDialog();
					presenter.getPackageInfo(mScanEntity.data.packet_id, -1);
					break;
				case "record_test":
					showLoadingDialog();
					presenter.getPackageInfo(mScanEntity.data.packet_id, mScanEntity.data.record_id);
					break;
			}
		}
	}
	
	@Override public void getVersionCheckSuccess(VersionCheckEntity versionCheckEntity) {
		if (versionCheckEntity == null){
			return;
		}
		// Only a recommended update is offered; otherwise the result is ignored.
		if (versionCheckEntity.recommend){
			initReAppUpdateDialog(versionCheckEntity.message, versionCheckEntity.address);
			showReAppUpdateDialog();
		}
	}
	
	private void initReAppUpdateDialog(String msg, String url) {
		// The dialog and its layout are made on first use only; later calls just refresh the
		// message and the click handlers.
		if (mDialog == null){
			mDialog = new Dialog(this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View inflate = LayoutInflater.from(this)
					.inflate(R.layout.dialog_layout_re_app_update, null);
			mDialog.setContentView(inflate);
		}
		TextView cancelTx = mDialog.findViewById(R.id.cancel);
		TextView okTx = mDialog.findViewById(R.id.update);
		TextView msgTx = mDialog.findViewById(R.id.msg);
		msgTx.setText(msg);
		
		// The update button opens url in a browser; both buttons accept at most one tap per 2
		// seconds.
		addToDisposable(RxView.clicks(okTx).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(aVoid -> openBrowser(url)));
		addToDisposable(RxView.clicks(cancelTx).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(aVoid -> hideReAppUpdateDialog()));
	}
	
	private void hideReAppUpdateDialog() {
		if (mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	
	private void showReAppUpdateDialog() {
		// Shows the dialog only when it exists and is not already on screen.
		if (mDialog != null && !mDialog.isShowing()){
			WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
			Window window = mDialog.getWindow();
			if (window == null){
				return;
			}
			// Starts from the window's current attributes so that only the width changes, to fill
			// the screen; the attributes are written back after show().
			mLayoutParams.copyFrom(window.getAttributes());
			mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mDialog.show();
			window.setAttributes(mLayoutParams);
		}
	}
	
	@Override public void getPackageInfoSuccess(PackageInfoEntity packageInfoEntity) {
		hideLoadingDialog();
		// An empty record_url means the code named a package only. A non-empty one means a package
		// plus a recording, and each must be on disk before the game starts.
		if (TextUtils.isEmpty(packageInfoEntity.record_url)){
			testPackage(packageInfoEntity);
		}else {
			testTeacher(packageInfoEntity);
		}
	}
	
	private void testPackage(PackageInfoEntity packageInfoEntity) {
		// Both URL and MD5 are required: the MD5 names the cached file and the URL is where it is
		// fetched from.
		if (TextUtils.isEmpty(packageInfoEntity.packet_url) || TextUtils
				.isEmpty(packageInfoEntity.packet_md5)){
			return;
		}
		//我们需要做一次文件的检查
		String packetUrl = packageInfoEntity.packet_url;
		String packetMD5 = packageInfoEntity.packet_md5;
		String option = packageInfoEntity.option;
		// Cached packages live at storagePath/test/<md5>.PAK. For example, md5 "ab12" gives
		// storagePath/test/ab12.PAK, so a package seen before opens at once without a download.
		String gamePacketPath = AppStorage.storagePath + "/test/" + packetMD5 + ".PAK";
		File packetFile = new File(gamePacketPath);
		if (packetFile.exists()){
			goToClass(gamePacketPath, "", option);
		}else {
			if (aceKidFileDownloadUtil == null){
				aceKidFileDownloadUtil = new DownloadDialog(this);
			}
			// The listener runs when the download ends and judges success only by whether the
			// expected file now exists. If it does not, a failure toast is shown and the dialog is
			// not dismissed.
			aceKidFileDownloadUtil.setDownloadListener(() -> {
				//执行完毕了
				if (!packetFile.exists()){
					SystemUtils.showToast(getString(R.string.file_download_failed));
					return;
				}
				if (packetFile.exists()){
					aceKidFileDownloadUtil.dismissDialog();
					SystemUtils.showToast(getString(R.string.file_download_success));
					//进入教室
					if (aceKidFileDownloadUtil != null){
						// Unregistering and dropping the downloader before the game starts means a
						// later scan creates a new one.
						aceKidFileDownloadUtil.unregister();
						aceKidFileDownloadUtil = null;
					}
					goToClass(gamePacketPath, "", option);
				}
			});
			if (!packetFile.exists()){
				// Starts the single download and labels the progress for a package-only fetch.
				aceKidFileDownloadUtil.download(packetMD5, packetUrl, "/test/");
				aceKidFileDownloadUtil.setFileName(getString(R.string.download_progress_tx_0));
			}
		}
	}
	
	private void testTeacher(PackageInfoEntity packageInfoEntity) {
		// All four fields are required: each file needs a URL to fetch it and an MD5 to name it.
		if (TextUtils.isEmpty(packageInfoEntity.packet_url) || TextUtils
				.isEmpty(packageInfoEntity.packet_md5) || TextUtils
				.isEmpty(packageInfoEntity.record_url) || TextUtils
				.isEmpty(packageInfoEntity.record_md5)){
			return;
		}
		//我们需要做一次文件的检查
		String packetUrl = packageInfoEntity.packet_url;
		String packetMD5 = packageInfoEntity.packet_md5;
		String recordUrl = packageInfoEntity.record_url;
		String recordMD5 = packageInfoEntity.record_md5;
		String option = packageInfoEntity.option;
		String gamePacketPath = AppStorage.storagePath + "/test/" + packetMD5 + ".PAK";
		// Both files share the /test/ folder, and each is named by its own MD5.
		String gameRecordPath = AppStorage.storagePath + "/test/" + recordMD5 + ".PAK";
		File packetFile = new File(gamePacketPath);
		File recordFile = new File(gameRecordPath);
		// The game starts straight away only when both files are cached. Otherwise downloads run
		// one at a time, packet first.
		if (packetFile.exists() && recordFile.exists()){
			goToClass(gamePacketPath, gameRecordPath, option);
		}else {
			if (aceKidFileDownloadUtil == null){
				aceKidFileDownloadUtil = new DownloadDialog(this);
			}
			// This listener fires after each download. After the packet, it starts the record
			// download and relabels the progress. After the record, with both files present, it
			// closes the dialog and starts the game. A missing packet at any point ends the chain
			// with a failure toast.
			aceKidFileDownloadUtil.setDownloadListener(() -> {
				//执行完毕了
				if (!packetFile.exists()){
					SystemUtils.showToast(getString(R.string.file_download_failed));
					return;
				}
				//packet文件存在
				if (packetFile.exists() && !recordFile.exists()){
					aceKidFileDownloadUtil.download(recordMD5, recordUrl, "/test/");
					aceKidFileDownloadUtil
							.setFileName(getString(R.string.download_progress_tx_2));
				}
				if (packetFile.exists() && recordFile.exists()){
					aceKidFileDownloadUtil.dismissDialog();
					SystemUtils.showToast(getString(R.string.file_download_success));
					//进入教室
					if (aceKidFileDownloadUtil != null){
						aceKidFileDownloadUtil.unregister();
						aceKidFileDownloadUtil = null;
					}
					goToClass(gamePacketPath, gameRecordPath, option);
				}
			});
			//packet 文件还没下载
			if (!packetFile.exists()){
				aceKidFileDownloadUtil.download(packetMD5, packetUrl, "/test/");
				aceKidFileDownloadUtil
						.setFileName(getString(R.string.download_progress_tx_1));
			}else if (packetFile.exists() && !recordFile.exists()){
				//packet 文件已经存在 record 不存在 下载record文件
				aceKidFileDownloadUtil.download(recordMD5, recordUrl, "/test/");
				aceKidFileDownloadUtil
						.setFileName(getString(R.string.download_progress_tx_2));
			}
		}
	}
	
	/**
	 * Passes the two paths and the option to AceKidGameActivity; for a package-only test the
	 * record path is an empty string.
	 */
	private void goToClass(String gamePacketPath, String gameRecordPath, String option) {
		Intent mIntent = new Intent(this, AceKidGameActivity.class);
		mIntent.putExtra("game_packet_path", gamePacketPath);
		mIntent.putExtra("game_record_path", gameRecordPath);
		mIntent.putExtra("game_option", option);
		startActivity(mIntent);
	}
	
	private void getScanPermission() {
		// ScanActivity needs camera access. When access is granted it starts with request code 1,
		// and the decoded text comes back through onActivityResult. A refusal only shows a
		// reminder.
		addToDisposable(new RxPermissions(this)
				.request(new String[]{Manifest.permission.CAMERA})
				.subscribe(grant -> {
					if (grant){
						Intent mIntent = new Intent(this, ScanActivity.class);
						startActivityForResult(mIntent, 1);
					}else {
						showMsg(getString(R.string.scan_permission_remind));
					}
				}));
	}
	
	@Override public void onClick(View v) {
		// Tapping the tab that is already selected does nothing, so a fragment is never switched
		// to itself.
		if (v.getId() == clickID){
			return;
		}
		clickID = v.getId();
		// All tabs go back to the unselected icon and colour first; the matching branch then
		// highlights one tab and sets the title.
		initIcon();
		switch (v.getId()){
			case R.id.tab_ll_study:
				switchFragment(1);
				txFragmentTitle.setText(getString(R.string.text_study_tab));
				tabIvStudy.setImageResource(R.drawable.icon_study_selected);
				tabTxStudy.setTextColor(getResources().getColor(R.color.color_tx_main_tab_selected));
				break;
			case R.id.tab_ll_discovery:
				switchFragment(0);
				txFragmentTitle.setText(getString(R.string.text_discovery_tab));
				tabIvDiscovery.setImageResource(R.drawable.icon_discovery_selected);
				tabTxDiscovery.setTextColor(getResources().getColor(R.color.color_tx_main_tab_selected));
				break;
			case R.id.tab_ll_me:
				switchFragment(2);
				txFragmentTitle.setText(getString(R.string.text_mine_tab));
				tabIvMe.setImageResource(R.drawable.icon_mine_selected);
				tabTxMe.setTextColor(getResources().getColor(R.color.color_tx_main_tab_selected));
				break;
			default:
				break;
		}
	}
	
	@Override public void onBackPressed() {
		long time = System.currentTimeMillis();
		// A first press, or one more than 2 seconds after the last hint, shows the hint and
		// restarts the window; a second press within 2 seconds exits. For example, with presses at
		// 10,000 ms and 11,500 ms, the first shows the hint and the second, 1,500 ms later, closes
		// the screen.
		if ((time - exitTime) > 2000){
			showMsg(getString(R.string.click_twice_to_exit));
			exitTime = System.currentTimeMillis();
		}else {
			super.onBackPressed();
		}
	}
	
	@Override protected void onDestroy() {
		// Unregisters a downloader that is still held, meaning one whose download did not end
		// successfully.
		if (aceKidFileDownloadUtil != null){
			aceKidFileDownloadUtil.unregister();
		}
		super.onDestroy();
	}
	
	private void initIcon() {
		tabIvDiscovery.setImageResource(R.drawable.icon_discovery);
		tabIvStudy.setImageResource(R.drawable.icon_study);
		tabIvMe.setImageResource(R.drawable.icon_mine);
		
		tabTxDiscovery.setTextColor(getResources().getColor(R.color.color_tx_main_tab_unselected));
		tabTxStudy.setTextColor(getResources().getColor(R.color.color_tx_main_tab_unselected));
		tabTxMe.setTextColor(getResources().getColor(R.color.color_tx_main_tab_unselected));
	}
	
	//切换fragment
	private void switchFragment(int currentFgIndex) {
		// Indices at or past the list size are ignored.
		if (currentFgIndex >= mFragments.size()){
			return;
		}
		Fragment currentFragment = mFragments.get(currentFgIndex);
		// The previous index is read before mLastFgIndex is updated, so the transaction hides the
		// old fragment and shows the new one.
		Fragment lastFragment = mFragments.get(mLastFgIndex);
		mLastFgIndex = currentFgIndex;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(lastFragment);
		// A fragment is added to fl_fragment_group only the first time it is shown; later switches
		// only hide and show it instead of adding it again.
		if (!currentFragment.isAdded()){
			FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
			removeTransaction.remove(currentFragment);
			removeTransaction.commit();
			ft.add(R.id.fl_fragment_group, currentFragment);
		}
		ft.show(currentFragment);
		ft.commit();
	}
	
}
