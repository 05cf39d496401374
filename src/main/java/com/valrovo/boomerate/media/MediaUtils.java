/*
 * Static helpers for a camera and media app: they build storage paths, copy and write files, cache
 * bitmaps, open the app's screens and share finished media. Storage sits under the public Pictures
 * folder, in a Boomerate folder with a hidden .temp work folder that getTempDir creates on demand,
 * and getWorkFile and clearTempFiles both go through it. The three image-cache helpers and
 * saveBitmapToCache build the same cache name, "v_" plus the URL's file name without extension
 * plus ".jpg", so they must stay in step. Helpers that also call overridePendingTransition cast
 * the context to Activity, so they need an Activity.
 */
package com.valrovo.boomerate.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.valrovo.boomerate.CameraActivity;
import com.valrovo.boomerate.EditorActivity;
import com.valrovo.boomerate.GDPRActivity;
import com.valrovo.boomerate.GalleryActivity;
import com.valrovo.boomerate.ShareActivity;
import com.valrovo.boomerate.TrimVideoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaUtils {	
	/**
	 * Shares one file: a named app that is installed gets the intent directly; an empty name opens
	 * the system chooser; a named app that is missing or unknown only gets a toast.
	 */
	public static void shareMedia (Context context, File media, String inputFormat, String app) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		String pack = getPackageNameForApp(app);
		try {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));
			// Any format other than "gif" is sent as MP4 video.
			if("gif".equals(inputFormat)){
				shareIntent.setType("image/gif");
			} else {
				shareIntent.setType("video/mp4");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// For an empty name the looked-up package is also empty, so isAppInstalled returns false
		// and the chooser branch runs.
		if (isAppInstalled(context, app)) {
			shareIntent.setPackage(pack);
			context.startActivity(shareIntent);
		} else {
			if ("".equals(app)) {
				context.startActivity(Intent.createChooser(shareIntent, "Choose"));	
			} else {
				Toast.makeText(context, app + " is not installed", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Only "instagram" and "facebook" are mapped; any other name, including null, gives an empty
	 * string.
	 */
	public static String getPackageNameForApp (String app) {
		String pack = "";
		if ("instagram".equals(app)) {
			pack = "com.instagram.android";
		} else if ("facebook".equals(app)) {
			pack = "com.facebook.katana";
		}
		return pack;
	}
	
	public static File getBoomerateDir () {
		// Get the directory for the user's public pictures directory. 
		File boomerateDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Boomerate/");		
		// Returns null when the folder is missing and cannot be created, so callers must allow for
		// null.
		if (!boomerateDir.exists()){
			if (! boomerateDir.mkdirs()){
				Log.d("Boomer", "failed to create directory");
				boomerateDir = null;
			}
		}
		return boomerateDir;
	}
	
	public static void openGallery(Context c) {
		Intent i = new Intent(c, GalleryActivity.class);
    	c.startActivity(i);
    	// enter / exit animation resources
    	((Activity)c).overridePendingTransition(2130772005, 2130772009);
	}

	/**
	 * Asks the package manager for the app's package; NameNotFoundException, which an empty
	 * package name from an unmapped app also gives, means not installed.
	 */
	public static Boolean isAppInstalled(Context c, String app) {
		PackageManager pm = c.getPackageManager();
		String pack = getPackageNameForApp(app);
	    try {
	        pm.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }   
	}
	
	@SuppressLint("DefaultLocale")
	public static String formatTime(int playTime) {
		// Splits a count into minutes and seconds and drops whole hours, e.g. 3725 gives 3725 %
		// 3600 = 125, 125 / 60 = 2 minutes, 3725 % 60 = 5 seconds, so "02:05"; 7325 gives the same
		// text.
		int containerWidth = playTime % 3600;
        int mins = containerWidth / 60;
        containerWidth = playTime % 60;
        int secs = containerWidth;
        return String.format("%02d:%02d", mins, secs);
	}

	/**
	 * Maps a numeric code to a fixed name in the temp folder; codes 2, 3 and 100 share output.mp4,
	 * so writing one overwrites the others, and unknown codes return null.
	 */
	public static File getWorkFile(int type){
		if(type == 102){
			return new File(getTempDir() + File.separator + "vidsource.mp4");
		} else if(type == 103){
			return new File(getTempDir() + File.separator + "sourcetemp.mp4");
		} else if(type == 104){
			return new File(getTempDir() + File.separator + "sourcetemprev.mp4");
		} else if(type == 0){
			return new File(getTempDir() + File.separator + "original.mp4");
		} else if(type == 1){
			return new File(getTempDir() + File.separator + "reversed.mp4");
		} else if(type == 2){
			return new File(getTempDir() + File.separator + "output.mp4");
		} else if(type == 3){
			return new File(getTempDir() + File.separator + "output.mp4");
		} else if(type == 100){
			return new File(getTempDir() + File.separator + "output.mp4");
		} else if(type == 101){
			return new File(getTempDir() + File.separator + "outputemp.mp4");
		}
		return null;
	}

	public static File getTempDir () {
		// Hidden temp directory inside the Boomerate directory, marked with .nomedia
		File tempDir = new File (getBoomerateDir(), ".temp/");
		if (!tempDir.exists()){
			if (! tempDir.mkdirs()){
				Log.d("Boomer", "failed to create directory");
				return null;
			}
		}
		// A .nomedia file keeps Android media scanners from indexing the work files; if it cannot
		// be created the error is only printed and the folder is still returned.
		File noMedia = new File (getBoomerateDir(), ".temp/.nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
		return tempDir;
	}

	/**
	 * Returns the cached JPEG for this URL only if it already exists, otherwise null.
	 */
	public static File getCachedImage (Context c, String url) {
		File cache = new File(c.getCacheDir(), "v_" + getFileNameFromUrl(url, true) + ".jpg");
		if(cache.exists()){
			return cache;
		}
		return null;
	}
	
	//get list of Europe countries
	public static List getEuropeanCountryCodes() {
		// Builds a new mutable list on each call; the codes are lowercase two-letter strings, so
		// callers must compare in lowercase, and both "gb" and "uk" are present.
		List europe = new ArrayList();
		europe.add("at");
		europe.add("be");
		europe.add("bg");
		europe.add("cy");
		europe.add("cz");
		europe.add("de");
		europe.add("dk");
		europe.add("ee");
		europe.add("es");
		europe.add("fi");
		europe.add("fr");
		europe.add("gb"); // United Kingdom
		europe.add("gr");
		europe.add("hr");
		europe.add("hu");
		europe.add("ie"); // Ireland
		europe.add("is"); // Iceland
		europe.add("it");
		europe.add("li"); // Liechtenstein
		europe.add("lt");
		europe.add("lu");
		europe.add("lv");
		europe.add("mt"); // Malta
		europe.add("nl");
		europe.add("no");
		europe.add("pl");
		europe.add("pt");
		europe.add("ro");
		europe.add("se");
		europe.add("si"); // Slovenia
		europe.add("sk");
		europe.add("uk");
		return europe;
	}
	
	public static void clearTempFiles(){
		File dir = getTempDir();
		File[] files = dir != null ? dir.listFiles() : new File[0];
		//Delete all files
		for(File file : files){
			file.delete();
		}
		//Delete temp video index 
		File index = new File(getBoomerateDir(), "videos.txt");
		if(index.exists()){
			index.delete();
		}
	}

	public static void openGdpr(Context c) {
		Intent i = new Intent(c, GDPRActivity.class);
    	c.startActivity(i);
	}
	
	public static boolean deleteCachedImage(Context c, String url){
		File image = new File(c.getCacheDir(), "v_" + getFileNameFromUrl(url, true) + ".jpg");
		if(image.exists()){
			return image.delete();
		} else {
			return false;
		}
	}

	/**
	 * Builds a name from the current time down to milliseconds, with code 1 for JPEG, 2 for MP4
	 * and 3 for GIF, and returns null for any other code; the file itself is not created on disk.
	 */
	public static File createMediaFile (int mediaType) {
		File mediaFile;
		File boomerateDirectory = getBoomerateDir();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());			
        // Construct file path
        if (mediaType == 1) {
        	mediaFile = new File(boomerateDirectory.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        } else if (mediaType == 2){
        	mediaFile = new File(boomerateDirectory.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        } else if (mediaType == 3){
        	mediaFile = new File(boomerateDirectory.getPath() + File.separator + "GIF_"+ timeStamp + ".gif");
        } else {
        	return null;
        }
        return mediaFile;
	}
	
	public static void copyFile(File infile, File outfile) throws IOException{
		FileChannel inChannel = null;
	    FileChannel outChannel = null;
	    try {
	    	inChannel = new FileInputStream(infile).getChannel();
	        outChannel = new FileOutputStream(outfile).getChannel();
	        // Copies all bytes of the input, from position 0 up to its size at this moment, into
	        // the output, which is created or truncated.
	        outChannel.transferFrom(inChannel, 0, inChannel.size());
	    } finally {
	        // Both channels are closed even when the transfer throws, and the exception still
	        // reaches the caller.
	        if (inChannel != null)
	            inChannel.close();
	        if (outChannel != null)
	            outChannel.close();
	    }
	}
	
	/**
	 * Takes ownership of the input stream and closes it along with the output.
	 */
	public static void writeStreamToFile(InputStream input, File file) throws IOException {
        file.createNewFile();
        FileOutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int size = 0;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ( (size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
        } finally {
            if (input != null) input.close();
            output.close();
        }
    }
	
	/**
	 * Writes the text using the platform default charset; open and write errors are only logged,
	 * so callers cannot tell that it failed.
	 */
	public static void writeTextFile(File outfile, String textToWrite) {
        try {
            try (FileOutputStream fout = new FileOutputStream(outfile)) {
                fout.write(textToWrite.getBytes());
                fout.flush();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("boomerate", "file: "+e.getMessage());
            e.printStackTrace();
        }
        catch (IOException e) {
            Log.e("boomerate", "file: "+e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * ShareActivity receives the file path, the format and the calling class name, which it can
	 * use to tell which screen opened it.
	 */
	public static void openShareActivity(Context c, File output, String outputFormat) {
		Intent i = new Intent(c, ShareActivity.class);
    	i.putExtra("video", output.toString());
    	i.putExtra("outputFormat", outputFormat);
    	i.putExtra("caller", c.getClass().getName());
    	c.startActivity(i);
    	((Activity)c).overridePendingTransition(2130772003, 2130772007);
	}	
	
	/**
	 * The crop array must hold at least two values: index 0 is sent as the start position and
	 * index 1 as the end position.
	 */
	public static void openEditor(Context c, File output, int[] crop) {
		Intent i = new Intent(c, EditorActivity.class);
		i.putExtra("video", output.toString());
		i.putExtra("startPosition", crop[0]);
		i.putExtra("endPosition", crop[1]);
		i.putExtra("caller", c.getClass().getName());
    	c.startActivity(i);
    	((Activity)c).overridePendingTransition(2130772003, 2130772007);
	}
	
	public static void openCamera(Context c){
		Intent i = new Intent(c, CameraActivity.class);
		//clear cam opened activities
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		c.startActivity(i);
		((Activity)c).overridePendingTransition(2130772004, 2130772008);
	}

	public static void openTrimVideo(Context c, File video) {
		Intent i = new Intent(c, TrimVideoActivity.class);
    	i.putExtra("caller", c.getClass().getName());
		// A null video is sent as an empty string, so the extra is always present.
		if(video != null){
			i.putExtra("video", video.toString());
		}else{
			i.putExtra("video", "");
		}
    	c.startActivity(i);
	}


	/**
	 * Takes the last path segment and cuts off any query, e.g. "a/b/photo.jpg?s=1" gives
	 * "photo.jpg", or "photo" without extension; a URL with no slash uses the whole string, since
	 * slashIndex + 1 is 0.
	 */
	public static String getFileNameFromUrl(String url, boolean withoutExtension) {
	    String urlString;
	    String ending="";
	    int questionMarkIndex = url.lastIndexOf("?");
	    int slashIndex = url.lastIndexOf("/");
	    if(questionMarkIndex > slashIndex){
	    	urlString = url.substring(slashIndex + 1, questionMarkIndex);
	    } else {
	    	urlString = url.substring(slashIndex+1);
	    }
	    // Only the text after the last dot is removed, so "clip.v2.jpg" becomes "clip.v2".
	    if(withoutExtension && urlString.contains(".")){
	        ending=urlString.substring(0,urlString.lastIndexOf("."));
	    }else{
	        ending= urlString;
	    }
	    return ending;
	}
	
	public static File saveBitmapToCache(Context c, Bitmap image, String url){
		File cache = new File(c.getCacheDir(), "v_" + getFileNameFromUrl(url, true) + ".jpg");
		try {
			try (FileOutputStream out = new FileOutputStream(cache)) {
				// Saves as JPEG at quality 85 and overwrites any earlier cache entry for the same
				// URL name; on an I/O error the method returns null.
				image.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.flush();
			}
			return cache;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean hasCachedImage(Context c, String url) {
		File cache = new File(c.getCacheDir(), "v_" + getFileNameFromUrl(url, true) + ".jpg");
		return cache.exists();
	}

}
