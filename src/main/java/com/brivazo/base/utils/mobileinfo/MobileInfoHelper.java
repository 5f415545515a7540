/*
 * A lazily built singleton that holds one reader each for CPU, memory and battery and combines
 * their current values into a new MobileInfo on every call.
 */
package com.brivazo.base.utils.mobileinfo;

/**
 * used to collect some info of the mobile runtime state
 * */
public class MobileInfoHelper {
	private static MobileInfoHelper instanceHelper = null;
	/**
	 * Built with the singleton, this takes the first /proc/stat reading, so the first CPU ratio
	 * covers the time since getInstance first ran.
	 */
	private CpuUsageInfo cpuUsageInfo = new CpuUsageInfo();
	private MemoryUsageInfo memoryUsageInfo = new MemoryUsageInfo();
	private BatteryUsageInfo batteryUsageInfo = new BatteryUsageInfo();

	private MobileInfoHelper() {
	}

	public synchronized static MobileInfoHelper getInstance() {
		if (instanceHelper == null) {
			instanceHelper = new MobileInfoHelper();
		}
		return instanceHelper;
	}

	public MobileInfo getMobileInfo() {
		MobileInfo mobileInfo = new MobileInfo();
		mobileInfo.setCpuUsageRatio(cpuUsageInfo.getCpuUsageRatio());
		mobileInfo.setMemUsageRatio(memoryUsageInfo.getMemUsageRatio());
		mobileInfo.setMemUsage(memoryUsageInfo.getMemUsage());
		mobileInfo.setBatteryUsageRatio(batteryUsageInfo.getBatteryUsageRatio());
		return mobileInfo;
	}
}
