package com.pellelix.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.google.gson.Gson;
import com.pellelix.framework.system.CWApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 文件工具类. The roots lie in the application's own files directory; each one is a single level
 * below the one before, as CWApplication creates them.
 */
public class FileUtil {
	public static final String FILE_ROOT = CWApplication.getInstance().getFilesDir().getPath() + "/pellelix/";
	/** 图片缓存 */
	public static final String DATA_CACHE_ROOT = FILE_ROOT + "image/";
	/** 数据缓存, used as a prefix of file names */
	public static final String JSON_CACHE_ROOT = FILE_ROOT + "json/";
	/** 升级安装包 */
	public static final String CLIENT_DOWNLOAD_PATH = FILE_ROOT + "client.apk";
	/** 离线目录数据 in assets */
	private static final String ASSET_VOD_FOLDER = "folder.txt";
	private static final String ASSET_TVOD_FOLDER = "tvodf.txt";

	/** True when the file is missing or older than maxAge seconds. */
	public static boolean isJsonFileNeedUpdate(String path, long maxAge) {
		File file = new File(path);
		return !file.isFile() || System.currentTimeMillis() - file.lastModified() > maxAge * 1000;
	}

	/** The file's JSON as clazz, or null when it is missing or does not parse. */
	public static <T> T getJsonFromFile(String path, Class<T> clazz) {
		try {
			return fromJson(new FileInputStream(path), clazz);
		} catch (Exception e) {
			LogUtil.w("FileUtil", e.getMessage());
			return null;
		}
	}

	public static void saveJsonToFile(String path, Object object) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				new Gson().toJson(object, writer);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			LogUtil.w("FileUtil", e.getMessage());
		}
	}

	public static <T> T getAssetFolderJsonFromFile(Context context, Class<T> clazz) {
		return getAssetJson(context, ASSET_VOD_FOLDER, clazz);
	}

	public static <T> T getAssetTvodFolderJsonFromFile(Context context, Class<T> clazz) {
		return getAssetJson(context, ASSET_TVOD_FOLDER, clazz);
	}

	private static <T> T getAssetJson(Context context, String name, Class<T> clazz) {
		try {
			return fromJson(context.getAssets().open(name), clazz);
		} catch (Exception e) {
			LogUtil.w("FileUtil", e.getMessage());
			return null;
		}
	}

	private static <T> T fromJson(InputStream in, Class<T> clazz) throws Exception {
		Reader reader = new InputStreamReader(in, "UTF-8");
		try {
			return new Gson().fromJson(reader, clazz);
		} finally {
			reader.close();
		}
	}

	/** The centre of the bitmap cut to a circle of the given diameter. */
	public static Bitmap createCircleImage(Bitmap source, int diameter) {
		Bitmap target = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, (diameter - source.getWidth()) / 2f, (diameter - source.getHeight()) / 2f, paint);
		return target;
	}
}
