// Stand-in for the phone: runs the API server replacement, points the app at it, starts the
// launcher activity under Robolectric and takes commands on standard input, one a line, printing
// the screen after each (screen, tap, type, back, wait, swipe, start, shot, camera, answer, grant, deny).
package acekid.stubs.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import acekid.stubs.server.ApiServer;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    public static void main(String[] args) {
        ApiServer server = ApiServer.start();
        System.setProperty("acekid.api", server.baseUrl());
        // A phone draws a frame each vsync; view animations advance and report their end only as they are drawn.
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        // bindService creates the app's own service, hands over what its onBind returns and unbindService destroys it.
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with who started it for a result. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity requester;
        int requestCode;
    }

    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    /**
     * Applies to one permission request only: answerPermissions sets it back to grant after use,
     * so a deny must be typed again before each request that should be refused.
     */
    private boolean grantNext = true;
    private ShadowActivity.PermissionsRequest answered;
    private Intent outside;
    private Activity outsideRequester;
    private int outsideCode = -1;
    private final Set<ServiceConnection> bound = new HashSet<>();
    private int binds;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Replies reach the screen a little after its first frame, as over a phone's network.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(
                task -> new Handler(Looper.getMainLooper()).postDelayed(task, 50)));
        // The media player learns how long what a URL serves plays, as a phone's decoder would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, null, -1);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        String arg = parts.length > 1 ? line.substring(parts[0].length()).trim() : "";
        switch (parts[0]) {
            case "screen":
                break;
            case "tap":
                if (tapLink(arg)) {
                    break;
                }
                View view = tapped(find(arg));
                // The click runs through performClick directly, not through touch dispatch, so
                // touch listeners and pressed states that a finger would trigger never run.
                if (view.isEnabled()) {
                    view.performClick();
                } else {
                    System.out.println("! " + arg + " is disabled");
                }
                break;
            case "type":
                ((TextView) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                List<Dialog> dialogs = dialogs();
                if (!dialogs.isEmpty()) {
                    dialogs.get(dialogs.size() - 1).onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "wait":
                // Each 50 ms step also sleeps for real time, so work on other threads can finish.
                // A wait of 120 runs three steps, so 150 ms pass.
                for (long left = Long.parseLong(arg); left > 0; left -= 50) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                    settle();
                }
                break;
            case "swipe":
                swipe(find(arg.substring(0, arg.lastIndexOf(' ')).trim()), Integer.parseInt(arg.substring(arg.lastIndexOf(' ') + 1)));
                break;
            case "start":
                start(line.split("\\s+"));
                break;
            case "shot":
                shot(new File(arg));
                break;
            case "camera":
                try (InputStream picture = new FileInputStream(arg)) {
                    QRCodeView.showCamera(BitmapFactory.decodeStream(picture));
                }
                break;
            case "answer":
                answer(new File(arg));
                break;
            case "grant":
            case "deny":
                grantNext = parts[0].equals("grant");
                break;
            default:
                System.out.println("! unknown command: " + parts[0]);
        }
    }

    /** Does what the phone does between commands until nothing more happens. */
    private void settle() throws Exception {
        // After 50 rounds it returns even if activities, services or permission answers keep
        // coming, where a phone would carry on.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!startActivities() && !finishActivities() && !startServices() && !answerPermissions()) {
                return;
            }
        }
    }

    /** A finger's drag from the middle of the view's part on screen, dy pixels down (up when negative), through the window's touch dispatch. */
    private void swipe(View view, int dy) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            throw new IllegalArgumentException("not on the screen");
        }
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        // Moves are 10 pixels and 16 ms apart. A swipe of -300 sends 30 moves upward; one under 10
        // pixels still sends one move.
        int steps = Math.max(1, Math.abs(dy) / 10);
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(view, down, MotionEvent.ACTION_MOVE, x, y + (float) dy * i / steps);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Opens an activity of the app on top, as `am start` with extras does: digits an int, true/false a boolean, else a string. */
    private void start(String[] words) throws Exception {
        Intent intent = null;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + words[1])) {
                intent = new Intent().setClassName(app, info.name);
            }
        }
        if (intent == null) {
            throw new IllegalArgumentException("no activity " + words[1]);
        }
        for (int i = 2; i < words.length; i++) {
            String[] extra = words[i].split("=", 2);
            if (extra.length < 2) {
                throw new IllegalArgumentException("not key=value: " + words[i]);
            } else if (extra[1].matches("\\d+")) {
                intent.putExtra(extra[0], Integer.parseInt(extra[1]));
            } else if (extra[1].matches("true|false")) {
                intent.putExtra(extra[0], Boolean.parseBoolean(extra[1]));
            } else {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        open(intent, null, -1);
    }

    private boolean startActivities() throws Exception {
        if (top() == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(top());
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        Activity requester = top();
        for (ShadowActivity.IntentForResult next : started) {
            open(next.intent, requester, next.requestCode);
        }
        return !started.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity requester, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        // No permission dialog is shown. answerPermissions answers the request from grantNext
        // instead.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;
        }
        // Another app is never opened. Only the latest outside intent is kept, and the requester
        // gets a result only through the answer command.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            outside = intent;
            outsideRequester = requester;
            outsideCode = requestCode;
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("(left the app: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData() : shown.getType()) + ")");
            return;
        }
        // CLEAR_TASK is the only launch flag honoured. Flags such as CLEAR_TOP or SINGLE_TOP are
        // ignored, so each start pushes a new instance.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : new ArrayList<>(stack)) {
                screen.controller.get().finish();
                screen.controller.pause().stop().destroy();
            }
            stack.clear();
        } else if (top() != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requester = requester;
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(type, intent);
        stack.add(screen);
        screen.controller.setup();
    }

    private boolean finishActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            if (screen.requester != null && screen.requestCode >= 0 && !screen.requester.isFinishing()) {
                shadowOf(screen.requester).receiveResult(screen.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart().start().resume();
            }
            changed = true;
        }
        if (changed && stack.isEmpty()) {
            System.out.println("(the app has closed)");
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private boolean startServices() throws Exception {
        // Robolectric lists a bindService's intent among the started ones too: as many intents as
        // there are new bindings are bindings, already run (robolectric.bindRealServices), not starts.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (bound.add(connection)) {
                binds++;
            }
        }
        bound.retainAll(shadowOf(app).getBoundServiceConnections());
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        if (binds > 0) {
            binds--;
            return true;
        }
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Each start builds a new service instance, where Android would only call onStartCommand
        // again on one that is already running.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        return true;
    }

    /** What a decoder learns of a served file: a WAV plays for its data size over its byte rate; anything else is unknown (null). */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(String url) {
        byte[] head = new byte[44];
        try (DataInputStream in = new DataInputStream(new URL(url).openStream())) {
            in.readFully(head);
        } catch (IOException e) {
            return null;
        }
        if (!new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(head, 36, 4, StandardCharsets.US_ASCII).equals("data")) {
            return null;
        }
        ByteBuffer wav = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        // Only the 44-byte canonical header is read, so a WAV with extra chunks before data counts
        // as unknown. A data size of 88200 at a byte rate of 44100 gives 2000 ms.
        return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
    }

    private boolean answerPermissions() {
        if (top() == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (grantNext) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            // -1 is PackageManager.PERMISSION_DENIED. The zeros left in a granted answer are
            // PERMISSION_GRANTED.
            java.util.Arrays.fill(results, -1);
        }
        System.out.println("(permission " + (grantNext ? "granted" : "denied") + ": " + String.join(", ", request.requestedPermissions) + ")");
        grantNext = true;
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void answer(File file) throws Exception {
        if (outside == null || outsideRequester == null || outsideCode < 0) {
            System.out.println("! nothing to answer");
            return;
        }
        Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null && "file".equals(output.getScheme())) {
            // Only a file: output is written. A content: output gets no data, where a camera app
            // would write through the provider.
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent data = new Intent().setData(output != null ? output : Uri.fromFile(file));
        shadowOf(outsideRequester).receiveResult(outside, Activity.RESULT_OK, data);
        outside = null;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The showing dialogs of the top activity, the latest shown last: it is on top. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == top() && !dialogs.contains(dialog)) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    /** What the user sees and reaches: the dialogs showing over the top activity, the latest last, or else the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (roots.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** A view by id name, or by the text it shows when quoted; the top window is searched first. */
    private View find(String what) {
        List<View> roots = roots();
        java.util.Collections.reverse(roots);
        String text = what.replaceAll("^\"|\"$", "");
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        // What is on the screen first, then what is shown but scrolled off it (or on another page).
        for (boolean onScreen : new boolean[] {true, false}) {
            for (View root : roots) {
                for (View view : visible(root, new ArrayList<>())) {
                    if ((what.startsWith("\"") ? view instanceof TextView && text.equals(((TextView) view).getText().toString())
                            : id != 0 && view.getId() == id) && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
                        return view;
                    }
                }
            }
        }
        throw new IllegalArgumentException(what.startsWith("\"") ? "no view shows " + what : "no view " + what);
    }

    /** A finger's tap on a link that shows that quoted text inside a longer text, through the window's touch dispatch. */
    private boolean tapLink(String what) {
        if (!what.startsWith("\"")) {
            return false;
        }
        List<View> roots = roots();
        java.util.Collections.reverse(roots);
        for (View root : roots) {
            for (View view : visible(root, new ArrayList<>())) {
                if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) {
                    continue;
                }
                TextView shown = (TextView) view;
                Spanned text = (Spanned) shown.getText();
                for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    if (!what.equals("\"" + text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + "\"")) {
                        continue;
                    }
                    int middle = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
                    Layout layout = shown.getLayout();
                    int line = layout.getLineForOffset(middle);
                    int[] at = new int[2];
                    shown.getLocationInWindow(at);
                    float x = at[0] + shown.getTotalPaddingLeft() - shown.getScrollX() + layout.getPrimaryHorizontal(middle);
                    float y = at[1] + shown.getTotalPaddingTop() - shown.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                    long down = SystemClock.uptimeMillis();
                    touch(shown, down, MotionEvent.ACTION_DOWN, x, y);
                    touch(shown, down, MotionEvent.ACTION_UP, x, y);
                    return true;
                }
            }
        }
        return false;
    }

    /** The view a finger's tap on this one lands on: itself, or else its nearest clickable parent. */
    private static View tapped(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                return at;
            }
        }
        return view;
    }

    private static List<View> visible(View view, List<View> out) {
        if (!view.isShown()) {
            return out;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private void print() {
        if (top() == null) {
            return;
        }
        StringBuilder title = new StringBuilder("== " + top().getClass().getSimpleName());
        for (Dialog dialog : dialogs()) {
            title.append(" + ").append(dialog.getClass().getSimpleName());
        }
        System.out.println(title);
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            visible(root, views);
        }
        for (View view : views) {
            String name = "";
            if (view.getId() > 0) {
                try {
                    if (app.getPackageName().equals(app.getResources().getResourcePackageName(view.getId()))) {
                        name = app.getResources().getResourceEntryName(view.getId());
                    }
                } catch (RuntimeException e) {
                    name = "#" + view.getId();
                }
            }
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            if (name.isEmpty() && text.isEmpty()) {
                continue;
            }
            System.out.println("  " + (name.isEmpty() ? "-" : name) + "  " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : "  \"" + text.replace("\n", "\\n") + "\"")
                    + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "  [checked]" : "  [unchecked]") : "")
                    + (view.isEnabled() ? "" : "  [disabled]"));
        }
        // The latest toast stays listed after each later command too, long after a phone would
        // have hidden it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            // Each dialog is drawn centred whatever its window gravity or offset, and without the
            // dimming a phone puts behind it.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen drawn to " + file + ")");
    }
}
