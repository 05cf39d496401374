package com.valrovo.boomerate.media;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import media.engine.core.MediaEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the editor's ffmpeg command lines and runs them on the engine with their callbacks. Every
 * work file is encoded with the same settings, so the concat can copy the streams.
 */
public class FfmpegRunner {

    private static final List<String> FILTER_NAMES = Arrays.asList("grayscale", "willow", "vintage", "50s", "lofi", "hudson");
    private static final String[] FILTER_CHAINS = {
            "hue=s=0",
            "hue=s=0,curves=all='0/0.1 0.5/0.55 1/0.9',colorchannelmixer=bb=0.9",
            "curves=preset=vintage",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131,noise=alls=12:allf=t,vignette",
            "curves=preset=strong_contrast,eq=saturation=1.6,vignette=PI/4",
            "curves=r='0/0 1/0.75':b='0/0.3 1/1',eq=brightness=0.06:saturation=1.2"};

    /**
     * Positions are milliseconds; 0 and 0 keep the whole clip. The first pass cuts src into 102 and
     * its callback reverses that. A re-trim has already put the new clip in 0 and 103, so its one
     * pass writes 103 forward to 0 and reversed to 1, and its callback joins them into 100.
     */
    public static void trimVideo(Context context, MediaEngine engine, File src, int from, int to, boolean firstPass, MaterialDialog dialog, BetterVideoPlayer player) {
        List<String> args = new ArrayList<String>(Arrays.asList("-y"));
        if (to > 0) {
            args.addAll(Arrays.asList("-ss", from / 1000.0 + "", "-to", to / 1000.0 + ""));
        }
        args.addAll(Arrays.asList("-i", (firstPass ? src : MediaUtils.getWorkFile(103)).toString()));
        if (firstPass) {
            output(args, "null", MediaUtils.getWorkFile(102));
            engine.execute(args.toArray(new String[0]), new VideoEncodeCallback(true, dialog, context, engine, -1, -1, player));
        } else {
            output(args, "null", MediaUtils.getWorkFile(0));
            output(args, "reverse", MediaUtils.getWorkFile(1));
            engine.execute(args.toArray(new String[0]), new ChunkedVideoEncodeCallback(0, 0, dialog, context, false, engine, player, 0, 0, 1));
        }
    }

    // Writes file reversed into 104, scaled to sizeX x sizeY (-1 keeps a side).
    public static void encode(Context context, MediaEngine engine, File file, int sizeX, int sizeY, boolean silent, MaterialDialog dialog, BetterVideoPlayer player) {
        List<String> args = new ArrayList<String>(Arrays.asList("-y", "-i", file.toString()));
        output(args, "scale=" + sizeX + ":" + sizeY + ",reverse", MediaUtils.getWorkFile(104));
        engine.execute(args.toArray(new String[0]), new VideoEncodeCallback(silent, dialog, context, engine, sizeX, sizeY, player));
    }

    /**
     * Renders file, work file 0 (forward) or 1 (reversed), from the trimmed clip 103 at fps frames
     * a second and at speed, where 30 is normal: timestamps are scaled by 30 / speed. A run of one
     * chunk renders both halves; a run of two renders 1, then 0.
     */
    public static void processVideo(Context context, MediaEngine engine, File file, Boolean multiPart, MaterialDialog dialog, BetterVideoPlayer player,
                                    int fps, int speed, int maxIndex, int chunkIndex, int chunkCount) {
        String filter = "setpts=30/" + speed + "*PTS,fps=" + fps;
        List<String> args = new ArrayList<String>(Arrays.asList("-y", "-i", MediaUtils.getWorkFile(103).toString()));
        if (chunkCount == 1 || file.equals(MediaUtils.getWorkFile(0))) {
            output(args, filter, MediaUtils.getWorkFile(0));
        }
        if (chunkCount == 1 || file.equals(MediaUtils.getWorkFile(1))) {
            output(args, "reverse," + filter, MediaUtils.getWorkFile(1));
        }
        engine.execute(args.toArray(new String[0]), new ChunkedVideoEncodeCallback(chunkIndex, chunkCount, dialog, context, multiPart, engine,
                player, fps, speed, maxIndex));
    }

    public static void encodeChunk(Context context, MediaEngine engine, File file, Boolean multiPart, MaterialDialog dialog, BetterVideoPlayer player,
                                   int fps, int speed, int maxIndex, int chunkIndex, int chunkCount) {
        processVideo(context, engine, file, multiPart, dialog, player, fps, speed, maxIndex, chunkIndex, chunkCount);
    }

    // Renders src into dest with the named look.
    public static void applyFilter(Context context, MediaEngine engine, File src, File dest, String name, MaterialDialog dialog, BetterVideoPlayer player) {
        List<String> args = new ArrayList<String>(Arrays.asList("-y", "-i", src.toString()));
        output(args, FILTER_CHAINS[FILTER_NAMES.indexOf(name)], dest);
        engine.execute(args.toArray(new String[0]), new VideoProcessCallback(dialog, context, player));
    }

    // Joins parts, in order, into output through the list file Boomerate/videos.txt.
    public static void concat(Context context, MediaEngine engine, File output, List<File> parts, MaterialDialog dialog, BetterVideoPlayer player) {
        File list = new File(MediaUtils.getBoomerateDir(), "videos.txt");
        StringBuilder text = new StringBuilder();
        for (File part : parts) {
            text.append("file '").append(part).append("'\n");
        }
        MediaUtils.writeTextFile(list, text.toString());
        engine.execute(new String[]{"-y", "-f", "concat", "-safe", "0", "-i", list.toString(), "-c", "copy", output.toString()},
                new ConcatCallback(player, dialog, context));
    }

    public static void concatVideos(Context context, MediaEngine engine, File output, List<File> parts, MaterialDialog dialog, BetterVideoPlayer player) {
        concat(context, engine, output, parts, dialog, player);
    }

    private static void output(List<String> args, String filter, File out) {
        args.addAll(Arrays.asList("-vf", filter, "-an", "-c:v", "libx264", "-pix_fmt", "yuv420p", out.toString()));
    }
}
