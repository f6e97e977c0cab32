/*
 * Shows one course series as a collapsing header over a list of phase headings and lessons, and
 * leads the user from a lesson tap to a running class. onViewCreated reads the series id, the
 * is_buy string and a teacher id from the intent, wires the views, then asks ClassPresenter for
 * the series; the reply fills the header and is flattened into the adapter's list. Tapping an
 * unlocked lesson requests its teachers, which fill a bottom sheet where one teacher is always
 * selected. Its go-to-class button requests class info, which leads either to a phone-binding
 * prompt or to downloading two package files before AceKidGameActivity starts. The current series,
 * lesson and teacher ids are shared fields that each step reads from the one before.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.contract.main.ClassLessonView;
import app.presenter.ClassPresenter;
import app.util.media.DownloadDialog;
import app.util.media.SystemUtils;
import app.util.media.AppStorage;
import app.core.common.util.StatusBarUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.LessonDataEntity;
import com.selrenix.acekid.entity.LessonEntity;
import com.selrenix.acekid.entity.TeacherListDataEntity;
import com.selrenix.acekid.ui.adapter.LessonListAdapter;
import com.selrenix.acekid.widget.CircleImageView;
import com.selrenix.acekid.widget.listener.ClickListener;
import com.selrenix.acekid.widget.model.ItemTag;
import com.selrenix.acekid.widget.recycler.decoration.ListItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LessonActivity extends BaseListActivity<ClassPresenter> implements ClassLessonView
        , ClickListener {

    private LessonListAdapter lessonListAdapter;

    /**
     * Series id from the intent, used for the fetch and for SeriesDetailActivity; currentSeriesID
     * below comes from the server reply and goes to CommentActivity.
     */
    private int seriesID;
    /**
     * Created lazily in dealGoToClass, nulled once both files are on disk, and unregistered in
     * onDestroy if still set.
     */
    private DownloadDialog aceKidFileDownloadUtil;
    private int currentSeriesID;
    /**
     * currentLessonID is set by a lesson tap and currentTeacherID by dealCheckImg;
     * getCurrentClassInfo sends a request only when both are non-zero.
     */
    private int currentLessonID;
    private int currentTeacherID;
    private String currentPacketPath;
    private String currentRecordPath;
    /**
     * Raw string extra, forwarded unchanged to the lesson and teacher requests.
     */
    private String isBuy;
    private int experienceTeacherID;

    /**
     * Flattened rows built by dealData; the same list object is reused for every load.
     */
    private List<LessonEntity> list;
    /**
     * Kept index-parallel to the children of llTeacherList, so index i names both the check mark
     * and the row of teacher i.
     */
    private List<ImageView> checkImgList = new ArrayList<>();
    private StringBuilder builder = new StringBuilder();

    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    RecyclerView rv;
    ImageView imgBack;
    ImageView seriesPoster;
    TextView txToolbarTitle;
    TextView txSubtitle;
    TextView txPrice;
    TextView txSell;
    TextView txRate;
    RelativeLayout rlLessonToolbar;
    RelativeLayout rlLessonInfo;
    LinearLayout llRate;
    LinearLayout llPrice;

    /**
     * Collapse threshold in dp, computed in initTopBarLayout.
     */
    private int appBarLayoutScrollHeight;
    private BottomSheetDialog dialog;

    private LinearLayout llTeacherList;
    private CircleImageView imgIntro;
    private TextView txGoToClass;
    private ClassInfoEntity currentClassInfoEntity;

    private Dialog mDialog;
    private TextView txConfirm;
    private TextView txMessage;
    /**
     * Read when the confirm button is tapped, so it must be stored before the remind dialog is
     * shown.
     */
    private boolean currentBindState;

    /**
     * Lets onResume skip the first resume, since onViewCreated already fetched the data.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Without an intent nothing is wired or fetched.
        if (getIntent() == null) return;
        // Missing extras give 0 for both ids and null for is_buy, and these are passed on as they
        // are.
        seriesID = getIntent().getIntExtra("series_id", 0);
        isBuy = getIntent().getStringExtra("is_buy");
        experienceTeacherID = getIntent().getIntExtra("teacher_id", 0);

        //初始化数据

        list = new ArrayList<>();

        //绑定事件
        addToDisposable(RxView.clicks(imgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> finish()));

        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap opens only one SeriesDetailActivity.
        addToDisposable(RxView.clicks(rlLessonInfo)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(this, SeriesDetailActivity.class);
                    intent.putExtra("series_id", seriesID);
                    startActivity(intent);
                }));

        //初始化views
        initTopBarLayout();
        // The adapter and bottom sheet must exist before getLessonData, because the callbacks
        // write into them.
        initRecyclerView();
        initBottomView();

        //拉取数据
        getLessonData();
    }

    @Override
    protected ClassPresenter getPresenter() {
        return new ClassPresenter();
    }

    private void initTopBarLayout() {
        // Toolbar height is the status bar plus 46dp, in px; if that converts to 70dp, the
        // threshold below is 180 - 70 = 110dp.
        int toolbarHeight = StatusBarUtils.getStatusBarHeight(this) + SystemUtils.dpToPx(46.0F);
        //计算回弹距离
        appBarLayoutScrollHeight = 180 - SystemUtils.pxToDp(toolbarHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , toolbarHeight);
        // The toolbar height and the collapsed minimum height are the same value, so the header
        // stops collapsing where the toolbar covers it. The offset listener gets 0 when expanded
        // and a negative offset while collapsing; its absolute value in dp is passed with the
        // threshold to SystemUtils.updateTitleBar.
        rlLessonToolbar.setLayoutParams(layoutParams);
        //设置toolbar高度
        collapsingToolbarLayout.setMinimumHeight(toolbarHeight);

        //监听收缩大小
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                SystemUtils.updateTitleBar(LessonActivity.this, SystemUtils.pxToDp(Math.abs(verticalOffset))
                        , appBarLayoutScrollHeight, rlLessonToolbar
                        , txToolbarTitle, imgBack));
    }

    private void initBottomView() {
        // The sheet ignores back and outside touches, so only the three buttons below close it,
        // each through hideBottomView.
        dialog = new BottomSheetDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.layout_teacher_list, null);
        llTeacherList = view.findViewById(R.id.ll_teacher_list);
        imgIntro = view.findViewById(R.id.img_intro_pic);
        TextView txComment = view.findViewById(R.id.tx_comment);
        txGoToClass = view.findViewById(R.id.tx_go_to_class);
        TextView txClose = view.findViewById(R.id.tx_close);

        // setContentView wraps the layout in a parent container, whose background is then made
        // transparent.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(R.color.color_transparent));

        addToDisposable(RxView.clicks(txComment)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The sheet is closed before navigating so it is not still showing on return.
                    hideBottomView();
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("lesson_id", currentLessonID);
                    intent.putExtra("series_id", currentSeriesID);
                    startActivity(intent);
                }));

        addToDisposable(RxView.clicks(txGoToClass)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The request uses currentLessonID from the tapped lesson and currentTeacherID
                    // from the selected teacher.
                    hideBottomView();
                    getCurrentClassInfo();
                }));

        addToDisposable(RxView.clicks(txClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hideBottomView();
                }));
    }

    /**
     * Both show and hide check isShowing first, so repeated calls do nothing.
     */
    public void showBottomView() {
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    private void hideBottomView() {
        if (!dialog.isShowing()) {
            return;
        }
        dialog.cancel();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new ListItemDecoration());

        lessonListAdapter = new LessonListAdapter(this);
        // Lesson taps come back through OnItemClick.
        lessonListAdapter.setListener(this);
        rv.setAdapter(lessonListAdapter);
    }

    private void getLessonData() {
        //获取课程列表
        if (presenter == null) return;
        // The loading view stays until getLessonDataSuccess calls showNormal.
        showLoadingView();
        presenter.getLessonData(seriesID, isBuy, experienceTeacherID, true);
    }

    private void getCurrentClassInfo() {
        if (presenter == null) return;
        showLoadingDialog();
        // A zero id means no lesson was tapped or no teacher selected yet, and then no request is
        // sent.
        if (currentTeacherID != 0 && currentLessonID != 0) {
            presenter.getClassInfo(String.valueOf(currentLessonID)
                    , String.valueOf(currentTeacherID), SystemUtils.getMacAddress(), false);
        }
    }

    /**
     * Rebuilds the rows in phase order: two phases with 3 and 2 lessons give 7 rows, heading, 3
     * lessons, heading, 2 lessons.
     */
    private void dealData(LessonDataEntity lessonDataEntity) {
        list.clear();
        for (int i = 0; i < lessonDataEntity.phase.size(); i++) {
            //处理ListItem头部布局
            addTitle(lessonDataEntity.phase.get(i).title);
            //处理正常ListItem
            addNormal(lessonDataEntity.phase.get(i));
        }
    }

    private void addTitle(String phase) {
        LessonEntity lesson = new LessonEntity();
        lesson.title = phase;
        // type 2 marks a heading row; addNormal uses 1 for lesson rows.
        lesson.type = 2;
        list.add(lesson);
    }

    private void addNormal(LessonDataEntity.Phase phase) {
        for (int i = 0; i < phase.lesson.size(); i++) {
            // Only the listed fields are copied into a fresh entity; any other field of the server
            // item keeps its default.
            LessonEntity lesson = new LessonEntity();
            LessonEntity item = phase.lesson.get(i);
            lesson.icon = item.icon;
            lesson.is_locked = item.is_locked;
            lesson.locked_message = item.locked_message;
            lesson.title = item.title;
            lesson.intro = item.intro;
            lesson.trophy = item.trophy;
            lesson.type = 1;
            lesson.id = item.id;
            list.add(lesson);
        }
    }

    @Override
    public void OnItemClick(ItemTag itemTag) {
        if (presenter == null) return;
        // A locked lesson only shows its message; currentLessonID keeps its old value.
        if (itemTag.isLocked) {
            showMsg(itemTag.lockedMessage);
            return;
        }
        // Stored before the request, since the sheet's comment and class buttons read it later.
        currentLessonID = itemTag.id;
        //请求老师列表
        showLoadingDialog();
        presenter.getTeacherList(String.valueOf(currentLessonID), isBuy, experienceTeacherID, false);
    }

    @Override
    public void getLessonDataSuccess(LessonDataEntity lessonDataEntity) {
        showNormal();
        //处理封面
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(lessonDataEntity.banner);
        requestBuilder.apply(new RequestOptions()
                .placeholder(R.drawable.icon_default));
        requestBuilder.into(seriesPoster);

        txToolbarTitle.setText(lessonDataEntity.title);

        txSubtitle.setText(lessonDataEntity.intro);
        //处理评星
        txRate.setText(String.valueOf(lessonDataEntity.rate_avg));

        currentSeriesID = lessonDataEntity.id;

        // A bought series hides the price block; otherwise price and sales count are shown.
        if (lessonDataEntity.is_buying) {
            llPrice.setVisibility(View.GONE);

        } else {
            //处理价格
            builder.setLength(0);
            txPrice.setText(lessonDataEntity.price);

            //人数
            builder.setLength(0);
            // The shared builder is cleared first so the text holds only the sales count and the
            // suffix, e.g. 120 gives 120人付款.
            txSell.setText(builder.append(lessonDataEntity.sales).append("人付款"));
        }

        //处理ListItem数据
        dealData(lessonDataEntity);
        // dealData refills the same list in place, so the adapter keeps one list and
        // notifyDataSetChanged redraws every row.
        lessonListAdapter.setLessons(list);
        lessonListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTeacherListDataSuccess(TeacherListDataEntity teacherListDataEntity) {
        hideLoadingDialog();
        // An empty teacher list leaves the sheet closed and its old rows as they were; it also
        // ensures index 0 exists for the default selection in addTeacher.
        if (teacherListDataEntity.teacher.size() <= 0) {
            return;
        }
        // Rows and check marks are cleared together so their indexes stay in step.
        llTeacherList.removeAllViews();
        checkImgList.clear();
        addTeacher(teacherListDataEntity);
        showBottomView();
    }

    private void addTeacher(TeacherListDataEntity teacherListDataEntity) {
        //处理插画
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(teacherListDataEntity.intro_picture);
        requestBuilder.apply(new RequestOptions()
                .placeholder(R.drawable.icon_default));
        requestBuilder.into(imgIntro);

        for (int i = 0; i < teacherListDataEntity.teacher.size(); i++) {
            TeacherListDataEntity.Info info = teacherListDataEntity.teacher.get(i);
            View teacherView = getLayoutInflater().inflate(R.layout.layout_teacher_list_item, llTeacherList, false);
            // The row's position is its tag, read back by the click listener as the selected
            // index.
            teacherView.setTag(i);
            CircleImageView imgAvatar = teacherView.findViewById(R.id.avatar);
            TextView txName = teacherView.findViewById(R.id.name);
            TextView txCountry = teacherView.findViewById(R.id.nation);
            TextView txIntro = teacherView.findViewById(R.id.intro);
            TextView txPeopleCount = teacherView.findViewById(R.id.count);
            ImageView checkView = teacherView.findViewById(R.id.img_checkbox);
            checkImgList.add(checkView);
            //处理头像
            RequestBuilder<Drawable> requestBuilderAvatar = Glide.with(this).load(info.portrait);
            requestBuilderAvatar.apply(new RequestOptions()
                    .placeholder(R.drawable.icon_default_avatar));
            requestBuilderAvatar.into(imgAvatar);
            txName.setText(info.name);
            txCountry.setText(info.country);
            txIntro.setText(info.intro);
            txPeopleCount.setText(info.student_count);
            teacherView.setOnClickListener(v -> dealCheckImg((Integer) v.getTag(), teacherListDataEntity));
            llTeacherList.addView(teacherView);
        }
        // The first teacher is selected by default, so currentTeacherID is set as soon as the
        // sheet opens.
        dealCheckImg(0, teacherListDataEntity);
    }

    /**
     * Unchecks every row, then checks the one at tag and stores its teacher id; with three
     * teachers, tapping the second gives tag 1, checks row 1 and takes teacher.get(1).teacher_id.
     */
    private void dealCheckImg(Integer tag, TeacherListDataEntity teacherListDataEntity) {
        //取消所有选择
        for (int i = 0; i < checkImgList.size(); i++) {
            checkImgList.get(i).setImageResource(R.drawable.icon_uncheck);
            llTeacherList.getChildAt(i).setBackground(getDrawable(R.drawable.ripple_shape_white));
        }
        checkImgList.get(tag).setImageResource(R.drawable.icon_checked);
        llTeacherList.getChildAt(tag).setBackground(getDrawable(R.drawable.shape_grey));
        currentTeacherID = teacherListDataEntity.teacher.get(tag).teacher_id;
    }

    @Override
    public void reload() {
        // Guards against reloading before the presenter or list exists.
        if (presenter == null || rv == null) return;
        getLessonData();
    }

    private void dealGoToClass() {
        // If any of the five class fields is empty, the tap ends here without a message.
        if (TextUtils.isEmpty(currentClassInfoEntity.packet_md5)
                || TextUtils.isEmpty(currentClassInfoEntity.packet_url)
                || TextUtils.isEmpty(currentClassInfoEntity.record_md5)
                || TextUtils.isEmpty(currentClassInfoEntity.record_url)
                || TextUtils.isEmpty(currentClassInfoEntity.option)) {
            return;
        }
        //检查文件是否本地已经存在
        currentPacketPath = AppStorage.storagePath + "/download/" + currentClassInfoEntity.packet_md5 + ".PAK";
        // Each file is cached as its md5 plus .PAK under storagePath/download/, so a file that
        // already exists is not downloaded again.
        currentRecordPath = AppStorage.storagePath + "/download/" + currentClassInfoEntity.record_md5 + ".PAK";
        File packetFile = new File(currentPacketPath);
        File recordFile = new File(currentRecordPath);

        // With both files cached the class starts at once, with no download dialog.
        if (packetFile.exists() && recordFile.exists()) {
            goToClass();
        } else {
            if (aceKidFileDownloadUtil == null) {
                aceKidFileDownloadUtil = new DownloadDialog(this);
            }

            // The listener picks the next step from what is on disk: no packet shows a failure
            // toast, a packet without a record starts the record download, and both present close
            // the dialog, release the helper and start the class.
            aceKidFileDownloadUtil.setDownloadListener(() -> {
                if (!packetFile.exists()) {
                    SystemUtils.showToast(getString(R.string.file_download_failed));
                    return;
                }

                if (packetFile.exists() && !recordFile.exists()) {
                    aceKidFileDownloadUtil.download(currentClassInfoEntity.record_md5, currentClassInfoEntity.record_url, "/download/");
                    aceKidFileDownloadUtil.setFileName(getString(R.string.download_progress_tx_2));
                }

                if (packetFile.exists() && recordFile.exists()) {
                    aceKidFileDownloadUtil.dismissDialog();
                    SystemUtils.showToast(getString(R.string.file_download_success));
                    if (aceKidFileDownloadUtil != null) {
                        aceKidFileDownloadUtil.unregister();
                        aceKidFileDownloadUtil = null;
                    }
                    goToClass();
                }
            });

            // The packet is fetched first; the return leaves the record download to the listener
            // once the packet exists.
            if (!packetFile.exists()) {
                aceKidFileDownloadUtil.download(currentClassInfoEntity.packet_md5, currentClassInfoEntity.packet_url, "/download/");
                aceKidFileDownloadUtil.setFileName(getString(R.string.download_progress_tx_1));
                return;
            }

            // Packet already cached but record missing: only the record is fetched.
            if (packetFile.exists() && !recordFile.exists()) {
                aceKidFileDownloadUtil.download(currentClassInfoEntity.record_md5, currentClassInfoEntity.record_url, "/download/");
                aceKidFileDownloadUtil.setFileName(getString(R.string.download_progress_tx_2));
            }
        }
    }

    private void goToClass() {
        // The game screen gets both local file paths and the option string from the class info.
        Intent intent = new Intent(this, AceKidGameActivity.class);
        intent.putExtra("game_packet_path", currentPacketPath);
        intent.putExtra("game_record_path", currentRecordPath);
        intent.putExtra("game_option", currentClassInfoEntity.option);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters a helper still set because a download did not complete.
        if (aceKidFileDownloadUtil != null) {
            aceKidFileDownloadUtil.unregister();
        }

        super.onDestroy();
    }

    @Override
    public void getCurrentClassInfoSuccess(ClassInfoEntity entity) {
        hideLoadingDialog();
        currentClassInfoEntity = entity;
        //处理是否可上课
        if (currentClassInfoEntity.code_state) {
            dealGoToClass();
        } else {
            //没绑定手机，平板状态码，则弹窗提示
            currentBindState = currentClassInfoEntity.bind_state;
            //弹窗
            initRemindDialog(currentClassInfoEntity.message);
            showRemindDialog();
        }
    }

    private void initRemindDialog(String message) {
        // The dialog and its click subscription are created once; later calls only update the
        // message and button style.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewDialog = inflater.inflate(R.layout.dialog_layout_change_phone_remind, null);
            mDialog.setContentView(viewDialog);
            txConfirm = mDialog.findViewById(R.id.tx_confirm);
            txMessage = mDialog.findViewById(R.id.tx_message);
            addToDisposable(RxView.clicks(txConfirm)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (currentBindState) {
                            bind();
                        }
                        hideRemindDialog();
                    }));
        }
        txMessage.setText(message);
        // The themed button means confirm will bind the device; the grey one only closes the
        // dialog.
        if (currentBindState) {
            txConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_theme_color);
        } else {
            txConfirm.setBackgroundResource(R.drawable.ripple_shape_10dp_grey);
        }
    }

    private void showRemindDialog() {
        // Nothing to show if the dialog was never built or is already open.
        if (mDialog == null || mDialog.isShowing()) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }

        // Copying the current attributes keeps everything but the width, which is widened to full
        // screen once the dialog is shown.
        lp.copyFrom(window.getAttributes());
        //这里是设置dialog的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.show();
        window.setAttributes(lp);
    }

    private void bind() {
        if (presenter == null) return;
        showLoadingDialog();
        // The device MAC address is sent as the phone id; on success setPhoneIDSuccess continues
        // to the class.
        presenter.setPhoneId(SystemUtils.getMacAddress(), false);
    }

    private void hideRemindDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setPhoneIDSuccess() {
        hideLoadingDialog();
        showMsg(getString(R.string.bind_phone_success));
        // Reuses the stored class info, so the file check runs with the same packet and record
        // data.
        dealGoToClass();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the comment or game screen, reload the series so
        // lock states and prices are current.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            reload();
        }
    }
}
