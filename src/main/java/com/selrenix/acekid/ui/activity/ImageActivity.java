/*
 * Lets the user build an avatar from three slots (body, background, decorative part) and save the
 * chosen combination. The presenter loads the image lists, which are tagged by slot and handed to
 * three pager fragments. Picking an image goes through setImageInfo, then a lock check in the
 * presenter, then getImageLockSuccess, which records the slot's ID, shows a preview and enables
 * saving only while all three slots hold an unlocked choice. Saving sends the three recorded IDs.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.ImageView2;
import app.presenter.ImagePresenter;
import app.util.media.ApngDownloader;
import app.util.media.AppStorage;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.entity.UnlockImageEntity;
import com.selrenix.acekid.ui.adapter.TabFragmentPagerAdapter;
import com.selrenix.acekid.ui.fragment.BackGroundFragment;
import com.selrenix.acekid.ui.fragment.BodyFragment;
import com.selrenix.acekid.ui.fragment.PartsFragment;
import com.selrenix.acekid.widget.AceKidSwipeRefreshLayout;
import com.selrenix.acekid.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also receives the presenter's callbacks and acts as the pull-to-refresh listener, which reloads
 * the lists.
 */
public class ImageActivity extends BaseListActivity<ImagePresenter> implements ImageView2, SwipeRefreshLayout.OnRefreshListener {
    ImageView imgBack;
    TextView txSave;
    CircleImageView aPngBg;
    ImageView aPngBody;
    ImageView aPngParts;
    TabLayout tabLayout;
    ViewPager viewPager;
    AceKidSwipeRefreshLayout swipeRefreshLayout;

    //当前选择及各部位是否可保存
    private boolean currentIsOK = false;
    /**
     * Each starts true so that a slot the user never touches does not block saving; only a lock
     * check on that slot can set it false.
     */
    private boolean currentBody = true;
    private boolean currentBG = true;
    private boolean currentPart = true;

    private BodyFragment bodyFragment;
    private PartsFragment partsFragment;
    private BackGroundFragment backGroundFragment;
    List<ImageListDataEntity.ImageEntity> roleList;
    List<ImageListDataEntity.ImageEntity> partList;
    List<ImageListDataEntity.ImageEntity> bgList;


    //当前点击图片的信息
    private int currentType;
    private int currentID;
    private String currentUrl;
    private int sex;

    //默认图片的保存ID
    private int fid = -1;
    private int sid = -1;
    private int tid = -1;
    private AlertDialog.Builder builder;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        // throttleFirst drops repeat taps within two seconds, so a double tap triggers only one
        // finish or save request.
        addToDisposable(RxView.clicks(imgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> finish()));

