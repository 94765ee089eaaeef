package com.selvavel.irdroid;

public class Lirc {
	// 检验 LIRC 可用性
	public static boolean checkLirc(){
		boolean result = true;
		try {
			// This must succeed before any native method below is called, or those calls fail to
			// link.
			System.loadLibrary("irdroid"); // 加载 IRDroid lib 库
		} catch (Exception | UnsatisfiedLinkError e) {
			result = false;
	    }
	    return result;
	}
	
	// 方法名对应原生库中的 Java_com_selvavel_irdroid_Lirc_xxx 函数
	public static native int parse(String cmd); // 解析 LIRC 指令
	public static native String[] getDeviceList(); // 获取支持的 LIRC 设备
	public static native String[] getCommandList(String dev); // 获取指定 LIRC 设备支持的指令
	public static native byte[] getIrBuffer(String dev, String command); // 获取指定设备指定指令的底层信号
}
