// Stand-in for the native FFmpeg engine (no served library provides it): it hands each command to the machine's ffmpeg program (Debian's package ffmpeg).
package ffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The engine behind the app's ffmpeg command runner. {@link #load()} throws
 * {@link UnsatisfiedLinkError}, as a missing native library does, only where the ffmpeg program is
 * not on the PATH; {@link #execute} runs the program with the given arguments, reports each output
 * time it prints to {@link Statistics} and returns its exit code.
 */
public final class FFmpegNative {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Hears the position (ms of output) the engine has reached. */
    public interface Statistics {
        void onTime(long timeMs);
    }

    private FFmpegNative() {
    }

    /** Loads the engine: finds the ffmpeg program. */
    public static void load() {
        program();
    }

    /** Runs one command (arguments without the leading "ffmpeg"); returns the engine's exit code. */
    public static int execute(String[] arguments, Statistics statistics) {
        List<String> command = new ArrayList<>();
        command.add(program());
        for (String argument : arguments) {
            command.add(argument);
        }
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            // ffmpeg ends its progress lines with a carriage return, so the output is read as
            // pieces between either kind of line end.
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder piece = new StringBuilder();
            int c;
            while ((c = output.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    piece.append((char) c);
                    continue;
                }
                Matcher time = TIME.matcher(piece);
                if (statistics != null && time.find()) {
                    long ms = (long) ((Long.parseLong(time.group(1)) * 3600 + Long.parseLong(time.group(2)) * 60
                            + Double.parseDouble(time.group(3))) * 1000);
                    statistics.onTime(ms);
                }
                piece.setLength(0);
            }
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private static String program() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String folder : path.split(File.pathSeparator)) {
                File file = new File(folder, "ffmpeg");
                if (file.canExecute()) {
                    return file.getAbsolutePath();
                }
            }
        }
        throw new UnsatisfiedLinkError("the ffmpeg program is not installed on this machine");
    }
}