        addToDisposable(RxView.clicks(txSave)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> saveImage()));

        // The stored sex decides the default body in setPreviewImage; the fallback 0 matches
        // neither branch there, so no default body is drawn.
        sex = PreferenceHelper.getInstance().getInt("user_sex", 0);

        //创建TabLayout
        List<String> titles = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();

        roleList = new ArrayList<>();
        partList = new ArrayList<>();
        bgList = new ArrayList<>();

        titles.add(getString(R.string.image_body));
        titles.add(getString(R.string.image_bg));
        titles.add(getString(R.string.image_part));

        bodyFragment = new BodyFragment();
        partsFragment = new PartsFragment();
        backGroundFragment = new BackGroundFragment();

        fragments.add(bodyFragment);
        fragments.add(backGroundFragment);
        fragments.add(partsFragment);

        // Titles and fragments are added in the same order (body, background, part), so each tab
        // label matches its page.
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));

        // A limit of 3 covers both other pages, so all three fragments stay alive and keep their
        // lists when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.dark_level_1));
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loaded once the pager is attached and has made its pages: getImageSuccess fills their lists.
        viewPager.post(this::getImageData);
        // Runs at once, unlike the posted data load, because it only reads stored preferences and
        // does not need the pages.
        setPreviewImage();

    }


    @Override
    public void onRefresh() {

        getImageData();

    }

    public void setImageInfo(int id, int type, String url) {
        this.currentType = type;
        this.currentUrl = url;
        this.currentID = id;
        // Without a presenter the pick is still recorded but no lock check runs, so no preview or
        // slot update follows.
        if (null == presenter) {
            return;
        }
        showLoadingDialog();
        presenter.getImageLock(false, id);
    }

    //保存图片
    private void saveImage() {
        if (null == presenter) {
            return;
        }
        showLoadingDialog();
        presenter.saveImage(false, fid, sid, tid);
    }


    //获取图片数据
    private void getImageData() {
        if (null == presenter) {
            return;
        }
        showLoadingView();
        presenter.getImages(true);
    }

    @Override
    public void getImageSuccess(ImageListDataEntity data) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showNormal();
        // Tags are stamped before the lists reach the fragments, so every item already carries the
        // slot number that downloadApng switches on.
        dealData(data);
        bodyFragment.setImages(data.role);
        partsFragment.showImages(data.decorate);
        backGroundFragment.setImages(data.background);
    }

    @Override
    public void getImageSaveSuccess() {
        hideLoadingDialog();
        showMsg(getResources().getString(R.string.save_image_success));
    }


    /***
     *
     * 数据处理
     *
     */
    private void dealData(ImageListDataEntity data) {

        for (int i = 0; i < data.role.size(); i++) {
            data.role.get(i).type = 0;
        }

        for (int i = 0; i < data.decorate.size(); i++) {
            data.decorate.get(i).type = 1;
        }

        for (int i = 0; i < data.background.size(); i++) {
            data.background.get(i).type = 2;
        }

    }


    @Override
    public void getImageLockSuccess(UnlockImageEntity data) {
        hideLoadingDialog();
        // A non-empty remark marks the image as locked; the preview is still shown below, but the
        // slot is flagged unusable, which disables saving. Example: body and background are fine,
        // then a locked part is picked, so currentPart becomes false and save greys out until an
        // unlocked part is picked.
        if (!TextUtils.isEmpty(data.remark)) {
            currentIsOK = false;
            // The builder is created once and reused, with its title, message and button reset on
            // each locked pick.
            if (null == builder) {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(getString(R.string.remind));
            builder.setMessage(data.remark);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            currentIsOK = true;
        }
        downloadApng();

    }

    private void downloadApng() {
        // 0, 1 and 2 are the tags dealData gives role, decorate and background items. Any other
        // value updates no slot, but the save button state below is still recomputed.
        switch (currentType) {
            case 0:
                currentBody = currentIsOK;
                fid = currentID;
                setPreview(aPngBody);
                break;
            case 1:
                currentPart = currentIsOK;
                sid = currentID;
                setPreview(aPngParts);
                break;
            case 2:
                currentBG = currentIsOK;
                tid = currentID;
                setPreviewBG(aPngBg);
                break;
        }

        if (currentBody && currentBG && currentPart) {
            txSave.setEnabled(true);
            txSave.setBackgroundResource(R.drawable.ripple_shape_5dp_red);
        } else {
            txSave.setEnabled(false);
            txSave.setBackgroundResource(R.drawable.ripple_shape_5dp_grey);
        }
    }


    //下载并展示图片
    private void setPreview(ImageView imageView) {
        // Hashing the URL gives a stable file name, so the same image always maps to the same file
        // under the apng folder, and the load callback reads it from that path.
        String filename = SystemUtils.md5(currentUrl) + ".png";
        ApngDownloader.downloadApng(currentUrl, filename, () ->
                SystemUtils.loadImageByPath(AppStorage.storagePath + "/apng/" + filename, imageView));
    }

    private void setPreviewBG(ImageView imageView) {
        Glide.with(this).load(currentUrl).into(imageView);

    }

    //初始化加载用户的形象和背景
    private void setPreviewImage() {
        String body = PreferenceHelper.getInstance().getString("image_body", "");
        String bg = PreferenceHelper.getInstance().getString("image_bg", "");
        // A saved body path takes priority; otherwise a bundled default is picked by sex. The
        // background is drawn only when a saved URL exists.
        if (TextUtils.isEmpty(body)) {
            if (sex == 1) {
                SystemUtils.loadImage("body_boy.png", aPngBody);
            } else if (sex == 2) {
                SystemUtils.loadImage("body_girl.png", aPngBody);
            }
        } else {
            SystemUtils.loadImageByPath(body, aPngBody);
        }

        if (!TextUtils.isEmpty(bg)) {
            Glide.with(this).load(bg).into(aPngBg);
        }
    }

    @Override
    public void reload() {
        // The null check is repeated inside getImageData, so a reload before the presenter exists
        // does nothing.
        if (null != presenter) {
            getImageData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected ImagePresenter getPresenter() {
        return new ImagePresenter();
    }

}
