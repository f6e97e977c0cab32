/*
 * Stand-in for the native game engine behind AceKidGameActivity (not available here): a view that
 * loads the game packet and record files it is given and shows what it loaded.
 */
package acekid.stubs.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameEngineView extends TextView {

    public GameEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the packet and the record ("" or null: none) and shows "packet: name (n bytes, first
     * bytes), record: ..., option: ...". Returns whether the packet could be read.
     */
    public boolean load(String packetPath, String recordPath, String option) {
        String packet = describe(packetPath);
        StringBuilder text = new StringBuilder("packet: ").append(packet == null ? "missing" : packet)
                .append(", record: ");
        if (recordPath == null || recordPath.isEmpty()) {
            text.append("none");
        } else {
            String record = describe(recordPath);
            text.append(record == null ? "missing" : record);
        }
        if (option != null && !option.isEmpty()) {
            text.append(", option: ").append(option);
        }
        setText(text);
        return packet != null;
    }

    private static String describe(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = Math.max(0, in.read(head));
        } catch (IOException e) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < n; i++) {
            hex.append(String.format("%02x", head[i]));
        }
        return file.getName() + " (" + file.length() + " bytes, " + hex + ")";
    }
}
