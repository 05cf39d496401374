// Stand-in for the video engine library: runs the system's ffmpeg, one command at a time, and reports to the handler on the main thread.
package media.engine.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaEngine {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static MediaEngine getInstance(Context context) {
        return new MediaEngine();
    }

    public void execute(String[] args, ExecuteBinaryResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            main.post(handler::onStart);
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
                command.addAll(Arrays.asList(args));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    String progressLine = line;
                    main.post(() -> handler.onProgress(progressLine));
                }
                exitCode = process.waitFor();
            } catch (Exception e) {
                output.append(e);
                exitCode = -1;
            }
            String text = output.toString();
            main.post(exitCode == 0 ? () -> handler.onSuccess(text) : () -> handler.onFailure(text));
            main.post(handler::onFinish);
        });
    }
}
