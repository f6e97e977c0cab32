package com.selrenix.acekid.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Owns the status bar: a white bar with dark icons by default, or a transparent bar with light
 * icons over content that is drawn beneath it (SystemUtils.updateTitleBar switches between them).
 */
public class RootActivity extends AppCompatActivity {

    private static final int LAYOUT_FLAGS =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity starts with the white bar and dark icons.
        setStatusBar();
    }

    /* Content drawn beneath a transparent status bar with light icons. */
    public void setStatusBarTransparent() {
        Window window = getWindow();
        // The status bar colour only applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(LAYOUT_FLAGS);
    }

    /* Dark icons; the bar stays transparent over content already beneath it, else white. */
    public void setStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // This keeps only the layout flags already set. After setStatusBarTransparent they are
        // non-zero, so the bar stays transparent.
        int layout = decorView.getSystemUiVisibility() & LAYOUT_FLAGS;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(layout != 0 ? Color.TRANSPARENT : Color.WHITE);
        // LIGHT_STATUS_BAR gives dark icons. setStatusBarTransparent leaves it out, so the icons
        // there are light.
        decorView.setSystemUiVisibility(layout | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
