/*
 * Appends formatted log lines to a file, creating missing parent directories first. The writer is
 * opened in append mode and is left null when opening fails.
 */
package belletor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileAppender implements Appender {
    private final String mFilePath;
    private PrintWriter mWriter;
    private static final SimpleDateFormat SDF = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public FileAppender(String filePath) {
        this.mFilePath = filePath;
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Opens in append mode with auto-flush, so each println is flushed at once.
            mWriter = new PrintWriter(new FileWriter(file, true), true);
        } catch (IOException e) {
            // On failure mWriter stays null, and every method then does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void append(LogLevel logLevel, String topic, String msg, MessageType messageType) {
        if (mWriter == null) return;
        String time = SDF.format(new Date());
        // Uses the first letter of the level name, so Warn gives "[12:00:01.250] [W] [player]
        // msg". The message type is ignored, so attached logs are written too.
        String line = "[" + time + "] [" + logLevel.name().charAt(0) + "] [" + topic + "] " + msg;
        mWriter.println(line);
    }

    @Override
    public void flush() {
        if (mWriter != null) {
            mWriter.flush();
        }
    }

    @Override
    public void destroy() {
        if (mWriter != null) {
            mWriter.flush();
            mWriter.close();
            // Nulling the writer makes a second destroy and any later append do nothing.
            mWriter = null;
        }
    }
}
