/*
 * Carries one sample of CPU, memory and battery readings as preformatted strings and prints them
 * on one line.
 */
package com.brivazo.base.utils.mobileinfo;

public class MobileInfo {
	/**
	 * Fields start empty, so an unset value prints as nothing between its label and unit.
	 */
	String cpuUsageRatio = "";
	String memUsageRatio = "";
	String memUsage = "";
	String batteryUsageRatio = "";

	public String getCpuUsageRatio() {
		return cpuUsageRatio;
	}

	public void setCpuUsageRatio(String cpuUsageRatio) {
		this.cpuUsageRatio = cpuUsageRatio;
	}

	public String getMemUsageRatio() {
		return memUsageRatio;
	}

	public void setMemUsageRatio(String memUsageRatio) {
		this.memUsageRatio = memUsageRatio;
	}

	public String getBatteryUsageRatio() {
		return batteryUsageRatio;
	}

	public void setBatteryUsageRatio(String batteryUsageRatio) {
		this.batteryUsageRatio = batteryUsageRatio;
	}

	public String getMemUsage() {
		return memUsage;
	}

	public void setMemUsage(String memUsage) {
		this.memUsage = memUsage;
	}

	@Override
	public String toString() {
		// Example output: CPU=30.00% MEM=75.00% MEMUSE=1500000000Byte BAT=74.00%.
		StringBuilder sb = new StringBuilder(16);
		sb.append("CPU=").append(cpuUsageRatio).append("%").append(" MEM=")
				.append(memUsageRatio).append("%").append(" MEMUSE=")
				.append(memUsage).append("Byte").append(" BAT=")
				.append(batteryUsageRatio).append("%");
		return sb.toString();
	}
}
