// Stand-in for the native FFmpeg engine (no served library provides it): this machine has no native engine, so it reports itself unavailable.
package ffmpeg;

/**
 * The native engine behind the app's ffmpeg command runner. No native library exists here, so
 * {@link #load()} and {@link #execute} throw {@link UnsatisfiedLinkError}, as a missing native
 * library does; the runner passes that on to its caller or to the callback's failure path.
 */
public final class FFmpegNative {
    private static final String UNAVAILABLE = "the native FFmpeg engine is not available on this machine";

    /** Hears the position (ms of output) the engine has reached. */
    public interface Statistics {
        void onTime(long timeMs);
    }

    private FFmpegNative() {
    }

    /** Loads the native engine. */
    public static void load() {
        throw new UnsatisfiedLinkError(UNAVAILABLE);
    }

    /** Runs one command (arguments without the leading "ffmpeg"); returns the engine's exit code. */
    public static int execute(String[] arguments, Statistics statistics) {
        throw new UnsatisfiedLinkError(UNAVAILABLE);
    }
}
